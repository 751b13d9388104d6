/*
 * Mutable pair of title and description, with public fields and no checks.
 */
package app.model2;

public class LabelPair {
    public String title;
    public String description;
}
