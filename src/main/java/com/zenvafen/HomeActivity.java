/*
 * Builds the home screen: it sums each month's stored expense amounts from DatabaseHelper and
 * shows the twelve totals, with the chosen currency sign and the current year, in a RecyclerView
 * through MonthAdapter. The add button opens AddActivity and passes the currency index on as
 * "curr".
 */
package com.zenvafen;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The twelve months with each one's total. The currency index comes as the int extra "name";
 * without it, the index saved under "position" is used.
 */
public class HomeActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Toolbar toolbar;
    ImageButton add;
    DatabaseHelper myDb;
    /**
     * Index into currency_item, so it must be 0 to 4; any other value makes the lookup at adapter
     * creation throw.
     */
    int currency;

    String[] months_item = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};
    /**
     * Same order as SplashScreen's and AddActivity's lists.
     */
    String[] currency_item = {"\u20B9", "\u0024", "\u20AC", "\u00A3", "\u00A5"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        myDb = new DatabaseHelper(this);
        // editActivity sends "name" as a String, which reads as absent here.
        currency = getIntent().getIntExtra("name", getSharedPreferences("prefs", MODE_PRIVATE).getInt("position", 0));

        // The total of every year's expenses of each month, as the close icon clears every year.
        String[] info_item = new String[months_item.length];
        for (int m = 0; m < months_item.length; m++) {
            int total = 0;
            Cursor res = myDb.getAllData(months_item[m]);
            // Column 3 holds the amount as text. A value that is not a whole number makes parseInt
            // throw. For example, March rows of 250, 100 and 999 sum to 1349.
            while (res.moveToNext()) {
                total += Integer.parseInt(res.getString(3));
            }
            // Each month opens its own cursor, so each one is closed before the next query.
            res.close();
            info_item[m] = String.valueOf(total);
        }

        recyclerView = findViewById(R.id.home_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The year is formatted once, when the screen is created, as a four-digit string.
        recyclerView.setAdapter(new MonthAdapter(months_item, info_item, currency_item[currency],
                new SimpleDateFormat("yyyy").format(new Date())));

        add = findViewById(R.id.add_button);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, AddActivity.class);
                intent.putExtra("curr", currency);
                startActivity(intent);
            }
        });
    }
}
