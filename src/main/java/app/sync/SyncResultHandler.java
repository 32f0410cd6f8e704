/*
 * Opens the patient list, or fetches patient data first when none is stored, and turns the fetch
 * result into a message dialog. openPatientList starts a SyncAppTask with this handler as its
 * listener, and onResult maps its status codes to messages. Those messages are kept in
 * pendingMessage, which is shown and then reset to an empty string when the dialog is dismissed.
 * When openListOnSuccess is true, a successful sync opens the list activity instead of showing a
 * message.
 */
package app.sync;

import android.content.Intent;

import corona.tracking.system.ActivityListPatients;

import app.support.MainApplication;
import app.ui.DialogHelper;

public class SyncResultHandler implements ResultListener {

    /**
     * Chooses between opening the list and showing a success message when status 21 arrives.
     */
    private boolean openListOnSuccess = false;
    /**
     * Holds the message for the next dialog. An empty string means nothing is waiting to be shown.
     */
    private String pendingMessage = null;

    public SyncResultHandler() {
        // With no argument, a successful sync goes straight to the patient list.
        this(true);
    }

    public SyncResultHandler(boolean openListOnSuccess) {
        this.openListOnSuccess = openListOnSuccess;
    }

    private void showMessage(String msg) {
        DialogHelper.getInstance().showMessage(MainApplication.context, "", msg, sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            // Clearing the message on dismiss means a later result with no matching case shows no
            // dialog, because the length check in onResult fails.
            pendingMessage = "";
        }, false);
    }

    private void showPendingMessage() {
        showMessage(pendingMessage);
    }

    public void openPatientList() {
        // When patients are already stored, the list opens right away with no network call.
        if (MainApplication.dataHelper.hasPatients()) {
            Intent intent = new Intent(MainApplication.activity, ActivityListPatients.class);
            MainApplication.activity.startActivity(intent);
        } else {
            if (MainApplication.isNetworkConnected()) {
                // The handler passes itself to the task, so the task's outcome comes back through
                // onResult below.
                new SyncAppTask(this).execute((Void) null);
            } else {
                pendingMessage = "Error! Internet not available. Please Connect to the Internet and Try Again";
                showPendingMessage();
            }
        }
    }

    @Override
    public void onResult(int code, int status) {
        // Only request type 4 is handled. Results with any other code are ignored.
        if (code == 4) {
            switch (status) {
                case 1:
                    pendingMessage = "Error! Internet not available. Please Connect to the Internet and Try Again";
                    break;
                case 2:
                    pendingMessage = "Error! Unable to Connect to the Internet or Server Host. Please Try Again";
                    break;
                case 21:
                    if (openListOnSuccess) {
                        Intent intent = new Intent(MainApplication.activity, ActivityListPatients.class);
                        MainApplication.activity.startActivity(intent);
                        // Returning here skips the dialog, so a successful sync shows only the
                        // list activity.
                        return;
                    }
                    pendingMessage = "Data Successfully Synced";
                    break;
                case 24:
                    pendingMessage = "No Data Found";
                    break;
                case 22:
                // Statuses 22 and 23 both lead to the same server error message.
                case 23:
                    pendingMessage = "Server Error. Please Try Again Later";
                    break;
                case 25:
                    pendingMessage = "You Are Not a Registered User";
                    break;
            }
            // For example, if status 99 arrives after an earlier dialog was dismissed,
            // pendingMessage is still "", so no dialog appears.
            if (pendingMessage.length() > 0) {
                showPendingMessage();
            }
        }
    }
}
