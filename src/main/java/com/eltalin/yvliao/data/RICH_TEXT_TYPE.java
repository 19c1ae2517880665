/*
 * Shared int codes that select which rich-text document to use.
 */
package com.eltalin.yvliao.data;

public interface RICH_TEXT_TYPE {
    // 1:注册协议；4：隐私政策；5服务协议;
    int RICH_TEXT_ZHUCE=1;
    int RICH_TEXT_YINSI=4;
    int RICH_TEXT_FUWU=5;
    int RICH_TEXT_AGREEMENT=7;
}
