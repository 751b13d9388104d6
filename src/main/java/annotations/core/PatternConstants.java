/*
 * Package-private holder of string constants, each labelled RegExp through Label. Only
 * PATTERN_FIVE can be read by other classes in the package; the rest are private.
 */
package annotations.core;

class PatternConstants {

    @Label("RegExp")
    private static final String TEXT = "";

    @Label("RegExp")
    private static final String WIDTH = "";

    @Label("RegExp")
    private static final String PATTERN_ONE = "";

    @Label("RegExp")
    private static final String PATTERN_TWO = "";

    @Label("RegExp")
    private static final String PATTERN_THREE = "";

    @Label("RegExp")
    private static final String PATTERN_FOUR = "";

    @Label("RegExp")
    static final String PATTERN_FIVE = "";

}
