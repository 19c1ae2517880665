/*
 * Sends share requests to QQ or Qzone through the Tencent SDK. buildShareObject returns one of
 * four inner objects. After putShareData, each requestShare reads that data, this platform's
 * activity and the isShareToQzone flag, fills a Bundle of SDK keys and hands it to startShare,
 * which calls shareToQzone or shareToQQ. setShareToQzone must be called before requestShare,
 * because the flag is read at that moment. A successful share posts a USERSHARE event on the
 * default EventBus; errors and cancels post nothing.
 */
package com.eltalin.yvliao.share.iml;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.share.IShareObject;
import com.eltalin.yvliao.utils.FileUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ShareQQPlatform extends SharePlatformBaseImpl {

    private Tencent mTencent;
    private boolean isShareToQzone;
    private Activity mActivity;

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException; the
     * SDK instance itself is created with the application context.
     */
    public ShareQQPlatform(Context context) {
        this.mActivity = (Activity) context;
        this.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
    }

    public void setShareToQzone(boolean shareToQzone) {
        isShareToQzone = shareToQzone;
    }

    @Override
    public IShareObject getShareTextObject() {
        return new ShareTextObject();
    }

    @Override
    public IShareObject getShareVideoObject() {
        return new ShareVideoObject();
    }

    @Override
    public IShareObject getShareImageObject() {
        return new ShareImageObject();
    }

    @Override
    public IShareObject getShareWebObject() {
        return new ShareWebObject();
    }



    private void startShare(Bundle params) {
        if (isShareToQzone)
            mTencent.shareToQzone(mActivity, params, new BaseUiListener());
        else
            mTencent.shareToQQ(mActivity, params, new BaseUiListener());

    }

    /**
     * Shares text with a link. putShareData must be called first, because mShareData is read
     * directly and a null reference throws.
     */
    class ShareTextObject extends ShareObjectBaseImpl {
        @Override
        public void requestShare() {
            /*分享的文本*/
            String textin = mShareData.description;
            final Bundle params = new Bundle();
            // For Qzone the title is the app name resource rather than mShareData.title, cflag 2
            // is added, and at most one image URL is attached.
            if (isShareToQzone) {
                params.putInt("req_type", 1);
                params.putString("title", mActivity.getString(R.string.app_name));
                params.putString("summary", textin);
                params.putString("targetUrl", mShareData.url);
                params.putInt("cflag", 2);
                if (mShareData.imageData != null) {
                    // imageData is a list of image URLs, one image URL, or text that parses as a
                    // JSON string array; an empty list makes get(0) throw.
                    ArrayList<String> imaurl = mShareData.imageData instanceof ArrayList
                            ? new ArrayList<String>((ArrayList<String>) mShareData.imageData)
                            : !String.valueOf(mShareData.imageData).trim().startsWith("[")
                            ? new ArrayList<String>(Collections.singletonList(String.valueOf(mShareData.imageData)))
                            : new Gson().fromJson(String.valueOf(mShareData.imageData), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    // Only the first image is kept: for imageData '["a.jpg","b.jpg"]', Gson yields
                    // [a.jpg, b.jpg] and these lines leave [a.jpg]. An incoming ArrayList was
                    // copied first, so this clear does not empty the caller's list.
                    String oneImg = imaurl.get(0);
                    imaurl.clear();
                    imaurl.add(oneImg);
                    params.putStringArrayList("imageUrl", imaurl);
                }
            } else {
                params.putInt("req_type", 1);
                params.putString("title", mShareData.title);
                params.putString("summary", textin);
                params.putString("targetUrl", mShareData.url);
            }
            startShare(params);

        }
    }

    /**
     * Works like the text share, but the Qzone image comes from thumbData, which must be a String
     * URL or null; any other type throws ClassCastException at the cast.
     */
    class ShareWebObject extends ShareObjectBaseImpl {
        @Override
        public void requestShare() {
            /*分享的文本*/
            String textin = mShareData.description;
            final Bundle params = new Bundle();
            if (isShareToQzone) {
                params.putInt("req_type", 1);
                params.putString("title", mActivity.getString(R.string.app_name));
                params.putString("summary", textin);
                params.putString("targetUrl", mShareData.url);
                params.putInt("cflag", 2);
                // A null thumbData still adds one null entry to the list.
                ArrayList<String> imaurl = new ArrayList<>();
                imaurl.add((String) mShareData.thumbData);
                params.putStringArrayList("imageUrl", imaurl);
            } else {
                params.putInt("req_type", 1);
                params.putString("title", mShareData.title);
                params.putString("summary", textin);
                params.putString("targetUrl", mShareData.url);
            }
            startShare(params);
        }
    }

    /**
     * Shares the Bitmap in imageData by saving it to a local file and passing that file's path;
     * any other imageData type throws ClassCastException.
     */
    class ShareImageObject extends ShareObjectBaseImpl {
        @Override
        public void requestShare() {
            String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM +
                    File.separator + "Camera" + File.separator + "yuliao" + File.separator + "temp_cache";
            File file = new File(filePath);
            // listFiles returns null when the folder is missing, hence the check. Every file in
            // the cache folder is deleted, so only the image saved below remains.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File filess : files) {
                    filess.delete();
                }
            }
            String uuidfilename = UUID.randomUUID().toString();
            String path = FileUtils.saveBitmap(((Bitmap) mShareData.imageData), filePath, uuidfilename);
            final Bundle params = new Bundle();
            params.putString("imageLocalUrl", path);
            params.putString("appName", path);
            // This share uses request type 5, while the other objects use type 1, and the Bundle
            // carries a local file path instead of URLs.
            params.putInt("req_type", 5);
            // The Qzone flag is cleared here, so the next share after an image share goes to QQ
            // unless setShareToQzone(true) is called again. cflag 1 is sent instead of 2.
            if (isShareToQzone) {
                isShareToQzone = false;
                params.putInt("cflag", 1);
            }
            startShare(params);
        }
    }

    /**
     * Shares the video page URL and title; the description is not sent in either branch.
     */
    class ShareVideoObject extends ShareObjectBaseImpl {
        @Override
        public void requestShare() {
            Bundle params = new Bundle();
            if (isShareToQzone) {
                params.putInt("req_type", 1);
                params.putString("title", mActivity.getString(R.string.app_name));
                params.putString("targetUrl", mShareData.url);
                ArrayList<String> imaurl = new ArrayList<>();
                // The Qzone cover image is one of two fixed URLs, chosen by whether getSysVersion
                // returns 1 or any other value; it is not taken from mShareData.
                if (SysMetaDataUtils.getSysVersion(mActivity) == 1){
                    imaurl.add("https://cdn.example/images/yuliao//guide///RErwPMiOlNxeSfIDpb.jpg");
                }else {
                    imaurl.add("https://cdn.example/images/dggua//other///c72NBdW4MkALebfamv.jpg");
                }
                params.putStringArrayList("imageUrl", imaurl);
                params.putInt("cflag", 2);
            } else {
                params.putInt("req_type", 1);
                params.putString("title", mShareData.title);
                params.putString("targetUrl", mShareData.url);
            }
            startShare(params);

        }
    }


    /**
     * Static, so it holds no reference to the platform or the activity. Only onComplete acts,
     * posting USERSHARE with true; onError and onCancel are empty.
     */
    private static class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            System.out.println("----QQ分享完成---->>>");
            EventBus.getDefault().post(new EventBean(EventBean.USERSHARE, true));
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }

    }

}
