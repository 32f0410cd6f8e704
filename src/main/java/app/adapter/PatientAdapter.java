/*
 * Shows patients as list rows and narrows them with a patient-id search. The caller fills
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

import com.valletia.corona.model.ClassPatient;

import corona.tracking.system.R;

import java.util.ArrayList;
import java.util.Locale;

public class PatientAdapter extends ArrayAdapter<ClassPatient> {

    /**
     * This is the same ArrayList the constructor receives, so filtering clears and refills the
     * caller's list too.
     */
    public ArrayList<ClassPatient> displayedPatients = new ArrayList<>();
    /**
     * Stays empty until the caller fills it; filtering reads only this list, so while it is empty
     * any filter leaves no rows shown.
     */
    public ArrayList<ClassPatient> allPatients = new ArrayList<>();

    /**
     * These are reassigned on every getView call and hold only the last row's views.
     */
    private TextView patientIdView;
    private TextView nameView;
    private TextView unionCouncilView;
    private TextView contactView;
    private TextView cnicView;
    private TextView addressView;

    public PatientAdapter(Context context, ArrayList<ClassPatient> patients, String mode) {
        super(context, 0, patients);
        this.displayedPatients = patients;
    }

    /**
     * Keeps patients whose id contains the query, with both lower-cased in the default locale, so
     * "ab" matches "AB12". An empty query restores everyone. Returns the number of rows left.
     */
    public int filterPatients(String s) {
        String newText = s.toLowerCase(Locale.getDefault());
        displayedPatients.clear();
        if (newText.length() == 0) {
            displayedPatients.addAll(allPatients);
        } else {
            for (ClassPatient patient : allPatients) {
                if ((patient.patient_id).toLowerCase(Locale.getDefault()).contains(newText)) {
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
            ClassPatient patient = displayedPatients.get(position);

            // patient_id is already text and is shown as it is, without the conversion the other
            // patient lists use.
            patientIdView.setText(patient.patient_id);
            unionCouncilView.setText(patient.patient_uc);
            nameView.setText(patient.patient_name);
            contactView.setText(patient.patient_contact_number);
            cnicView.setText(patient.patient_cnic_number);
            addressView.setText(patient.patient_address);

            return itemView;
        } catch (Exception e) {
            // A binding error is printed, and the recycled view is returned as it was passed in.
            e.printStackTrace();
            return convertView;
        }
    }

}
