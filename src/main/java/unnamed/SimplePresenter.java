package unnamed;

/** The presenter type of a simple page that has none (getPresenter returns null). */
public class SimplePresenter {
}
