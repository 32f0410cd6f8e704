/*
 * Shows a Delete yes/no dialog for one awareness row. Only "yes" continues, through
 * AwarenessDeleteConfirmListener; "no" just dismisses the dialog.
 */
package app.submission;

import android.app.Dialog;
import android.view.View;

import app.ui.DialogHelper;
import app.support.AppHelper;

class AwarenessDeleteClickListener implements View.OnClickListener {
    final AwarenessAdapter adapter;
    /**
     * Position captured when the row was bound; the confirm listener reads it later.
     */
    final int position;

    AwarenessDeleteClickListener(AwarenessAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Delete", "Are you sure you want to delete?",
                new AwarenessDeleteConfirmListener(this), Dialog::dismiss, false);
    }
}
