/*
 * Two public arrays, names and values, with nothing tying their lengths together.
 */
package app.model2;

public class StringArrays {
    public String[] names;
    public String[] values;
}
