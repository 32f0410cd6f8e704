/*
 * Signs the user in through the API and, on success, stores the profile and lookup tables locally
 * before opening the task grid. onCreate runs initData, which sets up the helpers, Sugar ORM, view
 * binding and the ApiService. It then runs setupListeners, which connects a SafetyNet client and
 * wires the captcha box and the login button. Ticking the captcha box requests a reCAPTCHA token
 * into captchaToken. validateInputs requires that token, and failed requests and refused logins
 * clear it through resetCaptcha, so each such retry needs a new verification.
 */
package corona.tracking.system;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.safetynet.SafetyNet;
import com.valletia.corona.model.loginResponse.LoginResponse;
import com.valletia.corona.model.loginResponse.UserData;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import app.api.ApiService;
import app.api.ServiceFactory;
import app.support.AppHelper;
import app.support.CrashLogger;
import app.support.MainApplication;
import app.ui.DialogHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks {

    /**
     * These view fields are package-private so that SignInActivity_ViewBinding can assign them
     * when ButterKnife.bind runs in initData.
     */
    CheckBox captcha;
    Button login;
    EditText cnic, password;
    private ProgressDialog progressDialog;
    /**
     * Token from the last successful reCAPTCHA check. An empty value means no valid check yet, and
     * validateInputs rejects it.
     */
    String captchaToken = "";
    private ApiService apiService;
    private GoogleApiClient apiClient;

    private AppHelper appHelper;

    private void setupListeners() {
        // Builds and connects a client with the SafetyNet API, which the captcha listener passes
        // to verifyWithRecaptcha.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(SafetyNet.API);
        builder.addConnectionCallbacks(this);
        apiClient = builder.build();
        apiClient.connect();
        captcha.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                captcha.setError(null);
            }
        });

        // Verification runs only when the click leaves the box checked. Success stores the token;
        // failure shows a toast, empties the token and unticks the box.
        captcha.setOnClickListener(v -> {
            if (captcha.isChecked()) {
                // siteKey is a native method on SplashScreen. Calling it initializes that class,
                // whose static block loads native-lib.
                SafetyNet.SafetyNetApi.verifyWithRecaptcha(apiClient, SplashScreen.siteKey()).setResultCallback(result -> {
                    if (result.getStatus().isSuccess()) {
                        captchaToken = result.getTokenResult();
                    } else {
                        // reCAPTCHA verification failed
                        Toast.makeText(getApplicationContext(), "Failure", Toast.LENGTH_LONG).show();
                        captchaToken = "";
                        captcha.setChecked(false);
                    }
                });
            }
        });

        login.setOnClickListener(view -> {
            if (validateInputs())
                submitLogin();
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled and that both callbacks dismiss. It then
     * posts the username, the password and the AppHelper request params as app_data, with the app
     * signature hash passed as a separate argument.
     */
    private void submitLogin() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(AppHelper.peekInstance().context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> body = new HashMap<>();
        body.put("username", cnic.getText().toString());
        body.put("password", password.getText().toString());
        body.put("app_data", AppHelper.peekInstance().buildRequestParams().toString());
        apiService.signIn(AppHelper.getSignatureHash(), body).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable fault) {
                progressDialog.dismiss();
                Log.e("failure", "Unable to submit post to API.");

                CrashLogger.setActivityName("SignInActivity");
                CrashLogger.setApiName("signin");
                CrashLogger.recordException(fault);
                // An IOException from Retrofit marks a network-level failure and is shown as a
                // network error; any other throwable gets the generic error message. Both paths
                // reset the captcha.
                if (fault instanceof IOException) {
                    resetCaptcha();
                    Toast.makeText(appHelper.context, fault.getMessage(), Toast.LENGTH_SHORT).show();
                    AppHelper.peekInstance().showFailure(AppHelper.peekInstance().context.getString(R.string.network_error));
                } else {
                    resetCaptcha();
                    AppHelper.peekInstance().showFailure(AppHelper.peekInstance().context.getString(R.string.error_message));
                    Toast.makeText(appHelper.context, fault.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressDialog.dismiss();
                // There are three outcomes. A non-2xx reply toasts the HTTP message and asks the
                // user to contact admin. A 2xx reply with status false shows the server's message.
                // A 2xx reply with status true stores the session.
                if (response.isSuccessful()) {
                    Log.i("TAG", "post submitted to API." + response.body().toString());
                    LoginResponse loginResponse = response.body();
                    if (loginResponse.getStatus()) {
                        AppHelper.peekInstance().preferences.setLoggedIn(true);
                        UserData userData = loginResponse.getUserData();
                        if (userData != null) {
                            // Saves the user record, then copies the two flags as their string
                            // form, so true is stored as "true". commit writes synchronously
                            // before the lookup tables are saved.
                            userData.save();
                            // UserPrefs reads the hotspot and inspector flags from here.
                            getSharedPreferences("CoronaUserDetails", MODE_PRIVATE).edit()
                                    .putString("CoronaIsHotspot", "" + userData.getIsHotspot())
                                    .putString("CoronaIsInspector", "" + userData.getInspector()).commit();
                            // Each saveInTx call writes one lookup list in its own transaction:
                            // quarantine places, countries, then the districts, tehsils, hospitals
                            // and statuses of the nested list.
                            SugarRecord.saveInTx(loginResponse.getClassQuarantinePlacesList());
                            SugarRecord.saveInTx(loginResponse.getCountries());
                            SugarRecord.saveInTx(loginResponse.getListDistrictTehsilHospitalStatuses().getDistricts());
                            SugarRecord.saveInTx(loginResponse.getListDistrictTehsilHospitalStatuses().getTehsils());
                            SugarRecord.saveInTx(loginResponse.getListDistrictTehsilHospitalStatuses().getHospitals());
                            SugarRecord.saveInTx(loginResponse.getListDistrictTehsilHospitalStatuses().getStatuses());

                            AppHelper.peekInstance().preferences.setUserId(userData.getUserID().intValue());
                            CrashLogger.log(userData.getUserID() + "");
                            //goto home screen
                            openTasks();
                        } else {
                            DialogHelper.getInstance().showMessage(appHelper.context, "Error", "User Data is not there in response", null, false);
                        }

                    } else {
                        resetCaptcha();
                        DialogHelper.getInstance().showMessage(appHelper.context, getString(R.string.cannot_signin), loginResponse.getMessage(), null, false);
                    }
                } else {
                    resetCaptcha();
                    Toast.makeText(appHelper.context, response.message(), Toast.LENGTH_SHORT).show();
                    AppHelper.peekInstance().showFailure("Please contact admin");
                }
            }
        });
    }

    /**
     * Runs on every onCreate and onResume. It replaces appHelper and apiService and runs
     * ButterKnife.bind again, which fills the view fields through SignInActivity_ViewBinding.
     */
    private void initData() {
        appHelper = AppHelper.getInstance(this);
        MainApplication.init(this);
        SugarContext.init(SignInActivity.this);
        ButterKnife.bind(this);
        apiService = ServiceFactory.createService();
    }

    /**
     * Checks in order and stops at the first problem. An empty CNIC or an empty password gets an
     * inline error and focus. A missing captcha token also unticks the box and shows a toast. Text
     * is not trimmed, so a field of spaces passes.
     */
    private boolean validateInputs() {
        if (cnic.getText().toString().equals("")) {
            cnic.setError(getResources().getString(R.string.enter_cnic));
            cnic.requestFocus();
            return false;
        }

        if (password.getText().toString().equals("")) {
            password.setError(getResources().getString(R.string.enter_pass));
            password.requestFocus();
            return false;
        }

        if (captchaToken.isEmpty()) {
            resetCaptcha();
            Toast.makeText(this, getResources().getString(R.string.captcha_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from the task grid does not
     * return here; finish closes this instance as well.
     */
    public void openTasks() {
        Intent intent = new Intent(this, ActivityListTasks.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_signin_screen);
        initData();
        setupListeners();
    }

    /**
     * Unticks the box and drops the token, so the next login needs a new reCAPTCHA check.
     * setChecked fires the change listener but not the click listener, so no verification starts.
     */
    public void resetCaptcha() {
        captcha.setChecked(false);
        captchaToken = "";
    }

    /**
     * Required by ConnectionCallbacks; connection changes have no effect here.
     */
    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    protected void onResume() {
        // initData runs before super.onResume, so the helpers, the binding and the API service are
        // set up again each time this screen returns to the foreground.
        initData();
        super.onResume();
    }
}
