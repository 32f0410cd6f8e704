/*
 * Fetches the hotspot list for a search query off the UI thread and replaces the stored venues
 * with it. onPreExecute shows a progress dialog, and doInBackground calls fetchHotspots, which
 * does one HTTP GET and hands the body to parseHotspots. onPostExecute closes the dialog and maps
 * resultCode to one callback method. resultCode is the only state passed from the background
 * thread to the UI thread; its starting value 0 reaches no callback.
 */
package app.sync;

import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.ClassVenue;

import corona.tracking.system.SplashScreen;

import app.network.sync.UploadCallback;
import app.support.AppHelper;
import app.support.MainApplication;

import java.net.SocketException;
import java.net.URLEncoder;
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
 * Downloads the hotspot list for a query and stores each venue through dataHelper. One result
 * code is reported to the callback on the UI thread.
 */
public class HotspotFetchTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Receives the single outcome in onPostExecute.
     */
    private UploadCallback callback = null;
    private SweetAlertDialog progressDialog = null;
    private String query = null;
    /**
     * Outcome codes: 1 offline, 2 connection failed, 3 venues stored, 4 server reported an error,
     * 5 other failure while online, 6 reply could not be parsed.
     */
    private int resultCode = 0;

    public HotspotFetchTask(String query, UploadCallback callback)
    {
        this.query = query;
        this.callback = callback;
        resultCode = 0;
    }

    private void fetchHotspots()
    {
        try
        {
            // The format string takes two arguments: the value from preferences.getUserId() and the query
            // URL-encoded as UTF-8. For example, "main road" becomes "main+road".
            String urlForAll = String.format(SplashScreen.baseURL() + SplashScreen.getHotspotList(),
                            AppHelper.peekInstance().preferences.getUserId(),
                            URLEncoder.encode(query, "UTF-8"));
            // A new DefaultHttpClient is made for each fetch.
            HttpGet httpGet = new HttpGet(urlForAll);
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getConnectionManager();
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // The whole body is read into one string before any parsing.
            String result = EntityUtils.toString(httpResponse.getEntity());
            parseHotspots(result);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // This catch comes before the general one, so malformed JSON gives 6 and not 5.
            resultCode = 6;
        }
        catch (SocketException e)
        {
            e.printStackTrace();
            // Socket failures map to 2, which onPostExecute turns into onSavedOffline(true).
            resultCode = 2;
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
            resultCode = 2;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any other exception is split by connectivity at catch time: no network gives 1, a
            // connected device gives 5.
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

    private void parseHotspots(String data) throws JSONException
    {
        String error;
        JSONArray jsonArray;
        JSONObject jsonObject = new JSONObject(data);
        // Only an error value of exactly "0" counts as success; any other value, or no error key,
        // gives 4 and leaves the stored venues untouched.
        error = jsonObject.has("error") ? jsonObject.getString("error") : "";
        if (error.equals("0"))
        {
            // Runs before hotspot_list is parsed, so it has already run if the list then throws
            // JSONException.
            MainApplication.dataHelper.clearVenues();
            // getString returns the array's JSON text, which is parsed again here as an array.
            jsonArray = new JSONArray(jsonObject.has("hotspot_list") ? jsonObject.getString("hotspot_list") : "");
            MainApplication.dataHelper.clearVenues();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                ClassVenue venue = new ClassVenue();
                jsonObject = jsonArray.getJSONObject(i);
                // Each field is trimmed, and a missing key is stored as an empty value.
                venue.venue_id = jsonObject.has("id") ? jsonObject.getString("id").trim() : "";
                venue.venue_tag = jsonObject.has("tag") ? jsonObject.getString("tag").trim() : "";
                venue.venue_address = jsonObject.has("address") ? jsonObject.getString("address").trim() : "";
                // Non-breaking spaces (U+00A0) are removed as well, because trim() only strips
                // characters up to U+0020.
                venue.venue_hotspot_name = jsonObject.has("hotspot_name") ? jsonObject.getString("hotspot_name").trim().replaceAll("\u00A0", "") : "";
                venue.venue_uc = jsonObject.has("uc") ? jsonObject.getString("uc").trim() : "";
                venue.venue_town = jsonObject.has("town") ? jsonObject.getString("town").trim() : "";
                // Venues are inserted one at a time, so a JSONException on entry 5 leaves entries
                // 0 to 4 stored and sets 6.
                MainApplication.dataHelper.insertVenue(venue);
            }
            // Set only once every entry has been inserted.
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
        // fetchHotspots catches its own exceptions, so this catch only sees what escapes those
        // handlers.
        try
        {
            fetchHotspots();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        try
        {
            // The dialog is null if creating it in onPreExecute threw.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            // Each code triggers exactly one callback; 6 goes to onStart(), and 0 reports nothing.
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
                case 6: //Response could not be parsed
                    callback.onStart();
                    break;
                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            // A throwing callback is printed here instead of propagating on the UI thread.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute()
    {
        try
        {
            // Built on MainApplication.context and made non-cancelable, so it stays up until
            // onPostExecute dismisses it.
            progressDialog = new SweetAlertDialog(MainApplication.context,
                    SweetAlertDialog.PROGRESS_TYPE);
progressDialog.setCancelable(false);
progressDialog.setTitleText("Fetching Hotspot Data");
progressDialog.setContentText("Please Wait...");
progressDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
