/*
 * Only a constructor taking a source view exists, so the fragment must pass its own inflated view;
 * the list lookup throws if that view lacks it.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * Wires the baby list of the dialog. unbind() clears the field.
 */
public class BabyLeaveDialogFragment_ViewBinding implements Unbinder {
    private BabyLeaveDialogFragment target;

    @UiThread
    public BabyLeaveDialogFragment_ViewBinding(BabyLeaveDialogFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BabyLeaveDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind() throw.
        this.target = null;

        target.recyclerView = null;
    }
}
