/*
 * Callbacks for the update dialogs; PopWindow and PopWindowCheck invoke only doSure and doCancel.
 */
package com.eltalin.yvliao.net.checkversion;

public interface VersionCallBackInterface {
	/**
	 * 确定
	 */
	public void doSure();
	
	/**
	 * 取消
	 */
	public void doCancel();
	
	/**
	 * 成功
	 */
	public void onSuccess();
	
	/**
	 * 失败
	 */
	public void onFail();
}
