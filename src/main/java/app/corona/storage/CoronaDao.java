/*
 * Stores and reads activities, patients, venues and towns in local SQLite tables, turning model
 * objects into ContentValues rows and rows back into model objects or plain string lists for
 * pickers. Filters are built as SQL text with String.format, with caller values passed through
 * escapeQuotes, and given as the selection with no bound arguments. The shared state is the
 * database field: open() sets it from the helper and close() shuts the helper. The public methods
 * call open() themselves, so callers never open first.
 */
package app.corona.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valletia.corona.model.ClassActivity;
import com.valletia.corona.model.ClassPatient;
import com.valletia.corona.model.ClassVenue;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every public method opens the helper's writable database, does its work and closes the helper
 * again. The methods that open and close are synchronized, so a sync task writing on its own
 * thread cannot close the database under a query of the screen. Failures are printed and
 * reported as null, -1 or false, never thrown, except from clearTowns and clearVenues.
 */
public class CoronaDao {

    /**
     * Set only by open(); each method reads it right after its own open() call, and after close()
     * it must not be used until open() runs again.
     */
    private SQLiteDatabase database;
    /**
     * Created once in the constructor and kept for the object's life; open() asks it for the
     * writable database and close() closes it.
     */
    private DatabaseHelper helper;
    /**
     * Kept only so the helper can be built in the constructor.
     */
    private Context context;
    /**
     * Projection for getActivities; reads there look columns up by name, so order here does not
     * matter, but a name the table lacks makes the query throw and getActivities return null.
     */
    public final String[] activityColumns = {
            "_id",
            "activity_app_version_no",
            "activity_date_time",
            "activity_venue_id",
            "activity_name",
            "activity_category",
            "activity_before_picture",
            "activity_after_picture",
            "activity_gps_location",
            "activity_imei_number",
            "activity_description",
            "activity_option_zeroth",
            "activity_option_first",
            "activity_option_second",
            "activity_alert_date",
            "activity_patient_id",
            "activity_patient_town",
            "activity_town_name",
            "activity_uc_name",
            "activity_save_type",
            "activity_input_first",
            "activity_input_second",
            "activity_input_third",
            "app_details_object"
    };
    /**
     * Projection shared by getPatients and hasPatients; "_id" is read back as ClassPatient.row_id,
     * which deletePatient expects.
     */
    public final String[] patientColumns = {
            "_id",
            "patient_id",
            "patient_name",
            "patient_cnic_number",
            "patient_address",
            "patient_contact_number",
            "patient_town",
            "patient_place",
            "patient_uc",
            "patient_activity_type",
            "patient_type"
    };
    /**
     * Projection for getVenueHotspots, which reads only venue_id and venue_hotspot_name from it.
     */
    public final String[] venueColumns = {
            "_id",
            "venue_id",
            "venue_category",
            "venue_location",
            "venue_hotspot_name",
            "venue_uc",
            "venue_town"
    };

