/*
 * Shows unsent disinfection spray records in a RecyclerView, one row per entry, with patient name,
 * cnic, place and a photo. The adapter keeps the list it is given, and the submit and delete
 * listeners in this package read and remove entries through its items field. Each bind attaches a
 * submit listener and a delete listener that hold this adapter and the bound position. After a
 * yes/no dialog they edit the list and call notifyDataSetChanged(), which rebinds every row with
 * its new position.
 */
package app.submission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletia.corona.model.ClassDisinfectionSpray;

import corona.tracking.system.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.api.ServiceFactory;
import app.support.AppHelper;

import java.util.List;

public class DisinfectionAdapter extends RecyclerView.Adapter<DisinfectionAdapter.DisinfectionViewHolder>
{
    /**
     * Holds the row's views, looked up once per inflated row by layout id.
     */
    public class DisinfectionViewHolder extends RecyclerView.ViewHolder
    {
        public Button deleteButton;
        public TextView cnic;
        public Button sendButton;
        public TextView patientName, place;
        public ImageView photo;

        public DisinfectionViewHolder(View itemView)
        {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_image);
            patientName = itemView.findViewById(R.id.tv_patientName);
            cnic = itemView.findViewById(R.id.tv_cnic);
            place = itemView.findViewById(R.id.tv_disInfectionSprayPlace);

            sendButton = itemView.findViewById(R.id.btn_send);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }

    /**
     * The caller's list object itself, not a copy; the listeners remove entries from it directly.
     */
    List<ClassDisinfectionSpray> items;
    int selectedPosition;

    public DisinfectionAdapter(List<ClassDisinfectionSpray> items, Context context)
    {
        // getItemId returns the position, so with stable ids declared an id belongs to a slot and
        // not to a record: after a removal, the record that shifts into slot 2 takes id 2.
        setHasStableIds(true);
        this.items = items;
        ServiceFactory.createService();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public void onBindViewHolder(final DisinfectionViewHolder holder, final int position)
    {
        holder.patientName.setText(items.get(position).getPatientName());
        holder.cnic.setText(items.get(position).getPatientCnicNumber());
        holder.place.setText(items.get(position).getPatientPlace());
        String imageUrl;
        String uri = items.get(position).getPictureURI();

        // A picture path containing "http" is shown as is; a null or empty path, or a local one
        // such as /sdcard/a.jpg, falls back to getPictureURI().
        if (items.get(position).getPicturePath() != null &&
                !items.get(position).getPicturePath().equals("") &&
                items.get(position).getPicturePath().contains("http"))
        {
            imageUrl = items.get(position).getPicturePath();
        }
        else
        {
            imageUrl = uri;
        }
        // Caught so that a failing image load still lets the row get its button listeners below.
        try
        {
            ImageLoader.getInstance().displayImage(imageUrl, holder.photo, AppHelper.peekInstance().imageOptions, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The position is fixed at bind time; the listeners look the record up by it only when
        // they are clicked.
        holder.sendButton.setOnClickListener(new DisinfectionSubmitListener(this, position));
        holder.deleteButton.setOnClickListener(new DisinfectionDeleteListener(this, position));
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public DisinfectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unsent_disinfection_items, parent, false);
        final DisinfectionViewHolder holder = new DisinfectionViewHolder(view);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Read at tap time, so it is the row's current position, or NO_POSITION (-1) while
                // the row is being removed.
                selectedPosition = holder.getAdapterPosition();
            }
        });

        return holder;
    }

}
