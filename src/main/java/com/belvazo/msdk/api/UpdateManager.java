/*
 * Shows a non-cancelable new-version dialog with three buttons and, for a forced update, streams
 * an APK from the map's "url" entry into the external cache, then opens the system package
 * installer on it. showDownDialog stores the dialog, attaches the button listeners and, if forced,
 * starts the download. downApkInBg copies the stream on a new thread, checking the volatile cancel
 * flag between chunks. It sets isFinishDown and calls installApk only after a full copy with no
 * IOException. apkFile gives the writer and the installer the same path.
 */
package com.belvazo.msdk.api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

public class UpdateManager {
    final Context mContext;
    final HashMap<String, String> mHashMap;
    final boolean isForceDown;
    /**
     * Null until showDownDialog runs.
     */
    Dialog downDialog;
    // shared with the download thread
    volatile boolean isCancelUpdate;
    volatile boolean isFinishDown;

    public UpdateManager(Context context, HashMap<String, String> hashMap, boolean isForceDown) {
        this.mContext = context;
        this.mHashMap = hashMap;
        this.isForceDown = isForceDown;
    }

    public void showDownDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this.mContext)
                .setTitle("发现新版本")
                .setPositiveButton("更新", null)
                .setNeutralButton("稍后", null)
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .show();
        this.downDialog = dialog;
        // after show(): only the listeners close the dialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new UpdateConfirmListener(this));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new ForceDownClickListener(this, dialog));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new CancelUpdateListener(this));
        if (this.isForceDown) {
            // If the map has no "url", new URL(null) throws MalformedURLException, an IOException,
            // so the thread ends without installing.
            downApkInBg(this.mHashMap.get("url"));
        }
    }

    void downApkInBg(String url) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream();
                 OutputStream out = new FileOutputStream(apkFile())) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, and each pass writes only the n bytes actually
                // read.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // only a forced update's download stops on cancel
                    if (this.isForceDown && this.isCancelUpdate) {
                        return;
                    }
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // a bad address or a 404: nothing to install
                return;
            }
            // Reached only after the loop hits end of stream, with both streams already closed by
            // the try block.
            this.isFinishDown = true;
            installApk();
        }).start();
    }

    private File apkFile() {
        return new File(this.mContext.getExternalCacheDir(), "update.apk");
    }

    void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile()), "application/vnd.android.package-archive");
        // startActivity needs this flag when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
    }
}
