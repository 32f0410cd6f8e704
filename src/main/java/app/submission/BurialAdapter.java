/*
 * Lists unsent burial records. Each row shows a patient name, a picture and send and delete
 * buttons. Binding a row attaches new listeners holding this adapter and the row's position. After
 * a yes/no dialog, those listeners edit the shared items list and call notifyDataSetChanged, which
 * rebinds every row with its current position.
 */
package app.submission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.support.AppHelper;

import com.valletia.corona.model.ClassBurial;

import corona.tracking.system.R;

import java.util.List;

public class BurialAdapter extends RecyclerView.Adapter<BurialAdapter.BurialViewHolder> {
    /**
     * The caller's list reference, shared with the burial delete, submit and callback listeners,
     * which remove entries from it.
     */
    List<ClassBurial> items;
    /**
     * Set when a row is tapped; holds RecyclerView's adapter position for that row at the moment
     * of the tap.
     */
    int selectedPosition;

    public BurialAdapter(List<ClassBurial> modelData, Context ctx) {
        setHasStableIds(true);
        items = modelData;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row that shifts up after a removal takes over the removed
        // row's id.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull BurialViewHolder holder, int position) {
        holder.patientNameView.setText(items.get(position).getPatientName());
        String pictureUri = items.get(position).getPictureURI();
        String picturePath = items.get(position).getPicturePath();

        String filePath;

        // A picture path counts only when it is non-null, non-empty and contains "http". Otherwise
        // the URI is used; for example, a path of "img.jpg" shows the URI instead.
        if (picturePath != null && !picturePath.equals("") && picturePath.contains("http"))
            filePath = items.get(position).getPicturePath();
        else
            filePath = pictureUri;

        // Image load errors are printed and ignored, so the buttons still get their listeners.
        try {
            ImageLoader.getInstance().displayImage(filePath, holder.pictureView, AppHelper.peekInstance().imageOptions, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Send button Implementation
        holder.sendButton.setOnClickListener(new BurialSubmitClickListener(this,position));

        //Delete button implementation
        holder.deleteButton.setOnClickListener(new BurialDeleteClickListener(this,position));
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is recycled only for the position it was built
        // for.
        return position;
    }

    @NonNull
    @Override
    public BurialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.unsent_burial_items, parent, false);

        final BurialViewHolder holder = new BurialViewHolder(view);

        // Tapping the row body records the holder's current adapter position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
            }
        });

        return holder;
    }

    /**
     * Finds the row's views once per inflated layout; binding fills them.
     */
    public class BurialViewHolder extends RecyclerView.ViewHolder {
        private final TextView patientNameView;
        public Button sendButton;
        public Button deleteButton;
        public ImageView pictureView;
        public BurialViewHolder(View itemView) {
            super(itemView);
            patientNameView = itemView.findViewById(R.id.tv_patientName);
            sendButton = itemView.findViewById(R.id.btn_send);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            pictureView = itemView.findViewById(R.id.iv_image);
        }
    }
}