    /**
     * Building the helper does not open the database; the first access happens inside whichever
     * method runs first.
     */
    public CoronaDao(Context context) {
        this.context = context;
        helper = new DatabaseHelper(this.context);
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeQuotes(String value) {
        // For example O'Brien becomes O''Brien; a null stays null, and String.format then writes
        // the word null, so the filter compares against that literal text.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which itself yields -1 when the row cannot be
     * inserted, so callers see the same -1 for a rejected row and for a thrown exception.
     */
    private synchronized long insert(String table, ContentValues values) {

        try {

            open();

            long id = database.insert(table, null, values);

            close();

            return id;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Returns the first projected column of every row, trimmed, with empty strings dropped; the
     * order comes from orderBy and duplicates are removed by SQL before trimming, so " A" and "A"
     * both come back as "A".
     */
    private synchronized ArrayList<String> queryFirstColumn(boolean distinct, String[] columns, String selection, String table, String orderBy) {

        try {

            open();

            ArrayList<String> array = new ArrayList<>();

            // Only index 0 of each row is read, so the columns array is expected to hold the
            // single wanted column.
            Cursor cursor = database.query(distinct, table, columns, selection, null, null, null, orderBy, null);

            if (cursor == null) {
                close();
                return null;
            }

            while (cursor.moveToNext()) {
                // A NULL cell gives a null string, trim() then throws, and the whole call returns
                // null rather than a partial list.
                String item = cursor.getString(0).trim();
                if (item.length() > 0)
                    array.add(item);
            }

            cursor.close();
            close();
            return array;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies every column in activityColumns except _id, so SQLite assigns the row id;
     * activity_hotspot_id goes to activity_venue_id and app_details_json goes to
     * app_details_object.
     */
    private ContentValues activityValues(ClassActivity classActivity) {

        try {

            ContentValues values = new ContentValues();
            values.put("activity_app_version_no", classActivity.activity_app_version_no);
            values.put("activity_date_time", classActivity.activity_date_time);
            values.put("activity_venue_id", classActivity.activity_hotspot_id);
            values.put("activity_name", classActivity.activity_name);
            values.put("activity_category", classActivity.activity_category);
            values.put("activity_before_picture", classActivity.activity_before_picture);
            values.put("activity_after_picture", classActivity.activity_after_picture);
            values.put("activity_gps_location", classActivity.activity_gps_location);
            values.put("activity_imei_number", classActivity.activity_imei_number);
            values.put("activity_description", classActivity.activity_description);
            values.put("activity_option_zeroth", classActivity.activity_option_zeroth);
            values.put("activity_option_first", classActivity.activity_option_first);
            values.put("activity_option_second", classActivity.activity_option_second);
            values.put("activity_alert_date", classActivity.activity_alert_date);
            values.put("activity_patient_id", classActivity.activity_patient_id);
            values.put("activity_patient_town", classActivity.activity_patient_town);
            values.put("activity_town_name", classActivity.activity_town_name);
            values.put("activity_uc_name", classActivity.activity_uc_name);
            values.put("activity_save_type", classActivity.activity_save_type);
            values.put("activity_input_first", classActivity.activity_input_first);
            values.put("activity_input_second", classActivity.activity_input_second);
            values.put("activity_input_third", classActivity.activity_input_third);
            values.put("app_details_object", classActivity.app_details_json);
            return values;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Leaves out _id, so row_id on the object is not written and a new id is assigned on insert.
     */
    private ContentValues patientValues(ClassPatient classPatient) {

        try {

            ContentValues values = new ContentValues();
            values.put("patient_id", classPatient.patient_id);
            values.put("patient_name", classPatient.patient_name);
            values.put("patient_cnic_number", classPatient.patient_cnic_number);
            values.put("patient_address", classPatient.patient_address);
            values.put("patient_contact_number", classPatient.patient_contact_number);
            values.put("patient_town", classPatient.patient_town);
            values.put("patient_uc", classPatient.patient_uc);
            values.put("patient_place", classPatient.patient_place);
            values.put("patient_activity_type", classPatient.patient_activity_type);
            values.put("patient_type", classPatient.patient_type);
            return values;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The model's venue_tag is stored as venue_category and venue_address as venue_location, so
     * the category filters in the venue queries match venue_tag values.
     */
    private ContentValues venueValues(ClassVenue classVenue) {

        try {

            ContentValues values = new ContentValues();
            values.put("venue_id", classVenue.venue_id);
            values.put("venue_category", classVenue.venue_tag);
            values.put("venue_location", classVenue.venue_address);
            values.put("venue_hotspot_name", classVenue.venue_hotspot_name);
            values.put("venue_uc", classVenue.venue_uc);
            values.put("venue_town", classVenue.venue_town);
            return values;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the number of rows removed, 0 when nothing matched, or -1 if an exception is thrown;
     * every caller here passes a non-null selection, so no call empties a table.
     */
    private synchronized int delete(String table, String selection) {

        try {

            open();

            int rows = database.delete(table, selection, null);

            close();

            return rows;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Builds the single-column row for CoronaTowns.
     */
    private ContentValues townValues(String townName) {

        try {

            ContentValues values = new ContentValues();
            values.put("town_name", townName);
            return values;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * row_id is an int, so it can be concatenated into the filter without quoting.
     */
    public int deleteActivity(int row_id) {

        try {
            return delete("CoronaActivities", "_id = " + row_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Returns the new CoronaActivities row id, or -1.
     */
    public long insertActivity(ClassActivity classActivity) {

        try {
            open();
            return insert("CoronaActivities", activityValues(classActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Checks for duplicates in CoronaActivities, not in CoronaPatients: if any activity with this
     * activity_patient_id has activity_option_zeroth equal to patient_place, ignoring case,
     * nothing is inserted. For example, patient P1 with place "Home" and an activity row for P1
     * with "HOME" returns -1.
     */
    public synchronized long insertPatient(ClassPatient classPatient) {

        try {

            open();
            boolean patient_exist = false;
            // Locale.ENGLISH keeps the formatted text the same whatever the device language.
            String selection = String.format(Locale.ENGLISH, "%s = '%s'", "activity_patient_id", escapeQuotes(classPatient.patient_id));

            Cursor cursor = database.query("CoronaActivities", new String[]{"activity_patient_id", "activity_option_zeroth"}, selection, null, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A NULL activity_option_zeroth makes toLowerCase() throw, which ends in the
                    // catch and returns -1 with no insert.
                    String type = cursor.getString(cursor.getColumnIndexOrThrow("activity_option_zeroth"));
                    // Lower-casing in Locale.ENGLISH keeps the comparison independent of device
                    // language rules such as the Turkish dotless i; a null patient_place throws
                    // and returns -1.
                    if (type.toLowerCase(Locale.ENGLISH).equals(classPatient.patient_place.toLowerCase(Locale.ENGLISH)))
                        patient_exist = true;
                }
            }
            cursor.close();
            // The helper is closed before insert() because insert() opens and closes on its own;
            // since Java monitors are reentrant, calling that synchronized method from here does
            // not block.
            close();

            if (patient_exist) {
                // A duplicate gives the same -1 as a failure, so callers cannot tell the two
                // apart.
                return -1;
            }
            return insert("CoronaPatients", patientValues(classPatient));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the new VenuesList row id, or -1.
     */
    public long insertVenue(ClassVenue classVenue) {

        try {
            open();
            return insert("VenuesList", venueValues(classVenue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Unlike queryFirstColumn, names are neither trimmed, filtered nor de-duplicated, and a NULL
     * town_name is added as null; the order is whatever SQLite returns.
     */
    public synchronized ArrayList<String> getTowns() {

        try {

            open();

            ArrayList<String> arrayList = new ArrayList<>();

            Cursor cursor = database.query("CoronaTowns", new String[]{"town_name"}, null, null, null, null, null, null);

            if (cursor == null) {
                close();
                return null;
            }

            while (cursor.moveToNext())
                arrayList.add(cursor.getString(cursor.getColumnIndexOrThrow("town_name")));

            cursor.close();
            close();

            return arrayList;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the distinct venue_town values for one category, unsorted; the ClassVenue is only a
     * carrier for the value.
     */
    public synchronized ArrayList<String> getVenueTowns(String category) {

        try {

            open();

            // Only %s conversions are used, so the default locale cannot change the text even
            // without Locale.ENGLISH.
            String selection = String.format("%s = '%s'", "venue_category", escapeQuotes(category));

            ArrayList<String> towns = new ArrayList<>();

            Cursor cursor = database.query(true, "VenuesList", new String[]{"venue_town"}, selection, null, null, null, null, null);

            if (cursor == null) {
                close();
                return null;
            }

            while (cursor.moveToNext()) {

                ClassVenue classVenue = new ClassVenue();
                classVenue.venue_town = cursor.getString(cursor.getColumnIndexOrThrow("venue_town"));
                towns.add(classVenue.venue_town);
            }

            cursor.close();
            close();

            return towns;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each entry is the trimmed hotspot name, a hyphen and the untrimmed venue id; for example a
     * name of "Park " with id 12 gives "Park-12". A NULL hotspot name makes trim() throw, and the
     * call returns null.
     */
    public synchronized ArrayList<String> getVenueHotspots(String uc_name, String category) {

        try {

            open();

            String selection = String.format("%s='%s' and %s='%s'", "venue_uc", escapeQuotes(uc_name), "venue_category", escapeQuotes(category));

            ArrayList<String> hotspots = new ArrayList<>();

            Cursor cursor = database.query("VenuesList", venueColumns, selection, null, null, null, null, null);

            if (cursor == null) {
                close();
                return null;
            }

            while (cursor.moveToNext()) {

                ClassVenue classVenue = new ClassVenue();
                classVenue.venue_id = cursor.getString(cursor.getColumnIndexOrThrow("venue_id"));
                classVenue.venue_hotspot_name = cursor.getString(cursor.getColumnIndexOrThrow("venue_hotspot_name"));
                hotspots.add(classVenue.venue_hotspot_name.trim() + "-" + classVenue.venue_id);
            }

            cursor.close();
            close();

            return hotspots;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * "All" as town drops the town term, and type "larvae" drops the place term, with both checks
     * case-sensitive. For example town "All" with type "larvae" filters on type only, while town
     * "North" with type "patient" filters on town, place and type; "==" is equality in SQLite.
     */
    public ArrayList<ClassPatient> getPatientsByTownPlaceType(String town, String place, String type) {

        try {

            String selection;

            // A null town or type throws here, and the method returns null.
            if (type.equals("larvae") && town.equals("All")) {
                selection = String.format("%s=='%s'", "patient_activity_type", escapeQuotes(type));
            } else if (type.equals("larvae")) {
                selection = String.format("%s=='%s' and %s=='%s'", "patient_town", escapeQuotes(town), "patient_activity_type", escapeQuotes(type));
            } else if (town.equals("All")) {
                selection = String.format("%s=='%s' and %s=='%s'", "patient_place", escapeQuotes(place), "patient_activity_type", escapeQuotes(type));
            } else {
                selection = String.format("%s=='%s' and %s=='%s' and %s=='%s'", "patient_town", escapeQuotes(town), "patient_place", escapeQuotes(place), "patient_activity_type", escapeQuotes(type));
            }
            return getPatients(selection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * "All" as town or patient_category drops that term, while place and type are always filtered.
     * For example town "All" with category "Contact" filters on place, type and patient_type.
     */
    public ArrayList<ClassPatient> getPatientsByFilters(String town, String place, String type, String patient_category) {

        try {

            String selection;

            // The branches are checked in order, and the last one runs only when neither town nor
            // patient_category is "All".
            if (town.equals("All") && !patient_category.equals("All"))
                selection = String.format("%s=='%s' and %s=='%s'and %s=='%s'", "patient_place", escapeQuotes(place), "patient_activity_type", escapeQuotes(type), "patient_type", escapeQuotes(patient_category));
            else if (patient_category.equals("All") && !town.equals("All"))
                selection = String.format("%s=='%s' and %s=='%s'and %s=='%s'", "patient_town", escapeQuotes(town), "patient_place", escapeQuotes(place), "patient_activity_type", escapeQuotes(type));
            else if (town.equals("All") && patient_category.equals("All"))
                selection = String.format("%s=='%s' and %s=='%s'", "patient_place", escapeQuotes(place), "patient_activity_type", escapeQuotes(type));
            else
                selection = String.format("%s=='%s' and %s=='%s' and %s=='%s' and %s=='%s'", "patient_town", escapeQuotes(town), "patient_place", escapeQuotes(place), "patient_activity_type", escapeQuotes(type), "patient_type", escapeQuotes(patient_category));

            return getPatients(selection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the row_id filled in by getPatients; returns rows removed or -1.
     */
    public int deletePatient(int row_id) {

        try {
            return delete("CoronaPatients", "_id = " + row_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Town names are not de-duplicated, so inserting the same name twice gives two rows and
     * getTowns lists it twice.
     */
    public long insertTown(String town_name) {

        try {
            open();
            return insert("CoronaTowns", townValues(town_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized ArrayList<String> getVenueUcs(String town, String category) {

        try {

            open();

            ArrayList<String> ucs = new ArrayList<>();

            String selection = String.format("%s='%s' and %s='%s'", "venue_town", escapeQuotes(town), "venue_category", escapeQuotes(category));

            Cursor cursor = database.query(true, "VenuesList", new String[]{"venue_uc"}, selection, null, null, null, null, null);

            if (cursor == null) {
                close();
                return null;
            }

            while (cursor.moveToNext()) {

                ClassVenue classVenue = new ClassVenue();
                classVenue.venue_uc = cursor.getString(cursor.getColumnIndexOrThrow("venue_uc"));
                ucs.add(classVenue.venue_uc);
            }

            cursor.close();
            close();

            return ucs;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Not synchronized itself; the synchronized methods call it while holding the lock, and the
     * next open() asks the helper for a database again.
     */
    public void close() {
        try {
            helper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row count from delete is discarded, so failures show only as a printed stack trace.
     */
    public void deletePatientsByType(String type) {

        String selection = String.format("%s =='%s'", "patient_activity_type", escapeQuotes(type));

        delete("CoronaPatients", selection);
    }

    /**
     * True as soon as one row exists; only the first row is moved to, although the full patient
     * projection is requested. An exception returns false, the same as an empty table.
     */
    public synchronized boolean hasPatients() {
        try {
            open();

            boolean databaseHasPatients = false;
            Cursor cursor = database.query("CoronaPatients", patientColumns, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst())
                databaseHasPatients = true;

            cursor.close();
            close();
            return databaseHasPatients;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Not synchronized; each synchronized method calls it inside its own lock before using
     * database. Returning this allows chained calls.
     */
    public CoronaDao open() {
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * The selection is a raw WHERE clause without "where", and null selects every row; no ordering
     * is given, so rows come back in the order SQLite returns them.
     */
    public synchronized ArrayList<ClassActivity> getActivities(String selection) {

        try {

            open();

            ArrayList<ClassActivity> activities = new ArrayList<>();

            Cursor cursor = database.query("CoronaActivities", activityColumns, selection, null, null, null, null, null);

            if (cursor == null) {
                close();
                return null;
            }

            while (cursor.moveToNext()) {
                ClassActivity classActivity = new ClassActivity();
                classActivity.activity_id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                classActivity.activity_app_version_no = cursor.getString(cursor.getColumnIndexOrThrow("activity_app_version_no"));
                classActivity.activity_date_time = cursor.getString(cursor.getColumnIndexOrThrow("activity_date_time"));
                classActivity.activity_hotspot_id = cursor.getString(cursor.getColumnIndexOrThrow("activity_venue_id"));
                classActivity.activity_name = cursor.getString(cursor.getColumnIndexOrThrow("activity_name"));
                classActivity.activity_category = cursor.getString(cursor.getColumnIndexOrThrow("activity_category"));
                // The picture columns are read as byte arrays, not strings.
                classActivity.activity_before_picture = cursor.getBlob(cursor.getColumnIndexOrThrow("activity_before_picture"));
                classActivity.activity_after_picture = cursor.getBlob(cursor.getColumnIndexOrThrow("activity_after_picture"));
                classActivity.activity_gps_location = cursor.getString(cursor.getColumnIndexOrThrow("activity_gps_location"));
                classActivity.activity_imei_number = cursor.getString(cursor.getColumnIndexOrThrow("activity_imei_number"));
                classActivity.activity_description = cursor.getString(cursor.getColumnIndexOrThrow("activity_description"));
                classActivity.activity_option_zeroth = cursor.getString(cursor.getColumnIndexOrThrow("activity_option_zeroth"));
                classActivity.activity_option_first = cursor.getString(cursor.getColumnIndexOrThrow("activity_option_first"));
                classActivity.activity_option_second = cursor.getString(cursor.getColumnIndexOrThrow("activity_option_second"));
                classActivity.activity_alert_date = cursor.getString(cursor.getColumnIndexOrThrow("activity_alert_date"));
                classActivity.activity_patient_id = cursor.getString(cursor.getColumnIndexOrThrow("activity_patient_id"));
                classActivity.activity_patient_town = cursor.getString(cursor.getColumnIndexOrThrow("activity_patient_town"));
                classActivity.activity_town_name = cursor.getString(cursor.getColumnIndexOrThrow("activity_town_name"));
                classActivity.activity_uc_name = cursor.getString(cursor.getColumnIndexOrThrow("activity_uc_name"));
                classActivity.activity_save_type = cursor.getString(cursor.getColumnIndexOrThrow("activity_save_type"));
                classActivity.activity_input_first = cursor.getString(cursor.getColumnIndexOrThrow("activity_input_first"));
                classActivity.activity_input_second = cursor.getString(cursor.getColumnIndexOrThrow("activity_input_second"));
                classActivity.activity_input_third = cursor.getString(cursor.getColumnIndexOrThrow("activity_input_third"));
                classActivity.app_details_json = cursor.getString(cursor.getColumnIndexOrThrow("app_details_object"));
                activities.add(classActivity);
            }

            cursor.close();
            close();
            return activities;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the distinct, trimmed, non-empty patient_type values for one place among rows whose
     * activity type is "patient", sorted by patient_type; the constant needs no escaping.
     */
    public ArrayList<String> getPatientTypesByPlace(String place) {

        String selection = String.format("%s = '%s' and %s=='%s'", "patient_place", escapeQuotes(place), "patient_activity_type", "patient");

        return queryFirstColumn(true, new String[]{"patient_type"}, selection, "CoronaPatients", "patient_type");
    }

    /**
     * Empties the whole table; if execSQL throws, close() is skipped and the exception reaches the
     * caller.
     */
    public synchronized void clearTowns() {

        open();
        database.execSQL("delete from " + "CoronaTowns");
        close();
    }

    /**
     * Same as getPatientTypesByPlace but returns distinct patient_town values, sorted by town.
     */
    public ArrayList<String> getPatientTowns(String place) {

        String selection = String.format("%s = '%s' and %s=='%s'", "patient_place", escapeQuotes(place), "patient_activity_type", "patient");

        return queryFirstColumn(true, new String[]{"patient_town"}, selection, "CoronaPatients", "patient_town");
    }

    /**
     * After this the venue lookups return empty lists, not null, because the queries still
     * succeed.
     */
    public synchronized void clearVenues() {

        open();
        database.execSQL("delete from " + "VenuesList");
        close();
    }

    /**
     * A null selection makes getActivities return every row.
     */
    public ArrayList<ClassActivity> getAllActivities() {
        return getActivities(null);
    }

    /**
     * Rows are sorted by patient_name; the selection is a raw WHERE clause, and null returns every
     * patient.
     */
    public synchronized ArrayList<ClassPatient> getPatients(String selection) {

        try {

            open();

            ArrayList<ClassPatient> patients = new ArrayList<>();

            String order_by = "patient_name";

            Cursor cursor = database.query("CoronaPatients", patientColumns, selection, null, null, null, order_by, null);

            if (cursor == null) {
                close();
                return null;
            }

            while (cursor.moveToNext()) {
                ClassPatient classPatient = new ClassPatient();
                classPatient.row_id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                classPatient.patient_id = cursor.getString(cursor.getColumnIndexOrThrow("patient_id"));
                classPatient.patient_name = cursor.getString(cursor.getColumnIndexOrThrow("patient_name"));
                classPatient.patient_cnic_number = cursor.getString(cursor.getColumnIndexOrThrow("patient_cnic_number"));
                classPatient.patient_address = cursor.getString(cursor.getColumnIndexOrThrow("patient_address"));
                classPatient.patient_contact_number = cursor.getString(cursor.getColumnIndexOrThrow("patient_contact_number"));
                classPatient.patient_town = cursor.getString(cursor.getColumnIndexOrThrow("patient_town"));
                classPatient.patient_uc = cursor.getString(cursor.getColumnIndexOrThrow("patient_uc"));
                classPatient.patient_place = cursor.getString(cursor.getColumnIndexOrThrow("patient_place"));
                classPatient.patient_activity_type = cursor.getString(cursor.getColumnIndexOrThrow("patient_activity_type"));
                classPatient.patient_type = cursor.getString(cursor.getColumnIndexOrThrow("patient_type"));
                patients.add(classPatient);
            }

            cursor.close();
            close();

            return patients;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
