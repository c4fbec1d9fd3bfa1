/*
 * Edits one stored expense. It loads the row chosen by the "id" and "month" extras through
 * DatabaseHelper.getAllData1, fills the amount, reason and date fields, and writes changes back
 * with updateData. Month and year start from the intent and the loaded record, and onDateSet
 * replaces them when a new date is picked. Submitting validates the fields, calls UpdateData and
 * returns to HomeActivity. The toolbar menu offers sharing and a store link, and a banner ad is
 * loaded.
 */
package com.zenvafen;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class editActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    DatabaseHelper myDb;
    ImageButton done;
    Toolbar toolbar;
    EditText amount,reason;
    TextView date;
    /**
     * Zero-based month index from the last picked date, used to pick the name from months_item.
     */
    int month_check ;
    /**
     * The s-prefixed fields are the values passed to updateData. smonth and syear can be set by
     * onDateSet before submit, and the rest are copied in the done handler.
     */
    String id,amount1,reason1,date1,syear,month,currency,smonth,sid,samount,sreason,sdate,scurrency;


    AdView adView;
    /**
     * Indexed by Calendar's zero-based month, so index 0 is January.
     */
    String[] months_item = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.example_menu1, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        myDb = new DatabaseHelper(this);

        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adView5);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        toolbar= findViewById(R.id.toolbar1);
        toolbar.setTitle("Update Expense");
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        month = intent.getStringExtra("month");

        // The cursor is read by column index below: 2 is currency, 3 amount, 4 reason, 5 date and
        // 6 year.
        Cursor res = myDb.getAllData1(id,month);

        amount= findViewById(R.id.update_amount_text);
        reason = findViewById(R.id.update_reason_text);
        date = findViewById(R.id.update_date_button);
        done = findViewById(R.id.update_button);


        // With no matching row, the method returns before any click listener is attached, so the
        // date and done buttons do nothing.
        if(res.getCount() == 0){

            Toast.makeText(editActivity.this, "data not found", Toast.LENGTH_SHORT).show();
            res.close();
            return;
        }

            // If several rows match, each pass overwrites the fields, so the last row's values are
            // kept.
            while(res.moveToNext()){

                currency = res.getString(2);
                amount1 = res.getString(3);
                reason1 = res.getString(4);
                date1 = res.getString(5);
            syear = res.getString(6);

            }
            res.close();
            // Concatenating with "" turns a null column into the text "null".
            amount.setText(""+amount1);
            reason.setText(""+reason1);
            date.setText(""+date1);

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.show(getSupportFragmentManager(),"date picker");
            }
        });

        // Defaults the saved month to the one the record was opened under; picking a new date
        // overwrites it.
        smonth = month;

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sid = id;
                scurrency = currency;
                samount = amount.getText().toString();
                sreason = reason.getText().toString();
                sdate = date.getText().toString();

                // Checks run in the order date, amount, reason, and only the first empty field is
                // reported.
                if(sdate.equals("")){

                    Toast.makeText(editActivity.this, "First Select Date.", Toast.LENGTH_SHORT).show();
                }else if (samount.equals("")) {
                    Toast.makeText(editActivity.this, "First Fill Up Amount.", Toast.LENGTH_SHORT).show();

                } else if (sreason.equals("")) {
                    Toast.makeText(editActivity.this, "First Fill Up Reason.", Toast.LENGTH_SHORT).show();

                }else {

                    // Runs the update before leaving. Its toast reports success or failure, and
                    // HomeActivity is opened in either case.
                    UpdateData();
                        Intent intent = new Intent(editActivity.this,HomeActivity.class);
                        intent.putExtra("name",currency);
                        startActivity(intent);
                        editActivity.this.finish();
                        date.setText("");
                        reason.setText("");
                        amount.setText("");

                }
            }
        });

    }


    public void UpdateData(){

        // Any exception from the database call is caught and its message appended to the failure
        // toast instead of crashing the screen.
        try {
            boolean isUpdated = myDb.updateData(
                    sid,
                    smonth,
                    scurrency,
                    samount,
                    sreason,
                    sdate,
                    syear);

            if (isUpdated) {

                Toast.makeText(editActivity.this, "Data Updated", Toast.LENGTH_LONG).show();
            }else {

                Toast.makeText(editActivity.this, "Data not Updated", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            Toast.makeText(editActivity.this, "Data not Updated"+e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Share sends a plain-text description with a store link, and update opens that link in a
        // viewer; other items fall through to the default handling.
        switch (item.getItemId())
        { case R.id.share:
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT,"Daily Expense is an amazing app to deal with the spending  in this swamped life.\n\n"+"https://play.google.com/store/apps/details?id=com.zenvafen");
            i.setType("text/plain");
            startActivity(i);

            return true;
            case R.id.update:
                startActivity(new Intent(Intent.ACTION_VIEW ,Uri.parse("https://play.google.com/store/apps/details?id=com.zenvafen")));
                return true;



        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR,year);
        c.set(Calendar.MONTH,month);
        c.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        // Formats with the default locale's date style; this text becomes sdate on submit.
        String chosenDate = DateFormat.getDateInstance().format(c.getTime());
        month_check = c.get(Calendar.MONTH);
        date.setText(chosenDate);

        syear = new SimpleDateFormat("yyyy").format(c.getTime());

        // For example, a picked month index of 2 gives smonth "March", while syear above holds the
        // picked year as four digits.
        smonth = months_item[month_check];

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and HomeActivity is then started anew without extras.
        super.onBackPressed();
        Intent intent = new Intent(editActivity.this,HomeActivity.class);
        startActivity(intent);
        editActivity.this.finish();
    }
}
