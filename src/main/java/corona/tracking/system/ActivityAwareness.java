/*
 * Runs a screen that records one awareness check for a town: a camera photo, a chosen town, six
 * checkbox answers, the user id and the current location. onCreate sets the layout, binds the
 * views and helpers, loads towns into the spinner and starts location updates. The location
 * callback keeps writing latitude and longitude into fields that validateFields reads later. The
 * submit button, wired by the view binding, calls buttonSubmit. That method runs validateFields to
 * build a ClassAwareness and, once the user confirms, passes it to DataSyncManager and closes the
 * screen when the call reports back. onPause stops location updates, and onResume binds again and
 * restarts them.
 */
package corona.tracking.system;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.valletia.corona.model.ClassAwareness;
import com.valletia.corona.model.loginResponse.UserData;
import com.valletia.corona.model.townsResponse.TownList;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import app.adapter.StringSpinnerAdapter;
import app.api.DataSyncManager;
import app.callback.BooleanCallback;
import app.media.ImageUtils;
import app.support.AppHelper;
import app.support.MainApplication;
import app.ui.DialogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import locationprovider.davidserrano.com.LocationProvider;

public class ActivityAwareness extends AppCompatActivity {


    TextView changePic;

    Spinner spinnerTown;

    CheckBox cb_washHands20Seconds;

    CheckBox cb_goingOutsideWithRelatives;

    CheckBox cb_maintainSafeDistance;

    CheckBox cb_puttingTissueInBasket;

    CheckBox cb_coverFaceFlueAndCough;

    CheckBox cb_washFaceWithDirtyHands;

    /**
     * Bound from iv_image. Tapping it opens the camera only before a picture exists; changePic
     * opens the camera at any time.
     */
    ImageView image;

    /**
     * Holds the "Select Town" placeholder at position 0, followed by each stored town name in the
     * order listAll returns them.
     */
    private ArrayList<String> townNames;

    private StringSpinnerAdapter townAdapter;

    /**
     * pictureUri starts as null and picturePath as "", and both are set when a photo is taken.
     * validateFields and the image tap treat a null or empty picturePath as meaning no photo yet.
     */
    private String pictureUri;
    private String picturePath = "";

    /**
     * Replaced at the start of every validateFields call. As a result, submit sends the object
     * filled by the validation that just passed.
     */
    ClassAwareness awareness;
    LocationProvider locationProvider;

    /**
     * These hold the text form of the last location fix and are both empty until the first
     * callback. If the form is validated before any fix, the location string is just ",".
     */
    public String latitude = "";
    public String longitude = "";

