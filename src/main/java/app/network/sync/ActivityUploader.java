/*
 * Posts one activity to the submit endpoint as a multipart form through Apache HttpClient and
 * turns the outcome into UploadCallback calls. The request carries the auth headers of the first
 * stored UserData record, optional before and after JPEG pictures, the common fields, and extra
 * patient fields for category "4". The call blocks the calling thread until a reply or a timeout.
 * Replies are classified by their text, and failures by exception type and current connectivity.
 */
package app.network.sync;

import app.corona.storage.UserPrefs;

import com.valletia.corona.model.ClassActivity;
import com.valletia.corona.model.loginResponse.UserData;

import corona.tracking.system.SplashScreen;

import app.support.AppHelper;
import app.support.MainApplication;
import com.orm.SugarRecord;

import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ActivityUploader {

    /**
     * Receives the outcome of each upload and is not null-checked before use.
     */
    UploadCallback callback = null;

    public ActivityUploader(UploadCallback callback) {
        super();
        this.callback = callback;
    }

    public void upload(ClassActivity activity) {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        // Zero retries and no resending of requests already sent, so a single failure goes
        // straight to the catch blocks.
        httpclient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
        HttpParams httpParams = httpclient.getParams();
        // Waits up to 300000 ms (five minutes) for data and 120000 ms (two minutes) to connect.
        HttpConnectionParams.setSoTimeout(httpParams, 300000);
        HttpConnectionParams.setConnectionTimeout(httpParams, 120000);
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        // Held in a variable so the category-4 branch can prefix it before it is added as the last
        // part.
        String description = activity.activity_description;

        try {

            HttpPost post = new HttpPost(SplashScreen.baseURL()+SplashScreen.getUrlSubmit());

            UserData userModel = SugarRecord.first(UserData.class);
            post.addHeader("Authorization", "Bearer "+userModel.getAccessToken());
            post.addHeader("user_id", ""+userModel.getUserID());
            post.addHeader("key", AppHelper.getSignatureHash());

            // A picture part is added only when its bytes exist, and the filenames are the same
            // for every upload.
            if (activity.activity_before_picture != null) {
                entity.addPart("picture_before", new ByteArrayBody(activity.activity_before_picture, "image/jpeg", "BeforePicture.jpg"));
            }
            if (activity.activity_after_picture != null) {
                entity.addPart("picture_after", new ByteArrayBody(activity.activity_after_picture, "image/jpeg", "AfterPicture.jpg"));
            }

            entity.addPart("activity_id", new StringBody(""));
            entity.addPart("user_id", new StringBody("" + new UserPrefs().isInspector()));
            entity.addPart("imei_number", new StringBody(activity.activity_imei_number));
            entity.addPart("location", new StringBody(activity.activity_gps_location));
            entity.addPart("app_details", new StringBody(activity.app_details_json));
            entity.addPart("tag", new StringBody(activity.activity_name));
            entity.addPart("app_version_no", new StringBody(activity.activity_app_version_no));
            entity.addPart("uc_no", new StringBody(""));
            entity.addPart("department", new StringBody("ExampleOrg"));
            entity.addPart("patient_name", new StringBody(""));
            entity.addPart("father_name", new StringBody(""));
            // hotspot_id is left out when it is empty; length() is called on the field, so it must
            // not be null.
            if (activity.activity_hotspot_id.length() > 0) {
                entity.addPart("hotspot_id", new StringBody(activity.activity_hotspot_id));
            }

            // For category "4" a description "cough" becomes "Positive: cough", and the three
            // option answers are sent lower-cased with the app locale.
            if (activity.activity_category.equals("4")) {
                description = "Positive: " + activity.activity_description;
                entity.addPart("positive", new StringBody(""));
                entity.addPart("place", new StringBody(activity.activity_option_zeroth.toLowerCase(MainApplication.locale)));
                entity.addPart("kit_distributed", new StringBody(activity.activity_option_first.toLowerCase(MainApplication.locale)));
                entity.addPart("disinfection_spray", new StringBody(activity.activity_option_second.toLowerCase(MainApplication.locale)));
                entity.addPart("patient_id", new StringBody(activity.activity_patient_id));
                entity.addPart("uc_name", new StringBody(activity.activity_uc_name));
                entity.addPart("town_name", new StringBody(activity.activity_town_name));
            }

            entity.addPart("description", new StringBody(description));
            post.setEntity(entity);
            HttpResponse response = httpclient.execute(post);
            // Reads the whole reply as text, which is matched below rather than parsed as JSON.
            String serverResponse = EntityUtils.toString(response.getEntity());

            // The match is a case-insensitive substring search, so extra text around the phrase
            // still counts as success.
            if (serverResponse.toLowerCase(MainApplication.locale).contains("activity has been submitted.")) {
                callback.onMessage("Activity Uploaded Successfully");
            }
            else if (serverResponse.toLowerCase(MainApplication.locale).contains("patient not found. activity can not be submitted")) {
                // Here the server's own text is passed to the user, with isBold false.
                callback.onMessage(serverResponse, false);
            }
            else {
                callback.onMessage("Unexpected Error Occured\nActivity Saved in Your Phone", false);
            }
        } catch(SocketException e) {
            callback.onSavedOffline(true);
        } catch (UnknownHostException e) {
            callback.onSavedOffline(true);
        } catch (Exception e) {
            // Any other failure is split by connectivity: offline gives onSavedOffline(false), and
            // online gives a bold message.
            if (!MainApplication.isNetworkConnected()) {
                callback.onSavedOffline(false);
            }
            else {
                callback.onMessage("Something Went Wrong\nActivity Saved in Your Phone", true);
            }
            e.printStackTrace();
        }

    }
}
