/*
 * Lists unsent quarantine records in a RecyclerView, one row per entry, showing patient id, name,
 * cnic, quarantine centre, arrival date and relieving date. Each bind gives the row a submit
 * listener and a delete listener that hold this adapter and the row's position. After a yes/no
 * dialog they edit the shared items list and call notifyDataSetChanged(). No image is loaded for
 * these rows.
 */
package app.submission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletia.corona.model.ClassQuarantina;

import corona.tracking.system.R;

import app.api.ServiceFactory;

import java.util.List;

public class QuarantinaAdapter extends RecyclerView.Adapter<QuarantinaAdapter.QuarantinaViewHolder>
{
    /**
     * Adapter position of the last tapped row, set by the row click listener.
     */
    int selectedPosition;
    /**
     * The caller's list object, not a copy; the quarantine listeners remove entries from it
     * directly.
     */
    List<ClassQuarantina> items;

    public QuarantinaAdapter(List<ClassQuarantina> items, Context context)
    {
        // With stable ids declared and getItemId returning the position, an id follows a slot:
        // after a removal, the record moving into slot 0 takes id 0.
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
    public void onBindViewHolder(final QuarantinaViewHolder holder, final int position)
    {
        holder.patientId.setText(items.get(position).getPatientId());
        holder.patientName.setText(items.get(position).getPatientName());
        holder.cnic.setText(items.get(position).getCnicNumber());
        holder.quarantineCentre.setText(items.get(position).getQuarantineCentre());

        holder.arrivalDate.setText(items.get(position).getArrivalQuarantineDate());
        holder.relievingDate.setText(items.get(position).getRelievingDate());

        // Listeners are created fresh on each bind and keep the bind-time position; the record is
        // looked up by it only when a button is clicked.
        holder.sendButton.setOnClickListener(new QuarantinaSubmitListener(this, position));
        holder.deleteButton.setOnClickListener(new QuarantinaDeleteListener(this, position));
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type, so a holder is only reused for that same position.
        return position;
    }

    @Override
    public QuarantinaViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unsent_quarantina_items, parent, false);

        final QuarantinaViewHolder holder = new QuarantinaViewHolder(view);

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getAdapterPosition() is read at tap time and gives NO_POSITION (-1) for a row
                // being removed.
                selectedPosition = holder.getAdapterPosition();
            }
        });

        return holder;
    }

    /**
     * Caches the row's text views and buttons, found once per inflated row.
     */
    public class QuarantinaViewHolder extends RecyclerView.ViewHolder
    {
        public TextView arrivalDate, patientId, relievingDate;

        public Button deleteButton;

        public TextView patientName, cnic, quarantineCentre;
        public Button sendButton;


        public QuarantinaViewHolder(View itemView)
        {
            super(itemView);
            patientId = itemView.findViewById(R.id.tv_patientId);
            patientName = itemView.findViewById(R.id.tv_name);
            cnic = itemView.findViewById(R.id.tv_cnic);
            quarantineCentre = itemView.findViewById(R.id.tv_quarantine);

            arrivalDate = itemView.findViewById(R.id.tv_quarantineDate);
            relievingDate = itemView.findViewById(R.id.tv_relievingDate);

            sendButton = itemView.findViewById(R.id.btn_send);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }
}
