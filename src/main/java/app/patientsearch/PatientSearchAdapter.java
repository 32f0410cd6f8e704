/*
 * Shows patients as list rows inflated from recyclerview_items, with each row giving the id, name,
 * union council, contact, CNIC, address and provisional diagnosis. filterPatients rebuilds
 * filteredPatients from allPatients by matching the query against patient ids, then notifies the
 * list. getCount and getView read only filteredPatients, so the rows always reflect the last
 * filter.
 */
package app.patientsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;

import corona.tracking.system.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PatientSearchAdapter extends ArrayAdapter<ListPatient> {

	/**
	 * These fields are shared by all rows: each getView call reassigns them, so they refer only to
	 * the row being bound during that call.
	 */
	private TextView patientIdView, nameView, unionCouncilView, contactView, cnicView, addressView, diagnosisView;

	public List<ListPatient>  filteredPatients = new ArrayList<>();

	/**
	 * This is the source for filterPatients. It starts empty and nothing here adds to it, so
	 * filtering before it is filled leaves no rows.
	 */
	public List<ListPatient>  allPatients = new ArrayList<>();
	
    public PatientSearchAdapter(Context context, List<ListPatient> listPatient, String filter) {
        super(context, 0, listPatient);
        this.filteredPatients = listPatient;

    }

	// Filters by patient id and returns the number of matches
	public int filterPatients(String query){
	    // The query and the ids are both lowercased with the default locale, so matching ignores
	    // case. For example, the query "12" keeps ids 12, 112 and 1203.
	    query = query.toLowerCase(Locale.getDefault());
        // filteredPatients is the same list object passed to the constructor, so clearing it also
        // empties the caller's list and the list that ArrayAdapter holds.
        filteredPatients.clear();
        if(query.length() == 0){
        	filteredPatients.addAll(allPatients);
		}else{
			for(ListPatient patient : allPatients){

				if((""+patient.getPatientId()).toLowerCase(Locale.getDefault()).contains(query)){
					filteredPatients.add(patient);
				}
			}
		}
        notifyDataSetChanged();
        return filteredPatients.size();
	}

    @Override
    public int getCount() {
        // The count follows filteredPatients, so a filter changes the row count as soon as it
        // runs.
        return filteredPatients.size();    }
 
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        try {
            
            View listItemView = view;
            
            // A recycled row is reused when one is given; a new row is inflated only when there is
            // none.
            if (listItemView == null) {
                listItemView = ((LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recyclerview_items, parent, false);
            }

            patientIdView = listItemView.findViewById(R.id.tv_patientId);
            nameView = listItemView.findViewById(R.id.tv_name);
            unionCouncilView = listItemView.findViewById(R.id.tv_unionCouncil);
            contactView = listItemView.findViewById(R.id.tv_contact);
            cnicView = listItemView.findViewById(R.id.tv_cnic);
            addressView = listItemView.findViewById(R.id.tv_address);
            diagnosisView = listItemView.findViewById(R.id.tv_provisionalDiagnose);

            ListPatient listPatient = filteredPatients.get(position);

            patientIdView.setText(""+listPatient.getPatientId());
            unionCouncilView.setText(listPatient.getPatientUc());
            nameView.setText(listPatient.getPatientName());
            contactView.setText(listPatient.getPatientContactNumber());
            cnicView.setText(listPatient.getPatientCnicNumber());
            addressView.setText(listPatient.getPatientAddress());
            diagnosisView.setText(listPatient.getProvisionalDiagnosis());

            return listItemView;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // This is reached only when binding threw; the incoming view is returned unchanged and may
        // be null.
        return view;

    }

}
