/*
 * Renders a list of month rows, each showing a month name from month_d and a currency-prefixed
 * value from the parallel info_d array, where the string "0" marks a month with nothing recorded.
 * Tapping a row opens AddActivity for an empty month or DetailedActivity for a filled one. The
 * close icon offers to clear a filled month through DatabaseHelper.deleteData2, then resets the
 * in-memory entry to "0". The context field is captured in onCreateViewHolder and reused by every
 * holder and click handler, and each holder constructor builds a DatabaseHelper from it. Changes
 * to info_d appear once notifyDataSetChanged rebinds all rows.
 */
package com.zenvafen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {

    /**
     * Month names shown in each row. The click switch matches them against the twelve full English
     * month names, so any other spelling or case makes the row tap do nothing.
     */
    private  String[] month_d;
    /**
     * Per-month values, indexed in step with month_d. It must be at least as long as month_d,
     * because getItemCount uses only month_d.length. Each entry is compared with "0", so a null
     * entry would throw when bound or tapped.
     */
    private  String[] info_d;
    /**
     * Prefix put before every displayed value and forwarded to AddActivity as the "curr" extra.
     */
    private  String currency;
    /**
     * Forwarded to DetailedActivity as the "yrs" extra alongside the tapped month name.
     */
    private  String year;
    /**
     * Set from the parent RecyclerView each time a holder is created. Holders and click listeners
     * read it later, so it must be set before a holder is built.
     */
    Context context;
    /**
     * One field shared by all rows and replaced each time a holder is constructed, so the close
     * dialog uses whichever instance was made last.
     */
    DatabaseHelper myDb;

    public MonthAdapter(String[] month_d, String[] info_d,String currency,String year) {
        this.month_d = month_d;
        this.info_d = info_d;
        this.currency = currency;
        this.year = year;
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.month_recycle, viewGroup, false);
        // Must run before the constructor call on the next line, because MonthViewHolder builds
        // its DatabaseHelper from this field; on the first call it would otherwise still be null.
        context = viewGroup.getContext();
        return new MonthViewHolder(view);
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder{

        /**
         * mon shows the month name and inf1 the currency-prefixed value.
         */
        TextView mon,inf,inf1;
        ImageView close;

        public MonthViewHolder(@NonNull View itemView) {
            super(itemView);

            mon = itemView.findViewById(R.id.month_t);
            inf1 = itemView.findViewById(R.id.info_x);
            inf = itemView.findViewById(R.id.info_t);
            close = itemView.findViewById(R.id.closeid);
            // Reads the outer context field, which onCreateViewHolder sets just before calling
            // this constructor.
            myDb = new DatabaseHelper(context);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder monthViewHolder, final int position) {
        String month = month_d[position];
        monthViewHolder.mon.setText(month);

        String info = info_d[position];
        // For example, currency "$" with info "250" displays as "$ 250", and an empty month
        // displays as "$ 0".
        monthViewHolder.inf1.setText(currency+" "+info);

        // Both branches set a color because a recycled holder keeps the color from its previous
        // binding: a non-"0" value turns blue and "0" resets to black.
        if (!info_d[position].equals("0")) {
            monthViewHolder.inf1.setTextColor(Color.BLUE);
        } else if (info_d[position].equals("0")) {
            monthViewHolder.inf1.setTextColor(Color.BLACK);
        }

        // The listener captures the position of this binding. After notifyDataSetChanged, rows are
        // rebound and get fresh listeners with current positions.
        monthViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every month case runs the same two-way choice, so the outcome depends only on
                // whether info_d at this position is "0". A name outside the twelve cases matches
                // nothing and the tap has no effect.
                switch (month_d[position]) {

                    case "January":

                        // An empty month leads to AddActivity carrying only the currency. A filled
                        // month leads to DetailedActivity carrying the month name and the year.
                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }
                        break;

                    case "February":

                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }

                        break;
                    case "March":

                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }


                        break;

                    case "April":

                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }

                        break;

                    case "May":

                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }


                        break;

                    case "June":

                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }

                        break;

                    case "July":


                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }
                        break;


                    case "August":


                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }
                        break;

                    case "September":

                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }
                        break;

                    case "October":

                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }
                        break;

                    case "November":


                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }
                        break;

                    case "December":


                        if(info_d[position].equals("0")){

                            Intent intent = new Intent(context,AddActivity.class);
                            intent.putExtra("curr",currency);
                            context.startActivity(intent);
                        }else {

                            Intent intent = new Intent(context,DetailedActivity.class);
                            intent.putExtra("month",month_d[position]);
                            intent.putExtra("yrs",year);
                            context.startActivity(intent);

                        }
                        break;
                }


            }
        });

        // Clearing is offered only for a month whose value is not "0"; an empty month just gets a
        // toast.
        monthViewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!info_d[position].equals("0")){

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Do You Want To Clear All Monthly Data?");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The database call runs first. The in-memory entry is then set to
                            // "0", so the row redraws as empty (black, "currency 0") without
                            // reloading data. notifyDataSetChanged rebinds every row, which also
                            // refreshes the captured positions.
                            myDb.deleteData2(month_d[position]);
                            info_d[position]="0";
                            notifyDataSetChanged();
                        }
                    });

                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Cancel only closes the dialog; neither the database nor info_d
                            // changes.
                            dialog.dismiss();

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // A dialog's buttons exist only after show(), so these color calls must follow
                    // it or getButton returns null.
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);

                }else {

                    Toast.makeText(context, "Expenses Are Already Null", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count comes from month_d alone, and info_d is read at the same positions.
        return month_d.length;
    }
}
