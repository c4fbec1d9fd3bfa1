/*
 * Shows expense rows held in five parallel lists, one per column, so index i of every list
 * describes the same row. onCreateViewHolder records the context, and each holder's constructor
 * then uses it to open DatabaseHelper. The edit button passes the row's ID and month to
 * editActivity. The delete button removes the row from the database and from the lists; on an
 * exception it reopens DetailedActivity for that row's month and the stored year, which reloads
 * the list from the database.
 */
package com.zenvafen;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {

    DatabaseHelper myDb ;
    Context context;
    private List<String> id_d;
    private List<String> month_d;
    private List<String> date_d;
    private List<String> info_d;
    private List<String> amount_d;
    String years;
    /**
     * Adapter supplied by the creator and notified after each delete. DetailedActivity passes its
     * previous adapter here.
     */
    RecyclerView.Adapter adapter;

    public DetailAdapter(RecyclerView.Adapter adapter, List<String> id_d, List<String> month_d, List<String> date_d,List<String> info_d,List<String> amount_d, String years){
        this.adapter=adapter;
        // The lists are copied into ArrayLists because the delete handler calls remove on them,
        // and DetailedActivity passes fixed-size Arrays.asList lists.
        this.id_d=new ArrayList<>(id_d);
        this.month_d=new ArrayList<>(month_d);
        this.date_d=new ArrayList<>(date_d);
        this.info_d=new ArrayList<>(info_d);
        this.amount_d=new ArrayList<>(amount_d);
        // years is sent back to DetailedActivity as "yrs" when a delete throws.
        this.years=years;
    }


    @NonNull
    @Override
    public DetailAdapter.DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_recycle,parent,false);
        // context is set before the holder is built, because the holder constructor reads it.
        context = parent.getContext();
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DetailAdapter.DetailViewHolder holder, final int position) {

        // position is captured as final for both click handlers, so they act on the index the row
        // had when it was bound.
        final String dlt_date = date_d.get(position);
        holder.dat.setText(dlt_date);

        final String dlt_info = info_d.get(position);
        holder.inf.setText(dlt_info);

        final String dlt_amount = amount_d.get(position);
        holder.amo.setText("Amount: "+dlt_amount);

        holder.ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,editActivity.class);
                // editActivity receives the row's ID and month as strings.
                i.putExtra("id",id_d.get(position));
                i.putExtra("month",month_d.get(position));
                context.startActivity(i);
            }
        });

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletes by ID. The row leaves this adapter's own lists only after the
                    // call below, so the catch block can still read its month.
                    myDb.deleteData(id_d.get(position));
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position,id_d.size());
                    adapter.notifyDataSetChanged();
                    id_d.remove(position);
                    month_d.remove(position);
                    date_d.remove(position);
                    info_d.remove(position);
                    amount_d.remove(position);
                    Toast.makeText(context, "Data is deleted", Toast.LENGTH_SHORT).show();
                }catch(Exception e){
                    // The row's month is read from month_d, which still holds it because the lists
                    // are only trimmed after a successful delete.
                    Intent i = new Intent(context,DetailedActivity.class);
                    i.putExtra("month",month_d.get(position));
                    i.putExtra("yrs",years);
                    context.startActivity(i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // date_d sets the count; all five lists hold the same number of entries.
        return date_d.size();
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView dat, inf, amo;
        ImageButton ed, del;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            dat = itemView.findViewById(R.id.date_det);
            inf = itemView.findViewById(R.id.info_det);
            amo = itemView.findViewById(R.id.amount_det);
            ed = itemView.findViewById(R.id.edit_button);
            del = itemView.findViewById(R.id.delete_button);
            // Each holder stores its own DatabaseHelper in the shared adapter field, so the helper
            // from the most recently created holder is the one the delete handlers use.
            myDb = new DatabaseHelper(context);

        }

    }
}
