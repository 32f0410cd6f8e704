/*
 * Lists stored patient records that have not been sent yet, each in a row with Send and Delete
 * buttons. Binding picks one of two panels per record: the full patient details or just the
 * record's comment. The buttons pass the adapter and the bound position to SubmitClickListener and
 * DeleteClickListener. Those listeners confirm with a dialog and then read and change the
 * adapter's patients list directly. That list is therefore shared state, and its positions must
 * match the rows shown.
 */
package app.submission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletia.corona.model.ClassAddPatient;

import corona.tracking.system.R;

import app.api.ServiceFactory;

import java.util.List;

public class AddPatientAdapter extends RecyclerView.Adapter<AddPatientAdapter.AddPatientViewHolder> {

	/**
	 * This list is package-visible so the listeners can remove records from it. It is the caller's
	 * list, not a copy.
	 */
	List<ClassAddPatient> patients;

	/**
	 * Holds the adapter position of the last row tapped on its body, or -1 (NO_POSITION) if the
	 * tap came during a layout change.
	 */
	int selectedPosition;

    public AddPatientAdapter(List<ClassAddPatient> patients, Context context){
		this.setHasStableIds(true);
        this.patients = patients;
		// ServiceFactory.createService() is called for its side effect only; its return value is
		// not kept.
		ServiceFactory.createService();
    }

    @Override
    public int getItemCount() {
		return patients.size();   }

	@Override
	public long getItemId(int position) {
		return position;    }

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so RecyclerView never reuses a holder bound at one
		// position for a different position.
		return position;    }

    @Override
    public void onBindViewHolder(final AddPatientViewHolder holder, final int position) {

		// Untyped or suspected entries show patient details, all others only their comment
		if(patients.get(position).getActivityType() == null || patients.get(position).getActivityType().length() == 0 || patients.get(position).getActivityType().equals("Suspected")){

			holder.patientInfoLayout.setVisibility(View.VISIBLE);
			holder.commentLayout.setVisibility(View.GONE);

			holder.patientNameView.setText(patients.get(position).getPatientName());
			holder.cnicView.setText(patients.get(position).getPatientCnicNumber());
			// Concatenating with "" turns a null value into the text "null" rather than leaving
			// the field empty.
			holder.travelHistoryView.setText("" + patients.get(position).getTravelledOutbreakArea());
			holder.symptomsView.setText("" + patients.get(position).getSymptoms());
			holder.patientStatusView.setText("" + patients.get(position).getPatientStatus());
			holder.diagnosisView.setText("" + patients.get(position).getProvisionalDiagnose());

		}else {

			holder.patientInfoLayout.setVisibility(View.GONE);
			holder.commentLayout.setVisibility(View.VISIBLE);

			holder.commentView.setText(patients.get(position).getComment());

		}

		// New listeners are attached on every bind and capture this bind's position. Removals call
		// notifyDataSetChanged, which rebinds the rows so the captured positions are refreshed.
		holder.sendButton.setOnClickListener(new SubmitClickListener(this, position));
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

    }

	@Override
	public AddPatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
		.inflate(R.layout.unsent_add_patient_items, parent, false);

		final AddPatientViewHolder holder = new AddPatientViewHolder(itemView);

		// The holder is created first so the click can ask it for its current position instead of
		// using a captured one.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPosition = holder.getAdapterPosition();
			}
		});

		return holder;
	}

	public class AddPatientViewHolder extends RecyclerView.ViewHolder {
		public TextView commentView, patientNameView, cnicView, travelHistoryView, symptomsView, patientStatusView, diagnosisView;
		public LinearLayout patientInfoLayout, commentLayout;
		public Button sendButton, deleteButton;
		
		public AddPatientViewHolder(View itemView) {
	        super(itemView);

			commentLayout = itemView.findViewById(R.id.ll_comment);
			patientInfoLayout = itemView.findViewById(R.id.ll_patient_info);

			commentView = itemView.findViewById(R.id.tv_comment);
			patientNameView = itemView.findViewById(R.id.tv_patientName);
			cnicView = itemView.findViewById(R.id.tv_cnic);
			travelHistoryView = itemView.findViewById(R.id.tv_travelHistory);
			symptomsView = itemView.findViewById(R.id.tv_symptoms);
			patientStatusView = itemView.findViewById(R.id.tv_patientStatus);
			diagnosisView = itemView.findViewById(R.id.tv_provisionalDiagnose);

			sendButton = itemView.findViewById(R.id.btn_send);
			deleteButton = itemView.findViewById(R.id.btn_delete);
	    }
	}
}
