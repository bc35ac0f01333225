/*
 * Checks a server for a newer app build, asks the user whether to update, then downloads the APK
 * on a background thread while a dialog shows its progress. checkUpdate starts the request, and
 * its callback posts IS_UPDATE or NO_UPDATE to MyHandle. On confirmation, showDownloadApkDialog
 * builds the progress dialog and starts DownloadApkThread. That thread posts
 * UPDATE_DOWNLOAD_PROGRESS messages back through the same handler, and the final 100% message
 * hands apk_file to the completion listener. The fields download_app_url, app_update_desc,
 * apk_file and cancel_downlaod_apk are shared between the network callback, the UI thread and the
 * download thread.
 */
package com.belnono.itech.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnono.itech.R;
import com.belnono.itech.model.BaseReponse;
import com.belnono.itech.model.FirmwareInfo;
import com.belnono.itech.network.ApiHelper;
import com.belnono.itech.network.MyObserver;
import com.belnono.itech.network.ObserverOnNextListener;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.AppUtils;
import com.belnono.itech.util.CommDialogUtils;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SDCardUtils;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.dialog.CommDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新管理类
 */
public class UpdateManager {
    private static final int IS_UPDATE = 1;// 需要更新
    private static final int NO_UPDATE = 2;// 无需更新
    private static final int UPDATE_DOWNLOAD_PROGRESS = 3;//下载更新进度

    /**
     * Called from handleMessage only when a progress value of 100 arrives, with the file the
     * thread just wrote and closed.
     */
    private OnDownloadApkCompletedListener onDownloadApkCompletedListener;//下载任务完成监听

    private Context context;// activity上下文
    private String download_app_url;//下载APP地址
    private String app_update_desc;//app描述
    private TextView tv_progress;// 下载进度
    private ProgressBar progressbar;
    private File apk_file;//下载的APK
    /**
     * Assigned only in the constructor and only when the context is a BaseActivity, so every
     * sendMessage in this class relies on that precondition.
     */
    private MyHandle handler;
    private Dialog dialog_pro; // 请求版本更新服务器的提示框
    private CommDialog commDialog;// 下载UI
    /**
     * Set by the Cancel button, read by the download thread after every chunk, and also set to
     * true by the handler once 100% is reached.
     */
    private boolean cancel_downlaod_apk; //取消下载apk
    /**
     * Only the value 1 shows the waiting dialog and reports "already latest"; any other value
     * checks silently.
     */
    private int flag;//flag为1是点击检查更新按钮

    /**
     * 下载任务完成监听
     */
    public interface OnDownloadApkCompletedListener {
        void downloadApkCompleted(File apk);
    }

    //设置下载任务完成回调
    public void setDownloadApkCompletedListener(OnDownloadApkCompletedListener listener) {
        onDownloadApkCompletedListener = listener;
    }

    public UpdateManager(Context context) {
        this.context = context;
        if (context instanceof BaseActivity) {
            // The no-argument Handler constructor binds to the looper of the calling thread, so
            // progress posted from the download thread is handled on the thread that built this
            // manager.
            handler = new MyHandle((BaseActivity) context);
        } else {
            Throwable throwable = new Throwable("context is must Activity");
        }
    }

    /**
     * 检查软件更新
     */
    public void checkUpdate(int flag) {
        this.flag = flag;
        // With flag 1 the waiting dialog opens before the request, and the response or error
        // callback closes it.
        if (flag == 1) {
            dialog_pro = new Dialog(context);
            dialog_pro.setCancelable(true);
            dialog_pro.setContentView(R.layout.dialog_request_version);
            dialog_pro.show();
        }
        get_app_version();
    }

