/*
 * Shows unsent activity records from the static list ActivityUnsent.unsentActivities, one row per
 * record. Each row has a category, an action, a description, optional before and after photos, and
 * Submit and Delete buttons. Every size, margin and padding is a fraction of
 * MainApplication.screenWidth or screenHeight, so both values must be set before any row is drawn.
 * getView inflates a fresh row on each call and styles the buttons through styleButton. The
 * buttons only carry their row position as a tag; no click listener is attached to them here.
 */
package app.submission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.valletia.corona.model.ClassActivity;

import corona.tracking.system.R;
import corona.tracking.system.UnsentActivities.ActivityUnsent;

import app.support.MainApplication;
import app.media.PhotoUtils;

public class UnsentActivityAdapter extends ArrayAdapter<ClassActivity> {

	/**
	 * These hex strings go through Color.parseColor: darkBlue is the pressed and initial
	 * background, blue the normal-state background, and white the text.
	 */
	private String darkBlueColor = "#03487e", blueColor = "#127fd6", whiteColor = "#ffffff";
	
	/**
	 * This is in scaled pixels, because setTextSize(float) uses sp units.
	 */
	float buttonTextSize = 16f; 
	
	/**
	 * These fields are shared by all rows and overwritten by each getView call, so they refer to
	 * the row being built only during that call.
	 */
	private TextView categoryView = null;
	private TextView actionView = null;
	private TextView descriptionView = null;
	private ImageView beforePictureView = null;
	private ImageView afterPictureView = null;
	private Button submitButton = null;
	private Button deleteButton = null;

	public UnsentActivityAdapter(ActivityUnsent context) {
		// The adapter is backed by the same static list that getCount reads, so both stay in step
		// as the list changes.
		super(context, 0, ActivityUnsent.unsentActivities);
	}
	
