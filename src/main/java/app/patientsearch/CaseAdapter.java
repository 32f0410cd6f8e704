/*
 * Binds a list of case records to RecyclerView rows inflated from case_item_view. Each row shows
 * the name, contact number, address, age and gender, plus a picture that Universal Image Loader
 * loads from the record's picture URI. The caseType string, fixed at construction, decides which
 * row variant every row uses. "Confirmed" shows the place of contact. Any other value relabels
 * that field "Relationship", fills it with the relationship and reveals the isolation and samples
 * rows. CaseViewHolder looks up each view once when a row is created, so binding only sets values.
 */
package app.patientsearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletia.corona.model.CaseResponseModel;

import corona.tracking.system.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.support.AppHelper;

import java.util.List;

public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.CaseViewHolder>{

 	/**
 	 * This is the caller's list, not a copy: the count and the binding read it directly, so a
 	 * caller that changes it must notify the adapter.
 	 */
 	List<CaseResponseModel> cases;

 	/**
 	 * The comparison with "Confirmed" is case-sensitive, and this value must be non-null or every
 	 * bind throws.
 	 */
 	private final String caseType;

    public CaseAdapter(List<CaseResponseModel> cases, String caseType){
		// The stable ids are the row positions (see getItemId), so an id belongs to a position
		// rather than to a record.
		this.setHasStableIds(true);
        this.cases = cases;
        this.caseType = caseType;
    }

    @Override
    public int getItemCount() {
		return cases.size();    }

	@Override
	public long getItemId(int position) {
		return position;    }

    @Override
    public void onBindViewHolder(final CaseViewHolder holder, final int position) {
		holder.nameView.setText(cases.get(position).getName());
		holder.contactNoView.setText(cases.get(position).getContactNo());
		holder.addressView.setText(cases.get(position).getAddress());
		holder.ageView.setText(cases.get(position).getAge());
		holder.genderView.setText(cases.get(position).getGender());

		String imagePath = cases.get(position).getPictureURI();

		// If the image load fails to start, the error is printed and ignored, and the text already
		// bound stays in place.
		try {
			ImageLoader.getInstance().displayImage(imagePath, holder.imageView, AppHelper.imageOptions, null);
		}catch (Exception e){
			e.printStackTrace();
		}

		// For example, "Confirmed" takes this branch, while "confirmed" or "Suspected" takes the
		// else branch with the Relationship label.
		if(caseType.equals("Confirmed")){
			holder.placeOfContactView.setText(cases.get(position).getPlaceOfContact());
		}else{
			holder.placeLabelView.setText("Relationship");
			holder.isolationLayout.setVisibility(View.VISIBLE);
			holder.samplesLayout.setVisibility(View.VISIBLE);

			holder.placeOfContactView.setText(cases.get(position).getRelationship());
			// The two flags are shown as the words Yes or No rather than as true or false.
			holder.isolationView.setText(cases.get(position).isIsolation()?"Yes": "No");
			holder.samplesDrawnView.setText(cases.get(position).isSampleDrawn()?"Yes": "No");
		}
    }

	@Override
	public CaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
		.inflate(R.layout.case_item_view, parent, false);

		return new CaseViewHolder(itemView);
	}

	public class CaseViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView, placeOfContactView, contactNoView, ageView, genderView, addressView, isolationView, samplesDrawnView, placeLabelView;
		public LinearLayout isolationLayout, samplesLayout;
		public ImageView imageView;
		
		public CaseViewHolder(View itemView) {
	        super(itemView);
			nameView = itemView.findViewById(R.id.tv_name);
			placeOfContactView = itemView.findViewById(R.id.tv_placeOfContact);
			contactNoView = itemView.findViewById(R.id.tv_contactNo);
			ageView = itemView.findViewById(R.id.tv_age);
			genderView = itemView.findViewById(R.id.tv_gender);
			addressView = itemView.findViewById(R.id.tv_address);
			isolationView = itemView.findViewById(R.id.tv_isolation);
			samplesDrawnView = itemView.findViewById(R.id.tv_samplesDrawn);
			placeLabelView = itemView.findViewById(R.id.place);

			isolationLayout = itemView.findViewById(R.id.ll_Isolation);
			samplesLayout = itemView.findViewById(R.id.ll_Samples);

			imageView = itemView.findViewById(R.id.image);
	    }

	    
	}
}
