/*
 * Checks the server for a newer app build, then downloads the APK into public external storage and
 * opens the system installer. getNewVersion posts to a main-thread Handler, which registers a
 * download-complete receiver and sends the version request. The response's version code decides
 * whether doBack reports "no update", shows an update popup, or starts downloading at once. The
 * download runs in an AsyncTask that publishes progress to the popup and installs the file when it
 * finishes. Writing and installing both rebuild the same path from filePath, fileName,
 * fileNameTime and fileType, so those fields must not change between them.
 */
package com.eltalin.yvliao.net.checkversion;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.maning.updatelibrary.MNUpdateApkFileProvider;
import com.maning.updatelibrary.utils.MNUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;

/**
 * Instance state is written by the network callback and doBack, and read later by CompleteReceiver
 * and DownloadTask. One instance therefore carries one check and its download.
 */
public class CheckBaseVersion {
    private static final String TAG = "CheckBaseVersion";

    protected String versionname;
    /**
     * Captured once when the instance is created. fileNameTime embeds it, so the writer in
     * doInBackground and the installers in onPostExecute and CompleteReceiver all arrive at the
     * same file name.
     */
    private Timestamp now = new Timestamp(System.currentTimeMillis());

    protected DownloadManager downloadManager;
    protected DownloadManagerPro downloadManagerPro;
    protected Context context;
    /**
     * 保存在SD卡中的目录名称
     */
    protected String filePath = ""; // 保存在SD卡中的目录名称
    /**
     * 保存在SD卡中的文件名称(不带扩展名)
     */
    protected String fileName = ""; // 保存在SD卡中的文件名称(不带扩展名)
    /**
     * 文件名称中的时间标记
     */
    protected String fileNameTime = "(" + now + ")";
    /**
     * Full APK path is the external storage root, then filePath, then fileName + fileNameTime +
     * fileType. With initConfig's values that is yuliao/yuliao(<timestamp>).apk.
     */
    protected String fileType = ".apk"; // 保存在SD卡中的文件名称的后缀
    protected String appName = "";// 应用名称

    /**
     * Filled from the server's current version string only when an update is found, and used in
     * the popup title.
     */
    protected String updateCode = "";// 版本号
    /**
     * Release note from the server, shown as the popup's body text.
     */
    protected String note = "";// 版本说明

    /**
     * 下载ID
     */
    protected long downloadId = 0; // 下载ID

    /**
     * 下载结束接收类
     */
    protected CompleteReceiver completeReceiver;

    /**
     * 判断弹不弹出对话框
     */
    protected boolean isShowAlter = true;
    /**
     * Set by getNewVersion before the request starts. The network callback, doBack and the popup
     * callbacks call it without a null check.
     */
    protected VersionCallBackInterface callBackInterface;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object. The check
     * therefore runs on that thread's next loop turn, not inside getNewVersion.
     */
    private Handler handler = new Handler();
    /**
     * Scheduled by getNewVersion with zero delay.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getNewVerionAPP();
        }
    };
    /**
     * 是否强制更新
     */
    protected boolean isForce = true;
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Leaves context, lifecycleProvider and the file name parts at their defaults, because
     * initConfig is not called here.
     */
    public CheckBaseVersion() {

    }

    /**
     * Reads the installed version name, then runs initConfig, which a subclass can override to
     * choose another directory or file name.
     */
    public CheckBaseVersion(Context context, LifecycleProvider lifecycleProvider) {
        this.context = context;
        this.lifecycleProvider = lifecycleProvider;
        // 获取当前版本名称
        versionname = PackageUtils.getAppVersionName(context);
        initConfig();
    }

    /**
     * Handed to HttpUtils.checkNewVersion together with the response observer.
     */
    private LifecycleProvider lifecycleProvider;

    /**
     * The directory name and the file base name are the same fixed string. appName is taken from
     * the package's label.
     */
    protected void initConfig() {
        this.filePath = "yuliao";
        this.fileName = "yuliao";
        this.appName = getApplicationName(context);
    }


