/*
 * Holds one mutable static String, initially empty, shared by all code that uses the class.
 */
package unnamed;

public class ValueHolder {
    public static String value = "";
}
