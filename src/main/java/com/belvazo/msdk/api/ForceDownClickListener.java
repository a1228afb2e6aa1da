/*
 * Click handler that dismisses the given dialog unless the UpdateManager's isForceDown flag is
 * set.
 */
package com.belvazo.msdk.api;

import android.app.Dialog;
import android.view.View;

import com.belvazo.msdk.utils.ToastUtils;

class ForceDownClickListener implements View.OnClickListener {
    final UpdateManager updateManager;
    final Dialog dialog;

    ForceDownClickListener(UpdateManager updateManager, Dialog dialog) {
        this.updateManager = updateManager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A forced update keeps the dialog open and only shows a toast saying the update must be
        // installed to continue.
        if (this.updateManager.isForceDown) {
            ToastUtils.show(this.updateManager.mContext, "此版本为强制更新版本，必须更新后才能继续游戏.");
        } else {
            this.dialog.dismiss();
        }
    }
}
