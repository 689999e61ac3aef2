package com.solvolio.utility.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog helpers: a negative-button listener that cancels its dialog, and the spinner dialog shown
 * while work runs.
 */
public final class DialogUtility {

    /**
     * Cancels the dialog whose button was clicked.
     */
    public static final DialogInterface.OnClickListener CANCEL_CLICK_LISTENER =
            com.solvolio.core.android.DialogUtility.cancelClickListener;

    /**
     * An indeterminate spinner dialog that the back key cannot dismiss.
     */
    public static ProgressDialog createWorkingDialog(Context context) {
        return com.solvolio.core.android.DialogUtility.createWorkingDialog(context, false);
    }

    /**
     * An indeterminate spinner dialog; when not cancellable, back and outside taps are ignored.
     */
    public static ProgressDialog createWorkingDialog(Context context, boolean cancellable) {
        return com.solvolio.core.android.DialogUtility.createWorkingDialog(context, cancellable);
    }

    private DialogUtility() {
    }
}
