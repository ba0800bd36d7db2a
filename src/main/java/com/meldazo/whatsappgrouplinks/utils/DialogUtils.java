/*
 * Builds and immediately shows AppCompat AlertDialogs for connectivity errors, plain notices and
 * OK/Cancel confirmations, most with a positive button labelled by R.string.ok. Each method
 * returns as soon as show() is called; any passed listener runs later on the button click, and the
 * dialog is not returned, so callers cannot dismiss it themselves.
 */
package com.meldazo.whatsappgrouplinks.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.meldazo.whatsappgrouplinks.R;

public class DialogUtils {


    /**
     * Title and message come from fixed string resources; okListner runs when OK is pressed.
     */
    public static void showInternetNotAvailableDialog(Context context, DialogInterface.OnClickListener okListner) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.connectivity_problem)
                .setMessage(R.string.sorry_you_are_not_connected)
                .setPositiveButton(R.string.ok, okListner)
                .show();
    }

    /**
     * A null listener leaves the OK button with only the default behaviour of closing the dialog.
     */
    public static void showInternetNotAvailableDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.connectivity_problem)
                .setMessage(R.string.sorry_you_are_not_connected)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Keeps the fixed connectivity title but lets the caller supply the message text.
     */
    public static void showInternetNotAvailableDialog(Context context, String Message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.connectivity_problem)
                .setMessage(Message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void showOkDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void showOkDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, okListener)
                .show();
    }


    /**
     * With cancelable false, the back key and touches outside do not close the dialog, so the user
     * has to press OK to leave it.
     */
    public static void showOkDialog(Context con, String title, String message, boolean cancelable, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(con)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ok, okListener)
                .show();
    }

    /**
     * Cancel sits on the negative button and OK on the positive one; either listener may be null
     * to just close the dialog.
     */
    public static void showOkCancelDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, cancelListener)
                .setPositiveButton(R.string.ok, okListener)
                .show();
    }

    /**
     * Takes the button captions before the listeners, while the next overload takes them after;
     * both build the same dialog, so argument order is the only difference.
     */
    public static void showOkCancelDialog(Context context, String title, String message, String okString, String cancelString, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelString, cancelListener)
                .setPositiveButton(okString, okListener)
                .show();
    }

    public static void showOkCancelDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, String okText, String CancelText) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(CancelText, cancelListener)
                .setPositiveButton(okText, okListener)
                .show();
    }
}
