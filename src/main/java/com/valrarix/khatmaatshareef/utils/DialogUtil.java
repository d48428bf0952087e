package com.valrarix.khatmaatshareef.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtil {

    /**
     * Builds, without showing, a dialog whose positive button runs onPositive and whose negative
     * button only closes it.
     */
    public static AlertDialog createSimpleDialog(Context context, DialogInterface.OnClickListener onPositive,
                                                 String title, String message, int positiveTextRes, int negativeTextRes) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveTextRes, onPositive)
                .setNegativeButton(negativeTextRes, null)
                .create();
    }
}
