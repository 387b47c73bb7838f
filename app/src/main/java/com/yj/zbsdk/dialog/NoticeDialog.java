/*
 * Builds an AlertDialog from stored texts and listeners. The setters only record values and return
 * the builder for chaining. show then creates the dialog on the main thread from whatever has been
 * set by then. A button exists only if its text was given; one with a null listener still closes
 * the dialog but calls nothing back.
 */
package com.yj.zbsdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Simple notice with a title, a message and up to two buttons.
 */
public class NoticeDialog {

    /**
     * Not instantiable; dialogs come only from builder().
     */
    private NoticeDialog() {
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public interface ConfirmListener {
        void onClick();
    }

    public interface CancelListener {
        void onClick();
    }

    public static class Builder {

        private final Context context;
        private String title;
        private CharSequence message;
        private String positiveText;
        private ConfirmListener confirmListener;
        private String negativeText;
        private CancelListener cancelListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * A null text leaves the positive button out even when a listener is given. Calling this
         * again replaces the earlier text and listener.
         */
        public Builder setPositiveButton(String text, ConfirmListener listener) {
            positiveText = text;
            confirmListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, CancelListener listener) {
            negativeText = text;
            cancelListener = listener;
            return this;
        }

        /**
         * Shows the dialog on the main thread; does nothing without a context.
         */
        public void show() {
            if (context == null) {
                return;
            }
            // On the main thread the dialog is built and shown at once. From any other thread the
            // same work is posted to the main looper, because dialogs must be created and shown on
            // the UI thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                create().show();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // create runs inside the posted task, so setter calls made after show but
                        // before the task runs still end up in the dialog.
                        create().show();
                    }
                });
            }
        }

        private AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener field is read when the button is clicked, not when the
                        // dialog is built.
                        if (confirmListener != null) {
                            confirmListener.onClick();
                        }
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onClick();
                        }
                    }
                });
            }
            return builder.create();
        }
    }
}
