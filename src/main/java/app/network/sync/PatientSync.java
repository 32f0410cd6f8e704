/*
 * Downloads the patient list and rebuilds the stored patients from it. fetchPatients posts the
 * auth headers and a user_id part. When the reply's error is "0", it deletes stored rows of type
 * "patient" and hands list_patients to parsePatients, which inserts one or two ClassPatient rows
 * per entry through MainApplication.dataHelper. The outcome is left in statusCode, which is set
 * before any exception is rethrown, so callers read it after the call whether it returned or
 * threw.
 */
package app.network.sync;


import com.valletia.corona.model.ClassPatient;
import com.valletia.corona.model.loginResponse.UserData;

import corona.tracking.system.SplashScreen;

import app.corona.storage.UserPrefs;
import app.support.AppHelper;
import app.support.MainApplication;
import com.orm.SugarRecord;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientSync {
    /**
     * Set to -1 after construction. Afterwards: 21 list parsed, 24 reply says record not found, 22
     * error other than "0", 1 any failure while offline, 2 I/O failure while online, 23 other
     * failure while online.
     */
    public int statusCode = 0;

    public PatientSync() { statusCode = -1; }

    /**
     * data must be JSON array text; a missing required key throws JSONException and leaves the
     * rows already inserted in place.
     */
    public void parsePatients(String data) throws JSONException {
        JSONArray jArray = new JSONArray(data);
        for (int i = 0; i < jArray.length(); i++) {
            ClassPatient patient = new ClassPatient();

            JSONObject jobject = jArray.getJSONObject(i);
            patient.patient_id = jobject.getString("patient_id").trim();
            patient.patient_name = jobject.getString("patient_name").trim();
            // Joins the number and the relation, so "12345" with relation "self" gives "12345
            // (self)". Each "null" inside the relation is removed, so a relation reading "null"
            // gives "12345 ()".
            patient.patient_cnic_number = jobject.getString("patient_cnic_number").trim() + " (" + jobject.getString("patient_cnic_relation").trim().replace("null", "") + ")";
            patient.patient_address = jobject.getString("patient_address").trim();
            patient.patient_contact_number = jobject.getString("patient_contact_number").trim() + " (" + jobject.getString("patient_phone_relation").trim().replace("null", "") + ")";
            patient.patient_town = jobject.getString("patient_town").trim();
            // The literal "null" is compared before trimming; any other value is stored trimmed.
            patient.patient_uc = jobject.getString("patient_uc").equals("null") ? "N/A" : jobject.getString("patient_uc").trim();
            // Optional keys fall back to an empty string when absent.
            patient.patient_place = jobject.has("patient_place") ? jobject.getString("patient_place").trim() : "";
            patient.patient_type = jobject.has("provisional_diagnosis") ? jobject.getString("provisional_diagnosis").trim() : "";
            String isWorkplace = jobject.has("is_workplace") ? jobject.getString("is_workplace").trim() : "";


            // A patient without a place is stored as residence, and once more as workplace when flagged
            if (patient.patient_place.length() == 0) {
                patient.patient_place = "residence";
                MainApplication.dataHelper.insertPatient(patient);
                // The same object is inserted again with only its place changed.
                if (isWorkplace.equals("1")) {
                    patient.patient_place = "workplace";
                    MainApplication.dataHelper.insertPatient(patient);
                }
            }
            else {
                MainApplication.dataHelper.insertPatient(patient);
            }
        }
    }

    public boolean fetchPatients() throws IOException {
        try {
            HttpPost post = new HttpPost(SplashScreen.baseURL()+SplashScreen.getPatientsList());

            DefaultHttpClient httpclient = new DefaultHttpClient();
            UserData userModel = SugarRecord.first(UserData.class);
            post.addHeader("Authorization", "Bearer "+userModel.getAccessToken());
            post.addHeader("user_id", ""+userModel.getUserID());
            post.addHeader("key", AppHelper.getSignatureHash());
            httpclient.getConnectionManager();
            // 160-second socket timeout; the connect timeout keeps the client default.
            HttpConnectionParams.setSoTimeout(httpclient.getParams(), 160000);
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            entity.addPart("user_id", new StringBody("" + new UserPrefs().isInspector()));
            post.setEntity(entity);
            HttpResponse response = httpclient.execute(post);

            String stringResponse = EntityUtils.toString(response.getEntity());

            JSONObject res = new JSONObject(stringResponse);

            if (res.getString("error").equals("0")) {
                // Stored patients are deleted before parsing, so a parse failure leaves only the
                // rows inserted before it.
                MainApplication.dataHelper.deletePatientsByType("patient");
                // A substring check on response_message, so a "record not found" reply skips
                // parsing but still clears the old rows.
                if (!(res.getString("response_message").contains("record not found"))) {
                    parsePatients(res.getString("list_patients"));
                    statusCode = 21;
                }
                else {
                    statusCode = 24;
                }
            }
            else {
                statusCode = 22;
            }

        } catch (IOException e) {
            if (!MainApplication.isNetworkConnected()) {
                statusCode = 1;
            }
            else{
                statusCode = 2;
            }
            // Rethrows the original exception; the throw keyword only tells the compiler that this
            // branch ends.
            throw sneakyThrow(e);
        } catch (Exception e) {
            if (!MainApplication.isNetworkConnected()) {
                statusCode = 1;
            }
            else{
                statusCode = 23;
            }
            throw sneakyThrow(e);
        }
        // Reached only when no exception is thrown; results are read from statusCode.
        return false;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so nothing is checked at runtime and the original exception
        // propagates unchanged; this line always throws.
        throw (T) thrown;
    }
}
