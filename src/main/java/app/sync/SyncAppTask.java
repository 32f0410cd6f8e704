/*
 * Runs a patient sync off the UI thread behind a progress dialog and reports one status code.
 * PatientSync.fetchPatients() does the work, and its statusCode field carries the outcome.
 * doInBackground then rewrites that code according to whether dataHelper now holds patients or
 * what kind of exception was thrown. onPostExecute passes the code to the listener together with
 * the constant 4.
 */
package app.sync;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.network.sync.PatientSync;
import app.support.MainApplication;

import java.io.IOException;

@SuppressLint({"DefaultLocale", "HandlerLeak", "SimpleDateFormat"})
public class SyncAppTask extends AsyncTask<Void, Void, Void>
{
    private ResultListener callback = null;

    private SweetAlertDialog progressDialog = null;
    // Its statusCode is written by the fetch, overwritten here and read on the UI thread.
    private PatientSync patientSync;

    public SyncAppTask(ResultListener callback)
    {
        this.callback = callback;
        patientSync = new PatientSync();
    }

    @Override
    protected Void doInBackground(Void... arg0)
    {
        try
        {
            patientSync.fetchPatients();
            // When the fetch throws nothing, 21 wins if dataHelper.hasPatients() is true. Otherwise a 24
            // set by the fetch is kept and any other code becomes 22.
            if (MainApplication.dataHelper.hasPatients())
            {
                patientSync.statusCode = 21;
            }
            else if (patientSync.statusCode != 24)
            {
                patientSync.statusCode = 22;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // IOException gives 2 when the network is up and 1 when it is down.
            if (MainApplication.isNetworkConnected())
            {
                patientSync.statusCode = 2;
            }
            else
            {
                patientSync.statusCode = 1;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any other exception gives 23 when connected; both catch branches give 1 when
            // offline.
            if (MainApplication.isNetworkConnected())
            {
                patientSync.statusCode = 23;
            }
            else
            {
                patientSync.statusCode = 1;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        try
        {
            // The listener runs before the dialog is dismissed.
            callback.onResult(4, patientSync.statusCode);
            progressDialog.dismiss();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute()
    {
        // Shown on MainApplication.context and non-cancelable until onPostExecute dismisses it.
        try
        {
            progressDialog = new SweetAlertDialog(MainApplication.context,
                    SweetAlertDialog.PROGRESS_TYPE);
progressDialog.setCancelable(false);
progressDialog.setTitleText("Syncing Application");
progressDialog.setContentText("Please Wait...");
progressDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
