/*
 * Collects one expense (date, amount and reason), stores it through DatabaseHelper and then
 * returns to HomeActivity. onCreate works out the currency index from the launching intent and
 * wires the date and done buttons. The date button opens DatePickerFragment, whose dialog calls
 * back onDateSet on this activity; that callback fills the date text, month_check and syear. The
 * done handler reads those fields plus the two text boxes, checks them in order and only then
 * calls AddData, so a saved month and year come from the last onDateSet call.
 */
package com.zenvafen;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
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
import java.util.Arrays;
import java.util.Calendar;

public class AddActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Values for one record. The done handler fills all of them except syear, which only onDateSet
     * sets.
     */
    String sdate, syear,smonth,scurrency,samount, sreason;
    DatabaseHelper myDb;
    Toolbar toolbar;

    /**
     * currency indexes currency_item. month_check is the zero-based month of the last picked date
     * and stays 0 until a date is picked.
     */
    int currency,month_check=0;
    ImageButton done;
    EditText amount, reason;
    TextView date;
    AdView adView;

    /**
     * Indexed by Calendar.MONTH (0 to 11), so month_check maps straight to the stored month name.
     */
    String months_item[] ={"January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December"};
    /**
     * Indexed by the currency from the "curr" extra, 0 to 4. The same index goes back to
     * HomeActivity as "name".
     */
    String currency_item[]={"\u20B9","\u0024","\u20AC","\u00A3","\u00A5"};

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.example_menu1,menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        myDb = new DatabaseHelper(this);
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // HomeActivity sends the index and a MonthAdapter row the symbol; index 0 when absent.
        String symbol = getIntent().getStringExtra("curr");
        // indexOf turns a symbol back into its position, e.g. the symbol at currency_item[2] gives
        // 2, so both launch paths end with the same index.
        currency = symbol != null ? Arrays.asList(currency_item).indexOf(symbol) : getIntent().getIntExtra("curr",0);

        toolbar= findViewById(R.id.toolbar1);
        toolbar.setTitle("Add Expense");
        setSupportActionBar(toolbar);


        amount = findViewById(R.id.amount_text);
        reason = findViewById(R.id.reason_text);
        date = findViewById(R.id.date_button);
        done = findViewById(R.id.done_button);

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.show(getSupportFragmentManager(), "date picker");
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The month name and symbol are looked up before the checks below. For example,
                // month_check 2 gives "March".
                smonth = months_item[month_check];
                scurrency = currency_item[currency];
                samount = amount.getText().toString();
                sreason = reason.getText().toString();
                sdate = date.getText().toString();
                // The checks run date, then amount, then reason. The first empty field shows its
                // toast, and nothing is saved.
                if(sdate.equals("")) {
                    Toast.makeText(AddActivity.this, "First Select Date.", Toast.LENGTH_SHORT).show();
                }
                else if(samount.equals("")){
                    Toast.makeText(AddActivity.this, "First Fill Up Amount.", Toast.LENGTH_SHORT).show();
                }
                else if(sreason.equals("")){
                    Toast.makeText(AddActivity.this, "First Fill Up Reason.", Toast.LENGTH_SHORT).show();
                }
                else{
                    AddData();
                    Intent i = new Intent(AddActivity.this,HomeActivity.class);
                    i.putExtra("name",currency);
                    // finish removes this form from the back stack, so going back from
                    // HomeActivity does not return to it.
                    startActivity(i);
                    finish();
                    date.setText("");
                    reason.setText("");
                    amount.setText("");

                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share sends a fixed plain-text message through ACTION_SEND. Update opens the store
        // listing through ACTION_VIEW. Any other item goes to the superclass.
        switch(item.getItemId()){
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Daily Expense is an amazing app to deal with the " +
                        "spending  in this swamped life."
                        +"\n\nhttps://play.google.com/store/apps/details?id=com.zenvafen");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            case R.id.update:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zenvafen")));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The date is stored as text in the device's default date format. DetailedActivity
        // searches with the same formatter, so both must stay the same for its exact-match lookups
        // to find rows.
        String chosenDate = DateFormat.getDateInstance().format(c.getTime());
        month_check = c.get(Calendar.MONTH);
        date.setText(chosenDate);

        // A picked year of 2019 gives syear "2019", which DetailedActivity matches together with
        // the month name.
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy");

        syear = mdformat.format(c.getTime());
    }
    /**
     * A false result from insertData shows the plain failure toast, and any exception shows its
     * message. The done handler goes on to HomeActivity whatever happens here.
     */
    public void AddData(){
        try {
            boolean isInserted = myDb.insertData(smonth, scurrency, samount, sreason, sdate, syear);

                if (isInserted == true) {
                    Toast.makeText(AddActivity.this, "Data Inserted", Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(AddActivity.this, "Data not Inserted", Toast.LENGTH_LONG).show();
                }
        }catch(Exception e){
            Toast.makeText(AddActivity.this, "Data not Inserted"+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. A new HomeActivity is then started, so back
        // always leads there.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
