/*
 * Shows one invite background and the user's invite QR code in two image views and lets the user
 * share them merged into one bitmap. loadData requests the invite data. On success, Glide loads
 * the first entry's image into iv_bg and, through its listener, keeps the decoded bitmap in
 * bitmapBg, while the QR code is generated from invite_url and the user's verCode and shown in
 * iv_code. The title-bar click needs both bitmaps and a logged-in user before it merges them and
 * opens the share popup. returnBitMap and toConformBitmap offer a thread-based download and a
 * semi-transparent overlay of two bitmaps.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.QRCode.QRCode;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.InviteImageInfoBean;
import com.eltalin.yvliao.utils.BitmapUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.RewritePopwindow;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InvitefriendsActivity extends BaseActivity {
    private ImageView iv_bg;
    private ImageView iv_code;
    /**
     * Set only when Glide reports the image ready; it stays null if the load fails.
     */
    private Bitmap bitmapBg;
    /**
     * Built in onSuccess, and only when a user is logged in.
     */
    private Bitmap bitmapCode;
    private Bitmap bitmap;
    private RewritePopwindow rewritePopwindow;

    @Override
    protected void initVariables(Intent intent) {

    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_invite_friends);
        iv_bg = findViewById(R.id.iv_bg);
        iv_code = findViewById(R.id.iv_code);
        TextView tvTitle = TitleBarUtils.setTitle(this, "邀请好友", "分享");
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both images must exist; a failed Glide load or a missing user leaves one of them
                // null and shows the error toast.
                if (bitmapBg == null || bitmapCode == null) {
                    ToastUtils.showToast("图片解析错误");
                    return;
                }
                if (ValidateUtil.isNull(APP.getUserinfo())) {
                    Intent intent=new Intent(InvitefriendsActivity.this,UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                 // Each tap merges anew and replaces both the merged bitmap and the popup.
                 bitmap = BitmapUtils.mergeBitmap(InvitefriendsActivity.this, bitmapBg, bitmapCode, "", 0);
                if(bitmap!=null){
                    rewritePopwindow = new RewritePopwindow(InvitefriendsActivity.this, bitmap);
                    rewritePopwindow.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadData() {
        getUserInfo();
    }


    /**
     * Downloads url on a new thread into bitmapBg. A malformed URL ends the thread quietly, an IO
     * error keeps the old bitmap, and a stream that can't be decoded sets it to null.
     */
    public void returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;

                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmapBg = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The result has the background's size and config; the foreground is drawn at the origin with
     * the identity matrix, so any part beyond the background's bounds is cut off.
     */
    public static Bitmap toConformBitmap(Bitmap background, Bitmap foreground) {
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        //create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, background.getConfig());
        Canvas cv = new Canvas(newbmp);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        // An alpha of 150 out of 255 makes the foreground about 59% opaque over the background.
        paint.setAlpha(150); //设置不透明度
        //draw bg into
        cv.drawBitmap(background, 0, 0, null);//在 0，0坐标开始画入bg
        //draw fg into
        cv.drawBitmap(foreground, matrix, paint);//在 0，0坐标开始画入
        return newbmp;
    }

    private void getUserInfo() {
        HttpUtils.getInstance().getInviteImage(this, new MyObserverInHttpResult<InviteImageInfoBean>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(InviteImageInfoBean imageInfoBean) throws Exception {
               // Only a non-empty data list starts the image load, and only its first entry is
               // used.
               if (imageInfoBean != null && imageInfoBean.getData() !=null && imageInfoBean.getData().size() > 0) {
                    Glide.with(InvitefriendsActivity.this)
                            .asBitmap()
                            .load(imageInfoBean.getData().get(0).getOthUrl())
                            .error(R.mipmap.ic_launcher).addListener(new RequestListener<Bitmap>() {
                       @Override
                       public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                           // Returning false lets Glide handle the failure itself, which shows the
                           // error drawable.
                           return false;
                       }

                       @Override
                       public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                      DataSource dataSource, boolean isFirstResource) {
                           bitmapBg = resource;
                           // Returning false lets Glide still put the bitmap into iv_bg after it
                           // has been kept here.
                           return false;
                       }
                   })
                            .into(iv_bg);
               }

                // This runs outside the data check above; without a bean or user info no QR code
                // is built.
                if (imageInfoBean == null || ValidateUtil.isNull(APP.getUserinfo())) {
                    return;
                }
                String verCode = APP.getUserinfo().getUser().getVerCode();
                // With invite_url B and verCode AB12 the QR code encodes
                // B?app=ptl-yuliao&topCode=AB12.
                String url = imageInfoBean.getInvite_url() + "?app=ptl-yuliao"+ "&topCode=" + verCode;
                bitmapCode = QRCode.createQRCode(url);
                // The QR code is shown right away, independent of whether the background load has
                // finished.
                iv_code.setImageBitmap(bitmapCode);

            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }
}
