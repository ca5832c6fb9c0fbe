/*
 * Holds no members; its private constructor blocks instances from outside.
 */
package unnamed;

public final class UtilityClass {

    private UtilityClass() {}

}
