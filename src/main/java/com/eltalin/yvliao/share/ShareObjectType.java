/*
 * Integer codes for the four share content kinds. IntDef limits parameters annotated with
 * ShareObjectType, such as buildShareObject's, to these values.
 */
package com.eltalin.yvliao.share;

import android.support.annotation.IntDef;

/**
 *分享的类型
 */

@IntDef({ShareObjectType.SHARE_TYPE_IMAGE, ShareObjectType.SHARE_TYPE_WEB, ShareObjectType.SHARE_TYPE_VIDEO, ShareObjectType.SHARE_TYPE_TEXT})
public @interface ShareObjectType {

    int SHARE_TYPE_WEB=4;
    int SHARE_TYPE_VIDEO=3;
    int SHARE_TYPE_IMAGE=2;
    int SHARE_TYPE_TEXT=1;
}
