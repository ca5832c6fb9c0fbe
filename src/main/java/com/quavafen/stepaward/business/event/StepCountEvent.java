package com.quavafen.stepaward.business.event;

/** Today's steps, posted on EventBus at each change. */
public class StepCountEvent {
    private final int stepCount;

    public StepCountEvent(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getStepCount() {
        return stepCount;
    }
}
