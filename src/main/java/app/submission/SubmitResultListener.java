/*
 * Receives the outcome of sending one unsent patient record. On success it deletes the stored
 * record, removes it from the list, refreshes the rows, and finishes the unsent-patient screen
 * when the list becomes empty. On failure nothing changes, and the record stays listed.
 */
package app.submission;

import com.valletia.corona.model.ClassAddPatient;

import corona.tracking.system.UnsentActivities.ActivityUnsentAddPatient;

import app.callback.BooleanCallback;

class SubmitResultListener extends BooleanCallback {

    final SubmitDialogListener dialogListener;
    // The record sent, taken when the send starts: rows removed before the reply shift the
    // positions.
    final ClassAddPatient sent;

    SubmitResultListener(SubmitDialogListener dialogListener){
        this.dialogListener = dialogListener;
        this.sent = dialogListener.clickListener.adapter.patients.get(dialogListener.clickListener.position);
    }

    @Override
    public void onResult(boolean result) {
        if(result){
            sent.delete();
            // This calls remove(Object), which matches the record with equals rather than removing
            // at an index.
            dialogListener.clickListener.adapter.patients.remove(sent);
            dialogListener.clickListener.adapter.notifyDataSetChanged();
            if(dialogListener.clickListener.adapter.patients.size() == 0){
                ActivityUnsentAddPatient.instance.finish();
            }
        }
    }
}
