/*
 * Declares a concrete subclass of BaseAdLoader that adds no members of its own.
 */
package unnamed;

public class DefaultPluginTask extends BaseAdLoader {
}
