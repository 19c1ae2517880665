/*
 * A share target receives its content through putShareData, then sends it on requestShare.
 */
package com.eltalin.yvliao.share;

import com.eltalin.yvliao.share.bean.ShareData;

public interface IShareObject {

    //设置分享数据
    void putShareData(ShareData shareData);

    //分享
    void requestShare();

}
