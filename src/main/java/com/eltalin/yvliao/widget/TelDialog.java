/*
 * Builds a dialog that shows a phone number and opens the dialer with it when the number or its
 * icon is tapped. The Builder inflates the layout and wires both click handlers once.
 * create(String) stores the number in a static field and shows it, while create() reuses whatever
 * number was stored last. The handlers read that static field at tap time, so the dialer gets the
 * most recently set number across all instances.
 */
package com.eltalin.yvliao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;

public class TelDialog extends Dialog {
    /**
     * Shared by every TelDialog and null until create(String) runs; taps before that dial
     * "tel:null".
     */
    private static String phone;
    public TelDialog(@NonNull Context context) {
        super(context);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each show and clears the default window background, so only the layout's own
        // shape is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static class Builder {
        private final View view;
        private final ImageView iv_dialog_tel;
        private final TelDialog vipDialog;
        private final TextView tv_dialog_tel;
        private Context context;


        public Builder(Context context) {
            this.context = context;
            vipDialog = new TelDialog(context);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_tel, null, false);
            tv_dialog_tel = view.findViewById(R.id.tv_dialog_tel);
            iv_dialog_tel = view.findViewById(R.id.iv_dialog_tel);
            vipDialog.setCancelable(true);
            iv_dialog_tel.setOnClickListener((vi) -> {
                // ACTION_DIAL only fills in the dialer, without placing the call;
                // FLAG_ACTIVITY_NEW_TASK lets the context be something other than an Activity.
                Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent3);
            });
            tv_dialog_tel.setOnClickListener((vi) -> {
                Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent3);
            });
        }

        public TelDialog create(String phone) {
            TelDialog.phone = phone;
            vipDialog.setContentView(view);
            tv_dialog_tel.setText(phone);
            return vipDialog;
        }

        /**
         * No number is set here: the text keeps the layout's default, and taps use whatever an
         * earlier create(String) stored.
         */
        public TelDialog create() {
            vipDialog.setContentView(view);
            return vipDialog;
        }
    }

}
