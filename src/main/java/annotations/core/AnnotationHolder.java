/*
 * Groups fifteen marker annotation types as nested members of one class. None declares elements,
 * retention or targets, so each uses class-file retention by default and is not visible through
 * runtime reflection.
 */
package annotations.core;

/**
 * Holder for annotations.
 */
public class AnnotationHolder {

    public @interface Keep {}

    public @interface Ignore {}

    public @interface Nullable2 {}

    public @interface NonNull {}

    public @interface Flagged {}

    public @interface Option {}

    public @interface Inject {}

    public @interface Bind {}

    public @interface Json {}

    public @interface Sealed {}

    public @interface Documented2 {}

    public @interface Hidden {}

    public @interface Template {}

    public @interface Matcher {}

    public @interface Emit {}

}
