/*
 * Reads two user flags from the private SharedPreferences file CoronaUserDetails. Each flag is a
 * string that is compared with a fixed literal, and any failure turns into false.
 */
package app.corona.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.support.MainApplication;

public class UserPrefs {

    /**
     * Returns the stored string, or defValue when the key is missing. If the lookup throws, for
     * example because MainApplication.context is not set yet, it returns null instead.
     */
    private String getPref(String sharedPrefsFile, String key, String defValue) {
        try {
            SharedPreferences prefs = MainApplication.context.getSharedPreferences(sharedPrefsFile, Context.MODE_PRIVATE);
            return prefs.getString(key, defValue);
        } catch (Exception exc) {
            exc.printStackTrace();
            return null;
        }
    }

    public boolean isHotspot() {
        try {
            // Only the exact string "true" counts. If getPref returns null, the .equals call
            // throws, and the catch below turns that into false.
            return getPref("CoronaUserDetails", "CoronaIsHotspot", "false").equals("true");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isInspector() {
        try {
            // The inspector flag is stored as "1" or "0", unlike the hotspot flag. Any value other
            // than "1" means false.
            return getPref("CoronaUserDetails", "CoronaIsInspector", "0").equals("1");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
