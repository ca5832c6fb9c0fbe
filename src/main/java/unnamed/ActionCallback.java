package unnamed;

/** A callback the start-up options and the lifecycle provider carry. */
public interface ActionCallback {
}