    private void setupViews() {

        // The spinner is filled inside the fetchTowns callback from the local TownList table, and
        // result is never checked. A failed fetch therefore still shows towns stored earlier,
        // while an empty table leaves only the placeholder. For example, three stored towns give
        // four entries, with towns at positions 1 to 3.
        DataSyncManager dataSyncManager = new DataSyncManager();
        dataSyncManager.fetchTowns(new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                townNames = new ArrayList<String>();
                List<TownList> townList = SugarRecord.listAll(TownList.class);
                townNames.add("Select Town");
                for (int i = 0; i < townList.size(); i++) {
                    townNames.add(townList.get(i).getName());
                }
                townAdapter = new StringSpinnerAdapter(getApplicationContext(), R.layout.spinner_layout, townNames);
                townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTown.setAdapter(townAdapter);
                townAdapter.notifyDataSetChanged();
            }
        });

        changePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturePicture();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picturePath == null || picturePath.equals("")) {
                    capturePicture();
                }
            }
        });

    }

    /**
     * Calls validateFields first, which both checks the input and fills awareness; the dialog
     * opens only when it returns true. Confirming dismisses the dialog, submits, and finishes the
     * activity in the callback whatever the result flag is. Cancelling only dismisses the dialog.
     */
    public void buttonSubmit() {

        if (this.validateFields()) {
            DialogHelper.getInstance().showYesNo(AppHelper.peekInstance().context, "Submit?", AppHelper.peekInstance().context.getResources().getString(R.string.submit_message),
                    new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();

                            new DataSyncManager().submitAwareness(awareness, new BooleanCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    finish();
                                }
                            });
                        }
                    },
                    new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                        }
                    }, false);
        }
    }

    /**
     * Checks the picture first and then the town, showing a toast and returning false at the first
     * failure. After that it copies every value into awareness. The JSON built at the end is only
     * logged. The user id is read from the first stored UserData row, so one must exist.
     */
    private boolean validateFields() {
        awareness = new ClassAwareness();
        if (picturePath == null || picturePath.equals("")) {
            Toast.makeText(this, "Please Capture Picture", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spinnerTown.getSelectedItemId() == 0 || spinnerTown.getSelectedItemId() == -1) {
            // Item 0 is the "Select Town" placeholder
            Toast.makeText(this, "Please Select Town", Toast.LENGTH_SHORT).show();
            return false;
        }

        awareness.setTownName(spinnerTown.getSelectedItem().toString());
        awareness.setWashHands20Seconds(cb_washHands20Seconds.isChecked());
        awareness.setGoingOutsideWithRelatives(cb_goingOutsideWithRelatives.isChecked());
        awareness.setMaintainSafeDistance(cb_maintainSafeDistance.isChecked());
        awareness.setPuttingTissueInBasket(cb_puttingTissueInBasket.isChecked());
        awareness.setCoverFaceFlueAndCough(cb_coverFaceFlueAndCough.isChecked());
        awareness.setWashFaceWithDirtyHands(cb_washFaceWithDirtyHands.isChecked());
        // The picture name and the activity time both come from AppHelper.getCurrentDateTime, in
        // two separate calls.
        awareness.setPictureName(AppHelper.getCurrentDateTime());
        awareness.setPicturePath(picturePath);
        awareness.setPictureURI(pictureUri);
        awareness.setUserId(SugarRecord.first(UserData.class).getUserID());
        // Joined as "latitude,longitude". For example, a fix of 24.86 and 67.01 gives
        // "24.86,67.01".
        awareness.setLocation(latitude + "," + longitude);
        awareness.setActivityDatetime(AppHelper.getCurrentDateTime());

        Gson gson = new Gson();
        String json = gson.toJson(awareness);

        JsonObject awarenessJson = new JsonParser().parse(json).getAsJsonObject();
        Log.d("json", "validateFields: " + awarenessJson);
        return true;
    }

    public void buttonBack() {
        onBackPressed();
    }

    /**
     * Called from onCreate after setContentView and again on every onResume, so the views are
     * bound to the current layout each time the screen returns.
     */
    private void injectDependencies() {
        AppHelper.getInstance(this);
        MainApplication.init(this);
        ButterKnife.bind(this);
        SugarContext.init(this);
    }

    /**
     * Builds a LocationProvider whose callback writes every new or background fix into latitude
     * and longitude. When location services are off, it shows a toast and opens the system
     * location settings. requestLocation starts the first request, and onResume repeats it after
     * onPause has stopped it.
     */
    public void startLocationTracking() {
        LocationProvider.LocationCallback locationProviderListener = new LocationProvider.LocationCallback() {

            @Override
            public void locationServicesNotEnabled() {

                Toast.makeText(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getResources().getString(R.string.location_on), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                AppHelper.peekInstance().activity.startActivity(intent);
            }

            @Override
            public void networkListenerInitialised() {

            }

            @Override
            public void onNewLocationAvailable(float latitude, float longitude) {
                // Adding "" to the float gives its Float.toString text, so 31.5f becomes "31.5".
                ActivityAwareness.this.latitude = latitude + "";
                ActivityAwareness.this.longitude = longitude + "";
            }

            @Override
            public void updateLocationInBackground(float latitude, float longitude) {
                ActivityAwareness.this.latitude = latitude + "";
                ActivityAwareness.this.longitude = longitude + "";
            }

            @Override
            public void locationRequestStopped() {


            }
        };
        LocationProvider.Builder builder = new LocationProvider.Builder();
        builder.setContext(this);
        builder.setListener(locationProviderListener);
        locationProvider = builder.create();

        locationProvider.requestLocation();
    }

    /**
     * Opens a camera-only picker, with 80 by 80 set on PickSetup. On a result it first records the
     * picked file's path and URI, writes the bitmap to a PNG stream and recycles it. It then
     * decodes the file again scaled, saves it to the gallery, and overwrites the path and URI with
     * those of the gallery copy before loading it into the image view.
     */
    public void capturePicture() {

        PickSetup pickSetup = new PickSetup();
        pickSetup.setPickTypes(EPickType.CAMERA);
        pickSetup.setWidth(80);
        pickSetup.setHeight(80);
        PickImageDialog.build(pickSetup)
                .setOnPickResult(
                        result -> {
                            {
                                // changePic becomes visible once a photo exists. It is the way to
                                // retake, because tapping image no longer opens the camera.
                                changePic.setVisibility(View.VISIBLE);
                                Uri imageUri = Uri.fromFile(new File(result.getPath()));
                                pictureUri = imageUri.toString();
                                picturePath = result.getPath();

                                Bitmap bitmap = result.getBitmap();
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                // recycle frees this bitmap's pixels, so it must not be used after
                                // this line; the next bitmap is read from the file instead.
                                bitmap.recycle();
                                // The stored copy replaces the picked file as the picture to submit
                                bitmap = ImageUtils.decodeScaledFile(result.getPath());

                                Uri uri = ImageUtils.saveToGallery(AppHelper.peekInstance().context, bitmap);

                                picturePath = ImageUtils.getRealPathFromUri(uri);
                                pictureUri = uri.toString();
                                ImageLoader.getInstance().displayImage(uri.toString(), image, AppHelper.imageOptions, null);
                            }
                        }
                )
                .show(this);
    }

    /**
     * The order matters here: the layout must exist before injectDependencies binds the views, and
     * setupViews uses those bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_awareness);

        injectDependencies();
        setupViews();

        startLocationTracking();

    }

    /**
     * Binds again and asks for location, undoing the stop done in onPause.
     */
    @Override
    protected void onResume() {
        injectDependencies();
        if (locationProvider != null)
            locationProvider.requestLocation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Location updates stop while the screen is away; onResume asks for them again.
        if (locationProvider != null)
            locationProvider.stop();
        super.onPause();
    }
}
