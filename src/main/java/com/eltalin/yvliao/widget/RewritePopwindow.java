/*
 * Shows a full-screen share popup with four targets (WeChat friend, QQ friend, QQ space, WeChat
 * moments) and dims the host activity while it is open. Each constructor fixes what is shared
 * (text, a bitmap, or a course page) and may preset the share type. initView then wires the layout
 * and listeners. Tapping a target asks SharePlatformFactory for a share object matching
 * mShareType, fills it from buildShareData, and dismisses the popup. The dismiss listener sets the
 * activity alpha back to 1, which undoes the dimming applied at construction.
 */
package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.share.IShareObject;
import com.eltalin.yvliao.share.ShareObjectType;
import com.eltalin.yvliao.share.SharePlatformFactory;
import com.eltalin.yvliao.share.SharePlatformType;
import com.eltalin.yvliao.share.bean.ShareData;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 *popwindow\倒入分享弹框的类
 */

public class RewritePopwindow extends PopupWindow implements View.OnClickListener, IUiListener {
    private View mView;
    /**
     * Both ids stay -1 unless the course constructor sets them, but they are still appended to
     * every share link, so a non-course share carries courseId=-1&contentId=-1.
     */
    private long courseId = -1;
    private long contentId = -1;
    /**
     * Starts as text; the bitmap and course constructors override it. It is only read in onClick,
     * so setShareType takes effect if called any time before a target is tapped.
     */
    private  @ShareObjectType
    int mShareType = ShareObjectType.SHARE_TYPE_TEXT;

    private String title;
    private String content;
    private String imageUrl;
    private Tencent mTencent;
    private Bitmap bitmapImg;
    private ImageView mIvPreviewPhoto;
    private Activity activity;

    /**
     * With the default text type, buildShareData sends imgUrl in imageData rather than as a
     * thumbnail.
     */
    public RewritePopwindow(Activity context, String imgUrl, String title, String content) {
        super(context);
        this.activity = context;
        this.imageUrl = imgUrl;
        this.title = title;
        this.content = content;
        initView(context);

    }

    public RewritePopwindow(Activity context, String title, String content) {
        super(context);
        this.activity = context;
        this.title = title;
        this.content = content;
        initView(context);

    }

    /**
     * Screenshot-style share: SHARE_TYPE_IMAGE sends this bitmap as the image.
     */
    public RewritePopwindow(Activity context, Bitmap bitmapImg) {
        super(context);
        this.activity = context;
        this.bitmapImg = bitmapImg;
        mShareType = ShareObjectType.SHARE_TYPE_IMAGE;
        initView(context);

    }

    /**
     * mIvPreviewPhoto is created by initView, which every constructor runs, so this can be called
     * right after construction; with the string-only constructors bitmapImg is null and the view
     * shows no image.
     */
    public void showPreviewPhoto(){
        mIvPreviewPhoto.setVisibility(View.VISIBLE);
        mIvPreviewPhoto.setImageBitmap(bitmapImg);
    }

