// Stand-in for the QQ Connect open SDK (com.tencent.tauth): answer of a QQ request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
