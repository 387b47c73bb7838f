/*
 * Describes one step a running action reports: a message, whether it went well, and an AsoStepID.
 * Instances come only from the ok and error factories, and StepReporter shows the message and the
 * flag on the floating view.
 */
package com.yj.zbsdk.task;

import com.yj.zbsdk.floating.AsoStepID;

/**
 * One reported step of a running action: its message, whether it went well, and its id.
 */
public class StepStatus {
    private final boolean ok;
    private final String message;
    private final AsoStepID stepId;

    private StepStatus(boolean ok, String message, AsoStepID stepId) {
        this.ok = ok;
        this.message = message;
        this.stepId = stepId;
    }

    public static StepStatus ok(String message, AsoStepID stepId) {
        return new StepStatus(true, message, stepId);
    }

    public static StepStatus error(String message, AsoStepID stepId) {
        return new StepStatus(false, message, stepId);
    }

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public AsoStepID getStepId() {
        return stepId;
    }
}