    public void setShareType(@ShareObjectType int shareType){
        mShareType = shareType;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    /**
     * Course share: SHARE_TYPE_WEB passes cover as the thumbnail and builds the link from courseId
     * and contentId.
     */
    public RewritePopwindow(Activity context, long courseId, long contentId, String title, String content, String cover) {
        super(context);
        this.activity = context;
        this.courseId = courseId;
        this.contentId = contentId;
        this.title = title;
        this.content = content;
        this.imageUrl = cover;
        mShareType = ShareObjectType.SHARE_TYPE_WEB;
        initView(context);

    }




    /**
     * 初始化popwindow的布局
     */
    private void initView(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout's own root size is not applied; the popup size comes from
        // setWidth and setHeight below.
        mView = inflater.inflate(R.layout.layout_share_pop, null);
        mIvPreviewPhoto = mView.findViewById(R.id.iv_preview_photo);
        LinearLayout weixinghaoyou = mView.findViewById(R.id.weixinghaoyou);
        LinearLayout qqhaoyou = mView.findViewById(R.id.qqhaoyou);
        LinearLayout qqkongjian = mView.findViewById(R.id.qqkongjian);
        LinearLayout pengyouquan = mView.findViewById(R.id.pengyouquan);
        TextView tv_cancle = mView.findViewById(R.id.share_cancle);
        // Tapping the backdrop only dismisses; the dismiss listener restores the activity alpha.
        mView.findViewById(R.id.ppp_bg).setOnClickListener((view) -> {
            dismiss();
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                backgroundAlpha(context, 1.0f);
            }
        });
        weixinghaoyou.setOnClickListener(this);
        qqhaoyou.setOnClickListener(this);
        qqkongjian.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        // 设置视图
        this.setContentView(mView);
        // 设置宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions makes the popup cover the screen, so taps outside
        // the share panel land on ppp_bg rather than reaching the activity.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置可弹出
        this.setFocusable(true);
        // 设置可触摸，外部不可触摸
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 弹出时背景变暗
        backgroundAlpha(context, 0.5f);
        // 设置动画
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setOnDismissListener(new OnDismissListener() {// 弹框关闭的时候，背景透明度回复1
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * 显示popwindow，可以在activity里直接调用
     */
    public void show() {
        // Zero offsets with BOTTOM|CENTER_HORIZONTAL place the full-screen window against the
        // bottom edge of the screen.
        showAtLocation(mView, android.view.
                Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void backgroundAlpha(Activity context, float bgAlpha) {

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // alpha changes the opacity of the activity's whole window; 0.5 while open, 1.0 when
        // closed.
        lp.alpha = bgAlpha; // 0.0-1.0
        // The flag is added on every call, including the restore to 1.0, and is never cleared
        // here.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Traced: the literal is not empty and contains "-", so this yields "ptl_yuliao", which is
        // used as the path segment while the app parameter keeps the hyphen.
        String replacePackageName = TextUtils.isEmpty("ptl-yuliao") ? "ptl-yuliao" : ("ptl-yuliao".contains("-") ? "ptl-yuliao".replace("-", "_") : "ptl-yuliao");

        // This copy of the link is only logged; the shared link comes from getWebUrl, which
        // assembles the same fields.
        StringBuilder shareUrl = new StringBuilder("http://www.share-host.example/html5/shares/" + replacePackageName + "/videoShare.html?");
        shareUrl.append("app=").append("ptl-yuliao");
        shareUrl.append("&courseId=").append(courseId);
        shareUrl.append("&contentId=").append(contentId);
        shareUrl.append("&verCode=");
        // The guard leaves verCode empty in the log when no user is logged in, so building the log
        // line cannot fail.
        if (APP.getUserinfo() != null && APP.getUserinfo().getUser() != null) {
            shareUrl.append(APP.getUserinfo().getUser().getVerCode());
        }
        LogUtils.e("分享地址为:" + shareUrl.toString());
        // All four branches dismiss even when the share type is unsupported.
        switch (v.getId()) {
            case R.id.weixinghaoyou:
                // A null result means the platform has no handler for mShareType; in that case
                // only the toast shows, and buildShareData is not reached.
                IShareObject shareObject = SharePlatformFactory.build(activity, SharePlatformType.SHARE_PLATFORM_TYPE_WECHAT)
                        .buildShareObject(mShareType);
                if (shareObject == null) {
                    ToastUtils.showToast("暂不支持分享");
                } else {
                    shareObject.putShareData(buildShareData());
                    shareObject.requestShare();
                }
                dismiss();
                break;
            case R.id.qqhaoyou:
                IShareObject shareObjectQQ = SharePlatformFactory.build(activity, SharePlatformType.SHARE_PLATFORM_TYPE_QQ)
                        .buildShareObject(mShareType);
                if (shareObjectQQ == null) {
                    ToastUtils.showToast("暂不支持分享");
                } else {
                    shareObjectQQ.putShareData(buildShareData());
                    shareObjectQQ.requestShare();
                }
                dismiss();
                break;
            case R.id.qqkongjian:
                IShareObject qqSpace = SharePlatformFactory.build(activity, SharePlatformType.SHARE_PLATFORM_TYPE_QZONE)
                        .buildShareObject(mShareType);
                if (qqSpace == null) {
                    ToastUtils.showToast("暂不支持分享");
                } else {
                    qqSpace.putShareData(buildShareData());
                    qqSpace.requestShare();
                }
                dismiss();
                break;
            case R.id.pengyouquan:
                IShareObject timeLine = SharePlatformFactory.build(activity, SharePlatformType.SHARE_PLATFORM_TYPE_WECHAFC)
                        .buildShareObject(mShareType);
                if (timeLine == null) {
                    ToastUtils.showToast("暂不支持分享");
                } else {
                    timeLine.putShareData(buildShareData());
                    timeLine.requestShare();
                }
                dismiss();
                break;
        }

    }

    /**
     * Field choice depends on mShareType. An unlisted type returns an empty ShareData.
     * SHARE_TYPE_TEXT, SHARE_TYPE_IMAGE and SHARE_TYPE_WEB call getWebUrl(), so they need a
     * logged-in user.
     */
    private ShareData buildShareData() {
        // A new ShareData is built on every tap, so fields from an earlier share never carry over.
        ShareData shareData = new ShareData();
        switch (mShareType){
            // SHARE_TYPE_VIDEO shares imageUrl itself as the link, with the launcher icon as the
            // image.
            case ShareObjectType.SHARE_TYPE_VIDEO:
                shareData.url = imageUrl;
                shareData.title = title;
                shareData.description = content;
                shareData.imageData = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.ic_launcher);
                break;
            // Sends no title or description. bitmapImg is only set by the bitmap constructor, so
            // selecting this type through setShareType on another instance sends a null image.
            case ShareObjectType.SHARE_TYPE_IMAGE:
                shareData.url = getWebUrl();
                shareData.imageData = bitmapImg;
                break;
            case ShareObjectType.SHARE_TYPE_WEB:
                shareData.url = getWebUrl();
                shareData.title = title;
                shareData.description = content;
                // The cover URL string goes in thumbData, and imageData stays unset.
                shareData.thumbData = imageUrl;
                break;
            // SHARE_TYPE_TEXT puts the launcher icon bitmap in thumbData and the URL string in
            // imageData, the reverse of SHARE_TYPE_WEB's layout.
            case ShareObjectType.SHARE_TYPE_TEXT:
                shareData.description = content;
                shareData.title = title;
                shareData.url = getWebUrl();
                shareData.thumbData = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.ic_launcher);
                shareData.imageData = imageUrl;
                break;
        }
        return shareData;
    }

    /**
     * For example, courseId 12 and contentId 34 give a query of
     * app=ptl-yuliao&courseId=12&contentId=34&verCode= followed by the current user's code.
     */
    private String getWebUrl() {
        return "http://www.share-host.example/html5/shares/" + ((TextUtils.isEmpty("ptl-yuliao") ? "ptl-yuliao" :
                ("ptl-yuliao".contains("-") ? "ptl-yuliao".replace("-", "_")
                        : "ptl-yuliao")))
                + "/videoShare.html?"
                + "app=" + "ptl-yuliao" + "&courseId=" + courseId + "&contentId=" + contentId +
                "&verCode=" + APP.getUserinfo().getUser().getVerCode();
    }
    /**
     * 将截图保存到SD卡，返回图片路径
     */
    private static String screenShot(Context mContext, Bitmap bitmap) {
        // Stays null if opening or writing the file throws, since the exceptions are only printed.
        String imagePath = null;
        try {
            /**获取内置SD卡路径**/
            String sdCardPath = Environment.getExternalStorageDirectory() + "/yuliao/";
            /**创建图片文件夹的路径**/
            File path = new File(sdCardPath);
            if (!path.exists()) {
                path.mkdirs();
            }
            /**图片的完整路径**/
            String fileName = "" + System.currentTimeMillis();
            File file = new File(sdCardPath, fileName + ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100; the path is recorded only after compress returns without
            // throwing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            imagePath = sdCardPath + fileName + ".jpg";
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    public Tencent getmTencent() {
        return mTencent;
    }

    @Override
    public void onComplete(Object o) {
        // QQ's result object is only logged, and onError and onCancel below do nothing, so the
        // user gets no feedback from these callbacks.
        LogUtils.e("Q分享"+o);
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }

}
