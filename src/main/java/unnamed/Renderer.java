/*
 * Declares one callback, render, which receives an integer render id.
 */
package unnamed;

public interface Renderer {
    void render(int renderId);
}
