/*
 * Shows a Submit yes/no dialog for a case row. Only "yes" leads to uploadCase, through
 * CaseSubmitConfirmListener.
 */
package app.submission;

import android.app.Dialog;
import android.view.View;

import app.ui.DialogHelper;
import app.support.AppHelper;

class CaseSubmitClickListener implements View.OnClickListener {
    final CaseAdapter adapter;
    /**
     * Bind-time row position, read by the confirm listener to pick the case.
     */
    final int position;

    CaseSubmitClickListener(CaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Submit", "Are you sure you want to submit?",
                new CaseSubmitConfirmListener(this), Dialog::dismiss, false);
    }
}
