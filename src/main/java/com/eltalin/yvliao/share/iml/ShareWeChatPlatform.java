/*
 * Sends share requests to WeChat through its open SDK. Each of the four inner objects turns the
 * ShareData set by putShareData into a WXMediaMessage and passes it to startShare. startShare
 * wraps the message in a SendMessageToWX request with a timestamped transaction tag and picks a
 * timeline or chat-session scene from isToFriendQuan. The text, image and video shares send at
 * once. The web share first fetches its thumbnail asynchronously and sends only when that arrives.
 */
package com.eltalin.yvliao.share.iml;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.share.IShareObject;
import com.eltalin.yvliao.utils.BitmapUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.wxapi.compress.ContentManager;
import com.eltalin.yvliao.wxapi.compress.bean.ShareImageData;
import com.eltalin.yvliao.wxapi.compress.download.GlideImageDownload;
import com.eltalin.yvliao.wxapi.compress.util.ShareImageDataUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ShareWeChatPlatform extends SharePlatformBaseImpl {

    private IWXAPI mWXAPI;
    /**
     * Read in startShare at send time, so for the web share a change made before the thumbnail
     * arrives still takes effect.
     */
    private boolean isToFriendQuan = false;
    private Context context;


    public ShareWeChatPlatform(Context context) {
        this.context = context;
        this.mWXAPI = WXAPIFactory.createWXAPI(context, APP.getWxAppId());
    }

    public void setToFriendQuan(boolean toFriendQuan) {
        isToFriendQuan = toFriendQuan;
    }

    @Override
    public IShareObject getShareTextObject() {
        return new WeChatShareTextObject();
    }

    @Override
    public IShareObject getShareVideoObject() {
        return new WeChatShareVideoObject();
    }

    @Override
    public IShareObject getShareImageObject() {
        return new WeChatShareImageObject();
    }

    @Override
    public IShareObject getShareWebObject() {
        return new WeChatShareWebObject();
    }

    private void startShare(WXMediaMessage msg, String transaction) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(transaction);
        req.message = msg;
        if (isToFriendQuan)
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        else
            req.scene = SendMessageToWX.Req.WXSceneSession;
        mWXAPI.sendReq(req);
    }

    /**
     * Opens the WeChat launcher screen in a new task, which a non-Activity context needs; if no
     * such activity exists, it shows a toast instead of throwing.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Builds the transaction tag as the type followed by the current milliseconds, so 'img'
     * becomes 'img' plus that count; null gives the milliseconds alone. Two calls with the same
     * type in the same millisecond get equal tags.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    class WeChatShareVideoObject extends ShareObjectBaseImpl {
        @Override
        public void requestShare() {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = mShareData.url;
            WXMediaMessage msg = new WXMediaMessage(video);
            msg.title = mShareData.title;
            msg.description = mShareData.description;
            // imageData must be a Bitmap here; it is converted to bytes for the thumbnail, while
            // url becomes the video link.
            byte[] thumb = BitmapUtils.bitmapToByteArray((Bitmap) mShareData.imageData, true);
            msg.thumbData = thumb;
            startShare(msg, "video");
        }
    }

    class WeChatShareTextObject extends ShareObjectBaseImpl {
        @Override
        public void requestShare() {
            WXMediaMessage msg = new WXMediaMessage();
            msg.description = mShareData.description;
            WXTextObject textObject = new WXTextObject();
            // The description fills both the visible description and the text body; the title is
            // not used.
            textObject.text = mShareData.description;
            msg.mediaObject = textObject;
            startShare(msg, "text");
        }
    }

    class WeChatShareWebObject extends ShareObjectBaseImpl {
        @Override
        public void requestShare() {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mShareData.url;
            // Final because the callback below sets its thumbnail and sends it later.
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = mShareData.title;
            msg.description = mShareData.description;
            // thumbData must be a String URL. It is wrapped in a ShareImageData that
            // ContentManager fills with thumbnail bytes, using a Glide-based downloader.
            ShareImageData data = ShareImageDataUtil.create(((String) mShareData.thumbData), 0, null);
            new ContentManager<>(APP.getContext())
                    .getShareContent(data, new Observer<ShareImageData>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.e("shareimage", "error:" + d);
                        }

                        @Override
                        public void onNext(ShareImageData value) {
                            Log.e("shareimage", "size:" + value.getWebPageThumbData().length);
                            // The message is sent only here, so if the download fails, onError
                            // just logs and nothing is shared.
                            msg.thumbData = value.getWebPageThumbData();
                            startShare(msg, "webpage");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("shareimage", "error:" + e);
                        }

                        @Override
                        public void onComplete() {
                            Log.e("shareimage", "complete");
                        }
                    }, new GlideImageDownload());
        }
    }

    class WeChatShareImageObject extends ShareObjectBaseImpl {
        @Override
        public void requestShare() {
            // imageData must be a Bitmap, otherwise this cast throws ClassCastException.
            final Bitmap bitmap = (Bitmap) mShareData.imageData;
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // The thumbnail is always 150 by 300 pixels, so images of other proportions are
            // stretched; the full-size bitmap goes into the image object.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 300, true);
            msg.thumbData = BitmapUtils.bitmapToByteArray(thumb, true);
            startShare(msg, "img");
        }
    }


}
