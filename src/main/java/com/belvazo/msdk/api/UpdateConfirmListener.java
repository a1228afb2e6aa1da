/*
 * Confirm-button handler that installs the APK once isFinishDown is set, or, for a non-forced
 * update, starts a background download of mHashMap's url entry and dismisses downDialog.
 */
package com.belvazo.msdk.api;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
    final UpdateManager updateManager;

    UpdateConfirmListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onClick(View v) {
        if (this.updateManager.isFinishDown) {
            this.updateManager.installApk();
        } else if (!this.updateManager.isForceDown) {
            this.updateManager.isCancelUpdate = true;
            this.updateManager.downApkInBg(this.updateManager.mHashMap.get("url"));
            this.updateManager.downDialog.dismiss();
        }
    }
}
