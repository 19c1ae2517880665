/*
 * Turns a SharePlatformType code into a platform object. Both WeChat codes give
 * ShareWeChatPlatform, with WECHAFC also calling setToFriendQuan(true). Both QQ codes give
 * ShareQQPlatform, with QZONE also calling setShareToQzone(true).
 */
package com.eltalin.yvliao.share;

import android.content.Context;

import com.eltalin.yvliao.share.iml.ShareQQPlatform;
import com.eltalin.yvliao.share.iml.ShareWeChatPlatform;

public class SharePlatformFactory {

    public static ISharePlatform build(Context context, @SharePlatformType int platformType) {

        switch (platformType) {
            case SharePlatformType.SHARE_PLATFORM_TYPE_WECHAT:
                return new ShareWeChatPlatform(context);

            case SharePlatformType.SHARE_PLATFORM_TYPE_WECHAFC:
                ShareWeChatPlatform shareWeChatPlatform = new ShareWeChatPlatform(context);
                shareWeChatPlatform.setToFriendQuan(true);
                return shareWeChatPlatform;

            case SharePlatformType.SHARE_PLATFORM_TYPE_QQ:

                return new ShareQQPlatform(context);


            case SharePlatformType.SHARE_PLATFORM_TYPE_QZONE:
                ShareQQPlatform shareQQPlatform = new ShareQQPlatform(context);
                shareQQPlatform.setShareToQzone(true);
                return shareQQPlatform;

        }
        // IntDef is checked only by lint, so any other int reaches this line at runtime and
        // returns null; callers must check for it.
        return null;
    }

}
