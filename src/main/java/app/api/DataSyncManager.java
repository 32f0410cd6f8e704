/*
 * Uploads field records to the server and pulls patient and town lists into the local Sugar ORM
 * database, each through a Retrofit call that is enqueued while a non-cancelable progress dialog
 * is shown. The submit methods serialize a model, build multipart text and picture parts, and send
 * them with a bearer token, user id and signature hash taken from the first stored UserData. When
 * a submit does not succeed they save the model locally and report false. The fetch methods
 * replace a whole local table with the server's list, while searchPatients hands its list to the
 * caller and stores nothing. Most results reach the caller from the click listener of a result
 * dialog rather than straight from the network callback. Every method shares the single
 * loadingDialog field: it is replaced at the start of each call and dismissed from the handlers.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valletia.corona.model.BurialPatientListResponse.BurialPatient;
import com.valletia.corona.model.BurialPatientListResponse.BurialePatientListResponse;
import com.valletia.corona.model.CaseResponseModel;
import com.valletia.corona.model.CaseResponsePatientResponse.GetCaseResponsePatientResponse;
import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;
import com.valletia.corona.model.ClassAddPatient;
import com.valletia.corona.model.ClassAwareness;
import com.valletia.corona.model.ClassBurial;
import com.valletia.corona.model.ClassCasesList;
import com.valletia.corona.model.ClassDisinfectionSpray;
import com.valletia.corona.model.ClassQuarantina;
import com.valletia.corona.model.ResponseUntaggedPatientList.ClassUntaggedPatient;
import com.valletia.corona.model.ResponseUntaggedPatientList.ResponseUntaggedPatients;
import com.valletia.corona.model.loginResponse.LoginResponse;
import com.valletia.corona.model.loginResponse.UserData;
import com.valletia.corona.model.townsResponse.TownList;
import com.valletia.corona.model.townsResponse.TownsResponse;

import corona.tracking.system.R;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import app.support.AppHelper;
import app.support.MainApplication;
import app.ui.DialogHelper;
import app.callback.BooleanCallback;
import app.callback.ListCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An instance carries only the progress dialog. Context, user data and the ApiService are looked
 * up again on every call, through AppHelper's singleton, SugarRecord and ServiceFactory, so
 * nothing here depends on when the instance was created except the dialog built in the
 * constructor.
 */
public class DataSyncManager {

    /**
     * Shared by every request method. Each method replaces it with a new progress dialog before
     * sending, and the anonymous callbacks read this field, not a local copy, when they dismiss
     * it. They therefore close whichever dialog the most recent call on this instance stored, not
     * necessarily the one their own call showed.
     */
    SweetAlertDialog loadingDialog;

