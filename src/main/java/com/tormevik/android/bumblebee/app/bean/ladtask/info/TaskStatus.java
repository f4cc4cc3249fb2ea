/*
 * Maps an integer task-status code or its Chinese label to one of three states, each lookup
 * scanning values() and falling back to NO_TASK when nothing matches.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

/**
 * @category 运单状态
 */
public enum TaskStatus {
    NO_TASK(0, "无任务"),
    HAVE_WAIT_RUN_TASK(1, "有待发车任务"),
    HAVE_RUNNING_TASK(2, "有在途任务");

    private final int val;
    private final String sval;

    TaskStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Linear scan by numeric code; an unmatched code such as 5 or -1 returns NO_TASK, the same
     * result as code 0.
     */
    public static TaskStatus getEnumForId(int statusValue) {
        for (TaskStatus item : TaskStatus.values()) {
            if (item.getValue() == statusValue) {
                return item;
            }
        }
        return NO_TASK;
    }

    public static TaskStatus getEnumForString(String status) {
        for (TaskStatus item : TaskStatus.values()) {
            if (item.getStrValue().equals(status)) {
                return item;
            }
        }
        return NO_TASK;
    }
}
