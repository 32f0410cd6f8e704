package app.submission;

import corona.tracking.system.UnsentActivities.ActivityUnsentAddPatient;

import app.callback.BooleanCallback;

/**
 * Only a true result changes anything; on false the entry stays listed and can be sent again.
 */
class SubmitResultListener extends BooleanCallback {

    final SubmitDialogListener dialogListener;

    SubmitResultListener(SubmitDialogListener dialogListener){
        this.dialogListener = dialogListener;
    }

    @Override
    public void onResult(boolean result) {
        if(result){
            // The stored record is deleted first, while get still finds it; remove then shifts
            // later entries down by one.
            dialogListener.clickListener.adapter.patients.get(dialogListener.clickListener.position).delete();
            dialogListener.clickListener.adapter.patients.remove(dialogListener.clickListener.position);
            dialogListener.clickListener.adapter.notifyDataSetChanged();
            if(dialogListener.clickListener.adapter.patients.size() == 0){
                ActivityUnsentAddPatient.instance.finish();
            }
        }
    }
}