	/**
	 * margins holds left, top, right and bottom in indexes 0 to 3 and needs at least four entries.
	 * The padding is 2% of screen width on the left and right and 5% on the top and bottom. For
	 * example, a width of 1080 gives 21 px (21.6 truncated) and 54 px.
	 */
	public void styleButton(Button button, String buttonText, String pressedColor, String normalColor, String textColor, float textSize,
			int width, int height, int[] margins){

		LayoutParams buttonLayoutParams = new LayoutParams(width, height);
		buttonLayoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
		button.setLayoutParams(buttonLayoutParams);
		button.setPadding((int)(MainApplication.screenWidth * 0.02),(int)(MainApplication.screenWidth * 0.05)
				,(int)(MainApplication.screenWidth * 0.02),(int)(MainApplication.screenWidth * 0.05));

		button.setTextColor(Color.parseColor(textColor));
		button.setTextSize(textSize);

		button.setText(buttonText);

		button.setBackgroundColor(Color.parseColor(pressedColor));

		button.setGravity(Gravity.CENTER);

		// The pressed state draws pressedColor and every other state draws normalColor. The empty state
		// set matches any state, so it must be added last or it would hide the pressed entry.
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
				new ColorDrawable(Color.parseColor(pressedColor)));
		stateListDrawable.addState(new int[]{},
				new ColorDrawable(Color.parseColor(normalColor)));
		button.setBackgroundDrawable(stateListDrawable);
	}

	@Override
	public int getCount() {
		return ActivityUnsent.unsentActivities.size();
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		int margins[] = null;
		
		// A new row is inflated on every call and the recycled view is ignored, which is why the
		// lint warning is suppressed. Layout and bitmaps are rebuilt each time a row is shown.
		View unsentLayoutView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.unsent_layout, parent, false);
		
		LinearLayout linearLayout = unsentLayoutView.findViewById(R.id.linearlayout_list_item);
		
		categoryView =  unsentLayoutView.findViewById(R.id.textview_category);
		actionView = unsentLayoutView.findViewById(R.id.textview_vehicle_action);
		descriptionView = unsentLayoutView.findViewById(R.id.textview_description);
		beforePictureView = unsentLayoutView.findViewById(R.id.imageview_before_picture);
		afterPictureView = unsentLayoutView.findViewById(R.id.imageview_after_picture);
		submitButton = unsentLayoutView.findViewById(R.id.button_submit);
		deleteButton = unsentLayoutView.findViewById(R.id.button_delete);
		
		// For example, with a screen width of 1080 the card is 1036 px wide (1036.8 truncated),
		// with 21 px margins and 21 px padding.
		LayoutParams layout = new LayoutParams((int)(MainApplication.screenWidth * 0.96), LayoutParams.WRAP_CONTENT);
		layout.setMargins((int)(MainApplication.screenWidth * 0.02), (int)(MainApplication.screenWidth * 0.02),
		(int)(MainApplication.screenWidth * 0.02),(int)(MainApplication.screenWidth * 0.02));
		linearLayout.setPadding((int)(MainApplication.screenWidth * 0.02),(int)(MainApplication.screenWidth * 0.02)
				,(int)(MainApplication.screenWidth * 0.02),(int)(MainApplication.screenWidth * 0.02));
		linearLayout.setLayoutParams(layout);

		// Each photo takes 45% of the width and 30% of the height. The before photo's 2% right
		// margin separates it from the after photo.
		layout = new LayoutParams((int)(MainApplication.screenWidth * 0.45), (int)(MainApplication.screenHeight * 0.3));
		layout.setMargins(0, (int)(MainApplication.screenWidth * 0.02), (int)(MainApplication.screenWidth * 0.02), 0);
		beforePictureView.setLayoutParams(layout);

		layout = new LayoutParams((int)(MainApplication.screenWidth * 0.45), (int)(MainApplication.screenHeight * 0.3));
		layout.setMargins(0, (int)(MainApplication.screenWidth * 0.02), 0, 0);
		afterPictureView.setLayoutParams(layout);

		layout = new LayoutParams((int)(MainApplication.screenWidth * 0.65), LayoutParams.WRAP_CONTENT);
		categoryView.setLayoutParams(layout);
		
		// The styleButton calls below set new layout params on both buttons, so their width of 44%
		// and wrap-content height are what each row finally uses.
		layout = new LayoutParams((int)(MainApplication.screenWidth * 0.44), (int)(MainApplication.screenWidth * 0.14));
		layout.setMargins(0, (int)(MainApplication.screenHeight * 0.02), (int)(MainApplication.screenWidth * 0.02), (int)(MainApplication.screenHeight * 0.02));
		submitButton.setLayoutParams(layout);

		layout = new LayoutParams((int)(MainApplication.screenWidth * 0.44), (int)(MainApplication.screenWidth * 0.14));
		layout.setMargins(0, (int)(MainApplication.screenHeight * 0.02), 0,
				(int)(MainApplication.screenHeight * 0.02));
		deleteButton.setLayoutParams(layout);
		
		// The values are in the order left, top, right and bottom, as styleButton reads them.
		margins = new int[]{0, (int)(MainApplication.screenHeight * 0.02),
		(int)(MainApplication.screenWidth * 0.02), (int)(MainApplication.screenHeight * 0.02)};

		styleButton(submitButton, "Submit", darkBlueColor, blueColor, whiteColor, buttonTextSize,
				(int)(MainApplication.screenWidth * 0.44), LayoutParams.WRAP_CONTENT,
				margins);

		// The same array is reused. setMargins has already copied the values into Submit's params,
		// so zeroing the right margin affects only Delete.
		margins[2] = 0;
		styleButton(deleteButton, "Delete", darkBlueColor, blueColor, whiteColor, buttonTextSize,
				(int)(MainApplication.screenWidth * 0.44), LayoutParams.WRAP_CONTENT,
				margins);

		ClassActivity activity = ActivityUnsent.unsentActivities.get(position);

		categoryView.setText(activity.activity_name);
		
		// The first option is shown, the second when the first is empty, and "N/A" when both are
		// empty. Both must be non-null.
		actionView.setText(activity.activity_option_first);
		
		if(activity.activity_option_first.length() == 0){
			actionView.setText(activity.activity_option_second);
		}
		if(activity.activity_option_first.length() == 0 && activity.activity_option_second.length() == 0){
			actionView.setText("N/A");
		}

		// A blank or whitespace-only description shows "N/A"; a non-blank one is shown untrimmed.
		descriptionView.setText(activity.activity_description.trim().length() > 0 ? activity.activity_description : "N/A");
		
		byte[] beforeImage = activity.activity_before_picture;
		
		// Only a null array hides the picture; any non-null array is decoded with
		// PhotoUtils.bitmapFromBytes.
		if(beforeImage == null){

			beforePictureView.setVisibility(View.GONE);
			
		}else {
			
			beforePictureView.setImageBitmap(PhotoUtils.bitmapFromBytes(beforeImage));
			
		}
		
		byte[] afterImage = activity.activity_after_picture;
		
		if(afterImage == null){

			afterPictureView.setVisibility(View.GONE);
			
		}else {
			
			afterPictureView.setImageBitmap(PhotoUtils.bitmapFromBytes(afterImage));
			
		}		

		// FIT_XY stretches each photo to fill its fixed box, ignoring the photo's aspect ratio.
		beforePictureView.setScaleType(ScaleType.FIT_XY);
		afterPictureView.setScaleType(ScaleType.FIT_XY);
		
		// Each tag is this row's index into unsentActivities at the time it was built.
		submitButton.setTag(position);
		deleteButton.setTag(position);
	
		return unsentLayoutView;
	}
}
