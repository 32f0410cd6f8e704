/*
 * Starts the app. The static block loads native-lib, whose native methods return strings such as
 * the base URL and the reCAPTCHA site key. onCreate calls checkPermissions, which on Android M and
 * later goes on only when Permissions reports stage 214; the permission result or a return from
 * settings re-enters that path. initApp then sets up the helpers, the ORM, AppConstants.baseUrl
 * and the image loader. It sends a logged-in user to the task grid after a one-second pause and
 * anyone else to sign-in.
 */
package corona.tracking.system;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orm.SugarContext;
import app.permission.Permissions;
import app.support.AppConstants;
import app.support.AppHelper;
import app.support.MainApplication;
import app.ui.DialogHelper;

public class SplashScreen extends AppCompatActivity {
    Thread splashThread = null;
    /**
     * Set when the user is sent to the app settings page; onResume uses it once to check
     * permissions again.
     */
    boolean returnedFromSettings = false;

    static {
        System.loadLibrary("native-lib");
    }

    public static native String baseURL();

    public static native String siteKey();

    public static native String getUrlSubmit();

    public static native String getHotspotList();

    public static native String getPatientsList();

    public static native String getTowns();

    public void initApp() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(SplashScreen.this);
        // Copies the native base URL into AppConstants.baseUrl each time initApp runs.
        AppConstants.baseUrl = baseURL();
        AppHelper.getSignatureHash();
        ImageLoader.getInstance().init(
                ImageLoaderConfiguration.createDefault(
                        getApplicationContext()
                )
        );
        // Routing depends only on the stored logged-in flag, which SignInActivity sets after a
        // successful login.
        if (AppHelper.peekInstance().preferences.isLoggedIn()) {
            startSplashDelay();
        } else {
            openSignIn();
        }
    }

    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 212: request permissions, 213: explain denied permissions, 214: go on
            int applicationStage = Permissions.checkPermissions(this);
            if (applicationStage == 212) {
                ActivityCompat.requestPermissions(this, Permissions.requiredPermissions, 0);
            } else if (applicationStage == 213) {
                showPermissionDialog();
            }
            // Stages 212 and 213 stop here after starting a request or a dialog. Any other stage
            // besides 214 also stops here, with nothing shown. Below Android M this whole check is
            // skipped.
            if (applicationStage != 214) {
                return;
            }
        }

        initApp();
    }

    /**
     * Waits 1000 ms on a background thread, then opens the task list from that thread. If the
     * thread is interrupted, the task list is not opened.
     */
    public void startSplashDelay() {
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    openTaskList();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        splashThread.start();
    }

    /**
     * The dialog's button sends the user to this app's system settings page and sets
     * returnedFromSettings, so onResume runs checkPermissions again.
     */
    public void showPermissionDialog() {
        DialogHelper.getInstance().showPermissionDenied(
                this,
                new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        returnedFromSettings = true;
                        sweetAlertDialog.dismiss();
                        Intent intent_permission = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent_permission.setData(uri);
                        startActivity(intent_permission);
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 0 matches the requestPermissions call in checkPermissions. An empty result
            // array counts as denied and shows the dialog; every entry must be granted for initApp
            // to run.
            case 0: {
                boolean allowed = grantResults.length > 0;

                if (grantResults.length > 0) {
                    for (int res : grantResults) {
                        if (res != PackageManager.PERMISSION_GRANTED) {
                            allowed = false;
                            break;
                        }
                    }
                }

                if (allowed) {
                    initApp();
                } else {
                    showPermissionDialog();
                }

                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the check, so one return from settings triggers one check.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            checkPermissions();
        }
    }

    /**
     * finish removes the splash from the back stack, so Back does not return to it.
     */
    public void openSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        startActivity(intent);
        finish();
    }

    public void openTaskList() {
        Intent intent = new Intent(this, ActivityListTasks.class);
        startActivity(intent);
        finish();
    }
}
