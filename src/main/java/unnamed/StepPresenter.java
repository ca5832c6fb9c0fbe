package unnamed;

/** The presenter type of the step pages that have none (getPresenter returns null). */
public class StepPresenter {
}
