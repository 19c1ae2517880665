/*
 * Callbacks through which the update check reports its result and the user's confirm or cancel
 * choice.
 */
package com.eltalin.yvliao.net.check;

public interface VersionCallBackInterface {
    void doSure();

    void doCancel();

    void onSuccess(boolean isnew);

    void onFail();
}
