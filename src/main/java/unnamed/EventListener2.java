package unnamed;

/** A listener the start-up options carry. */
public interface EventListener2 {
}
