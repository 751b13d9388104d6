package annotations.core;

class PatternConstants {

    @Pattern("RegExp")
    private static final String TEXT = "";

    @Pattern("RegExp")
    private static final String WIDTH = "";

    @Pattern("RegExp")
    private static final String PATTERN_ONE = "";

    @Pattern("RegExp")
    private static final String PATTERN_TWO = "";

    @Pattern("RegExp")
    private static final String PATTERN_THREE = "";

    @Pattern("RegExp")
    private static final String PATTERN_FOUR = "";

    @Pattern("RegExp")
    static final String PATTERN_FIVE = "";

}
