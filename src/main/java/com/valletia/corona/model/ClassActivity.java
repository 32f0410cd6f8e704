/*
 * Gathers the details of one recorded activity in public fields and builds a JSON string that
 * records the app version and where and when the activity was logged. The constructor calls reset,
 * so every new object starts with empty strings, null pictures, an id of -1 and save type "auto".
 * createAppDetailsJSON writes only app_details_json and reads none of the activity fields.
 */
package com.valletia.corona.model;

import app.support.AppHelper;
import app.support.MainApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class ClassActivity {

    public int activity_id;
    public String activity_app_version_no;
    public String activity_date_time;
    public String activity_hotspot_id;
    public String activity_name;
    public String activity_category;
    public byte[] activity_before_picture;
    public byte[] activity_after_picture;
    public String activity_gps_location;
    public String activity_imei_number;
    public String activity_description;
    public String activity_option_zeroth;
    public String activity_option_first;
    public String activity_option_second;
    public String activity_alert_date;
    public String activity_patient_id;
    public String activity_patient_town;
    public String activity_town_name;
    public String activity_uc_name;
    public String activity_input_first;
    public String activity_input_second;
    public String activity_input_third;
    public String activity_save_type;


    public String app_details_json;              // json with app version, locations and time of the activity

    public ClassActivity() { reset(); }

    public void createAppDetailsJSON(String network_location, String gps_location) {
        try {

            JSONObject obj = new JSONObject();

            // The IMEI key is always written as an empty string, whatever activity_imei_number
            // holds.
            obj.put("imei_number", "");
            // Concatenating with "" stores the version code as a JSON string rather than a number.
            obj.put("app_version_no", "" + AppHelper.getVersionCode());
            // org.json drops a key whose value is null, so a null location leaves that key out
            // instead of writing null.
            obj.put("network_location", network_location);
            obj.put("gps_location", gps_location);

            try {

                Calendar cal = Calendar.getInstance();
                // The pattern gives a four-digit year, month and day, then 24-hour time to the
                // second, in the default time zone that Calendar.getInstance uses.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", MainApplication.locale);

                String current_date_time = dateFormat.format(cal.getTime());
                obj.put("activity_date_time", current_date_time);
            }
            catch (Exception e) {
                // A failure here loses only the timestamp; the JSON is still stored with the other
                // keys.
                e.printStackTrace();
            }

            app_details_json = obj.toString();
        }
        catch (Exception e) {
            // On any other failure the field is set to empty, so a caller sees "" and not a value
            // left from an earlier call.
            e.printStackTrace();
            app_details_json = "";
        }
    }

    public void reset() {

        // reset restores the same defaults the constructor sets, so one object can be reused for a
        // new activity; both pictures go to null, not to empty arrays.
        activity_id = -1;
        activity_app_version_no = "";
        activity_date_time = "";
        activity_hotspot_id = "";
        activity_name = "";
        activity_category = "";
        activity_before_picture = null;
        activity_after_picture = null;
        activity_gps_location = "";
        activity_imei_number = "";
        activity_description = "";
        activity_option_zeroth = "";
        activity_option_first = "";
        activity_option_second = "";
        activity_alert_date = "";
        activity_patient_id = "";
        activity_patient_town = "";
        activity_town_name = "";
        activity_uc_name = "";
        activity_input_first = "";
        activity_input_second = "";
        activity_input_third = "";
        // Unlike the other text fields, the save type defaults to "auto" and not to an empty
        // string.
        activity_save_type = "auto";

        app_details_json = "";
    }
}
