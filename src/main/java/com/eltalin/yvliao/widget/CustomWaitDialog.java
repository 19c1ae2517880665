/*
 * Waiting dialog that shows an animated image with an optional message, starting the animation
 * when the dialog's view is created.
 */
package com.eltalin.yvliao.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;

public class CustomWaitDialog extends Dialog {

    Context context;
    String msg;

    public CustomWaitDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        this.context = context;
        this.msg = msg;
        // setCanceledOnTouchOutside(true) on the next line turns cancelable back on, so back
        // presses and outside touches both close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    public String getMsg() {
        return msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        // Both branches inflate the same layout; an empty or null message just leaves its text
        // view unset.
        if (!TextUtils.isEmpty(msg)) {
            view = View.inflate(context, R.layout.custom_wait_dialog_have_message, null);
            TextView tv = view.findViewById(R.id.tv_MyDialog);
            tv.setText(msg);
        } else {
            view = View.inflate(context, R.layout.custom_wait_dialog_have_message, null);
        }
        // The iv_wait image must hold an AnimationDrawable, or this cast throws.
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) view.findViewById(R.id.iv_wait)).getDrawable();
        animation.start();

        setContentView(view);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
