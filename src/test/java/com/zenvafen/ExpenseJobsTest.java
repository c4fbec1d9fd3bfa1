/*
 * Drives the app's screens end to end under Robolectric with a real DatabaseHelper, and checks
 * both the UI and the raw EXPENSE_TABLE rows. Helpers start activities from intents, follow the
 * intent an activity started last, lay lists out so their rows exist, and drive date pickers and
 * toolbar menus. After each UI step the main looper is idled so that posted work, toasts and
 * dialogs settle. State is built either through the screens or by calling insertData directly,
 * whose arguments are month, currency, amount, reason, date text and year. Dates are compared as
 * text in the default DateFormat.
 */
package com.zenvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpenseJobsTest {

    static final String STORE = "https://play.google.com/store/apps/details?id=com.zenvafen";
    static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    /**
     * Opened on the same application context the activities use, so rows inserted here are the
     * ones the screens read. The assertions assume every test starts with no rows.
     */
    final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    final Calendar today = Calendar.getInstance();
    final String year = year(today);
    /**
     * English month name picked by the 0-based Calendar.MONTH index; for example, index 2 gives
     * "March".
     */
    final String month = MONTHS[today.get(Calendar.MONTH)];

    static String year(Calendar c) {
        return new SimpleDateFormat("yyyy").format(c.getTime());
    }

    /**
     * Default-style date text, which is the form the stored DT column is expected to match.
     */
    static String dt(Calendar c) {
        return DateFormat.getDateInstance().format(c.getTime());
    }

    static Calendar toCalendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so views, menus and
        // adapters exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent to(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, checking that it is the expected one. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The shadow removes the intent it returns, so each started activity can be followed only
        // once. If nothing was started, the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Lays the list out tall enough for every row, then returns one row. */
    static View row(Activity activity, int id, int position) {
        // Idling first lets pending adapter updates land before the list is laid out.
        idle();
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // A fixed 1000 by 5000 layout gives room for every row. Without a layout,
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    static DatePickerDialog openDatePicker(Activity activity, int button) {
        click(activity.getWindow().getDecorView(), button);
        // Relies on the click having just shown a DatePickerDialog; any other kind of dialog would
        // fail the cast.
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    static void pickDate(Activity activity, int button, Calendar day) {
        DatePickerDialog picker = openDatePicker(activity, button);
        // DatePicker months are 0-based like Calendar.MONTH, so the fields pass through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void fillAndSave(AddActivity add, Calendar day, String amount, String reason) {
        // A null day skips the picker and keeps any date picked by an earlier call on the same
        // screen.
        if (day != null) pickDate(add, R.id.date_button, day);
        ((TextView) add.findViewById(R.id.amount_text)).setText(amount);
        ((TextView) add.findViewById(R.id.reason_text)).setText(reason);
        click(add.getWindow().getDecorView(), R.id.done_button);
    }

    static void selectMenuItem(Activity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar1);
        // Calls the handler directly with the item from toolbar1's menu, so the menu must already
        // have been inflated during setup.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(id));
    }

    /** MONTH, CURREN, AMOUNT, REASON, DT, YEAR of every stored expense. */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        Cursor c = db.getReadableDatabase().rawQuery("select * from EXPENSE_TABLE", null);
        while (c.moveToNext()) {
            // Column 0 is skipped; columns 1 to 6 are joined with "|" so that whole rows can be
            // compared as strings.
            rows.add(c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4)
                    + "|" + c.getString(5) + "|" + c.getString(6));
        }
        c.close();
        return rows;
    }

    Intent detailsOf(String month, String year) {
        // The screen reads its month from "month" and its year from "yrs".
        return to(DetailedActivity.class).putExtra("month", month).putExtra("yrs", year);
    }

    static List<String> listed(Activity detailed) {
        idle();
        RecyclerView list = detailed.findViewById(R.id.detail_recycle);
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is fetched through row(), which lays the list out again, so rows past the
            // first screenful are still bound.
            reasons.add(text(row(detailed, R.id.detail_recycle, i), R.id.info_det));
        }
        return reasons;
    }

    @Test
    public void addingAnExpenseStoresWhatWasEnteredAndShowsTheMonthTotal() {
        // Index 2 selects "€", so both the stored row and the home total carry that sign.
        HomeActivity home = start(HomeActivity.class, to(HomeActivity.class).putExtra("name", 2));
        click(home.getWindow().getDecorView(), R.id.add_button);
        AddActivity add = follow(home, AddActivity.class);

        DatePickerDialog picker = openDatePicker(add, R.id.date_button);
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.MONTH, -12);
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // The picker's minimum is twelve months before today and its maximum is not after now.
        // Comparing through dt ignores the time of day.
        assertEquals(dt(yearAgo), dt(toCalendar(picker.getDatePicker().getMinDate())));
        picker.dismiss();

        fillAndSave(add, today, "250", "Lunch");
        assertEquals("Data Inserted", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(month + "|€|250|Lunch|" + dt(today) + "|" + year), rows());
        home = follow(add, HomeActivity.class);
        // Rows run January first, so the row position equals Calendar.MONTH.
        assertEquals("€ 250", text(row(home, R.id.home_recycle, today.get(Calendar.MONTH)), R.id.info_x));
    }

    @Test
    public void anEmptyMonthRowOpensAddingInTheChosenCurrency() {
        HomeActivity home = start(HomeActivity.class, to(HomeActivity.class).putExtra("name", 1));
        // Clicking an empty month row opens AddActivity rather than the detail screen, and the
        // currency index travels with it.
        row(home, R.id.home_recycle, today.get(Calendar.MONTH)).performClick();
        fillAndSave(follow(home, AddActivity.class), today, "40", "Bus");
        assertEquals(List.of(month + "|$|40|Bus|" + dt(today) + "|" + year), rows());
    }

    @Test
    public void emptyFieldsAreReportedInOrderAndNothingIsStored() {
        AddActivity add = start(AddActivity.class, to(AddActivity.class));
        fillAndSave(add, null, "", "");
        // Checks run date, then amount, then reason; each save stops at the first empty field.
        assertEquals("First Select Date.", ShadowToast.getTextOfLatestToast());
        fillAndSave(add, today, "", "");
        assertEquals("First Fill Up Amount.", ShadowToast.getTextOfLatestToast());
        // The null day keeps the date picked two lines earlier, so only the reason is still
        // missing.
        fillAndSave(add, null, "5", "");
        assertEquals("First Fill Up Reason.", ShadowToast.getTextOfLatestToast());
        assertTrue(rows().isEmpty());

        db.insertData(month, "$", "5", "Tea", dt(today), year);
        // Assumes the only inserted row got id 1. The id is passed as a String.
        editActivity edit = start(editActivity.class, to(editActivity.class).putExtra("id", "1").putExtra("month", month));
        ((TextView) edit.findViewById(R.id.update_amount_text)).setText("");
        click(edit.getWindow().getDecorView(), R.id.update_button);
        assertEquals("First Fill Up Amount.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(month + "|$|5|Tea|" + dt(today) + "|" + year), rows());
    }

    @Test
    public void aMonthRowWithExpensesListsThatMonthOfTheYearWithWholeNumberTotals() {
        db.insertData("March", "$", "250", "Lunch", "d1", year);
        db.insertData("March", "$", "100", "Bus", "d2", year);
        db.insertData("March", "$", "999", "Old", "d3", "2018");
        db.insertData("April", "$", "7", "Other", "d4", year);
        HomeActivity home = start(HomeActivity.class, to(HomeActivity.class));
        View march = row(home, R.id.home_recycle, 2);
        // No "name" extra and nothing saved, so index 0 gives "₹". The home total adds every year:
        // 250 + 100 + 999 + 0 gives 1349, and April's 7 stays out.
        assertEquals("₹ 1349", text(march, R.id.info_x));

        march.performClick();
        DetailedActivity detailed = follow(home, DetailedActivity.class);
        // The detail screen lists only this year's March rows, so its total is 250 + 100 = 350.
        assertEquals(List.of("Lunch", "Bus"), listed(detailed));
        View first = row(detailed, R.id.detail_recycle, 0);
        assertEquals("d1", text(first, R.id.date_det));
        assertEquals("Amount: 250", text(first, R.id.amount_det));
        assertEquals("Total Expense Is : 350", text(detailed.getWindow().getDecorView(), R.id.total_text));

        start(DetailedActivity.class, detailsOf("May", year));
        // A month with no rows for the year shows a toast instead of a list.
        assertEquals("data not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingADayListsOnlyThatDayAsAddedOnItsScreen() {
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -3);
        fillAndSave(start(AddActivity.class, to(AddActivity.class)), today, "30", "Today");
        fillAndSave(start(AddActivity.class, to(AddActivity.class)), earlier, "12", "Earlier");
        fillAndSave(start(AddActivity.class, to(AddActivity.class)), earlier, "8", "Also earlier");

        DetailedActivity detailed = start(DetailedActivity.class, detailsOf(month, year));
        pickDate(detailed, R.id.select_date_button, earlier);
        // Only rows whose date matches the picked day are listed: 12 + 8 gives a total of 20, and
        // today's 30 is left out.
        assertEquals(List.of("Earlier", "Also earlier"), listed(detailed));
        assertEquals("Total Expense Is : 20", text(detailed.getWindow().getDecorView(), R.id.total_text));

        Calendar empty = Calendar.getInstance();
        empty.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(detailed, R.id.select_date_button, empty);
        // Yesterday has no rows, so the toast appears and the list is cleared.
        assertEquals("data not found", ShadowToast.getTextOfLatestToast());
        assertTrue(listed(detailed).isEmpty());
    }

    @Test
    public void aYearMenuItemListsThatYearsExpensesOfTheMonth() {
        db.insertData("March", "$", "999", "Old", "d1", "2018");
        db.insertData("March", "$", "5", "New", "d2", year);
        DetailedActivity detailed = start(DetailedActivity.class, detailsOf("March", year));
        // The 2018 menu item switches the listing to that year's March rows, leaving only the 999
        // row.
        selectMenuItem(detailed, R.id.yrs2018);
        assertEquals(List.of("Old"), listed(detailed));
        assertEquals("Total Expense Is : 999", text(detailed.getWindow().getDecorView(), R.id.total_text));
    }

    @Test
    public void editingFromADetailRowSavesTheChangesAndMovesTheMonth() {
        db.insertData(month, "$", "5", "Tea", dt(today), year);
        DetailedActivity detailed = start(DetailedActivity.class, detailsOf(month, year));
        click(row(detailed, R.id.detail_recycle, 0), R.id.edit_button);
        editActivity edit = follow(detailed, editActivity.class);
        View screen = edit.getWindow().getDecorView();
        assertEquals("5", text(screen, R.id.update_amount_text));
        assertEquals("Tea", text(screen, R.id.update_reason_text));
        // The edit screen opens pre-filled with the row's amount, reason and date text.
        assertEquals(dt(today), text(screen, R.id.update_date_button));

        Calendar moved = Calendar.getInstance();
        moved.add(Calendar.MONTH, -2);
        pickDate(edit, R.id.update_date_button, moved);
        ((TextView) edit.findViewById(R.id.update_amount_text)).setText("75");
        ((TextView) edit.findViewById(R.id.update_reason_text)).setText("Taxi");
        click(screen, R.id.update_button);
        assertEquals("Data Updated", ShadowToast.getTextOfLatestToast());
        // MONTH and YEAR follow the new date. For example, a row edited in January and moved back
        // two months is stored as November of the previous year.
        assertEquals(List.of(MONTHS[moved.get(Calendar.MONTH)] + "|$|75|Taxi|" + dt(moved) + "|" + year(moved)), rows());
        // A successful update opens HomeActivity.
        follow(edit, HomeActivity.class);
    }

    @Test
    public void deletingFromADetailRowRemovesTheExpense() {
        db.insertData("March", "$", "5", "Tea", "d1", year);
        db.insertData("March", "$", "9", "Cake", "d2", year);
        DetailedActivity detailed = start(DetailedActivity.class, detailsOf("March", year));
        click(row(detailed, R.id.detail_recycle, 0), R.id.delete_button);
        assertEquals(List.of("March|$|9|Cake|d2|" + year), rows());
        // Deleting from the month listing restarts DetailedActivity, which then lists only the
        // remaining row.
        assertEquals(List.of("Cake"), listed(follow(detailed, DetailedActivity.class)));

        db.insertData("March", "$", "1", "Jam", dt(today), year);
        db.insertData("March", "$", "2", "Tea", dt(today), year);
        pickDate(detailed, R.id.select_date_button, today);
        // With today picked, the list holds only Jam and Tea, because the d1 and d2 rows don't
        // match the date. Deleting the first row refreshes this screen in place.
        click(row(detailed, R.id.detail_recycle, 0), R.id.delete_button);
        assertEquals("Data is deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Tea"), listed(detailed));
    }

    @Test
    public void theCloseIconClearsAMonthOnlyAfterOk() {
        db.insertData("March", "$", "5", "Tea", "d1", year);
        db.insertData("March", "$", "9", "Cake", "d2", "2018");
        HomeActivity home = start(HomeActivity.class, to(HomeActivity.class));

        // Row 2 is March. The close icon asks for confirmation before clearing anything.
        click(row(home, R.id.home_recycle, 2), R.id.closeid);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do You Want To Clear All Monthly Data?",
                text(dialog.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel leaves both rows in place.
        assertEquals(2, rows().size());

        click(row(home, R.id.home_recycle, 2), R.id.closeid);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // OK clears the month across all years, the 2018 row included, and the home total drops to
        // 0 without restarting the screen.
        assertTrue(rows().isEmpty());
        assertEquals("₹ 0", text(row(home, R.id.home_recycle, 2), R.id.info_x));

        // Resetting makes a null below prove that no second dialog appeared.
        ShadowDialog.reset();
        click(row(home, R.id.home_recycle, 2), R.id.closeid);
        // When the month has no rows, a toast is shown instead of the dialog.
        assertEquals("Expenses Are Already Null", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    Activity[] screensWithMenus() {
        // The three screens that have the toolbar menu and send the back key home; editActivity
        // opens here without an id.
        return new Activity[] {start(AddActivity.class, to(AddActivity.class)),
                start(DetailedActivity.class, detailsOf("March", year)),
                start(editActivity.class, to(editActivity.class))};
    }

    @Test
    public void shareAndUpdateSendTheShareTextAndOpenTheStorePage() {
        for (Activity screen : screensWithMenus()) {
            selectMenuItem(screen, R.id.share);
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            // The share text must end with a blank line followed by the store page address.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + STORE));

            selectMenuItem(screen, R.id.update);
            Intent update = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            assertEquals(Uri.parse(STORE), update.getData());
        }
    }

    @Test
    public void backReturnsHome() {
        for (Activity screen : screensWithMenus()) {
            // Back starts HomeActivity and finishes the current screen.
            screen.onBackPressed();
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
