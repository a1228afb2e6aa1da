/*
 * Handles a click by setting the shared UpdateManager's isCancelUpdate flag to true and then
 * dismissing that manager's downDialog.
 */
package com.belvazo.msdk.api;

import android.view.View;

class CancelUpdateListener implements View.OnClickListener {
    final UpdateManager updateManager;

    CancelUpdateListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onClick(View v) {
        this.updateManager.isCancelUpdate = true;
        this.updateManager.downDialog.dismiss();
    }
}
