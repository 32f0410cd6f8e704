/*
 * Handles a row's Delete button by showing a yes/no dialog on AppHelper.context. Yes runs
 * DeleteDialogListener against the captured position, and No only dismisses the dialog.
 */
package app.submission;

import android.view.View;

import app.ui.DialogHelper;
import app.support.AppHelper;

class DeleteClickListener implements View.OnClickListener {

    final AddPatientAdapter adapter;

    final int position;

    DeleteClickListener(AddPatientAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

       DialogHelper.getInstance().showYesNo(AppHelper.context, "Delete", "Are you sure you want to delete?", new DeleteDialogListener(this), (sweetAlertDialog -> sweetAlertDialog.dismiss()), false);
    }
}
