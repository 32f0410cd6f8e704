/*
 * Shows a Submit yes/no dialog for a burial row. Only "yes" leads to the upload, through
 * BurialSubmitConfirmListener.
 */
package app.submission;

import android.app.Dialog;
import android.view.View;

import app.ui.DialogHelper;
import app.support.AppHelper;

class BurialSubmitClickListener implements View.OnClickListener {
    final BurialAdapter adapter;
    /**
     * Bind-time row position, passed through the confirm listener to the callback.
     */
    final int position;

    BurialSubmitClickListener(BurialAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Submit", "Are you sure you want to submit?",
                new BurialSubmitConfirmListener(this), Dialog::dismiss, false);
    }
}
