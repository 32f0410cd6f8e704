/*
 * Lists unsent case records and uploads them. Each item stores its details as JSON. Binding parses
 * that JSON to show the number of responses, and uploadCase parses it again to build a multipart
 * request with the case JSON, the app's request parameters and one image part per response. The
 * send and delete buttons go through yes/no dialogs to uploadCase or to a storage delete.
 * CaseUploadCallback handles the reply, closes sendingDialog, and removes the item only after the
 * success dialog is acknowledged.
 */
package app.submission;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valletia.corona.model.ClassCasesList;
import com.valletia.corona.model.loginResponse.LoginResponse;
import com.valletia.corona.model.loginResponse.UserData;

import corona.tracking.system.R;

import app.api.ApiService;
import app.api.ServiceFactory;
import com.orm.SugarRecord;
import app.support.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.CaseViewHolder> {
    List<ClassCasesList> items;
    int selectedPosition;
    /**
     * Created once in the constructor and reused for every upload.
     */
    private ApiService service;
    /**
     * Serialized form of the case most recently passed to uploadCase; each call overwrites it.
     */
    private String caseJson;

    public CaseAdapter(List<ClassCasesList> modelData, Context ctx) {
        setHasStableIds(true);
        items = modelData;
        service = ServiceFactory.createService();
    }

    /**
     * Progress dialog for the current upload, dismissed by CaseUploadCallback. Starting a second
     * upload before the first reply arrives replaces this reference.
     */
    SweetAlertDialog sendingDialog;

    //Send case to server
    void uploadCase(final ClassCasesList caseItem) {
        // Non-cancelable, so it stays open until the callback dismisses it.
        sendingDialog = new SweetAlertDialog(AppHelper.peekInstance().context, SweetAlertDialog.PROGRESS_TYPE);
        sendingDialog.setTitleText("Sending Data");
        sendingDialog.setContentText("Please wait...");
        sendingDialog.setCancelable(false);
        sendingDialog.show();
        Gson gson = new Gson();

        // The stored JSON goes through a round trip: it is read into a ClassCasesList, written
        // back as caseJson, then parsed into the JsonObject sent as the form field.
        ClassCasesList classCasesList = gson.fromJson(caseItem.getCaseResponseItemsJson(), ClassCasesList.class);

        caseJson = gson.toJson(classCasesList);

        JsonParser parser = new JsonParser();
        JsonObject jsonCaseFormData = parser.parse(caseJson).getAsJsonObject();

        Log.d("create json string", caseJson);

        List<MultipartBody.Part> images = new ArrayList<>();

        // Adds one part per response. Each part's field name is the response's picture name and
        // its body is the file at its picture path; for example, three responses give three image
        // parts.
        for (int i = 0; i < classCasesList.getCaseResponseList().size(); i++) {

            String pictureName = classCasesList.getCaseResponseList().get(i).getPictureName();

            String path = classCasesList.getCaseResponseList().get(i).getPicturePath();

            File file = new File(path);

            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);

            MultipartBody.Part image = MultipartBody.Part.createFormData(pictureName, file.getName(), requestFile);

            images.add(image);
        }

        // Both text parts are sent as text/plain strings; the second is built from AppHelper's
        // request parameters.
        RequestBody requestbodyJsonCaseForm = RequestBody.create(MediaType.parse("text/plain"), jsonCaseFormData.toString());
        RequestBody requestbodyFormParameter = RequestBody.create(MediaType.parse("text/plain"), AppHelper.peekInstance().buildRequestParams().toString());

        Log.d("create json string", jsonCaseFormData.toString());
        Log.d("create json string", AppHelper.peekInstance().buildRequestParams().toString());

        // Credentials come from the first stored UserData row. Its token goes into the Bearer
        // header and its user id is sent as a string.
        UserData userData = SugarRecord.first(UserData.class);

        Call<LoginResponse> call = service.submitContactTracking("Bearer " + userData.getAccessToken(),
                userData.getUserID() + "", AppHelper.getSignatureHash(), requestbodyJsonCaseForm, requestbodyFormParameter, images);

        // The request runs asynchronously. caseItem is passed along so the callback removes that
        // object rather than whatever sits at a position.
        call.enqueue(new CaseUploadCallback(this, caseItem));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they move with the rows after a removal.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull CaseViewHolder holder, int position) {
        Gson gson = new Gson();

        // Parsed on every bind only to count responses; for example, three entries show "3".
        ClassCasesList classCasesList = gson.fromJson(items.get(position).getCaseResponseItemsJson(), ClassCasesList.class);

        holder.patientIdView.setText(items.get(position).getPatientId());
        holder.nameView.setText(items.get(position).getPatientName());
        holder.diagnosisView.setText(items.get(position).getProvisionalDiagnosis());
        holder.totalCountView.setText(classCasesList.getCaseResponseList().size() + "");
        //Send button Implementation
        holder.sendButton.setOnClickListener(new CaseSubmitClickListener(this,position));

        //Delete button implementation
        holder.deleteButton.setOnClickListener(new CaseDeleteClickListener(this,position));
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so each holder is reused only for its own position.
        return position;
    }

    @NonNull
    @Override
    public CaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.unsent_case_items, parent, false);
        final CaseViewHolder holder = new CaseViewHolder(view);
        // A tap on the row body stores the holder's current adapter position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
            }
        });
        return holder;
    }

    /**
     * Holds one case row's views. The patient detail layout is hidden as soon as the holder is
     * built.
     */
    public class CaseViewHolder extends RecyclerView.ViewHolder {
        public TextView patientIdView;
        public TextView nameView;
        public TextView diagnosisView;
        public TextView totalCountView;
        public Button sendButton;
        public Button deleteButton;
        public LinearLayout detailLayout;
        public CaseViewHolder(View itemView) {
            super(itemView);
            detailLayout = itemView.findViewById(R.id.ll_PatietnDetail);
            detailLayout.setVisibility(View.GONE);
            patientIdView = itemView.findViewById(R.id.tv_patientId);
            nameView = itemView.findViewById(R.id.tv_name);
            diagnosisView = itemView.findViewById(R.id.tv_provisionalDiagnose);
            totalCountView = itemView.findViewById(R.id.tv_totalCount);
            sendButton = itemView.findViewById(R.id.btn_send);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }
}