    /**
     * Looks up this package's ApplicationInfo and returns the PackageManager label for it, cast to
     * String.
     */
    private String getApplicationName(Context con) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = con.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    con.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }

    /**
     * Stores the callback first, because everything that reports a result reads callBackInterface.
     */
    public void getNewVersion(VersionCallBackInterface callBackInterface) {
        this.callBackInterface = callBackInterface;
        handler.postDelayed(runnable, 0);
    }

    /**
     * Registers completeReceiver for DownloadManager completion broadcasts before sending the
     * request. The response then flows into onSuccess, which calls doBack, or into onFailure,
     * which calls onFail.
     */
    private void getNewVerionAPP() {
        completeReceiver = new CompleteReceiver();
        context.registerReceiver(completeReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE)); // 注册广播
        // The response model is named in full because this package has its own class called
        // CheckVersion.
        HttpUtils.getInstance().checkNewVersion(lifecycleProvider, new MyObserverInHttpResult<com.eltalin.yvliao.rsponse.CheckVersion>() {
            @Override
            public void onStart(Disposable d) {
                LogUtils.e("packageInfo.versionCode");
            }

            @Override
            public void onSuccess(com.eltalin.yvliao.rsponse.CheckVersion version) throws Exception {
                // Looked up before the try below. A NameNotFoundException here leaves onSuccess
                // through its throws clause and never reaches the browser fallback.
                PackageManager manager = context.getPackageManager();
                PackageInfo packageInfo = manager.getPackageInfo(context
                        .getPackageName(), 0);
                try {
                    // Parses the server's currVersionCode as an int and compares it with the
                    // installed versionCode. Server "12" against installed 11 is an update; "11"
                    // against 11 is not. A non-numeric code throws NumberFormatException and lands
                    // in the catch.
                    if (Integer.parseInt(version.getInfo().getCurrVersionCode()) > packageInfo.versionCode) {
                        // Both flags are integers, and only the value 1 means true. isShowAlter
                        // picks popup or silent download; isForce controls the popup's fourth flag
                        // and the early callbacks in doBack.
                        isShowAlter = 1 == version.getInfo().getIsShow();
                        isForce = 1 == version.getInfo().getIsForce();
                        updateCode = version.getInfo().getCurrVersion();
                        note = version.getInfo().getNote();
                        // Passes the update URL. doBack treats a null or empty URL as an update
                        // that cannot be downloaded.
                        doBack(true, version.getInfo().getUpdateUrl());
                    } else {
                        doBack(false, null);
                    }
                } catch (Exception e) {
                    // 异常时提供下载路径
                    Uri uri = Uri.parse(version.getInfo().getUpdateUrl());
                    // Any exception in the comparison or inside doBack opens the update URL with
                    // ACTION_VIEW instead, leaving it to whatever app handles the link.
                    // callBackInterface is not told about this path.
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(it);
                }
            }

            @Override
            public void onFailure(String e) {
                // The error text from the request is dropped; the caller only learns that the
                // check failed.
                callBackInterface.onFail();
            }
        });
    }


    private PopWindowCheck popWindow;

    /**
     * Chooses one of three outcomes. With no update, it unregisters the receiver and reports
     * onSuccess. With an update but no URL, it reports onSuccess and unregisters. With an update
     * URL, it prepares the download directory, then either shows the popup or starts downloading
     * straight away, depending on isShowAlter.
     */
    protected void doBack(boolean isnew, final String url) {
        if (isnew) {
            // Null and "" both count as no URL. equalsIgnoreCase against an empty string matches
            // only an empty URL.
            if (url == null || "".equalsIgnoreCase(url)) {
                callBackInterface.onSuccess();

                // No download will follow on this path, so the completion receiver is released
                // here.
                context.unregisterReceiver(completeReceiver);
            } else {
                // 更新操作-apk地址初始化
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // Wraps the system DownloadManager obtained just above.
                downloadManagerPro = new DownloadManagerPro(downloadManager);
                String fileNameArr = fileName + fileNameTime + fileType;
                // Creates the directory that DownloadTask later writes the APK into. mkdirs also
                // creates any missing parent folders.
                File path = Environment
                        .getExternalStoragePublicDirectory(filePath);
                if (!path.exists() || !path.isDirectory()) { // 目录不存在，则创建目录
                    path.mkdirs();
                }

                // isShowAlter comes from the server's isShow flag and decides between the popup
                // and downloading without asking.
                if (isShowAlter) {
                    popWindow = new PopWindowCheck(context);
                    // Both branches show the same popup, with the same arguments and equivalent
                    // callbacks; the Wi-Fi check only selects which branch runs. The fifth
                    // argument is !isForce, so a forced update passes false.
                    if (VersionCommon.isNotWifi(context)) {
                        popWindow.show(updateCode + "版本闪亮登场，请下载体验", note, false, true, !isForce, new VersionCallBackInterface() {

                            @Override
                            public void doSure() {
                                // Forwards the confirmation, then toasts a warning if the system
                                // download provider is disabled. The DownloadTask still starts
                                // either way.
                                callBackInterface.doSure();
                                try {
                                    // 检查下载管理是否被禁用，弹框提示
                                    boolean isValid = isDownloadManagerAvailable(context);
                                    if (!isValid) {
                                        ToastUtils.showToast("您的下载管理器被禁用，无法下载更新");
                                    }
                                } catch (Exception e2) {
                                }
                                try {

                                    // execute returns immediately and the download runs in the
                                    // background, so the toast below appears while downloading.
                                    // The catch only covers a failure to start the task.
                                    new DownloadTask(context).execute(url);

                                    ToastUtils.showToast("正在更新，请稍后...");
                                } catch (Exception e2) {
                                    ToastUtils.showToast("更新失败,请联系客服");
                                }

                            }

                            // The popup's own result callbacks are not acted on here; only doSure
                            // and doCancel lead anywhere.
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void doCancel() {
                                // Forwards the cancel, then releases the receiver. Unregistering
                                // an already-unregistered receiver throws
                                // IllegalArgumentException, which the empty catch absorbs.
                                callBackInterface.doCancel();
                                try {
                                    context.unregisterReceiver(completeReceiver);
                                } catch (Exception e2) {
                                }
                            }
                        });
                    } else {
                        popWindow.show(updateCode + "版本闪亮登场，请下载体验", note, false, true, !isForce, new VersionCallBackInterface() {

                            @Override
                            public void doSure() {
                                callBackInterface.doSure();
                                try {
                                    // 检查下载管理是否被禁用，弹框提示
                                    boolean isValid = isDownloadManagerAvailable(context);
                                    if (!isValid) {
                                        ToastUtils.showToast("您的下载管理器被禁用，无法下载更新");
                                    }
                                } catch (Exception e2) {
                                }
                                try {

                                    new DownloadTask(context).execute(url);

                                    ToastUtils.showToast("正在更新，请稍后...");
                                } catch (Exception e2) {
                                    ToastUtils.showToast("更新失败,请联系客服");
                                }

                            }

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void doCancel() {
                                callBackInterface.doCancel();
                                try {
                                    context.unregisterReceiver(completeReceiver);
                                } catch (Exception e2) {
                                }
                            }
                        });
                    }
                    // For an optional update, onSuccess and doCancel are reported right after the
                    // popup is shown, before the user has chosen. A forced update waits for the
                    // popup's callbacks instead.
                    if (!isForce) {
                        callBackInterface.onSuccess();
                        callBackInterface.doCancel();
                    }
                } else {
                    // Without a popup, the confirm path runs at once: doSure, the provider check,
                    // then the download.
                    try {
                        callBackInterface.doSure();
                        try {
                            // 检查下载管理是否被禁用，弹框提示
                            boolean isValid = isDownloadManagerAvailable(context);
                            if (!isValid) {
                                ToastUtils.showToast("您的下载管理器被禁用，无法下载更新");
                            }
                        } catch (Exception e2) {
                        }
                        new DownloadTask(context).execute(url);

                        ToastUtils.showToast("正在更新，请稍后...");
                    } catch (Exception e2) {
                        ToastUtils.showToast("更新失败,请联系客服");
                    }
                    // Reported whether or not the download task managed to start.
                    callBackInterface.onSuccess();
                }
            }
        } else {
            // Prints to standard output, which is separate from the Log calls used elsewhere.
            System.out.println("没有新版本需要更新");
            // No download will follow, so the receiver registered in getNewVerionAPP is removed
            // before the result is reported.
            context.unregisterReceiver(completeReceiver);
            callBackInterface.onSuccess();
        }
    }

    /**
     * Passes the file to MNUtils.changeApkFileMode, then opens the installer using the APK MIME
     * type. Any exception is only logged at debug level, so the caller gets no result.
     */
    public static void installAPK(Context context, String Path) {
        try {
            MNUtils.changeApkFileMode(new File(Path));
            Intent intent = new Intent();
            // Needed because the context can be a non-Activity one, such as the one a
            // BroadcastReceiver receives. Starting an activity from such a context requires a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            File file = (new File(Path));
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0 及以上使用FileProvider
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".updateFileProvider". It must match the
                // authority the provider is registered under.
                uri = MNUpdateApkFileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "installAPK: " + e);
        }
    }

    private static boolean install(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if ((file == null) || (!file.exists()) || (file.length() <= 0)
                || (!file.isFile())) {
            return false;
        }
        i.setDataAndType(Uri.parse("file://" + filePath),
                "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }

    /* 下载完成广播接收类 */
    class CompleteReceiver extends BroadcastReceiver {
        /**
         * Only acts when the broadcast's download id equals downloadId; other downloads'
         * completions are ignored. On a match with a non-null downloaded-file URI, it installs
         * from the computed storage path rather than from that URI. It then unregisters itself
         * even if the URI was null.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to -1 when the broadcast carries no id.
            long completeDownloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // if download id is available
            if (completeDownloadId == downloadId) {

                // 判断是否下载成功
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri uri = dManager.getUriForDownloadedFile(downloadId);
                if (uri != null) {
                    String fileNameArr = fileName + fileNameTime +fileType;
                    String StoragePath= Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ filePath+"/"+ fileNameArr;
                    installAPK(context, StoragePath);
                    Log.d(TAG, "onReceive: "+StoragePath);
                }
                // unregister receiver
                context.unregisterReceiver(completeReceiver);
            }
        }
    }

    public void unregisterReceiver() {
        try {
            context.unregisterReceiver(completeReceiver);
        } catch (Exception e2) {
        }
    }

    /**
     * 使用Native DownloadManager前，先判断是否可用
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        // Reads the enabled setting of the system downloads provider package. The default and
        // enabled states give true. Any of the three disabled states, an API level below
        // Gingerbread, or an exception (for example, the package not existing) gives false.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                int state = context.getPackageManager()
                        .getApplicationEnabledSetting("com.android.providers.downloads");
                if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
                        state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
                        state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                    return true;
                }

            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 异步类，下载文件
     *
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Streams the update URL into the APK path on a background thread while holding a partial
         * wake lock. It publishes percent progress to the popup and installs the file on success.
         * The result string is null for success, otherwise an error description that onPostExecute
         * shows.
         */
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 下载期间保持CPU唤醒
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may turn off. The tag is
            // this class's name.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            // Acquired with no timeout; onPostExecute is where it is released.
            mWakeLock.acquire();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // 判断http status 是否为HTTP 200表示成功
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Any status other than 200 ends the task with a message such as "Server
                    // returned HTTP 404 Not Found", which onPostExecute shows in a toast.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // 判断文件大小
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // Built from the same fields doBack used to create the directory, so the file
                // lands in that folder.
                String fileNameArr = fileName + fileNameTime + fileType;
                String StoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ filePath+"/"+ fileNameArr;
                // Opening the stream replaces any existing file at this path.
                output = new FileOutputStream(StoragePath);

                // Copies in 4 KB chunks until read returns -1 at end of stream.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        // A cancelled task returns null here. The finally block still closes the
                        // output and disconnects.
                        input.close();
                        return null;
                    }
                    // total is a long, so total * 100 does not overflow. For example, 2,048,000 of
                    // 4,096,000 bytes gives 50. An unknown length of -1 publishes no progress at
                    // all.
                    total += count;
                    // publishing the progress....
                    // only possible when the total length is known
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));

                    // Writes only the count bytes read in this pass, since the buffer's tail may
                    // hold stale data.
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // The exception's toString becomes the result, for example an IOException's class
                // name and message, and is shown by onPostExecute.
                return e.toString();
            } finally {
                // Stream close errors are swallowed so the connection is still disconnected below.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // Reached only after the full body was copied; null signals success to onPostExecute.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... i) {
            // Runs on the UI thread and passes the latest percentage to the popup, but only when a
            // popup was created.
            super.onProgressUpdate(i);
            if (popWindow != null)
                popWindow.setProgress(i[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Released first so that the error return below still frees the lock.
            mWakeLock.release();
            if (result != null) {
                Toast.makeText(context, "下载出错: " + result,
                        Toast.LENGTH_LONG).show();
                return;
            } else {
                Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
            }
            // Installs from the same path the background loop wrote to. CompleteReceiver uses that
            // path too when its download id matches.
            String fileNameArr = fileName + fileNameTime + fileType;
            String StoragePath= Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ filePath+"/"+ fileNameArr;
            installAPK(context, StoragePath);
        }
    }
}
