/*
 * Holds the ShareData passed to putShareData so that each subclass can read it when requestShare
 * runs.
 */
package com.eltalin.yvliao.share.iml;

import com.eltalin.yvliao.share.IShareObject;
import com.eltalin.yvliao.share.bean.ShareData;

public abstract class ShareObjectBaseImpl implements IShareObject {

    protected ShareData mShareData;

    @Override
    public void putShareData(ShareData data) {
        mShareData = data;
    }
}
