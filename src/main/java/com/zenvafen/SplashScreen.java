/*
 * Shows a splash layout and, after a 500 ms delay, either opens HomeActivity with the saved
 * currency index or, on first launch, asks the user to pick a currency. The choice and a
 * firstStart flag are kept in the private "prefs" SharedPreferences, and the index is passed to
 * HomeActivity as the int extra "name".
 */
package com.zenvafen;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    int selectedPosition;
    int savedPosition;
    /**
     * The position in this array is what gets stored under "position" and sent onward, so
     * reordering it changes what saved indexes mean.
     */
    String[] currency_item ={"₹  Rupees","$  Dollar ","€  Euro","£  Pound","¥  Yen"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        final Boolean firstStart = prefs.getBoolean("firstStart", true);

        // selectedPosition still holds its default 0 here, so an unset "position" reads as 0, the
        // first currency.
        savedPosition = prefs.getInt("position",selectedPosition);

        if(firstStart){

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showStartPage();
                }
            }, 500);


        }else{

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                Intent intent = new Intent(SplashScreen.this,HomeActivity.class);
                 intent.putExtra("name",savedPosition);
                startActivity(intent);
                SplashScreen.this.finish();
                }
            }, 500);

        }


    }

    private void showStartPage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Your Currency");
        builder.setIcon(R.drawable.icon);

        // -1 means no item starts checked. Each tap stores its index at once with commit, so the
        // last tapped item is saved even before OK is pressed.
        builder.setSingleChoiceItems(currency_item, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                selectedPosition = which;
                SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
                editor.putInt("position",selectedPosition);
                editor.commit();

            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {


                SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
                 editor.putBoolean("firstStart", false);
                 editor.apply();
                Intent intent = new Intent(SplashScreen.this,HomeActivity.class);
                // If no item was tapped, selectedPosition stays 0 and the first currency is sent.
                intent.putExtra("name",selectedPosition);
                startActivity(intent);
                SplashScreen.this.finish();
                dialogInterface.dismiss();
            }
        });
        // Blocks back and outside taps, so OK is the only way out, and OK is also what clears
        // firstStart.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
