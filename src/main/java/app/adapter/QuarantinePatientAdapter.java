/*
 * Shows quarantine patients in a RecyclerView and opens ActivityAddQuarantine for a tapped
 * patient. Each holder looks up its row views once. onBindViewHolder fills them from the list and
 * attaches the tap handler. updatePatients replaces the list contents in place and rebinds every
 * row.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppHelper;

import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;

import corona.tracking.system.QuarantineActivities.ActivityAddQuarantine;
import corona.tracking.system.R;

import java.util.List;

public class QuarantinePatientAdapter extends RecyclerView.Adapter<QuarantinePatientAdapter.PatientViewHolder> {

    /**
     * This is the same list object passed to the constructor, and updatePatients changes it in
     * place.
     */
    List<ListPatient> patients;
    int selectedPosition;

    public QuarantinePatientAdapter(List<ListPatient> dataSource, Context context) {
        // Ids are declared stable, but each id equals its position, so a patient's id changes
        // whenever the list order changes.
        setHasStableIds(true);
        patients = dataSource;
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView reuses holders only within one
        // type, so holders are never shared between rows.
        return position;
    }

    @Override
    public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_list_items, parent, false);

        final PatientViewHolder patientViewHolder = new PatientViewHolder(itemView);
        // Tapping the row view sets selectedPosition to the holder's adapter position. The inner
        // container gets its own listener on each bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = patientViewHolder.getAdapterPosition();
            }
        });

        return patientViewHolder;
    }

    @Override
    public void onBindViewHolder(PatientViewHolder holder, int position) {

        holder.patientIdView.setText(""+patients.get(position).getPatientId());
        holder.unionCouncilView.setText(patients.get(position).getPatientUc());
        holder.nameView.setText(patients.get(position).getPatientName());
        holder.contactView.setText(patients.get(position).getPatientContactNumber());
        holder.cnicView.setText(patients.get(position).getPatientCnicNumber());
        holder.addressView.setText(patients.get(position).getPatientAddress());

        // The listener captures the position bound here. The extra requires ListPatient to be
        // Parcelable or Serializable, and the activity starts from the context held by AppHelper,
        // not from the row's context.
        holder.container.setOnClickListener(view -> {
            Intent intent = new Intent(AppHelper.peekInstance().context, ActivityAddQuarantine.class);
            intent.putExtra("data", patients.get(position));
            AppHelper.peekInstance().context.startActivity(intent);
        });
    }


    /**
     * Clears the held list and then copies the given list into it. The given list must therefore
     * be a different object from the held one, or it is emptied before the copy.
     */
    public void updatePatients(List<ListPatient> list) {
        patients.clear();
        patients.addAll(list);
        notifyDataSetChanged();
    }

    public class PatientViewHolder extends RecyclerView.ViewHolder {

        private TextView patientIdView;
        private TextView nameView;
        private TextView unionCouncilView;
        private TextView contactView;
        private TextView cnicView;
        private TextView addressView;
        public LinearLayout container;


        public PatientViewHolder(View itemView) {
            super(itemView);
            // The container is the inner layout that opens the patient when tapped. It is separate
            // from the whole-row listener set in onCreateViewHolder.
            container = itemView.findViewById(R.id.ll_main);

            patientIdView = itemView.findViewById(R.id.tv_patientId);
            nameView = itemView.findViewById(R.id.tv_name);
            unionCouncilView = itemView.findViewById(R.id.tv_unionCouncil);
            contactView = itemView.findViewById(R.id.tv_contact);
            cnicView = itemView.findViewById(R.id.tv_cnic);
            addressView = itemView.findViewById(R.id.tv_address);


        }
    }
}
