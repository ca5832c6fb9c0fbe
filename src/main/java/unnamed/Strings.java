/*
 * Holds no members, and the private constructor blocks creating any instance.
 */
package unnamed;

public final class Strings {

    private Strings() {
    }
}
