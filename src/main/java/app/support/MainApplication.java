/*
 * Static state shared across the whole process: the current activity and context, the locale, the
 * screen size, a data access object, the theme, and fields for passing task and result values.
 * init must be called with an activity before anything reads these fields, and isNetworkConnected
 * uses the stored context.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.View;

import app.corona.storage.CoronaDao;

import java.util.Locale;

public class MainApplication extends Application {
  public static Activity activity;

  public static Context context;

  public static CoronaDao dataHelper;
  public static ThemeApplication theme;
  public static Locale locale;
  public static int screenWidth;
  public static int screenHeight;
  public static String resultMessage = "";
  public static String taskName = "";
  public static String taskIcon = "";

  /**
   * Holds -1 until some code assigns a status.
   */
  public static int submitStatus = -1;

  public static View rootView;

  public static void init(Activity activity) {
    MainApplication.activity = activity;
    MainApplication.context = activity;
    MainApplication.locale = Locale.ENGLISH;
    dataHelper = new CoronaDao(MainApplication.context);

    Display display = MainApplication.activity.getWindowManager().getDefaultDisplay();

    // Pixel size of the default display at the time init runs. HotspotPicker and ThemeApplication
    // size their views from screenWidth.
    screenWidth = display.getWidth();
    screenHeight = display.getHeight();

    MainApplication.theme = new ThemeApplication();
  }

  public static boolean isNetworkConnected() {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // A missing active network counts as disconnected.
    return (networkInfo != null && networkInfo.isConnected());

  }

}
