package unnamed;

/** Receives the user's step count of today from the server. */
public interface StepNetCallback {
    void onStepNumFromNet(int num);

    void onStepNumFromNetFail();
}
