/*
 * Provides a cached, non-cancelable loading dialog with a transparent window, built by the private
 * Builder from the dialog_loading layout. getInstance compares the Context by identity and, when
 * it differs, rebuilds under a class lock. It checks again inside the lock, so two threads cannot
 * both build a dialog.
 */
package com.eltalin.yvliao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;

/**
 * A single static LoadingDialog that keeps the Context of the latest caller. A call with
 * another Context replaces the dialog with one built for that Context.
 */
public class LoadingDialog extends Dialog {
    private static LoadingDialog loadingDialog;
    private static Context dialogContext;

    private LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public static LoadingDialog getInstance(Context context) {
        if (loadingDialog == null || dialogContext != context) {
            synchronized (LoadingDialog.class) {
                if (loadingDialog == null || dialogContext != context) {
                    loadingDialog = new Builder(context).create();
                    dialogContext = context;

                }
            }
        }


        return loadingDialog;
    }

    @Override
    public void show() {
        super.show();
        // These are set after super.show, so back presses and touches outside the dialog cannot
        // dismiss it, and callers must call dismiss themselves.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the window's default background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private static class Builder {
        private Context context;
        private final ImageView iv_loading;
        private final TextView tv_dialog_loading;
        private final View view;

        private Builder(Context context) {
            this.context = context;
            // Inflated without a parent, so the root's layout_ attributes are ignored until
            // setContentView attaches the view.
            view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
            iv_loading = view.findViewById(R.id.iv_loading);
            tv_dialog_loading = view.findViewById(R.id.tv_dialog_loading);
        }

        /**
         * Each Builder owns one inflated view, and getInstance uses each Builder for a single
         * dialog.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setContentView(view);
            return dialog;
        }

        public void setContent(String content) {
            tv_dialog_loading.setText(content);
        }
    }
}
