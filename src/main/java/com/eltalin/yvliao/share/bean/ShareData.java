package com.eltalin.yvliao.share.bean;

/**
 * Plain holder filled by callers; imageData and thumbData are cast per share type, so the type
 * must match.
 */
public class ShareData {

    /**
     * 描述
     */
    public String description;
    /**
     * 跳转的url
     */
    public String url;
    /**
     * 分享标题
     */
    public String title;
    /**
     * 分享的图片会视频封面
     */
    public Object thumbData;

    /*
     *  分享的图像数据，
     *  if share type is TYPE_TEXT the imageData maybe an ArrayList(url data)
     */
    public Object imageData;
}
