/*
 * Runs a two-step, callback-driven sync of venue data for the towns the user picks. sync() checks
 * the network and starts a TownFetchTask. When that succeeds, fetchCallback reloads the towns from
 * dataHelper, and startSync opens a TownSelectDialog whose callback starts a HotspotFetchTask for
 * the chosen towns. syncCallback turns the fetch outcome into a message dialog, or into a
 * Retry/Cancel dialog that reruns the fetch with the same selection. The three callbacks share the
 * towns and townDialog fields, so each step depends on the state the one before it left.
 */
package app.sync;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.corona.storage.UserPrefs;
import app.network.sync.UploadCallback;
import app.support.MainApplication;
import app.support.TownSelectDialog;
import app.ui.DialogHelper;

import java.util.ArrayList;

public class SyncController {

    /**
     * Refilled from dataHelper after every successful town fetch. While it is empty, no picker is
     * shown.
     */
    private ArrayList<String> towns = new ArrayList<>();
    /**
     * Stays null until startSync finds at least one town. townCallback and the retry action both
     * read the selection from it.
     */
    private TownSelectDialog townDialog = null;
    /**
     * Only the one-argument onMessage counts as success here. It reloads towns from dataHelper,
     * so that list must be stored before it is called.
     */
    private UploadCallback fetchCallback = new UploadCallback() {
        @Override
        public void onMessage(String msg) {
            // The fetch task has already saved the towns, so reading them back here gives the list
            // the picker shows.
            towns = MainApplication.dataHelper.getTowns();
            startSync();
        }

        @Override
        public void onMessage(String msg, boolean success) {
            showMessage("Server Error. Please Try Again Later");
        }

        @Override
        public void onSavedOffline(boolean success) {
            // The flag only picks the wording: true gives the no-internet text, false gives the
            // server-host text.
            showMessage(success ? "Error! Internet not available. Please connect to the Internet and try again" : "Error connecting Internet or Server Host. Please check your Internet settings and try again");
        }
    };
    private UploadCallback townCallback = new UploadCallback() {
        @Override
        public void onMessage(String msg) {
            String selectedTowns = townDialog.joinSelected();
            // An empty or blank selection shows a toast and calls startSync again, which opens a
            // new picker. The user cannot go on with no town chosen.
            if (selectedTowns == null || selectedTowns.trim().length() == 0) {
                Toast.makeText(MainApplication.context, "Please select at least one town to continue", Toast.LENGTH_SHORT).show();
                startSync();
            } else {
                // The selected towns go to the fetch as the single string built by joinSelected.
                new HotspotFetchTask(selectedTowns, syncCallback).execute((Void) null);
            }
        }

        // The failure and offline callbacks of the picker do nothing, so only a confirmed
        // selection moves the sync forward.
        @Override
        public void onMessage(String msg, boolean success) {

        }

        @Override
        public void onSavedOffline(boolean success) {

        }
    };
    private UploadCallback syncCallback = new UploadCallback() {
        @Override
        public void onMessage(String msg) {
            showMessage("Data Successfully Synced");
        }

        @Override
        public void onMessage(String msg, boolean success) {
            showMessage("Server Error. Please Try Again Later");
        }

        @Override
        public void onSavedOffline(boolean success) {
            showMessage(success ? "Error! Internet not available. Please connect to the Internet and try again" : "Error connecting Internet or Server Host. Please check your Internet settings and try again");
        }

        @Override
        public void onStart() {
            // The prompt offers a retry, and a retry runs the same fetch again with the picker's
            // current selection.
            showRetryDialog("Data Too Large. Please Make Sure You have a High Speed Internet Connection and then Try Again");
        }
    };

    private void showDialog(String msg) {
        DialogHelper.getInstance().showMessage(MainApplication.context, "", msg, sweetAlertDialog -> sweetAlertDialog.dismiss(), false);
    }

    private void startSync() {
        // An empty list explains why no picker appears: users who are not hotspot users are told
        // they are not registered, and hotspot users are told they have no towns.
        if (towns.size() > 0) {
            townDialog = new TownSelectDialog(towns, townCallback);
            townDialog.show();
        } else {
            try {
                Toast toast = !new UserPrefs().isHotspot() ? Toast.makeText(MainApplication.context, "You are not a Registered User", Toast.LENGTH_SHORT) : Toast.makeText(MainApplication.context, "You are not assigned any town", Toast.LENGTH_SHORT);
                toast.show();
            } catch (Exception e) {
                // If reading the preference throws, the no-town message is shown as a fallback.
                Toast.makeText(MainApplication.context, "You are not assigned any town", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showMessage(String msg) {
        showDialog(msg);
    }

    /**
     * Confirm ("Retry") dismisses the dialog and runs the fetch again. Cancel only dismisses it.
     * The dialog cannot be cancelled by touching outside it.
     */
    private void showRetryDialog(String msg) {
        DialogHelper.getInstance()
                .showCustomChoice(MainApplication.context, "", msg, "Retry", "Cancel", new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Retries with the picker's current selection. townDialog is always set by
                        // then, because a hotspot fetch only starts from the picker.
                        new HotspotFetchTask(townDialog.joinSelected(), syncCallback).execute((Void) null);
                    }
                }, new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }, false);
    }

    /**
     * Entry point for the whole flow. Without a network connection, it shows a message and starts
     * no task.
     */
    public void sync() {
        if (MainApplication.isNetworkConnected()) {
            new TownFetchTask(fetchCallback).execute((Void) null);
        } else {
            showMessage("Error! Internet not available. Please Connect to the Internet and Try Again");
        }
    }
}
