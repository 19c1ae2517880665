package com.eltalin.yvliao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 图片转 png 字节数组
     *
     * @param needRecycle 转换后是否回收原图
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling after compress is fine: the bytes already sit in output.
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 把二维码画到背景图底部居中(宽为背景的 1/4), 有文字时画在二维码下方
     *
     * @param textSize 文字大小(dp), 文字为空时不用
     * @return 合成图; 任一图片为空时返回 null
     */
    public static Bitmap mergeBitmap(Context context, Bitmap background, Bitmap qrCode, String text, int textSize) {
        if (background == null || qrCode == null) {
            return null;
        }
        int width = background.getWidth();
        int height = background.getHeight();
        // A new bitmap the size of the background, so neither input bitmap is changed.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);

        // Example: width 800 and height 1600 give a 200 px code at left 300 and top 1600 - 200 -
        // 100 = 1300.
        int codeSize = width / 4;
        int left = (width - codeSize) / 2;
        int top = height - codeSize - height / 16;
        canvas.drawBitmap(qrCode, null, new Rect(left, top, left + codeSize, top + codeSize), null);

        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(DimenUtil.dp2px(context, textSize));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, width / 2f, top + codeSize + paint.getTextSize(), paint);
        }
        return result;
    }
}
