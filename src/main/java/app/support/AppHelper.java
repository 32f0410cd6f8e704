/*
 * Keeps one helper for the whole process, bound to the current activity, plus static utilities for
 * request metadata, app version, timestamps and a signature hash. getInstance creates the helper
 * on first use and rebinds it to each activity passed later. The static context it sets is what
 * the version methods and failure dialog read through peekInstance. buildRequestParams combines
 * the timestamp and version helpers into the JSON object for requests, so version lookups and
 * getSignatureHash need getInstance to have run at least once.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.util.Base64;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.CaseResponseModel;
import com.valletia.corona.model.ClassContactTracing;

import corona.tracking.system.R;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import app.prefs.SessionPrefs;
import app.ui.DialogHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppHelper {
    private static AppHelper instance;

    /**
     * Last value produced by getSignatureHash; it stays null until that method succeeds.
     */
    public static String signatureHash;
    /**
     * Shared image-loader options, built once in the static block below, that show the placeholder
     * avatar while loading, for empty URIs and on failure.
     */
    public static DisplayImageOptions imageOptions;

    public Activity activity;

    /**
     * Static, so one value is shared by all instances and is overwritten each time the constructor
     * or setActivity runs.
     */
    public static Context context;

    public int screenWidth;
    public List<CaseResponseModel> cases;
    public List<ClassContactTracing> contacts;

    public SessionPrefs preferences;

    static {
        // Images are scaled to the exact target size, cached in memory and on disk, and oriented
        // from their EXIF data.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.no_avatar);
        builder.showImageForEmptyUri(R.drawable.no_avatar);
        builder.showImageOnFail(R.drawable.no_avatar);
        builder.resetViewBeforeLoading(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new SimpleBitmapDisplayer());
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.considerExifParams(true);
        imageOptions = builder.build();
    }

    public AppHelper(Activity activity) {
        this.activity = activity;
        context = activity;
        // SessionPrefs is built from the first activity only; later activities passed to
        // getInstance do not replace it.
        preferences = new SessionPrefs(context);
        cases = new ArrayList();
        contacts = new ArrayList();

        Point point = new Point();
        // Width in pixels of the default display when the helper is built; neither rotation nor
        // getInstance refreshes it.
        activity.getWindowManager().getDefaultDisplay().getSize(point);

        this.screenWidth = point.x;
    }

    /**
     * Lazy singleton with no synchronization: the first call constructs it, and every call then
     * swaps in the given activity, so the instance points to the most recent caller.
     */
    public static AppHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new AppHelper(activity);
        }
        instance.setActivity(activity);
        return instance;
    }

    /**
     * Returns the current singleton without creating one; it is null until getInstance has been
     * called.
     */
    public static AppHelper peekInstance() {
        return instance;
    }

    // Public Methods
    public JsonObject buildRequestParams() {
        // The timestamp and the version code are each written under two keys with the same value,
        // and the IMEI field is always blank. Any exception is printed, and the partly filled
        // object is still returned.
        JsonObject params = new JsonObject();
        try {
            params.addProperty("activity_datetime", getCurrentDateTime());
            params.addProperty("app_version", getVersionName());
            params.addProperty("app_version_code", getVersionCode());
            params.addProperty("app_version_no", getVersionCode());
            params.addProperty("activity_date_time", getCurrentDateTime());
            params.addProperty("imei_number", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return params;
    }

    /**
     * Shows a "Failure" dialog, whose only action is to dismiss it, on the context of the most
     * recently bound activity.
     */
    public void showFailure(String message) {
        DialogHelper.getInstance().showMessage(peekInstance().context, "Failure", message, new DialogHelper.DialogClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }, false);
    }
    // Private Methods

    private void setActivity(Activity activity) {
        // Called from getInstance so that dialogs and package lookups use the activity now in
        // front.
        this.activity = activity;
        context = activity;
    }

    // Static methods

    public static String getVersionName() {
        // Reads the versionName of the app's own package through the bound context.
        PackageInfo info = null;
        try {
            PackageManager pm = peekInstance().context.getPackageManager();
            info = pm.getPackageInfo(peekInstance().context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return info.versionName;
    }

    /**
     * Does the same lookup as getVersionName but returns the integer versionCode.
     */
    public static int getVersionCode() {
        PackageInfo info = null;
        try {
            PackageManager pm = peekInstance().context.getPackageManager();
            info = pm.getPackageInfo(peekInstance().context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return info.versionCode;
    }

    /**
     * Builds a new formatter on each call and gives local time as yyyy-MM-dd HH:mm:ss.
     * Locale.ENGLISH keeps the digits ASCII. Both timestamp keys in buildRequestParams use this
     * text.
     */
    public static String getCurrentDateTime() {

        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return dateFormat.format(date);
    }

    /**
     * Hashes the first signing certificate of the fixed package name, runs the text through
     * ModelStore, caches the result in signatureHash and returns it. It returns an empty string
     * when there is no signature or when any lookup, digest or encoding step throws.
     */
    public static String getSignatureHash() {
        ModelStore.initialize();

        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo("corona.tracking.system", PackageManager.GET_SIGNATURES).signatures;

            if (signatures.length > 0) {
                Signature signature = signatures[0];
                // The "SHA" algorithm name resolves to SHA-1, which gives a 20-byte digest.
                MessageDigest md = MessageDigest.getInstance("SHA");

                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the text with a newline.
                String hashText = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                // encode receives the Base64 text with its trailing newline, so that newline is
                // part of what gets encoded.
                byte[] publicKey = ModelStore.getInstance().encode(hashText);
                signatureHash = ModelStore.bytesToString(publicKey);

                return signatureHash;
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
