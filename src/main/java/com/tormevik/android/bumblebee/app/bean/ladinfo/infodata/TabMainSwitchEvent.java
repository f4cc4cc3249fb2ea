/*
 * An immutable carrier of a tab index, set only in the constructor; the index is not range-checked
 * here.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.infodata;

/**
 * EventBus：主页切到第 index 个标签
 */
public class TabMainSwitchEvent {

    private int index;

    public TabMainSwitchEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
