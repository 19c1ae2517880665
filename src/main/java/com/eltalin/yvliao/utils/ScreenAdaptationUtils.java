package com.eltalin.yvliao.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 屏幕适配: 改写 density, 使设计稿的 dp 宽(或高)正好铺满屏幕
 */
public class ScreenAdaptationUtils {

    private static final float DESIGN_WIDTH_DP = 360f;
    private static final float DESIGN_HEIGHT_DP = 640f;

    /**
     * @param baseOnHeight true 按屏幕高适配, false 按屏幕宽适配
     */
    public static void setCustomDensity(Activity activity, Application application, boolean baseOnHeight) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        float fontScale = application.getResources().getConfiguration().fontScale;
        // Example: a 1080 px wide screen gives density 1080 / 360 = 3.0, so 360 dp spans the
        // width.
        float targetDensity = baseOnHeight
                ? appMetrics.heightPixels / DESIGN_HEIGHT_DP
                : appMetrics.widthPixels / DESIGN_WIDTH_DP;
        // Keeps the user's font size setting on top of the new density.
        float targetScaledDensity = targetDensity * fontScale;
        // Example: 160 * 3.0 = 480 dpi.
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        appMetrics.density = targetDensity;
        appMetrics.scaledDensity = targetScaledDensity;
        appMetrics.densityDpi = targetDensityDpi;

        // Activity metrics are set to the same values so both agree.
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaledDensity;
        activityMetrics.densityDpi = targetDensityDpi;
    }
}
