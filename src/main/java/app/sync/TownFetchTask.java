/*
 * Downloads the town list off the UI thread and replaces the stored towns. onPreExecute shows a
 * progress dialog, and doInBackground calls fetchTowns, which does one HTTP GET and passes the
 * body to parseTowns. onPostExecute closes the dialog and turns resultCode into one callback.
 * resultCode is written in the background and read on the UI thread; its starting value 0 reports
 * nothing.
 */
package app.sync;

import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import corona.tracking.system.SplashScreen;

import app.network.sync.UploadCallback;
import app.support.AppHelper;
import app.support.MainApplication;

import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads town names and stores each non-empty one through dataHelper. One result code is
 * reported to the callback on the UI thread.
 */
public class TownFetchTask extends AsyncTask<Void, Void, Void>
{
    private UploadCallback callback = null;
    private SweetAlertDialog progressDialog = null;
    /**
     * Codes: 1 offline, 2 connection failed, 3 towns stored, 4 server reported an error, 5 any
     * other failure while online.
     */
    private int resultCode = 0;

    public TownFetchTask(UploadCallback callback)
    {
        this.callback = callback;
        resultCode = 0;
    }

    private void parseTowns(String data) throws JSONException
    {
        String error;
        JSONArray jsonArray;
        JSONObject jsonObject = new JSONObject(data);
        error = jsonObject.has("error") ? jsonObject.getString("error") : "";
        // Only an error value of exactly "0" is success; anything else gives 4 and leaves the
        // stored towns as they were.
        if (error.equals("0"))
        {
            // getString yields the list's JSON text, which is parsed again as an array; a bad list
            // throws here, before any clearing.
            jsonArray = new JSONArray(jsonObject.has("town_list") ? jsonObject.getString("town_list") : "");
            // dataHelper.clearTowns() runs only after "error" was "0" and the list parsed, and before any
            // name is stored.
            MainApplication.dataHelper.clearTowns();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                jsonObject = jsonArray.getJSONObject(i);
                // Names are trimmed, and blank ones are skipped: "  Saddar " is stored as
                // "Saddar", and "   " is not stored.
                String name = jsonObject.has("name") ? jsonObject.getString("name").trim() : "";
                if (name.length() > 0)
                {
                    MainApplication.dataHelper.insertTown(name);
                }
            }
            // Reached only after every entry is processed; a JSONException partway leaves the
            // earlier towns stored.
            resultCode = 3;
        }
        else
        {
            resultCode = 4;
        }
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {
            // fetchTowns handles its own exceptions; this catch only covers what escapes them.
            fetchTowns();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Public, so it can be called directly; called that way it runs on the caller's thread and
     * only sets resultCode, with no dialog or callback.
     */
    public void fetchTowns()
    {
        try
        {
            // Takes one format argument: the value from preferences.getUserId().
            String urlForAll = String.format(SplashScreen.baseURL() + SplashScreen.getTowns(),
                            AppHelper.peekInstance().preferences.getUserId());
            HttpGet httpGet = new HttpGet(urlForAll);
            // A fresh DefaultHttpClient is used for each request.
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getConnectionManager();
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // The full response body is read into a string before parsing.
            String result = EntityUtils.toString(httpResponse.getEntity());
            parseTowns(result);
        }
        catch (SocketException e)
        {
            e.printStackTrace();
            // Socket-level failures map to 2, which becomes onSavedOffline(true).
            resultCode = 2;
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
            resultCode = 2;
        }
        catch (Exception e)
        {
            // No separate JSONException catch exists here, so a malformed reply lands here too and
            // becomes 1 or 5 depending on connectivity.
            e.printStackTrace();
            if (!MainApplication.isNetworkConnected())
            {
                resultCode = 1;
            }
            else
            {
                resultCode = 5;
            }
        }
    }

    @Override
    protected void onPostExecute(Void result)
    {
        try
        {
            // progressDialog stays null if onPreExecute failed to build it.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            // One callback per code; 0 and any unlisted value report nothing.
            switch (resultCode)
            {
                case 1: //No network connection
                    callback.onSavedOffline(false);
                    break;
                case 2: //Connection to server failed
                    callback.onSavedOffline(true);
                    break;
                case 3: //Fetch successful
                    callback.onMessage(null);
                    break;
                case 4: // Error fetching data
                    callback.onMessage(null, false);
                    break;
                case 5: //Request failed while online
                    callback.onMessage(null, true);
                    break;
                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            // Callback exceptions are printed here so they do not reach the UI thread.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute()
    {
        try
        {
            // Non-cancelable progress dialog on MainApplication.context, closed only by
            // onPostExecute.
            progressDialog = new SweetAlertDialog(MainApplication.context,
                    SweetAlertDialog.PROGRESS_TYPE);
progressDialog.setCancelable(false);
progressDialog.setTitleText("Fetching Town Details");
progressDialog.setContentText("Please Wait...");
progressDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
