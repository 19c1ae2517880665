/*
 * Wraps the system DownloadManager, which the caller passes to the constructor and the class keeps
 * in a field.
 */
package com.eltalin.yvliao.net.checkversion;

import android.app.DownloadManager;

/**
 * 系统下载管理器的封装
 */
public class DownloadManagerPro {

    private DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
