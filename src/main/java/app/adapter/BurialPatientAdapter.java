/*
 * Shows burial patient records as list rows and narrows them with a patient-id search. The caller
 * fills allPatients with the full set. filterPatients rebuilds displayedPatients from it and
 * refreshes the list. getCount and getView read only displayedPatients, so the rows follow the
 * latest filter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valletia.corona.model.BurialPatientListResponse.BurialPatient;

import corona.tracking.system.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BurialPatientAdapter extends ArrayAdapter<BurialPatient> {

    /**
     * This is the same list object the constructor receives, so filtering clears and refills the
     * caller's list as well.
     */
    public List<BurialPatient> displayedPatients = new ArrayList<>();
    /**
     * Stays empty until the caller fills it; filtering reads only this list, so while it is empty
     * any filter leaves no rows shown.
     */
    public List<BurialPatient> allPatients = new ArrayList<>();


    /**
     * These are reassigned on every getView call, so they only ever hold the views of the row
     * bound most recently.
     */
    private TextView patientIdView;
    private TextView nameView;
    private TextView unionCouncilView;
    private TextView contactView;
    private TextView cnicView;
    private TextView addressView;
    private TextView diagnosisView;

    public BurialPatientAdapter(Context context, List<BurialPatient> patients, String mode) {
        super(context, 0, patients);
        this.displayedPatients = patients;
    }

    /**
     * Keeps each patient whose id text contains the lower-cased query, so "12" keeps ids 12, 112
     * and 1203. An empty query restores every patient. Returns the number of rows left to show.
     */
    public int filterPatients(String s) {
        String newText = s.toLowerCase(Locale.getDefault());
        displayedPatients.clear();
        if (newText.length() == 0) {
            displayedPatients.addAll(allPatients);
        } else {
            for (BurialPatient patient : allPatients) {
                // Concatenating with "" turns the id into text whatever its type, so the substring
                // match works on its digits.
                if ((""+patient.getPatientId()).toLowerCase(Locale.getDefault()).contains(newText)) {
                    displayedPatients.add(patient);
                }
            }
        }
        // Without this the list keeps drawing the old rows and the old count.
        notifyDataSetChanged();
        return displayedPatients.size();
    }


    @Override
    public int getCount() {
        return displayedPatients.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {

            // Check if an existing view is being reused, otherwise inflate the view
            View itemView = convertView;
            if (itemView == null) {
                itemView = ((LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recyclerview_items, parent, false);
            }

            patientIdView = itemView.findViewById(R.id.tv_patientId);
            nameView = itemView.findViewById(R.id.tv_name);
            unionCouncilView = itemView.findViewById(R.id.tv_unionCouncil);
            contactView = itemView.findViewById(R.id.tv_contact);
            cnicView = itemView.findViewById(R.id.tv_cnic);
            addressView = itemView.findViewById(R.id.tv_address);
            diagnosisView = itemView.findViewById(R.id.tv_provisionalDiagnose);

            // The position indexes the filtered list, not allPatients.
            BurialPatient patient = displayedPatients.get(position);

            patientIdView.setText(""+patient.getPatientId());
            unionCouncilView.setText(patient.getPatientUc());
            nameView.setText(patient.getPatientName());
            contactView.setText(patient.getPatientContactNumber());
            cnicView.setText(patient.getPatientCnicNumber());
            addressView.setText(patient.getPatientAddress());
            diagnosisView.setText(patient.getProvisionalDiagnosis());

            return itemView;
        } catch (Exception e) {
            // A binding error is printed, and the recycled view is handed back as it was passed
            // in.
            e.printStackTrace();
            return convertView;
        }
    }
}
