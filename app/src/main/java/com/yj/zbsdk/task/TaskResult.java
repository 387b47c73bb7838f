package com.yj.zbsdk.task;

/**
 * How a step or a chain ended.
 */
public class TaskResult {
    public static final int OK = 0;
    public static final int ERROR = 1;
    public static final int CANCEL = 2;
    /** A step's canRun refused, so the chain stopped there. */
    public static final int STOPPED = 3;

    private final int code;
    private final String message;

    public TaskResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
