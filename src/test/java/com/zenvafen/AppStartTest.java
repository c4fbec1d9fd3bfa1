/*
 * Launches the app the way Android does, through the manifest's launcher intent. On the first run
 * it picks a currency in the splash dialog and checks that the home screen shows a zero total in
 * that currency. A second launch must skip the dialog and pass the saved index straight to
 * HomeActivity as "name".
 */
package com.zenvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the manifest's launcher activity, as Android does, and lets its 500 ms pass. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.zenvafen");
        // The launcher class is resolved from the manifest, so the test follows whichever activity
        // the manifest marks as the launcher.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, intent).setup().get();
        // Advancing the main looper 500 ms lets the splash's delayed work run before the test
        // looks for dialogs or started activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return splash;
    }

    static String firstMonthAmount(Activity home) {
        RecyclerView months = home.findViewById(R.id.home_recycle);
        // Child 0 is the January row, which setup has already laid out; info_x holds its "sign
        // amount" text.
        return ((TextView) months.getChildAt(0).findViewById(R.id.info_x)).getText().toString();
    }

    @Test
    public void firstLaunchAsksForCurrencyThenLaterLaunchesGoStraightHome() throws Exception {
        Activity splash = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select Your Currency",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        // Item 1 is "$" in the shared currency order, which is why the later checks expect "$ 0"
        // and index 1.
        shadowOf(dialog.getListView()).performItemClick(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // No expenses are stored, so January's total is 0.
        assertEquals("$ 0", firstMonthAmount(home));

        // Clears the recorded dialog, so a null on the second launch proves no new dialog was
        // shown.
        ShadowDialog.reset();
        splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The index chosen on the first run is read back from storage and sent as "name"; -1 would
        // mean it was missing.
        assertEquals(1, next.getIntExtra("name", -1));
    }
}
