/*
 * Fills the title and tip text of the empty-data view through two static TextView fields; both
 * fields must already point at views, or setTitle throws.
 */
package com.eltalin.yvliao.utils;

import android.widget.TextView;

import com.eltalin.yvliao.base.BaseActivity;

public class NotDataViewUtils {
    /**
     * 空数据文字提示
     */
    private static TextView tv_not_data;
    /**
     * 空数据顶部标题
     */
    private static TextView tv_not_data_top;

    /**
     * @param mBaseActivity mBaseActivity
     * @param tipText       tipText
     */
   public static void setTitle(BaseActivity mBaseActivity, String titleText, String tipText) {

        tv_not_data_top.setText(titleText);
        tv_not_data.setText(tipText);

    }
}
