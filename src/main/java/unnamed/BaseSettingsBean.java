/*
 * Adds nothing to BaseAdLoader and only gives that class a second name.
 */
package unnamed;

public class BaseSettingsBean extends BaseAdLoader {
}
