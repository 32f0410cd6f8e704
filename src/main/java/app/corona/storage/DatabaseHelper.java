/*
 * Creates and versions the app's local SQLite store of five tables: recorded activities, patients,
 * user districts, venues, and towns. onCreate builds every table from a column list, and onUpgrade
 * drops all five and calls onCreate again. Any version change therefore throws away all stored
 * rows and leaves a fresh, empty schema. Every table has an autoincrement _id key. All other
 * columns are VARCHAR, so values are kept as text and callers must convert numbers, dates and
 * flags themselves.
 */
package app.corona.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The file name and the version number 18 are fixed here. Raising the version makes
        // SQLiteOpenHelper call onUpgrade on an existing install, which wipes all five tables.
        super(context, "coronaactivities.db", null, 18);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The activity table has 23 text columns besides _id, including picture, option, input and
        // location fields. Code that reads or writes these rows depends on these exact column
        // names.
        String CREATE_ACTIVITES_TABLE = "CREATE TABLE " + "CoronaActivities" + " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "activity_gps_location VARCHAR, " +
                "activity_imei_number VARCHAR, " +
                "activity_app_version_no VARCHAR, " +
                "activity_date_time VARCHAR, " +
                "activity_venue_id VARCHAR, " +
                "activity_name VARCHAR, " +
                "activity_category VARCHAR, " +
                "activity_before_picture VARCHAR, " +
                "activity_after_picture VARCHAR, " +
                "activity_description VARCHAR, " +
                "activity_alert_date VARCHAR, " +
                "activity_option_zeroth VARCHAR, " +
                "activity_option_first VARCHAR, " +
                "activity_option_second VARCHAR, " +
                "activity_patient_id VARCHAR, " +
                "activity_patient_town VARCHAR, " +
                "activity_town_name VARCHAR, " +
                "activity_save_type VARCHAR, " +
                "activity_uc_name VARCHAR, " +
                "activity_input_first VARCHAR, " +
                "activity_input_second VARCHAR, " +
                "activity_input_third VARCHAR, " +
                "app_details_object VARCHAR " +
                ");";

        // The patients table stores identity, contact and location text for each patient. Its own
        // _id is separate from the patient_id text column.
        String CREATE_PATIENTS_TABLE = "CREATE TABLE " + "CoronaPatients" + " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "patient_id VARCHAR, " +
                "patient_name VARCHAR, " +
                "patient_cnic_number VARCHAR, " +
                "patient_address VARCHAR, " +
                "patient_contact_number VARCHAR, " +
                "patient_uc VARCHAR, " +
                "patient_place VARCHAR, " +
                "patient_activity_type VARCHAR, " +
                "patient_type VARCHAR, " +
                "patient_town VARCHAR" + ");";

        // Each district row holds a district, a designation and a date, all as plain text.
        String CREATE_DISTRICTS_TABLE = "CREATE TABLE " + "CoronaDistricts" + " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_district VARCHAR, " +
                "user_designation VARCHAR, " +
                "date VARCHAR" + ");";

        // The venues table is created under the name VenuesList. It keeps each venue's id,
        // category, location, name, union council (uc) and town.
        String CREATE_HOTSPOT_TABLE = "CREATE TABLE " + "VenuesList" + " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "venue_id VARCHAR, " +
                "venue_category VARCHAR, " +
                "venue_location VARCHAR, " +
                "venue_hotspot_name VARCHAR, " +
                "venue_uc VARCHAR," +
                "venue_town VARCHAR" + ");";

        // Towns are stored with only a name, one row per town.
        String CREATE_TOWNS_TABLE = "CREATE TABLE " + "CoronaTowns" + " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "town_name VARCHAR" + ");";





        // Each statement is plain CREATE TABLE without IF NOT EXISTS. A table that already exists
        // makes execSQL throw, so onCreate only works on an empty database or straight after
        // onUpgrade's drops.
        db.execSQL(CREATE_ACTIVITES_TABLE);
        db.execSQL(CREATE_PATIENTS_TABLE);
        db.execSQL(CREATE_DISTRICTS_TABLE);
        db.execSQL(CREATE_HOTSPOT_TABLE);
        db.execSQL(CREATE_TOWNS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops are unconditional, whatever the old and new versions are, so no data survives an
        // upgrade or a downgrade through this path.
        db.execSQL("DROP TABLE IF EXISTS CoronaActivities;");
        db.execSQL("DROP TABLE IF EXISTS CoronaPatients;");
        db.execSQL("DROP TABLE IF EXISTS CoronaDistricts;");
        db.execSQL("DROP TABLE IF EXISTS VenuesList;");
        db.execSQL("DROP TABLE IF EXISTS CoronaTowns;");
        // Rebuilding straight after the drops keeps the schema the same as a fresh install.
        onCreate(db);
    }
}
