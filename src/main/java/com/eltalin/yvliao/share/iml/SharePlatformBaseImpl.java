package com.eltalin.yvliao.share.iml;

import com.eltalin.yvliao.share.IShareObject;
import com.eltalin.yvliao.share.ISharePlatform;

public abstract class SharePlatformBaseImpl implements ISharePlatform{
    /**
     * Maps 1 text, 2 image, 3 video, 4 web to the platform's object; any other type returns null,
     * so callers must check before use.
     */
    @Override
    public IShareObject buildShareObject(int type) {
        // 1: text, 2: image, 3: video, 4: web
        switch (type){
            case 1:
                return getShareTextObject();
            case 2:
                return getShareImageObject();
            case 3:
                return getShareVideoObject();
            case 4:
                return getShareWebObject();
            default:
                break;
        }
        return null;
    }
}
