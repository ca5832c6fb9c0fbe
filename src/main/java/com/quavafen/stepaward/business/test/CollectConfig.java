/*
 * A plain data holder for the report settings; toString prints all four values for logging.
 */
package com.quavafen.stepaward.business.test;

/** The server's settings for the activity-loop report: on or off, window (s), threshold, path size. */
public class CollectConfig {
    private boolean enable;
    /**
     * The window length in seconds.
     */
    private int duration;
    /**
     * An int count compared within the window; zero by default.
     */
    private int errorThreshold;
    private int stackSize;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getErrorThreshold() {
        return errorThreshold;
    }

    public void setErrorThreshold(int errorThreshold) {
        this.errorThreshold = errorThreshold;
    }

    public int getStackSize() {
        return stackSize;
    }

    public void setStackSize(int stackSize) {
        this.stackSize = stackSize;
    }

    @Override
    public String toString() {
        // Prints every field, for example CollectConfig{enable=true, duration=60,
        // errorThreshold=5, stackSize=10}.
        return "CollectConfig{enable=" + enable + ", duration=" + duration + ", errorThreshold="
                + errorThreshold + ", stackSize=" + stackSize + "}";
    }
}
