/*
 * Integer codes 1 to 4 for share targets. SharePlatformFactory switches on them, and codes 1/2 and
 * 3/4 each share one implementation class.
 */
package com.eltalin.yvliao.share;

import android.support.annotation.IntDef;

/**
 * 平台类型
 */
@IntDef({SharePlatformType.SHARE_PLATFORM_TYPE_WECHAT, SharePlatformType.SHARE_PLATFORM_TYPE_WECHAFC, SharePlatformType.SHARE_PLATFORM_TYPE_QQ, SharePlatformType.SHARE_PLATFORM_TYPE_QZONE})
public @interface SharePlatformType {

    int SHARE_PLATFORM_TYPE_WECHAT=1;
    int SHARE_PLATFORM_TYPE_WECHAFC=2;
    int SHARE_PLATFORM_TYPE_QQ=3;
    int SHARE_PLATFORM_TYPE_QZONE=4;
}
