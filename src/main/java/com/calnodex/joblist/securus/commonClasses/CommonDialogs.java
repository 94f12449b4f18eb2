/*
 * One shared instance keeps at most one progress dialog and the latest message dialog, so any
 * screen can open them and later dismiss them through getInstance.
 */
package com.calnodex.joblist.securus.commonClasses;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class CommonDialogs {
    // singleton instance of this class
    static CommonDialogs instance = new CommonDialogs();

    public static CommonDialogs getInstance() {
        return instance;
    }

    /**
     * This is null whenever no progress dialog is up, because dismissProgressDialog resets it.
     */
    ProgressDialog progressDialog;
    /**
     * Each show method overwrites this, so dismissDialog reaches only the most recently shown
     * dialog.
     */
    AlertDialog dialog;

    public void showProgressDialog(Context context) {
        // The previous dialog is closed first, so a second call cannot leave an earlier dialog on
        // screen with no reference left to it.
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(context, null, "Please wait...");
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void showMessageDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * The listeners are set on the buttons themselves, so a tap does not close the dialog: each
     * listener calls dismissDialog when it should.
     */
    public void showMessage2ButtonsDialog(Context context, String message, View.OnClickListener no, View.OnClickListener yes) {
        dialog = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton("No", null).setPositiveButton("Yes", null).show();
        // getButton is called only after show, because AlertDialog creates its buttons when it is
        // shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(no);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(yes);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
