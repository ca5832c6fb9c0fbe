/*
 * Subclass of BaseAdLoader that adds or overrides nothing.
 */
package unnamed;

public class PlaceholderAdLoader extends BaseAdLoader {
}
