/*
 * Declares the server endpoints as a Retrofit interface, resolved against the base URL and Gson
 * converter that RetrofitClient sets up. Each method only builds a Call, which does nothing until
 * it is executed or enqueued. Authenticated calls carry the bearer token, user id and signature
 * hash as the Authorization, user_id and key headers, the same three headers that ActivityUploader
 * and PatientSync set by hand. Lookups send form fields, while submissions send multipart bodies
 * made of data and app_data parts plus optional files.
 */
package app.api;

import com.valletia.corona.model.BurialPatientListResponse.BurialePatientListResponse;
import com.valletia.corona.model.CaseResponsePatientResponse.GetCaseResponsePatientResponse;
import com.valletia.corona.model.ResponseUntaggedPatientList.ResponseUntaggedPatients;
import com.valletia.corona.model.loginResponse.LoginResponse;
import com.valletia.corona.model.townsResponse.TownsResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit implements this interface at runtime through Retrofit.create, which RetrofitClient
 * calls once per instance.
 */
public interface ApiService {

    /**
     * Each map entry becomes one form field, and Retrofit rejects a null key or value in the map
     * when it builds the request. The key header is the only header sent.
     */
    @POST("is_corona_user_sign_in")
    @FormUrlEncoded
    Call<LoginResponse> signIn(@Header("key") String key, @FieldMap Map<String, String> options);

    /**
     * Sends only the user_id form field, with no Authorization or key header.
     */
    @POST("corona_patient_data.js")
    @FormUrlEncoded
    Call<ResponseUntaggedPatients> getUntaggedPatients(@Field("user_id") String userId);

    /**
     * Shares its endpoint with getBurialPatients; the two differ only by the dead field and by the
     * model the response is parsed into.
     */
    @POST("corona_response_patient_data.js")
    @FormUrlEncoded
    Call<GetCaseResponsePatientResponse> getCaseResponsePatients(@Header("Authorization") String authToken,
                                                                 @Header("user_id") String header,
                                                                 @Header("key") String signature,
                                                                 @Field("user_id") String userId);

    /**
     * Adds the dead form field to the request that getCaseResponsePatients sends, and parses the
     * reply as a burial list.
     */
    @POST("corona_response_patient_data.js")
    @FormUrlEncoded
    Call<BurialePatientListResponse> getBurialPatients(@Header("Authorization") String authToken,
                                                       @Header("user_id") String header,
                                                       @Header("key") String signature,
                                                       @Field("user_id") String userId,
                                                       @Field("dead") String isDead);

    /**
     * The only GET request here: user_id goes into the query string, and no auth headers are sent.
     */
    @GET("corona_town_list.js")
    Call<TownsResponse> getTownList(@Query("user_id") String userId);

    /**
     * Each element of facesParts is added as its own part and keeps the name and filename it was
     * created with; an empty list adds no file parts.
     */
    @Multipart
    @POST("submit_contact_tracking_details")
    Call<LoginResponse> submitContactTracking(@Header("Authorization") String authToken,
                                              @Header("user_id") String header,
                                              @Header("key") String signature, @Part("data") RequestBody caseData,
                                              @Part("app_data") RequestBody appData,
                                              @Part List<MultipartBody.Part> facesParts);

    /**
     * The file part has no name in the annotation, so filePart must carry its own
     * Content-Disposition, as MultipartBody.Part.createFormData builds it. Retrofit skips a null
     * part, so the request can go without a file.
     */
    @Multipart
    @POST("submit_corona_patient_from_mobile")
    Call<LoginResponse> submitPatient(@Header("Authorization") String authToken,
                                      @Header("user_id") String header,
                                      @Header("key") String signature, @Part("data") RequestBody caseData,
                                      @Part("app_data") RequestBody appData,
                                      @Part MultipartBody.Part filePart);

    /**
     * Same part layout as submitPatient, posted to the burial endpoint.
     */
    @Multipart
    @POST("submit_burial_details")
    Call<LoginResponse> submitBurialDetails(@Header("Authorization") String authToken,
                                      @Header("user_id") String header,
                                      @Header("key") String signature, @Part("data") RequestBody caseData,
                                      @Part("app_data") RequestBody appData,
                                      @Part MultipartBody.Part filePart);

    /**
     * input_type and input_value are passed through as given, and the reply uses the same model as
     * getCaseResponsePatients.
     */
    @FormUrlEncoded
    @POST("search_quarantina.js")
    Call<GetCaseResponsePatientResponse> searchQuarantina(@Header("Authorization") String authToken,
                                                          @Header("user_id") String header,
                                                          @Header("key") String signature,
                                                          @Field("user_id") String userId,
                                                          @Field("input_type") String input_type,
                                                          @Field("input_value") String input_value);

    /**
     * Same part layout as submitPatient and submitBurialDetails, posted to the release endpoint.
     */
    @Multipart
    @POST("submit_quarantina_released_data")
    Call<LoginResponse> submitQuarantinaReleased(@Header("Authorization") String authToken,
                                      @Header("user_id") String header,
                                      @Header("key") String signature, @Part("data") RequestBody caseData,
                                      @Part("app_data") RequestBody appData,
                                      @Part MultipartBody.Part filePart);

    /**
     * Returns a raw ResponseBody, so the caller must read and close it. Each field is sent as a
     * separate RequestBody part rather than inside one data part.
     */
    @Multipart
    @POST("create_corona_activity_from_mobile.js")
    Call<ResponseBody> createActivity(@Header("Authorization") String authToken,
                                                 @Header("user_id") String header,
                                                 @Header("key") String signature,
                                                           @Part("patient_id") RequestBody patientId,
                                                           @Part("user_id") RequestBody userId,
                                                           @Part("place") RequestBody place,
                                                           @Part("location") RequestBody location,
                                                           @Part("tag") RequestBody tag,
                                                           @Part("activity_date_time") RequestBody activityDateTime,
                                                           @Part("app_version_no") RequestBody appVersionNo,
                                                           @Part("app_data") RequestBody appData,
                                                           @Part MultipartBody.Part filePart);

    /**
     * Posts to the same endpoint as createActivity, but sends the precaution answers and town in
     * place of patient_id and place. The raw body is again returned unparsed.
     */
    @Multipart
    @POST("create_corona_activity_from_mobile.js")
    Call<ResponseBody> createPrecautionActivity(@Header("Authorization") String authToken,
                                      @Header("user_id") String header,
                                      @Header("key") String signature,
                                                @Part("user_id") RequestBody userId,
                                                @Part("town") RequestBody town,
                                                @Part("wash_hand") RequestBody wash_hand,
                                                @Part("going_outside") RequestBody going_outside,
                                                @Part("maintain_distance") RequestBody maintain_distance,
                                                @Part("tissue_in_basket") RequestBody tissue_in_basket,
                                                @Part("flu_cough") RequestBody flu_cough,
                                                @Part("wash_face") RequestBody wash_face,
                                                @Part("location") RequestBody location,
                                                @Part("tag") RequestBody tag,
                                                @Part("activity_date_time") RequestBody activityDateTime,
                                                @Part("app_version_no") RequestBody appVersionNo,
                                                @Part("app_data") RequestBody appData,
                                                @Part MultipartBody.Part filePart);




}