    /**
     * Builds a progress dialog on the current context without showing it. Every request method
     * builds and shows its own dialog before sending, so this one only fills the field until the
     * first request replaces it.
     */
    public DataSyncManager() {
        Context context = AppHelper.peekInstance().context;
        loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * Posts one patient record as a JSON text part, together with the shared request parameters
     * and one picture. The callback gets true only when the server's LoginResponse has a true
     * status; every other outcome saves the model locally first and then reports false.
     */
    public void submitPatient(ClassAddPatient dataModel, final BooleanCallback callback) {
        Context context = AppHelper.peekInstance().context;
        // Replacing the field here means the response handlers dismiss this dialog. Because it is
        // not cancelable, the user cannot close it while the upload is running; only the handlers
        // below can.
        loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("Sending Data");
        loadingDialog.setContentText("Please wait...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        Gson gson = new Gson();
        // Gson serialization followed by a reparse yields a JsonObject. If the model serialized to
        // anything other than an object, for example the text null for a null model,
        // getAsJsonObject would throw IllegalStateException before any request is built.
        String jsonString = gson.toJson(dataModel);
        JsonElement element = new JsonParser().parse(jsonString);
        JsonElement jsonRequest = element.getAsJsonObject();

        String imagePath = dataModel.getPicturePath();
        // The path is not checked here. OkHttp reads the file only when it writes the body, so a
        // missing file shows up later as an IOException in onFailure. That path takes the Network
        // Error branch and saves the model.
        File picture = new File(imagePath);

        RequestBody pictureUpload = RequestBody.create(MediaType.parse("image/*"), picture);
        // The form field name comes from the model's getPictureName, while the file name sent is
        // the last segment of the path; for example, a path ending in /p1.jpg is sent as p1.jpg.
        MultipartBody.Part pictureUploadPart = MultipartBody.Part.createFormData(dataModel.getPictureName(), picture.getName(), pictureUpload);

        RequestBody jsonDataPart = RequestBody.create(MediaType.parse("text/plain"), jsonRequest.toString());
        // The result of buildRequestParams is turned into text with toString and sent as its own
        // part. The log lines below call buildRequestParams again instead of reusing this value.
        RequestBody params = RequestBody.create(MediaType.parse("text/plain"), AppHelper.peekInstance().buildRequestParams().toString());

        Log.d("create json string", jsonRequest.toString());
        Log.d("create json string", AppHelper.peekInstance().buildRequestParams().toString());

        // The first stored UserData supplies the access token for the Authorization value and the
        // user id header for this request.
        UserData userData = SugarRecord.first(UserData.class);

        ApiService apiService = ServiceFactory.createService();
        // The Authorization value is "Bearer " followed by the stored token. The user id becomes
        // text through "" concatenation, so 17 is sent as "17". Parts are matched by position, so
        // the order must follow submitPatient's parameter list in ApiService.
        Call<LoginResponse> call = apiService.submitPatient("Bearer " + userData.getAccessToken(), "" + userData.getUserID(), AppHelper.getSignatureHash(), jsonDataPart, params, pictureUploadPart);
        // enqueue returns at once. The handlers below run later on Retrofit's callback executor,
        // which on Android is the main thread, so they can show dialogs directly.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                // isSuccessful covers HTTP status codes 200 to 299 only. A rejection by the
                // application itself arrives as a 2xx reply with status false and is handled
                // inside this branch.
                if (response.isSuccessful()) {
                    Log.i("TAG", "post submitted to API." + response.body().toString());
                    LoginResponse loginResponse = response.body();
                    // A true status is the only outcome that reports true and the only one that
                    // leaves the model unsaved. The callback runs from the dialog's click
                    // listener, not when the response arrives.
                    if (loginResponse.getStatus()) {
                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success", loginResponse.getMessage(), new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(true);
                            }
                        }, false);
                    } else {
                        // The model is saved before the dialog is shown, so the record is kept
                        // however the dialog is closed. The message is the server's text with the
                        // save_in_phone string appended directly, with no separator in between.
                        dataModel.save();
                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Cannot Submit", loginResponse.getMessage() + AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(false);
                            }
                        }, false);
                    }
                } else {
                    // For a non-2xx reply, the callback runs at once after showFailure, without
                    // going through a dialog click listener, unlike the other branches.
                    dataModel.save();
                    AppHelper.peekInstance().showFailure("Please contact admin");
                    callback.onResult(false);
                }
                // Every onResponse path reaches this line after its result has been reported, so
                // the progress dialog closes last, on top of or after the result dialog.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Reached when no HTTP response arrived at all. The model is saved on both
                // branches. IOException (no connection, a timeout, or a picture file that cannot
                // be read) differs from other throwables only in the dialog title.
                loadingDialog.dismiss();
                Log.e("failure", "Unable to submit post to API.");
                dataModel.save();
                if (t instanceof IOException) {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Network Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Unlike submitPatient, this method sends each answer as its own text part and decides success
     * by searching the raw reply text instead of reading a status flag from a parsed model.
     */
    public void submitAwareness(ClassAwareness dataModel, final BooleanCallback callback) {
        Context context = AppHelper.peekInstance().context;
        loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("Sending Data");
        loadingDialog.setContentText("Please wait...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        Gson gson = new Gson();
        String jsonString = gson.toJson(dataModel);
        JsonElement element = new JsonParser().parse(jsonString);
        // Here the JSON only goes to the log; the request itself carries the separate text parts
        // built below.
        final JsonElement jsonRequest = element.getAsJsonObject();

        String imagePath = dataModel.getPicturePath();
        File picture = new File(imagePath);

        RequestBody pictureUpload = RequestBody.create(MediaType.parse("image/*"), picture);
        // The picture always goes under the fixed field name picture_before, whatever picture name
        // the model holds.
        MultipartBody.Part pictureUploadPart = MultipartBody.Part.createFormData("picture_before", picture.getName(), pictureUpload);

        UserData userData = SugarRecord.first(UserData.class);

        // This user id is read from the model, while the header below uses the stored UserData id.
        // The two differ if the model was filled in under another user.
        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), "" + dataModel.getUserId()); // user id
        RequestBody townNameBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.getTownName());
        // Each boolean answer is sent as the text Yes or No; for example, isWashHands20Seconds
        // true is sent as Yes and false as No.
        RequestBody washHandBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.isWashHands20Seconds() ? "Yes" : "No");
        RequestBody goingOutsideBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.isGoingOutsideWithRelatives() ? "Yes" : "No");
        RequestBody maintainDistanceBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.isMaintainSafeDistance() ? "Yes" : "No");
        RequestBody tissueInBasketBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.isPuttingTissueInBasket() ? "Yes" : "No");
        RequestBody fluCoughBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.isCoverFaceFlueAndCough() ? "Yes" : "No");
        // The app version code travels as text through "" concatenation, so a version code of 12
        // is sent as "12".
        RequestBody appVersionBody = RequestBody.create(MediaType.parse("text/plain"), "" + AppHelper.getVersionCode());
        RequestBody washFaceBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.isWashFaceWithDirtyHands() ? "Yes" : "No");
        // String getters are passed straight into RequestBody.create, which needs non-null text. A
        // null town name, location, tag or activity time therefore throws here, before the call is
        // built and before any local save.
        RequestBody locationBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.getLocation());
        RequestBody tagBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.getTag());
        // The time sent is whatever the model holds, not the moment this upload runs.
        RequestBody deviceTime = RequestBody.create(MediaType.parse("text/plain"), dataModel.getActivityDatetime());
        RequestBody params = RequestBody.create(MediaType.parse("text/plain"), AppHelper.peekInstance().buildRequestParams().toString());

        Log.d("create json string", jsonRequest.toString());
        Log.d("create json string", AppHelper.peekInstance().buildRequestParams().toString());

        ApiService apiService = ServiceFactory.createService();
        // Parts are matched to the endpoint by argument position, so this order must follow
        // createPrecautionActivity's parameter list.
        Call<ResponseBody> call = apiService.createPrecautionActivity("Bearer " + userData.getAccessToken(), "" + userData.getUserID(),
                AppHelper.getSignatureHash(), userIdBody,
                townNameBody,
                washHandBody,
                goingOutsideBody,
                maintainDistanceBody,
                tissueInBasketBody,
                fluCoughBody,
                washFaceBody,
                locationBody,
                tagBody,
                deviceTime, appVersionBody, params, pictureUploadPart);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A 2xx reply is read as raw text because this endpoint returns a ResponseBody
                // rather than a typed model.
                if (response.isSuccessful()) {
                    Log.i("TAG", "post submitted to API." + response.body().toString());
                    ResponseBody responseBody = response.body();
                    try {
                        // string() reads the whole body and closes it, so the text is read once
                        // here and reused both for the check and for the failure message.
                        String responseStr = responseBody.string();
                        // Square brackets are removed everywhere in the text, so an array-wrapped
                        // message still matches. For example, ["Activity has been submitted."]
                        // becomes "Activity has been submitted.", which, lower-cased with
                        // MainApplication.locale, contains the phrase.
                        responseStr = responseStr.replace("[", "").replace("]", "");
                        if (responseStr.toLowerCase(MainApplication.locale).contains("activity has been submitted.")) {
                            // On a match, the dialog shows a fixed English sentence rather than
                            // the server's text.
                            DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success", "Activity has been submitted.", new DialogHelper.DialogClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                    callback.onResult(true);
                                }
                            }, false);
                        } else {
                            // Any other 2xx text counts as a rejection: the model is saved and the
                            // reply, minus its brackets, is shown followed by the save_in_phone
                            // string. For example, ["Tag missing"] is shown as "Tag missing"
                            // followed by that string.
                            dataModel.save();
                            DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Cannot Submit", responseStr + AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                    callback.onResult(false);
                                }
                            }, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dataModel.save();
                    AppHelper.peekInstance().showFailure("Please contact admin");
                    callback.onResult(false);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // In onFailure, the progress dialog closes before the model is saved and the error
                // dialog is shown, the reverse of the onResponse order.
                loadingDialog.dismiss();
                Log.e("failure", "Unable to submit post to API.");
                dataModel.save();
                if (t instanceof IOException) {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Network Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Same flow and result rules as submitPatient, using a ClassBurial model sent to
     * submitBurialDetails with the picture under the model's own picture field name.
     */
    public void submitBurial(ClassBurial dataModel, final BooleanCallback callback) {
        Context context = AppHelper.peekInstance().context;
        loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("Sending Data");
        loadingDialog.setContentText("Please wait...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        Gson gson = new Gson();
        String jsonString = gson.toJson(dataModel);
        JsonElement element = new JsonParser().parse(jsonString);
        JsonElement jsonRequest = element.getAsJsonObject();

        String imagePath = dataModel.getPicturePath();
        File picture = new File(imagePath);

        RequestBody pictureUpload = RequestBody.create(MediaType.parse("image/*"), picture);
        MultipartBody.Part pictureUploadPart = MultipartBody.Part.createFormData(dataModel.getPictureName(), picture.getName(), pictureUpload);

        RequestBody jsonDataPart = RequestBody.create(MediaType.parse("text/plain"), jsonRequest.toString());
        RequestBody params = RequestBody.create(MediaType.parse("text/plain"), AppHelper.peekInstance().buildRequestParams().toString());

        Log.d("create json string", jsonRequest.toString());
        Log.d("create json string", AppHelper.peekInstance().buildRequestParams().toString());

        UserData userData = SugarRecord.first(UserData.class);

        ApiService apiService = ServiceFactory.createService();
        // Only the endpoint differs from submitPatient. The JSON part, the params part and the
        // single picture part keep the same positions after the three header values.
        Call<LoginResponse> call = apiService.submitBurialDetails("Bearer " + userData.getAccessToken(), "" + userData.getUserID(), AppHelper.getSignatureHash(), jsonDataPart, params, pictureUploadPart);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    Log.i("TAG", "post submitted to API." + response.body().toString());
                    LoginResponse loginResponse = response.body();
                    // As in submitPatient, the burial model stays unsaved only when the status is
                    // true; a false status, a non-2xx reply and onFailure all call save() before
                    // reporting false.
                    if (loginResponse.getStatus()) {
                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success", loginResponse.getMessage(), new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(true);
                            }
                        }, false);
                    } else {
                        dataModel.save();
                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Cannot Submit", loginResponse.getMessage() + AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(false);
                            }
                        }, false);
                    }
                } else {
                    dataModel.save();
                    AppHelper.peekInstance().showFailure("Please contact admin");
                    callback.onResult(false);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Log.e("failure", "Unable to submit post to API.");
                dataModel.save();
                if (t instanceof IOException) {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Network Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Sends a case list, with one picture for each case response, in a single multipart request to
     * submitContactTracking. Results and local saving follow the same rules as submitPatient.
     */
    public void submitCasesList(ClassCasesList dataModel, final BooleanCallback callback) {
        Context context = AppHelper.peekInstance().context;
        loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("Sending Data");
        loadingDialog.setContentText("Please wait...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        Gson gson = new Gson();
        String jsonString = gson.toJson(dataModel);
        // The model is serialized once. That JSON is logged, stored on the model and sent as the
        // data part.
        JsonElement jsonElement = new JsonParser().parse(jsonString).getAsJsonObject();

        Log.d("create json string", jsonString);
        // The JSON was captured before this setter runs, so the text sent describes the model as
        // it was. The setter hands the same text to the model, so the model carries it when save()
        // runs on a failure path.
        dataModel.setCaseResponseItemsJson(jsonElement.toString());

        List<MultipartBody.Part> pictureUploadParts = new ArrayList<>();
        // One part is built for each entry in getCaseResponseList, under that entry's picture
        // name. An empty list sends no picture parts, and a null path on any entry throws from new
        // File before the request is built.
        for (int i = 0; i < dataModel.getCaseResponseList().size(); i++) {
            CaseResponseModel caseResponse = dataModel.getCaseResponseList().get(i);
            String imagePath = caseResponse.getPicturePath();
            File picture = new File(imagePath);

            RequestBody pictureUpload = RequestBody.create(MediaType.parse("image/*"), picture);
            // Two entries with the same picture name produce two parts under one field name, and
            // the multipart body keeps both.
            MultipartBody.Part pictureUploadPart = MultipartBody.Part.createFormData(caseResponse.getPictureName(), picture.getName(), pictureUpload);

            pictureUploadParts.add(pictureUploadPart);
        }

        RequestBody jsonDataPart = RequestBody.create(MediaType.parse("text/plain"), jsonElement.toString());
        RequestBody params = RequestBody.create(MediaType.parse("text/plain"), AppHelper.peekInstance().buildRequestParams().toString());

        Log.d("create json string", jsonElement.toString());
        Log.d("create json string", AppHelper.peekInstance().buildRequestParams().toString());

        UserData userData = SugarRecord.first(UserData.class);

        ApiService apiService = ServiceFactory.createService();
        // The whole list of parts is passed, so the endpoint receives every picture built above,
        // in list order.
        Call<LoginResponse> call = apiService.submitContactTracking("Bearer " + userData.getAccessToken(), "" + userData.getUserID(), AppHelper.getSignatureHash(), jsonDataPart, params, pictureUploadParts);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    Log.i("TAG", "post submitted to API." + response.body().toString());
                    LoginResponse loginResponse = response.body();
                    if (loginResponse.getStatus()) {
                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success", loginResponse.getMessage(), new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(true);
                            }
                        }, false);
                    } else {
                        // The saved model includes the JSON text set before sending, along with
                        // whatever else save() persists for ClassCasesList.
                        dataModel.save();
                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Cannot Submit", loginResponse.getMessage() + AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(false);
                            }
                        }, false);
                    }
                } else {
                    dataModel.save();
                    AppHelper.peekInstance().showFailure("Please contact admin");
                    callback.onResult(false);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Log.e("failure", "Unable to submit post to API.");
                dataModel.save();
                if (t instanceof IOException) {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Network Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * This follows the same flow as submitAwareness, against createActivity. It sends
     * separate text parts including the patient id and place, a "picture_before" picture, and
     * judges success by the reply text.
     */
    public void submitDisinfectionSpray(ClassDisinfectionSpray dataModel, final BooleanCallback callback) {
        Context context = AppHelper.peekInstance().context;
        loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("Sending Data");
        loadingDialog.setContentText("Please wait...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        Gson gson = new Gson();
        String jsonString = gson.toJson(dataModel);
        JsonElement element = new JsonParser().parse(jsonString);
        final JsonElement jsonRequest = element.getAsJsonObject();

        String imagePath = dataModel.getPicturePath();
        File picture = new File(imagePath);

        RequestBody pictureUpload = RequestBody.create(MediaType.parse("image/*"), picture);
        MultipartBody.Part pictureUploadPart = MultipartBody.Part.createFormData("picture_before", picture.getName(), pictureUpload);

        UserData userData = SugarRecord.first(UserData.class);

        // Both ids become text through "" concatenation. The user id comes from the model, not
        // from the stored UserData used in the headers.
        RequestBody patientIdBody = RequestBody.create(MediaType.parse("text/plain"), "" + dataModel.getPatientId()); // patient id
        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), "" + dataModel.getUserId()); // user id
        RequestBody appVersionBody = RequestBody.create(MediaType.parse("text/plain"), "" + AppHelper.getVersionCode());
        // Patient place, location, tag and activity time are passed through unchanged; none of
        // them is defaulted here, so each must be non-null for RequestBody.create.
        RequestBody patientPlaceBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.getPatientPlace());
        RequestBody locationBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.getLocation());
        RequestBody tagBody = RequestBody.create(MediaType.parse("text/plain"), dataModel.getTag());
        RequestBody deviceTime = RequestBody.create(MediaType.parse("text/plain"), dataModel.getActivityDatetime());
        RequestBody params = RequestBody.create(MediaType.parse("text/plain"), AppHelper.peekInstance().buildRequestParams().toString());

        Log.d("create json string", jsonRequest.toString());
        Log.d("create json string", AppHelper.peekInstance().buildRequestParams().toString());

        ApiService apiService = ServiceFactory.createService();
        // Parts are matched by position, so this order must follow createActivity's parameter
        // list.
        Call<ResponseBody> call = apiService.createActivity("Bearer " + userData.getAccessToken(), "" + userData.getUserID(),
                AppHelper.getSignatureHash(),
                patientIdBody,
                userIdBody,
                patientPlaceBody,
                locationBody,
                tagBody,
                deviceTime, appVersionBody, params, pictureUploadPart);
        // Reply handling matches submitAwareness step for step: the same bracket removal and
        // phrase check decide success, and the same paths save the model.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.i("TAG", "post submitted to API." + response.body().toString());
                    ResponseBody responseBody = response.body();
                    try {
                        String responseStr = responseBody.string();
                        responseStr = responseStr.replace("[", "").replace("]", "");
                        // The test is contains, not equality, so extra text around the phrase
                        // still counts as success; for example, "Activity has been submitted.
                        // Thank you" matches.
                        if (responseStr.toLowerCase(MainApplication.locale).contains("activity has been submitted.")) {
                            DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success", "Activity has been submitted.", new DialogHelper.DialogClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                    callback.onResult(true);
                                }
                            }, false);
                        } else {
                            dataModel.save();
                            DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Cannot Submit", responseStr + AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                    callback.onResult(false);
                                }
                            }, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dataModel.save();
                    AppHelper.peekInstance().showFailure("Please contact admin");
                    callback.onResult(false);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingDialog.dismiss();
                Log.e("failure", "Unable to submit post to API.");
                // As with the other submits, a failure with no HTTP response always saves the
                // disinfection model before the error dialog is shown.
                dataModel.save();
                if (t instanceof IOException) {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Network Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Same flow as submitPatient, with a ClassQuarantina model sent to submitQuarantinaReleased.
     * True only on a true status; the model is saved locally on every other outcome.
     */
    public void submitQuarantina(ClassQuarantina dataModel, final BooleanCallback callback) {
        Context context = AppHelper.peekInstance().context;
        loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("Sending Data");
        loadingDialog.setContentText("Please wait...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        Gson gson = new Gson();
        String jsonString = gson.toJson(dataModel);
        JsonElement element = new JsonParser().parse(jsonString);
        JsonElement jsonRequest = element.getAsJsonObject();

        String imagePath = dataModel.getPicturePath();
        File picture = new File(imagePath);

        RequestBody pictureUpload = RequestBody.create(MediaType.parse("image/*"), picture);
        MultipartBody.Part pictureUploadPart = MultipartBody.Part.createFormData(dataModel.getPictureName(), picture.getName(), pictureUpload);

        RequestBody jsonDataPart = RequestBody.create(MediaType.parse("text/plain"), jsonRequest.toString());
        RequestBody params = RequestBody.create(MediaType.parse("text/plain"), AppHelper.peekInstance().buildRequestParams().toString());

        Log.d("create json string", jsonRequest.toString());
        Log.d("create json string", AppHelper.peekInstance().buildRequestParams().toString());

        UserData userData = SugarRecord.first(UserData.class);

        ApiService apiService = ServiceFactory.createService();
        // Parts are passed in the same order as for submitPatient: the three header values, then
        // JSON, then params, then the picture.
        Call<LoginResponse> call = apiService.submitQuarantinaReleased("Bearer " + userData.getAccessToken(), "" + userData.getUserID(), AppHelper.getSignatureHash(), jsonDataPart, params, pictureUploadPart);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    Log.i("TAG", "post submitted to API." + response.body().toString());
                    LoginResponse loginResponse = response.body();
                    if (loginResponse.getStatus()) {
                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success", loginResponse.getMessage(), new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(true);
                            }
                        }, false);
                    } else {
                        dataModel.save();
                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Cannot Submit", loginResponse.getMessage() + AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(false);
                            }
                        }, false);
                    }
                } else {
                    dataModel.save();
                    AppHelper.peekInstance().showFailure("Please contact admin");
                    callback.onResult(false);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Log.e("failure", "Unable to submit post to API.");
                dataModel.save();
                if (t instanceof IOException) {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Network Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Error", AppHelper.peekInstance().context.getString(R.string.save_in_phone), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }
        });
    }


    /**
     * Downloads the burial patient list for the stored user and replaces the local BurialPatient
     * table with it. Reports true from the success dialog's click listener and false on every
     * other outcome. The table is left untouched on any failure.
     */
    public void fetchBurialPatients(final BooleanCallback callback) {
        this.loadingDialog = new SweetAlertDialog(AppHelper.peekInstance().context, SweetAlertDialog.PROGRESS_TYPE);
        this.loadingDialog.setTitleText("Getting Patients");
        // Unlike the submit dialogs, the message text comes from the please_wait string resource.
        this.loadingDialog.setContentText(AppHelper.peekInstance().context.getResources().getString(R.string.please_wait));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();

        UserData userData = new UserData();
        // With no stored UserData, the request still goes out, built from an empty new UserData.
        // The submit methods, searchPatients and fetchTowns dereference SugarRecord.first(UserData.class)
        // directly instead, so they need a stored user.
        if (SugarRecord.count(UserData.class) > 0) {
            userData = SugarRecord.first(UserData.class);
        }

        ApiService apiService = ServiceFactory.createService();
        // The user id is sent twice, once as a header and once as a request argument, followed by
        // the fixed text yes.
        Call<BurialePatientListResponse> call = apiService.getBurialPatients("Bearer " + userData.getAccessToken(), "" + userData.getUserID(), AppHelper.getSignatureHash(), "" + userData.getUserID(), "yes");
        call.enqueue(new Callback<BurialePatientListResponse>() {
            @Override
            public void onResponse(Call<BurialePatientListResponse> call, final Response<BurialePatientListResponse> response) {
                if (response.isSuccessful()) {
                    BurialePatientListResponse listResponse = response.body();
                    // Delete, then insert: the table is replaced wholesale, so an empty server
                    // list leaves it empty and rows removed on the server disappear locally.
                    // saveInTx writes the new rows in one transaction.
                    SugarRecord.deleteAll(BurialPatient.class);
                    SugarRecord.saveInTx(listResponse.getBurialPatients());
                    // Here the progress dialog is dismissed before the result dialog is shown, the
                    // reverse of the submit methods.
                    loadingDialog.dismiss();

                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success", "Synced Successfully", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(true);
                        }
                    }, false);
                } else if (response.errorBody() != null) {
                    loadingDialog.dismiss();
                    try {
                        response.errorBody().string();
                        Log.i("tag", "error#####  " + response.errorBody().toString());

                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Server Error", "Please contact admin", new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(false);
                            }
                        }, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadingDialog.dismiss();

                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getString(R.string.error), "Please contact admin", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }

            @Override
            public void onFailure(Call<BurialePatientListResponse> call, Throwable t) {
                // IOException means no reply arrived, for example because there is no connection,
                // and it gets the network_error text; any other throwable gets a try-later
                // message. Both report false from the click listener.
                loadingDialog.dismiss();
                Log.e("tag", "Unable to sync");
                if (t instanceof IOException) {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Unable to sync", AppHelper.peekInstance().context.getString(R.string.network_error), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Unable to sync", "Please try again later", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Runs a server search with the caller's filter and searchUC and hands the matching
     * ListPatient records to the callback. Unlike fetchCaseResponsePatients, it stores nothing
     * locally.
     */
    public void searchPatients(String filter, String searchUC, final ListCallback callback) {
        this.loadingDialog = new SweetAlertDialog(AppHelper.peekInstance().context, SweetAlertDialog.PROGRESS_TYPE);
        this.loadingDialog.setTitleText("Getting Results");
        this.loadingDialog.setContentText(AppHelper.peekInstance().context.getResources().getString(R.string.please_wait));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();

        UserData userData = SugarRecord.first(UserData.class);

        ApiService apiService = ServiceFactory.createService();
        // filter and searchUC are passed through untouched. The stored user id goes both into the
        // header and into the first request argument.
        Call<GetCaseResponsePatientResponse> call = apiService.searchQuarantina("Bearer " + userData.getAccessToken(), "" + userData.getUserID(), AppHelper.getSignatureHash(), "" + userData.getUserID(), filter, searchUC);
        call.enqueue(new Callback<GetCaseResponsePatientResponse>() {
            @Override
            public void onResponse(Call<GetCaseResponsePatientResponse> call, final Response<GetCaseResponsePatientResponse> response) {
                if (response.isSuccessful()) {
                    loadingDialog.dismiss();
                    // An empty result still counts as success: a size of 0 only changes the
                    // message to No Data Found, and the callback still gets true with the empty
                    // list.
                    String message = response.body().getListPatients().size() == 0 ? "No Data Found" : "Synced Successfully";
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success", message, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            // The body is read again inside the listener. It is the same object
                            // held by response, so the list passed on is the one counted above.
                            callback.onResult(true, response.body().getListPatients());
                        }
                    }, false);
                } else if (response.errorBody() != null) {
                    loadingDialog.dismiss();
                    try {
                        response.errorBody().string();
                        Log.i("tag", "error#####  " + response.errorBody().toString());

                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Server Error", "Please contact admin", new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                // Every failure passes null instead of a list, so callers must
                                // check the flag before using the list.
                                callback.onResult(false, null);
                            }
                        }, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadingDialog.dismiss();

                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getString(R.string.error), "Please contact admin", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false, null);
                        }
                    }, false);
                }
            }

            @Override
            public void onFailure(Call<GetCaseResponsePatientResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Log.e("tag", "Unable to sync");
                if (t instanceof IOException) {
                    // The search dialogs use Unable to search titles but the same split between
                    // IOException and other errors as the fetch methods.
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Unable to search", AppHelper.peekInstance().context.getString(R.string.network_error), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false, null);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Unable to search", "Please try again later", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false, null);
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Pulls the case response patient list for the stored user and replaces the local ListPatient
     * table. searchPatients returns the same record type without storing it.
     */
    public void fetchCaseResponsePatients(final BooleanCallback callback) {
        this.loadingDialog = new SweetAlertDialog(AppHelper.peekInstance().context, SweetAlertDialog.PROGRESS_TYPE);
        this.loadingDialog.setTitleText("Getting Patients");
        this.loadingDialog.setContentText(AppHelper.peekInstance().context.getResources().getString(R.string.please_wait));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();

        // Falls back to an empty UserData when none is stored, in the same way as
        // fetchBurialPatients, so the request is still sent.
        UserData userData = new UserData();
        if (SugarRecord.count(UserData.class) > 0) {
            userData = SugarRecord.first(UserData.class);
        }

        ApiService apiService = ServiceFactory.createService();
        Call<GetCaseResponsePatientResponse> call = apiService.getCaseResponsePatients("Bearer " + userData.getAccessToken(), "" + userData.getUserID(), AppHelper.getSignatureHash(), "" + userData.getUserID());
        call.enqueue(new Callback<GetCaseResponsePatientResponse>() {
            @Override
            public void onResponse(Call<GetCaseResponsePatientResponse> call, final Response<GetCaseResponsePatientResponse> response) {
                if (response.isSuccessful()) {
                    GetCaseResponsePatientResponse listResponse = response.body();
                    // Wholesale replacement: if the table held 3 old rows and a new reply arrives,
                    // none of the 3 survive, and the table holds only what this reply contained.
                    SugarRecord.deleteAll(ListPatient.class);
                    SugarRecord.saveInTx(listResponse.getListPatients());
                    loadingDialog.dismiss();

                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success", "Synced Successfully", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(true);
                        }
                    }, false);
                } else if (response.errorBody() != null) {
                    loadingDialog.dismiss();
                    try {
                        response.errorBody().string();
                        Log.i("tag", "error#####  " + response.errorBody().toString());

                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Server Error", "Please contact admin", new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(false);
                            }
                        }, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadingDialog.dismiss();

                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getString(R.string.error), "Please contact admin", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }

            @Override
            public void onFailure(Call<GetCaseResponsePatientResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Log.e("tag", "Unable to sync");
                // On failure the local ListPatient table keeps its previous rows, because
                // deleteAll runs only in the success branch.
                if (t instanceof IOException) {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Unable to sync", AppHelper.peekInstance().context.getString(R.string.network_error), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Unable to sync", "Please try again later", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Downloads the town list for the stored user into the local TownList table. Unlike the other
     * fetches, it reports success at once, with no success dialog.
     */
    public void fetchTowns(final BooleanCallback callback) {
        this.loadingDialog = new SweetAlertDialog(AppHelper.peekInstance().context, SweetAlertDialog.PROGRESS_TYPE);
        this.loadingDialog.setTitleText("Getting Towns");
        this.loadingDialog.setContentText(AppHelper.peekInstance().context.getResources().getString(R.string.please_wait));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();

        // Only the user id from this record is sent; this endpoint gets no bearer token and no
        // signature hash.
        UserData userData = SugarRecord.first(UserData.class);

        ApiService apiService = ServiceFactory.createService();
        Call<TownsResponse> call = apiService.getTownList("" + userData.getUserID());
        call.enqueue(new Callback<TownsResponse>() {
            @Override
            public void onResponse(Call<TownsResponse> call, final Response<TownsResponse> response) {
                if (response.isSuccessful()) {
                    loadingDialog.dismiss();
                    TownsResponse townsResponse = response.body();
                    // The old towns are deleted before the new list is saved, so the table mirrors
                    // the latest reply.
                    SugarRecord.deleteAll(TownList.class);
                    SugarRecord.saveInTx(townsResponse.getTownList());
                    loadingDialog.dismiss();
                    // The callback runs directly from onResponse here, not from a dialog click
                    // listener, so the caller continues as soon as the towns are stored.
                    callback.onResult(true);
                } else if (response.errorBody() != null) {
                    loadingDialog.dismiss();
                    try {
                        response.errorBody().string();
                        Log.i("tag", "error#####  " + response.errorBody().toString());

                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Server Error", "Please contact admin", new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(false);
                            }
                        }, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadingDialog.dismiss();

                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getString(R.string.error), "Please contact admin", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }

            @Override
            public void onFailure(Call<TownsResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Log.e("tag", "Unable to sync");
                // The failure paths match the other fetches: IOException gets the network_error
                // text, and everything else gets a fixed message. Both report false from the click
                // listener.
                if (t instanceof IOException) {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Unable to sync", AppHelper.peekInstance().context.getString(R.string.network_error), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Unable to sync", "Please try again later - دوبارہ کوشش کریں", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Downloads the untagged patient list, fills in defaults for missing area and place values,
     * and replaces the local ClassUntaggedPatient table. True is reported from the success
     * dialog's click listener.
     */
    public void fetchUntaggedPatients(final BooleanCallback callback) {
        this.loadingDialog = new SweetAlertDialog(AppHelper.peekInstance().context, SweetAlertDialog.PROGRESS_TYPE);
        this.loadingDialog.setTitleText("Getting Patients");
        this.loadingDialog.setContentText(AppHelper.peekInstance().context.getResources().getString(R.string.please_wait));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();

        UserData userData = new UserData();
        if (SugarRecord.count(UserData.class) > 0) {
            userData = SugarRecord.first(UserData.class);
        }

        ApiService apiService = ServiceFactory.createService();
        // As in fetchTowns, only the user id is sent. With no stored user, it comes from an empty
        // UserData.
        Call<ResponseUntaggedPatients> call = apiService.getUntaggedPatients("" + userData.getUserID());
        call.enqueue(new Callback<ResponseUntaggedPatients>() {
            @Override
            public void onResponse(Call<ResponseUntaggedPatients> call, final Response<ResponseUntaggedPatients> response) {
                if (response.isSuccessful()) {
                    ResponseUntaggedPatients listResponse = response.body();
                    // Each patient is changed in place before saving, so the stored rows already
                    // hold the defaults.
                    for (int i = 0; i < listResponse.getListPatients().size(); i++) {
                        ClassUntaggedPatient onePatient = listResponse.getListPatients().get(i);
                        // Matches the four-letter text null, not a Java null reference. A patient
                        // whose area comes back as that text is stored as N/A.
                        if (onePatient.getPatientUc().equals("null")) {
                            onePatient.setPatientUc("N/A");
                        }
                        // An empty place defaults to residence and becomes workplace only when
                        // isWorkplace is exactly the text 1. For example, an empty place with
                        // isWorkplace "1" gives workplace, with null or "0" it gives residence,
                        // and a non-empty place such as clinic is left as it is.
                        if (onePatient.getPatientPlace().length() == 0) {
                            onePatient.setPatientPlace("residence");
                            // The null check comes first, so a missing isWorkplace falls through
                            // to residence instead of failing inside equals.
                            if (onePatient.getIsWorkplace() != null && onePatient.getIsWorkplace().equals("1")) {
                                onePatient.setPatientPlace("workplace");
                            }
                        }
                    }
                    // The table is replaced only after every patient has been processed, so no
                    // partly processed rows are stored.
                    SugarRecord.deleteAll(ClassUntaggedPatient.class);
                    SugarRecord.saveInTx(listResponse.getListPatients());
                    loadingDialog.dismiss();

                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Success", "Synced Successfully", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(true);
                        }
                    }, false);
                } else if (response.errorBody() != null) {
                    loadingDialog.dismiss();
                    try {
                        response.errorBody().string();
                        Log.i("tag", "error#####  " + response.errorBody().toString());

                        DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Server Error", "Please contact admin", new DialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                callback.onResult(false);
                            }
                        }, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadingDialog.dismiss();

                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, AppHelper.peekInstance().context.getString(R.string.error), "Please contact admin", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseUntaggedPatients> call, Throwable t) {
                // On failure the local ClassUntaggedPatient table keeps its previous rows; the
                // user gets the same IOException-or-other split as the other fetches.
                loadingDialog.dismiss();
                Log.e("tag", "Unable to sync");
                if (t instanceof IOException) {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Unable to sync", AppHelper.peekInstance().context.getString(R.string.network_error), new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                } else {
                    DialogHelper.getInstance().showMessage(AppHelper.peekInstance().context, "Unable to sync", "Please try again later", new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    }, false);
                }
            }
        });
    }
}