    /**
     * 获取app版本
     */
    private void get_app_version() {
        ApiHelper.get_firmware_info(new MyObserver<>(new ObserverOnNextListener<BaseReponse<FirmwareInfo>>() {
            @Override
            public void onNext(BaseReponse<FirmwareInfo> baseReponse) {
                LogUtils.i("lq", "baseReponse:" + baseReponse.toString());
                // Dismissed before the response code is checked, so the waiting dialog closes for
                // bad codes and empty data as well.
                if (dialog_pro != null) dialog_pro.dismiss();
                if (baseReponse != null && baseReponse.getCode() == 200) {
                    FirmwareInfo mAppVersionInfo = baseReponse.getData();
                    if (mAppVersionInfo != null) {
                        int new_version_code = mAppVersionInfo.getVersion();
                        // Stored in fields because the handler shows the prompt later and the
                        // download thread reads the URL after that.
                        download_app_url = mAppVersionInfo.getUrl();
                        app_update_desc = mAppVersionInfo.getDesc();
                        // Example: server version 12 against installed 11 posts IS_UPDATE; 11
                        // against 11 posts NO_UPDATE only when flag is 1, otherwise nothing
                        // happens.
                        if (new_version_code > AppUtils.getAppVersionCode(context)) {
                            handler.sendEmptyMessage(IS_UPDATE);
                        } else {
                            if (flag == 1) {
                                handler.sendEmptyMessage(NO_UPDATE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (dialog_pro != null) dialog_pro.dismiss();
                // A failed request always shows the no-network toast, whatever the flag.
                ToastUtils.showSingleToast(context, context.getString(R.string.network_no_available));
            }
        }), 2);
    }


    /**
     * 提示更新弹出框
     */
    private void showUpdateAppAlertDialog() {
        CommDialogUtils.showCommDialog(context, context.getString(R.string.version_update), app_update_desc, context.getString(R.string.update_now), context.getString(R.string.later_on_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming closes the prompt first, then opens the progress dialog, which
                // immediately starts the download.
                dialogInterface.dismiss();
                showDownloadApkDialog();
            }
        });
    }

    /**
     * 下载APK弹出框
     */
    private void showDownloadApkDialog() {
        CommDialog.Builder builder = new CommDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        // These fields are replaced on every call, and the handler writes progress into whichever
        // views the latest dialog created.
        progressbar = view.findViewById(R.id.progressbar);
        tv_progress = view.findViewById(R.id.tv_progress);
        builder.setContentView(view);
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                cancel_downlaod_apk = true;
            }
        });
        // Back and outside taps are disabled, so the Cancel button is the only way to stop the
        // download early.
        commDialog = builder.create();
        commDialog.show();
        commDialog.setCancelable(false);
        // Reset before the thread starts; otherwise a flag left true by an earlier cancel or an
        // earlier 100% would stop the new download after its first chunk.
        cancel_downlaod_apk = false;
        downloadApk();
    }

    /**
     * 开启一个线程下载apk文件
     */
    private void downloadApk() {
        new DownloadApkThread().start();// 开启下载线程
    }


    /**
     * 下载apk文件的子线程
     */
    class DownloadApkThread extends Thread {
        @Override
        public void run() {
            // An empty URL or an empty cache directory skips the whole download and goes straight
            // to dismissing the dialog.
            if (!TextUtils.isEmpty(download_app_url)) {
                String apkPath = SDCardUtils.getSDCradCacheDir(context, "download_apk");
                if (!TextUtils.isEmpty(apkPath)) {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(download_app_url);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.connect();
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {// 判断是否链接成功，请求成功并下载
                            // Returns -1 when the server sends no length, and that value switches
                            // off both the percentage and the completeness check below.
                            int apkFileSize = conn.getContentLength(); // 获取APK文件大小
                            is = conn.getInputStream();
                            File apkFile = new File(apkPath);
                            if (!apkFile.exists()) {
                                apkFile.mkdir();
                            }
                            // A fixed file name means each download reuses the same path, and
                            // FileOutputStream truncates any earlier content.
                            apk_file = new File(apkFile, "itech.apk");
                            if (!apk_file.exists()) {
                                apk_file.delete();
                            }
                            fos = new FileOutputStream(apk_file);
                            long temp_readTotalCount = 0;// 已经下载的大小
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buffer)) >= 0) {
                                fos.write(buffer, 0, len);
                                temp_readTotalCount += len;
                                // 更新进度，100%要等文件写完关闭后再发；服务器不给长度时为0
                                int progress = apkFileSize > 0 ? (int) Math.min(99, temp_readTotalCount * 100 / apkFileSize) : 0;
                                // Example: with 2,048,000 bytes expected, 1,024,000 read gives 50;
                                // the last chunk computes 100, which is capped to 99 because 100
                                // is sent only after the file is closed.
                                Message msg = new Message();
                                msg.what = UPDATE_DOWNLOAD_PROGRESS;
                                msg.arg1 = progress;
                                handler.sendMessage(msg);
                                // Cancel is checked only after the current chunk has been written
                                // and reported, so at most one more chunk is written after the
                                // button is pressed.
                                if (cancel_downlaod_apk) break;
                            }
                            // After a cancel, no 100% message is sent, so the completion listener
                            // is not called.
                            if (!cancel_downlaod_apk) {
                                // Example: a known length of 2,048,000 with only 2,000,000 bytes
                                // read throws, which the catch turns into a failure toast and a
                                // deleted file; a length of -1 skips this check.
                                if (apkFileSize >= 0 && temp_readTotalCount != apkFileSize) throw new IOException("incomplete apk");
                                // Closing before posting 100 means the listener receives a fully
                                // flushed file. The second close in finally then runs on an
                                // already closed stream.
                                fos.close();
                                handler.sendMessage(handler.obtainMessage(UPDATE_DOWNLOAD_PROGRESS, 100, 0));
                            }
                        } else {
                            ToastUtils.showSafeToast(context, context.getString(R.string.download_failed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showSafeToast(context, context.getString(R.string.download_failed));
                        // fos is non-null only after apk_file was assigned, so the delete never
                        // sees an unset file.
                        if (fos != null) apk_file.delete();
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs on success, cancel and failure alike, after both streams are
                        // released.
                        if (conn != null) conn.disconnect();
                    }
                }
            }
            // Reached on every path, including an empty URL or directory, so the progress dialog
            // never stays open after the thread ends.
            if (commDialog != null && commDialog.isShowing())
                commDialog.dismiss();
        }
    }

    private class MyHandle extends Handler {
        /**
         * The activity is held weakly, and messages that arrive after it has been collected are
         * dropped without touching any UI.
         */
        WeakReference<BaseActivity> weakReference;

        public MyHandle(BaseActivity baseActivity) {
            this.weakReference = new WeakReference<BaseActivity>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity baseActivity = weakReference.get();
            if (baseActivity != null) {
                switch (msg.what) {
                    case IS_UPDATE://有更新显示更新对话框
                        showUpdateAppAlertDialog();
                        break;
                    case NO_UPDATE://无更新的对话框
                        ToastUtils.showSingleToast(context, context.getString(R.string.lastest_version));
                        break;
                    case UPDATE_DOWNLOAD_PROGRESS://进度
                        int progress = msg.arg1;
                        // The value is 0 to 99 during the transfer, or 0 throughout when the
                        // length is unknown, and 100 only from the final message.
                        progressbar.setProgress(progress);
                        tv_progress.setText(progress + "%");
                        if (progress == 100) {
                            // Marks the download finished through the cancel flag before the file
                            // is passed on.
                            cancel_downlaod_apk = true;
                            if (onDownloadApkCompletedListener != null) {
                                onDownloadApkCompletedListener.downloadApkCompleted(apk_file);
                            }
                        }
                        break;
                }
            }
        }
    }
}
