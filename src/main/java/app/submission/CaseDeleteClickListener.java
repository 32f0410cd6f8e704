/*
 * Shows a Delete yes/no dialog for one case row. Only "yes" continues, through
 * CaseDeleteConfirmListener; "no" just dismisses the dialog.
 */
package app.submission;

import android.app.Dialog;
import android.view.View;

import app.ui.DialogHelper;
import app.support.AppHelper;

class CaseDeleteClickListener implements View.OnClickListener {
    final CaseAdapter adapter;
    /**
     * Bind-time row position, read later by the confirm listener.
     */
    final int position;

    CaseDeleteClickListener(CaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Delete", "Are you sure you want to delete?",
                new CaseDeleteConfirmListener(this), Dialog::dismiss, false);
    }
}
