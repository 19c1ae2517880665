/*
 * Course purchase prompt built on a Dialog with a transparent window background. The Builder
 * inflates the prompt layout, fills its title, text and buy button label, creates a cancelable
 * dialog and wires the cancel button to dismiss it. One of the two create methods then sets the
 * content view and the buy action: either a caller's listener, or starting CoursePurchaseActivity
 * with the price and course id.
 */
package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.CoursePurchaseActivity;

/**
 * 功能描述:弹框
 */
public class ChargeDialog extends Dialog {

    public ChargeDialog(@NonNull Context context) {
        super(context);
    }

    public ChargeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied in onStart, so the background is transparent each time the dialog is shown.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static class Builder {
        private Activity context;
        private final View view;
        private Button bt_vip_yes;
        private Button bt_vip_cancel;
        private ChargeDialog vipDialog=null;
        public Builder(Activity context) {
            this.context=context;
            view = LayoutInflater.from(context).inflate(R.layout.dialog_vip, null,false);
             bt_vip_yes = view.findViewById(R.id.bt_vip_yes);
             bt_vip_cancel = view.findViewById(R.id.bt_vip_cancel);
            TextView titleView = view.findViewById(R.id.tv_dialog_titile);
            TextView contentView = view.findViewById(R.id.tv_dialog_content);
            titleView.setText("课程购买");
            contentView.setText("购买课程,即可享受课程");
            bt_vip_yes.setText("购买");

            vipDialog = new ChargeDialog(context);
            vipDialog.setCancelable(true);
            // The lambda reads the vipDialog field when clicked, so it dismisses whichever dialog
            // the themed constructor leaves in place.
            bt_vip_cancel.setOnClickListener(v -> vipDialog.dismiss());
        }
        public Builder(Activity activity,@StyleRes int themeResId){
            this(activity);
            // A non-zero theme replaces the default dialog created by this(activity), and that
            // first dialog is dropped.
            if (themeResId!=0)
                vipDialog= new ChargeDialog(activity,themeResId);
        }
        public ChargeDialog create(View.OnClickListener listener) {
            bt_vip_yes.setOnClickListener(listener);
            vipDialog.setContentView(view);

            return vipDialog;
        }

        public ChargeDialog create(double money,long courseId) {
            vipDialog.setContentView(view);
            bt_vip_yes.setOnClickListener(view1 -> {
                Intent intent = new Intent(context,CoursePurchaseActivity.class);
                intent.putExtra("money",money);
                intent.putExtra("courseId",courseId);
                // Request code 102 routes the purchase result to the host activity's
                // onActivityResult; the dialog closes right after launching.
                context.startActivityForResult(intent,102);
                vipDialog.dismiss();
            });
            return vipDialog;
        }
    }



}
