package com.bralario.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Message dialog with a title, a message and two buttons. A button click closes the dialog and
 * then runs its listener with the clicked button.
 */
public class AlertDialogBuilder2 {
    private Context context;
    private AlertDialog.Builder builder;

    public AlertDialogBuilder2(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder2 builder() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public AlertDialogBuilder2 create() {
        return builder();
    }

    public AlertDialogBuilder2 setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder2 setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogBuilder2 setMsg(String message) {
        return setMessage(message);
    }

    public AlertDialogBuilder2 setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder2 setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, clickOf(listener));
        return this;
    }

    public AlertDialogBuilder2 setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, clickOf(listener));
        return this;
    }

    public void show() {
        builder.show();
    }

    private DialogInterface.OnClickListener clickOf(View.OnClickListener listener) {
        return (dialog, which) -> {
            if (listener != null) listener.onClick(((AlertDialog) dialog).getButton(which));
        };
    }
}
