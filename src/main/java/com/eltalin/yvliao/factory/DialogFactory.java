/*
 * Builds and shows a comment input dialog anchored to the bottom of the screen. createReviewDialog
 * inflates the layout, wires the send button to a ReviewListener, and shows the dialog at full
 * width with the share_animation style.
 */
package com.eltalin.yvliao.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.yvliao.R;

public class DialogFactory {
    /**
     *  评论输入弹窗
     */
    public static void createReviewDialog(Context context, ReviewListener listener) {

        View view = View.inflate(context, R.layout.dialog_review, null);
        //获取控件
        EditText editText=view.findViewById(R.id.edit_comment);

        TextView tv_send_comm = view.findViewById(R.id.tv_send_comm);
        Dialog reviewDialog = new Dialog(context, R.style.dialog_bottom_full);

        //确认
        tv_send_comm.setOnClickListener((View v) ->{
            // With a null listener, tapping send does nothing. The dialog is passed to onSubmit,
            // so the listener decides when to dismiss it.
            if(listener!=null){
                // The text is trimmed, so input made only of whitespace arrives as an empty
                // string.
                String comment=editText.getText().toString().trim();
                listener.onSubmit(reviewDialog,comment);
            }
        });
        //点击Dialog外界关闭
        reviewDialog.setCanceledOnTouchOutside(true);
        //按返回键可关闭
        reviewDialog.setCancelable(true);

        Window window = reviewDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置弹窗动画
        window.setWindowAnimations(R.style.share_animation);

        //设置为自定义view
        window.setContentView(view);
        // The window spans the full width and is only as tall as its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        reviewDialog.show();


    }

    public interface ReviewListener {
      void  onSubmit(Dialog dialog,String comment);
    }


}
