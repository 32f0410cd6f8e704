/*
 * Static wrappers over Firebase Crashlytics. Two attach custom keys (ActivityName and API) to
 * later reports, one records a non-fatal throwable, and one adds a breadcrumb log line.
 */
package app.support;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashLogger {
  public CrashLogger() {

  }

  public static void setActivityName(String name) {
    FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", name);
  }

  public static void recordException(Throwable e) {
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  public static void setApiName(String name) {
    FirebaseCrashlytics.getInstance().setCustomKey("API", name);
  }

  public static void log(String message){
    FirebaseCrashlytics.getInstance().log(message);
  }
}
