/*
 * Shows untagged patients as list rows and narrows them with a patient-id search. The caller fills
 * allPatients with the full set. filterPatients rebuilds displayedPatients from it and refreshes
 * the list. getCount and getView read only displayedPatients.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valletia.corona.model.ResponseUntaggedPatientList.ClassUntaggedPatient;

import corona.tracking.system.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class  UntaggedPatientAdapter extends ArrayAdapter<ClassUntaggedPatient> {

    /**
     * Holds a copy of the constructor's list, so filtering never alters the list the adapter was
     * built with.
     */
    public List<ClassUntaggedPatient> displayedPatients = new ArrayList<>();
    /**
     * Stays empty until the caller fills it; filtering reads only this list, so while it is empty
     * any filter leaves no rows shown.
     */
    public List<ClassUntaggedPatient> allPatients = new ArrayList<>();

    /**
     * These are reassigned on every getView call and hold only the last row's views.
     */
    private TextView patientIdView;
    private TextView nameView;
    private TextView unionCouncilView;
    private TextView contactView;
    private TextView cnicView;
    private TextView addressView;

    public UntaggedPatientAdapter(Context context, List<ClassUntaggedPatient> patients, String mode) {
        super(context, 0, patients);
        this.displayedPatients = new ArrayList<>(patients);
    }

    /**
     * Keeps each patient whose id text contains the lower-cased query, so "7" keeps ids 7, 17 and
     * 70. An empty query restores every patient. Returns the number of rows left.
     */
    public int filterPatients(String s) {
        String newText = s.toLowerCase(Locale.getDefault());
        displayedPatients.clear();
        if (newText.length() == 0) {
            displayedPatients.addAll(allPatients);
        } else {
            for (ClassUntaggedPatient patient : allPatients) {
                if ((""+patient.getPatientId()).toLowerCase(Locale.getDefault()).contains(newText)) {
                    displayedPatients.add(patient);
                }
            }
        }
        // The list must be told to redraw, or it keeps the old rows and count.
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

            // The row shows the patient at this position of the list shown, which the id search
            // filters.
            ClassUntaggedPatient patient = displayedPatients.get(position);

            // Concatenating with "" turns the id into text whatever its type.
            patientIdView.setText(""+patient.getPatientId());
            unionCouncilView.setText(patient.getPatientUc());
            nameView.setText(patient.getPatientName());
            contactView.setText(patient.getPatientContactNumber());
            cnicView.setText(patient.getPatientCnicNumber());
            addressView.setText(patient.getPatientAddress());

            return itemView;
        } catch (Exception e) {
            // A binding error is printed, and the recycled view is returned as it was passed in.
            e.printStackTrace();
            return convertView;
        }
    }
}
