/*
 * Carries either an int event action or a class name, depending on which constructor is used, and
 * is a plain holder with no persistence.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

public class TaskEvent {

    private int eventAction;

    private String className;

    public TaskEvent() {
    }

    /**
     * Leaves className null.
     */
    public TaskEvent(int eventAction) {
        this.eventAction = eventAction;
    }

    /**
     * Leaves eventAction at 0, so 0 cannot tell an unset action from a real action code of 0.
     */
    public TaskEvent(String className) {
        this.className = className;
    }

    public int getEventAction() {
        return eventAction;
    }

    public void setEventAction(int eventAction) {
        this.eventAction = eventAction;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
