/*
 * Holds what a selection dialog needs: its title, its list of items, and the guid of the item
 * currently chosen. Fields start as null until a setter runs.
 */
package com.tormevik.android.cordova.info.infodata;

import java.util.List;

/**
 * 选择对话框的整个数据
 *
 */
public class ArraySelectDialogDTO {

    /** 对话框标题 */
    private String title;
    /** 选项数据 */
    private List<ArraySelectItem> data;
    /** 当前选择项的guid */
    private String selectedGuid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ArraySelectItem> getData() {
        return data;
    }

    public void setData(List<ArraySelectItem> data) {
        // The caller's list is kept as given, so later changes to that list show up here.
        this.data = data;
    }

    public String getSelectedGuid() {
        return selectedGuid;
    }

    public void setSelectedGuid(String selectedGuid) {
        this.selectedGuid = selectedGuid;
    }

    @Override
    public String toString() {
        // The items are printed through the list's own toString.
        return "ArraySelectDialogDTO{" +
                "title='" + title + '\'' +
                ", data=" + data +
                ", selectedGuid='" + selectedGuid + '\'' +
                '}';
    }
}
