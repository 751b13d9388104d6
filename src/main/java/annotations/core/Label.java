/*
 * Annotation with one required string, so usage reads @Label("...").
 */
package annotations.core;

public @interface Label {

    String value();

}
