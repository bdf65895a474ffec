/*
 * Mutable bundle of five dialog settings: a resource id, text, a URL, a click listener and a
 * MyProgressDialog.DialogViewType. It can be filled through the five-argument constructor, or
 * built empty and filled by setters. Nothing here checks the values, so unset fields stay 0 or
 * null.
 */
package com.torlanex.ibaby.model.entity;

import android.view.View;

import com.torlanex.ibaby.common.utils.MyProgressDialog;

public class DialogParam {
    private int resourceId;
    private String text;
    private String url;
    private View.OnClickListener onClickListener;
    private MyProgressDialog.DialogViewType dialogViewType;

    /**
     * Leaves resourceId at 0 and every reference field null until setters run.
     */
    public DialogParam() {
    }

    public DialogParam(int resourceId, String text, String url, View.OnClickListener onClickListener, MyProgressDialog.DialogViewType dialogViewType) {
        this.resourceId = resourceId;
        this.text = text;
        this.url = url;
        this.onClickListener = onClickListener;
        this.dialogViewType = dialogViewType;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDialogViewType(MyProgressDialog.DialogViewType dialogViewType) {
        this.dialogViewType = dialogViewType;
    }

    public MyProgressDialog.DialogViewType getDialogViewType() {
        return dialogViewType;
    }
}
