package com.eltalin.yvliao.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹窗: 拍照 / 从相册选择 / 取消; 创建即显示在 parent 所在窗口的底部
 */
public class UpdateHeadPopupWindow extends PopupWindow {

    /**
     * 拍照
     */
    private static final int ITEM_TAKE_PHOTO = 1;
    /**
     * 从相册选择
     */
    private static final int ITEM_GALLERY = 2;

    private ItemsOnClick mItemsOnClick;

    public UpdateHeadPopupWindow(Activity activity, View parent) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(createItem(activity, "拍照", ITEM_TAKE_PHOTO));
        content.addView(createItem(activity, "从相册选择", ITEM_GALLERY));
        content.addView(createItem(activity, "取消", 0));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * item 为 0 的一行只关闭弹窗
     */
    private TextView createItem(Activity activity, String text, final int item) {
        TextView textView = new TextView(activity);
        int padding = DimenUtil.dip2px(activity, 15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (item != 0 && mItemsOnClick != null) {
                    mItemsOnClick.itemsOnClick(item);
                }
            }
        });
        return textView;
    }

    public void setmItemsOnClick(ItemsOnClick itemsOnClick) {
        mItemsOnClick = itemsOnClick;
    }

    public interface ItemsOnClick {
        /**
         * @param i 1 拍照, 2 从相册选择
         */
        void itemsOnClick(int i);
    }
}
