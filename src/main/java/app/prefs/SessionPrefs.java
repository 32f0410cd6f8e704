/*
 * Stores a login flag and a user id in the private preferences file "ApplicationDetails" under the
 * keys "loggedIn" and "user_id". Each method opens the file through the stored context, and on any
 * exception it prints the exception and returns a fallback.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Manages the session of the application.
 * <p>
 * It stores the login status and the user id of the logged in user.
 */
public class SessionPrefs {

    private Context context = null;

    /**
     * The context is kept and used on every call; nothing is read until a method runs.
     */
    public SessionPrefs(Context pContext) {

        context = pContext;
    }


    public boolean isLoggedIn() {
        // Starts true, so an exception while reading reports logged in, while a missing key
        // reports false.
        boolean isLogIn = true;

        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("ApplicationDetails", Context.MODE_PRIVATE);

            isLogIn = sharedPreferences.getBoolean("loggedIn", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogIn;

    }

    public boolean setUserId(int userId) {
        boolean isUpdated = false;
        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("ApplicationDetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("user_id", userId);
            // commit writes synchronously and its result is returned; the method also returns
            // false when an exception occurs.
            isUpdated = editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    public boolean setLoggedIn(boolean loggedIn) {
        boolean isUpdated = false;
        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("ApplicationDetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("loggedIn", loggedIn);
            isUpdated = editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }


    public Integer getUserId() {
        // Stays -1 when the key is missing or reading fails; the boxed result is never null.
        int userId = -1;
        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("ApplicationDetails", Context.MODE_PRIVATE);

            userId = sharedPreferences.getInt("user_id", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }
}
