package com.eltalin.yvliao.share.iml;

import com.eltalin.yvliao.share.IShareObject;
import com.eltalin.yvliao.share.ISharePlatform;
import com.eltalin.yvliao.share.ShareObjectType;

public abstract class SharePlatformBaseImpl implements ISharePlatform{
    /**
     * Maps each ShareObjectType to the platform's object; any other type returns null, so callers
     * must check before use.
     */
    @Override
    public IShareObject buildShareObject(int type) {
        switch (type){
            case ShareObjectType.SHARE_TYPE_TEXT:
                return getShareTextObject();
            case ShareObjectType.SHARE_TYPE_IMAGE:
                return getShareImageObject();
            case ShareObjectType.SHARE_TYPE_VIDEO:
                return getShareVideoObject();
            case ShareObjectType.SHARE_TYPE_WEB:
                return getShareWebObject();
            default:
                break;
        }
        return null;
    }
}
