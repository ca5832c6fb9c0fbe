package unnamed;

/**
 * What the step-count sync tells its owner: the count fetched from the server (the new base of
 * today's steps), or that the fetch gave up after its retries.
 */
public interface StepListener {

    void onBaseStepsChanged(int step);

    void onFetchFailed();
}
