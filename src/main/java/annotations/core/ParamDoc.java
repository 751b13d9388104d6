/*
 * Documentation annotation for parameters and methods, kept in class files but not at runtime. Its
 * default texts come from string constants declared in the annotation body, each marked with Tag.
 */
package annotations.core;

import annotations.tags.Tag;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.METHOD})
public @interface ParamDoc {

    boolean required() default false;

    // Fields in an annotation body are implicitly static final compile-time constants, which is
    // why paramDoc and returnDoc can serve as element defaults.
    String description() default paramDoc;

    @Tag
    String paramDoc = "The method argument (if parameter was annotated) or this container (if instance method was annotated)";


    boolean optional() default false;

    @Tag
    String selfDoc = "this";



    String returnDescription() default returnDoc;

    @Tag
    String returnDoc = "This container (if the parameter was annotated) or the return value (if instance method was annotated)";

    @Tag
    String returnValueDoc = "The return value of this method";

    @Tag
    String containerDoc = "this";
}
