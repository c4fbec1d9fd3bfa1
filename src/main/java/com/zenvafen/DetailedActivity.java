/*
 * Lists the expenses for one month and year, taken from the "month" and "yrs" intent extras, and
 * shows their total. The user can switch to a single picked date, or to a year chosen from the
 * menu. Every load runs the same steps: query DatabaseHelper, size five fixed lists to the cursor
 * count, fill them from fixed column indexes, sum AMOUNT as ints, then wrap the lists in a new
 * DetailAdapter and show the total. The date button opens DatePickerFragment, which calls back
 * onDateSet here. mon and year carry the current month and year between these handlers and into
 * DetailAdapter.
 */
package com.zenvafen;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DetailedActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager manage;
    /**
     * Parallel column lists: index i in each list belongs to the same cursor row.
     */
    List<String> id_item,month_item,day_item,amount_item,reason_item;
    Toolbar toolbar;
    ImageButton selectdate;
    TextView total_t;
    AdView adView;

    /**
     * mon is fixed by the launch intent. year changes when a year menu item is chosen.
     */
    String year,mon;
    Cursor res;
    DatabaseHelper myDb;
    /**
     * j holds one parsed amount, and total is the running sum shown in total_t.
     */
    int j,total=0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.example_menu, menu);
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);

        toolbar= findViewById(R.id.toolbar1);
        toolbar.setTitle("Expense Details");

        setSupportActionBar(toolbar);

        myDb = new DatabaseHelper(this);

        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adView4);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);




        Intent i = getIntent();
        // mon must be a month name as AddActivity stores it, such as "March", because getAllData3
        // matches it exactly.
        mon = i.getStringExtra("month");
        year = i.getStringExtra("yrs");

        recyclerView = findViewById(R.id.detail_recycle);
        manage = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manage);

        selectdate = findViewById(R.id.select_date_button);
        selectdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.show(getSupportFragmentManager(),"date picker");
            }
        });

        total_t = findViewById(R.id.total_text);
        // getAllData3 filters on both month and year, so "March" with "2019" shows only the rows
        // from that month of that year.
        res = myDb.getAllData3(mon,year);
        // Arrays.asList over a new array gives a fixed-size list of nulls whose size equals the
        // row count. The loop below fills it with set.
        id_item = Arrays.asList(new String[res.getCount()]);
        month_item = Arrays.asList(new String[res.getCount()]);
        day_item = Arrays.asList(new String[res.getCount()]);
        amount_item = Arrays.asList(new String[res.getCount()]);
        reason_item = Arrays.asList(new String[res.getCount()]);
        // With no rows, only a toast shows: no adapter is set and the total text stays unchanged.
        if(res.getCount()==0){
            Toast.makeText(this, "data not found", Toast.LENGTH_SHORT).show();
        }
        else {
            total=0;
            int i1 = 0;
            while (res.moveToNext()) {
                // Column indexes follow the table order: 0 is ID, 1 MONTH, 3 AMOUNT, 4 REASON and
                // 5 DT.
                String id = res.getString(0);
                id_item.set(i1, id);
                String reason = res.getString(4);
                reason_item.set(i1, reason);
                String month = res.getString(1);
                month_item.set(i1, month);
                String day = res.getString(5);
                day_item.set(i1, day);
                String amount = res.getString(3);
                // Each AMOUNT must be a whole number that fits an int, or parseInt throws
                // NumberFormatException. For example, amounts "120" and "80" give a total of 200.
                j = Integer.parseInt(res.getString(3));
                total+=j;
                amount_item.set(i1, amount);
                i1++;
            }
            // The previous adapter, which is null on the first load, is passed in for
            // DetailAdapter to notify after deletes.
            adapter = new DetailAdapter(adapter, id_item, month_item, day_item, reason_item, amount_item, year);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            total_t.setText("Total Expense Is : "+total);
        }
        // The cursor is closed once the lists are filled. The lists keep the String values, so
        // they stay usable afterwards.
        res.close();
    }

    //end oncreate

    @Override
    public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDayOfMonth) {
        // pickedMonth is the zero-based month from the picker, as Calendar.MONTH expects.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, pickedYear);
        c.set(Calendar.MONTH, pickedMonth);
        c.set(Calendar.DAY_OF_MONTH, pickedDayOfMonth);

        // Formatted with the same default DateFormat that AddActivity uses for DT, so getAllData2
        // finds rows stored for that day in any month or year.
        String chosenDate = DateFormat.getDateInstance().format(c.getTime());
        res = myDb.getAllData2(chosenDate);
        id_item = Arrays.asList(new String[res.getCount()]);
        month_item = Arrays.asList(new String[res.getCount()]);
        day_item = Arrays.asList(new String[res.getCount()]);
        amount_item = Arrays.asList(new String[res.getCount()]);
        reason_item = Arrays.asList(new String[res.getCount()]);
        // With no rows, an empty adapter replaces the list so the screen clears, while total_t
        // keeps its previous value.
        if(res.getCount()==0){
            Toast.makeText(this, "data not found", Toast.LENGTH_SHORT).show();
            adapter = new DetailAdapter(adapter, id_item, month_item, day_item, reason_item, amount_item, year);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else {
            // total restarts at 0 so that only the picked day's amounts are summed.
            total = 0;
            int i3 = 0;
            while (res.moveToNext()) {
                String id = res.getString(0);
                id_item.set(i3, id);
                String reason = res.getString(4);
                reason_item.set(i3, reason);
                String month = res.getString(1);
                month_item.set(i3, month);
                String day = res.getString(5);
                day_item.set(i3, day);
                String amount = res.getString(3);
                j = Integer.parseInt(res.getString(3));
                total += j;
                amount_item.set(i3, amount);
                i3++;
            }
            // The current year field is passed unchanged, so a failed delete reopens a month list
            // for that year rather than the picked day.
            adapter = new DetailAdapter(adapter, id_item, month_item, day_item, reason_item, amount_item, year);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            total_t.setText("Total Expense Is : " + total);
        }
        res.close();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share and update behave as in AddActivity. The two year items reload the current month
        // for a fixed year.
        switch(item.getItemId()){
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Daily Expense is an amazing app to deal with the spending  in this swamped life."
                        +"\n\nhttps://play.google.com/store/apps/details?id=com.zenvafen");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            case R.id.update:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zenvafen")));
                return true;

            case R.id.yrs2018: {
                        // year is set before the query and kept afterwards, so DetailAdapter
                        // instances created later also get "2018".
                        year = "2018";
                        res = myDb.getAllData3(mon,year);
                        id_item = Arrays.asList(new String[res.getCount()]);
                        month_item = Arrays.asList(new String[res.getCount()]);
                        day_item = Arrays.asList(new String[res.getCount()]);
                        amount_item = Arrays.asList(new String[res.getCount()]);
                        reason_item = Arrays.asList(new String[res.getCount()]);
                        // Unlike onCreate, the empty case falls through: the loop adds nothing,
                        // total becomes 0, and an empty adapter still replaces the list.
                        if(res.getCount()==0){
                            Toast.makeText(this, "data not found", Toast.LENGTH_SHORT).show();
                        }
                        total = 0;
                        int i3 = 0;
                        while (res.moveToNext()) {
                            String id = res.getString(0);
                            id_item.set(i3, id);
                            String reason = res.getString(4);
                            reason_item.set(i3, reason);
                            String month = res.getString(1);
                            month_item.set(i3, month);
                            String day = res.getString(5);
                            day_item.set(i3, day);
                            String amount = res.getString(3);
                            j = Integer.parseInt(res.getString(3));
                            total += j;
                            amount_item.set(i3, amount);
                            i3++;
                        }
                        adapter = new DetailAdapter(adapter, id_item, month_item, day_item, reason_item, amount_item, year);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        total_t.setText("Total Expense Is : " + total);
                        res.close();
                        return true;
                    }
            case R.id.yrs2019: {
                        // Same steps as the 2018 item, with year "2019".
                        year = "2019";
                        res = myDb.getAllData3(mon,year);
                        id_item = Arrays.asList(new String[res.getCount()]);
                        month_item = Arrays.asList(new String[res.getCount()]);
                        day_item = Arrays.asList(new String[res.getCount()]);
                        amount_item = Arrays.asList(new String[res.getCount()]);
                        reason_item = Arrays.asList(new String[res.getCount()]);
                        if(res.getCount()==0){
                            Toast.makeText(this, "data not found", Toast.LENGTH_SHORT).show();
                        }
                        total = 0;
                        int i3 = 0;
                        while (res.moveToNext()) {
                            String id = res.getString(0);
                            id_item.set(i3, id);
                            String reason = res.getString(4);
                            reason_item.set(i3, reason);
                            String month = res.getString(1);
                            month_item.set(i3, month);
                            String day = res.getString(5);
                            day_item.set(i3, day);
                            String amount = res.getString(3);
                            j = Integer.parseInt(res.getString(3));
                            total += j;
                            amount_item.set(i3, amount);
                            i3++;
                        }
                        adapter = new DetailAdapter(adapter, id_item, month_item, day_item, reason_item, amount_item, year);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        total_t.setText("Total Expense Is : " + total);
                        res.close();
                        return true;
                    }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        // Back finishes this screen and starts a new HomeActivity, so it always leads there rather
        // than to the screen that opened this one.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
