/*
 * A Dialog with a transparent window background, built through its nested Builder, which inflates
 * dialog_vip once and wires its two buttons. The cancel button dismisses the dialog; the confirm
 * button either runs a caller's listener or, by default, opens OpenVipActivity and then dismisses.
 */
package com.eltalin.yvliao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.OpenVipActivity;

public class VipDialog extends Dialog
{

    public VipDialog(@NonNull Context context)
    {
        super(context);
    }

    public VipDialog(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Window window = getWindow();
        // Clears the window background so only the inflated layout's own drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }


    public static class Builder
    {
        private VipDialog vipDialog = null;
        private Context context;
        private final View view;
        private Button bt_vip_yes, bt_vip_cancel;

        public Builder(Context context)
        {
            this.context = context;
            // Inflated without a parent; the dialog lays it out when create calls setContentView.
            this.view = LayoutInflater.from(context).inflate(R.layout.dialog_vip, null, false);
            bt_vip_yes = view.findViewById(R.id.bt_vip_yes);
            bt_vip_cancel = view.findViewById(R.id.bt_vip_cancel);

            vipDialog = new VipDialog(context);
            vipDialog.setCancelable(true);

            // The lambda reads the vipDialog field on each click, so it dismisses the themed
            // dialog if the second constructor replaced it.
            bt_vip_cancel.setOnClickListener(view -> vipDialog.dismiss());

        }

        public Builder(Context context, @StyleRes int theme)
        {
            this(context);
            // A theme of 0 keeps the dialog made by the first constructor; any other value
            // discards it for a themed one.
            if (theme != 0)
                vipDialog = new VipDialog(context, theme);
        }

        /**
         * The listener fully owns the confirm click, so it must dismiss the dialog itself when
         * needed.
         */
        public VipDialog create(View.OnClickListener listener)
        {
            bt_vip_yes.setOnClickListener(listener);
            vipDialog.setContentView(view);
            return vipDialog;
        }

        public VipDialog create()
        {
            vipDialog.setContentView(view);
            bt_vip_yes.setOnClickListener(view -> {
                Intent intent = new Intent(context, OpenVipActivity.class);
                context.startActivity(intent);
                vipDialog.dismiss();
            });
            return vipDialog;
        }

    }


}
