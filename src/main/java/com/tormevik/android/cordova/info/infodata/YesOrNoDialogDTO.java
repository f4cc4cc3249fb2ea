/*
 * Carries the title, the body and the cancel and confirm button labels of a two-button dialog. Any
 * field left unset reads null.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 双按钮确定框的参数
 */
public class YesOrNoDialogDTO {

    private String title;
    private String content;
    private String cancelText;
    private String confirmText;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }
}
