package com.eltalin.yvliao.share;

/**
 * 分享平台
 */

public interface ISharePlatform {

    //创建分享对象
    IShareObject buildShareObject(@ShareObjectType int type);

    //网页分享
    IShareObject getShareWebObject();

    //视频分享
    IShareObject getShareVideoObject();

    //图片分享
    IShareObject getShareImageObject();

    //文本分享
    IShareObject getShareTextObject();


}
