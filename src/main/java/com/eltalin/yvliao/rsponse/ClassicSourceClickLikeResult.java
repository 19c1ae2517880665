package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * Answer to a like/unlike of an article; only the status matters.
 */
public class ClassicSourceClickLikeResult extends YvLiaoHttpResult {
}
