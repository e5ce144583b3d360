/*
 * Exercises the main, ledger, items and report screens in Robolectric on a fresh database each
 * test, seeding rows through the DAOs and checking both what the screens show and what the tables
 * hold after clicks. Screens that save finish themselves and start a new copy, so tests follow
 * that with next and keep working on the returned activity. Posted UI work only runs when the main
 * looper is drained, which click, pickDate and idle do after each action.
 */
package com.belneren.rk.creditorsappudhaarbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belneren.rk.creditorsappudhaarbook.activities.ItemListActivity;
import com.belneren.rk.creditorsappudhaarbook.activities.TransactionsListActivity;
import com.belneren.rk.creditorsappudhaarbook.adapters.ReportAdapter;
import com.belneren.rk.creditorsappudhaarbook.db.AppDatabase;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.fragments.ClientListFragment;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.model.Item;
import com.belneren.rk.creditorsappudhaarbook.model.Transaction;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that read and write the clients, items and transactions tables. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

    /**
     * Fetched after TestDb.reset so it points at the emptied database.
     */
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        TestDb.reset();
        db = DbClient.getInstance(ApplicationProvider.getApplicationContext()).getAppDatabase();
        // Set before any screen is built, so each test starts with this flag true.
        SharedPref.getInstance().setBoolean("_disc_update_app", true);
    }

    @Test
    public void homeTabShowsTotalsOfOpenTransactionsAndThreeChartEntries() {
        long id = addClient("ravi", "9876543210");
        addClient("sita", "");
        db.itemDao().insert(item("rice", "2", "50"));
        // Open credits 500 + 300 = 800 and debit 200 give receivable 600; the 1000 credit is
        // marked completed and stays out of every total.
        addTrans(id, "Credit", "500", "01/03/2024", "N");
        addTrans(id, "Credit", "300", "02/03/2024", "N");
        addTrans(id, "Debit", "200", "03/03/2024", "N");
        addTrans(id, "Credit", "1000", "04/03/2024", "Y");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains posted UI work before the totals are read.
        idle();

        assertEquals("800", text(main, R.id.tv_total_credited_amount));
        assertEquals("200", text(main, R.id.tv_total_debited_amount));
        assertEquals("600", text(main, R.id.tv_total_receivable_amount));
        assertEquals("1", text(main, R.id.tv_total_items));
        assertEquals("2", text(main, R.id.tv_total_clients));
        PieChart chart = main.findViewById(R.id.pieChart);
        // Three slices, with receivable 600 as the one at index 2.
        assertEquals(3, chart.getData().getDataSet().getEntryCount());
        assertEquals(600f, chart.getData().getDataSet().getEntryForIndex(2).getValue(), 0f);
    }

    @Test
    public void addClientFromMainScreenChecksNameAndRefusesDuplicates() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab_add_client).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking with an empty name sets the field error and saves nothing.
        click(dialog, R.id.fab_dialog_client_check);
        assertEquals(main.getString(R.string.text_error_client_name),
                ((TextView) dialog.findViewById(R.id.et_client_name)).getError().toString());
        assertTrue(db.clientDao().getAllClients().isEmpty());

        fillClient(dialog, "Ravi", "Grocery", "9876543210");
        assertEquals(1, db.clientDao().getAllClients().size());
        // Stored lower-case: "Ravi" becomes "ravi".
        assertEquals("ravi", db.clientDao().getAllClients().get(0).getClientName());
        assertFalse(dialog.isShowing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout) instanceof ClientListFragment);

        main.findViewById(R.id.fab_add_client).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // "RAVI" matches "ravi" despite case, so it is refused as a duplicate name.
        fillClient(second, "RAVI", "Tailor", "");
        assertEquals("Client name is already on database", ShadowToast.getTextOfLatestToast());
        // A new name with a contact number already stored is refused too; the dialog stays open
        // and the table keeps one row.
        fillClient(second, "mohan", "Tailor", "9876543210");
        assertEquals("Client contact no is already on database", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.clientDao().getAllClients().size());
        assertTrue(second.isShowing());
    }

    @Test
    public void ledgerAddsEditsDeletesCompletesAndClearsTransactions() {
        long id = addClient("ravi", "9876543210");
        db.itemDao().insert(item("rice", "2", "50"));
        // The ledger reads the client from these extras.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TransactionsListActivity.class)
                .putExtra("clientId", id).putExtra("clientName", "ravi").putExtra("clientContactNo", "9876543210");
        TransactionsListActivity ledger = Robolectric.buildActivity(TransactionsListActivity.class, intent).setup().get();

        ledger.findViewById(R.id.fab_add_transaction).performClick();
        // Cancelling the first dialog must not stop another from opening.
        click(ShadowDialog.getLatestDialog(), R.id.fab_dialog_trans_credit_cancel);
        ledger.findViewById(R.id.fab_add_transaction).performClick();
        Dialog credit = ShadowDialog.getLatestDialog();
        // A quantity typed then cleared leaves a total of 0; with no item name and no date nothing is saved.
        ((TextView) credit.findViewById(R.id.et_item_qty)).setText("3");
        ((TextView) credit.findViewById(R.id.et_item_qty)).setText("");
        ((TextView) credit.findViewById(R.id.et_trans_credit_date)).setText("");
        click(credit, R.id.fab_dialog_trans_credit_check);
        assertTrue(db.transDao().getTransactionByClientId(id).isEmpty());
        ((TextView) credit.findViewById(R.id.et_trans_credit_date)).setText("01/03/2024");
        AutoCompleteTextView itemName = credit.findViewById(R.id.act_trans_item_name);
        // The item-name dropdown offers the one stored item.
        assertEquals(1, itemName.getAdapter().getCount());
        itemName.setText("rice");
        ListView picker = new ListView(ledger);
        picker.setAdapter(itemName.getAdapter());
        // The click listener is called directly, with a ListView on the dropdown's adapter as
        // parent, as picking from the dropdown would.
        itemName.getOnItemClickListener().onItemClick(picker, null, 0, 0);
        // Picking rice fills price 50 and a total of 100 (2 × 50); typing quantity 3 then gives
        // 150.
        assertEquals("50", text(credit, R.id.et_item_price));
        assertEquals("100", text(credit, R.id.et_total_trans_credit_amount));
        ((TextView) credit.findViewById(R.id.et_item_qty)).setText("3");
        assertEquals("150", text(credit, R.id.et_total_trans_credit_amount));
        click(credit, R.id.fab_dialog_trans_credit_check);
        // Saving finishes the ledger and starts a new one; next checks both and returns the new
        // copy.
        ledger = next(ledger, TransactionsListActivity.class);

        ledger.findViewById(R.id.fab_add_transaction).performClick();
        Dialog debit = ShadowDialog.getLatestDialog();
        click(debit, R.id.tv_debit_select);
        ((TextView) debit.findViewById(R.id.et_total_trans_debit_amount)).setText("40");
        ((TextView) debit.findViewById(R.id.et_trans_debit_date)).setText("");
        click(debit, R.id.fab_dialog_trans_debit_check);
        // No date means no save; the debit sum over zero rows is null rather than "0".
        assertNull(db.transDao().getTotalDebitAmountByClientId(id));
        ((TextView) debit.findViewById(R.id.et_trans_debit_date)).setText("02/03/2024");
        click(debit, R.id.fab_dialog_trans_debit_check);
        ledger = next(ledger, TransactionsListActivity.class);
        assertEquals("150", text(ledger, R.id.tv_trans_client_credit_value));
        assertEquals("40", text(ledger, R.id.tv_trans_client_debit_value));
        // Pending is credit minus debit: 150 − 40 = 110.
        assertEquals("110", text(ledger, R.id.tv_trans_pending_received_total_value));

        RecyclerView active = ledger.findViewById(R.id.recycler_transaction_list);
        rowOfType(active, "Credit").findViewById(R.id.card_trans).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // A cleared required field stops the edit before the confirm step.
        ((TextView) edit.findViewById(R.id.act_trans_item_name)).setText("");
        click(edit, R.id.fab_dialog_trans_credit_check);
        // A cleared item name keeps this edit dialog the latest one, so no confirm dialog opened.
        assertSame(edit, ShadowDialog.getLatestDialog());
        ((TextView) edit.findViewById(R.id.act_trans_item_name)).setText("rice");
        ((TextView) edit.findViewById(R.id.et_item_qty)).setText("4");
        click(edit, R.id.fab_dialog_trans_credit_check);
        confirm();
        // Quantity 4 at price 50 gives the new credit total 200.
        assertEquals("200", db.transDao().getTotalCreditAmountByClientId(id));

        rowOfType(active, "Debit").findViewById(R.id.card_trans).performClick();
        Dialog debitEdit = ShadowDialog.getLatestDialog();
        ((TextView) debitEdit.findViewById(R.id.et_trans_debit_date)).setText("");
        click(debitEdit, R.id.fab_dialog_trans_debit_check);
        assertSame(debitEdit, ShadowDialog.getLatestDialog());
        click(debitEdit, R.id.fab_dialog_trans_debit_delete);
        confirm();
        // Deleting the only debit sets the debit sum back to null and leaves the credit row alone
        // in the list.
        assertNull(db.transDao().getTotalDebitAmountByClientId(id));
        assertEquals(1, active.getAdapter().getItemCount());

        // Marking the ledger completed moves its open rows to history, shows the text_na string
        // for credit and flags the client "Y".
        shadowOf(ledger).clickMenuItem(R.id.trans_completed);
        confirm();
        ledger = next(ledger, TransactionsListActivity.class);
        assertEquals(0, ((RecyclerView) ledger.findViewById(R.id.recycler_transaction_list)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) ledger.findViewById(R.id.recycler_history_transaction_list)).getAdapter().getItemCount());
        assertEquals(ledger.getString(R.string.text_na), text(ledger, R.id.tv_trans_client_credit_value));
        assertEquals("Y", db.clientDao().getClientById(id).getClientIsCompleted());

        shadowOf(ledger).clickMenuItem(R.id.trans_delete_all);
        confirm();
        // Delete all empties the history and removes every transaction of the client from the
        // table.
        ledger = next(ledger, TransactionsListActivity.class);
        assertEquals(0, ((RecyclerView) ledger.findViewById(R.id.recycler_history_transaction_list)).getAdapter().getItemCount());
        assertTrue(db.transDao().getTransactionByClientId(id).isEmpty());
    }

    @Test
    public void itemsAreAddedOnlyWhenCompleteThenEditedAndDeleted() {
        ItemListActivity items = Robolectric.buildActivity(ItemListActivity.class).setup().get();
        items.findViewById(R.id.fab_add_items).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_item_name_item_dialog)).setText("rice");
        ((TextView) add.findViewById(R.id.et_item_price_item_dialog)).setText("40");
        click(add, R.id.fab_dialog_items_check);
        // Name and price without quantity: the quantity field gets the error and no item is
        // stored.
        assertEquals(items.getString(R.string.text_error_item_qty),
                ((TextView) add.findViewById(R.id.et_item_qty_item_dialog)).getError().toString());
        assertTrue(db.itemDao().getAllItems().isEmpty());
        ((TextView) add.findViewById(R.id.et_item_qty_item_dialog)).setText("2");
        click(add, R.id.fab_dialog_items_check);
        // Adding finishes the list screen and restarts it, as the ledger does.
        items = next(items, ItemListActivity.class);

        RecyclerView list = items.findViewById(R.id.recycler_items_list);
        row(list, 0).findViewById(R.id.card_items).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.et_item_price_item_edit_dialog)).setText("45");
        click(edit, R.id.fab_dialog_items_check);
        confirm();
        assertEquals("45", db.itemDao().getItemPriceByName("rice"));
        // The price edit reaches both the table and the row shown in the open list.
        assertEquals("45", ((TextView) row(list, 0).findViewById(R.id.tv_price_items_card)).getText().toString());

        row(list, 0).findViewById(R.id.card_items).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.fab_dialog_item_delete);
        confirm();
        assertTrue(db.itemDao().getAllItems().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void reportTabListsTransactionsBetweenPickedDatesWithTotals() {
        long id = addClient("ravi", "9876543210");
        addTrans(id, "Credit", "500", "05/03/2024", "N");
        addTrans(id, "Debit", "200", "10/03/2024", "N");
        addTrans(id, "Credit", "100", "20/03/2024", "N");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt_img_report).performClick();
        idle();
        Fragment report = main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout);
        View view = report.getView();

        // Months are zero-based in the picker: (2024, 2, 1) is written as 01/03/2024.
        pickDate(view.findViewById(R.id.et_start_date), 2024, 2, 1);
        pickDate(view.findViewById(R.id.et_end_date), 2024, 2, 15);
        assertEquals("01/03/2024", text(view, R.id.et_start_date));
        assertEquals("15/03/2024", text(view, R.id.et_end_date));
        view.findViewById(R.id.bt_search).performClick();
        idle();

        RecyclerView list = view.findViewById(R.id.recycler_transaction_list);
        // 1–15 March holds the 05/03 and 10/03 rows; the 20/03 credit falls outside.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.card_trans).performClick();
        idle();
        String details = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content_text);
        // The totals in the details cover the client's 20/03 credit too: credits 500 + 100 = 600,
        // receivable 600 − 200 = 400.
        assertTrue(details, details.contains("Total Credit: 600 | Total Debit: 200 | Total Receivable: 400"));

        // The row below a removed one, now in its place, opens details without being bound again.
        ((ReportAdapter) list.getAdapter()).removeItem(0);
        row(list, 0).findViewById(R.id.card_trans).performClick();
        idle();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content_text).contains("Name: ravi"));

        // A later search with no rows empties the shown list.
        pickDate(view.findViewById(R.id.et_start_date), 2025, 0, 1);
        pickDate(view.findViewById(R.id.et_end_date), 2025, 0, 2);
        view.findViewById(R.id.bt_search).performClick();
        idle();
        assertEquals("No data to show for selected date", ShadowToast.getTextOfLatestToast());
        // Zero child views means no row from the earlier search is still shown.
        assertEquals(0, list.getChildCount());
    }

    private long addClient(String name, String contactNo) {
        Client client = new Client();
        client.setClientName(name);
        client.setClientBusinessInfo("shop");
        client.setClientContactNo(contactNo);
        client.setClientEmailId("");
        client.setClientNote("");
        client.setClientIsCompleted("N");
        db.clientDao().insert(client);
        // Returns the ID of the last row getAllClients lists, which is taken to be the one just
        // inserted.
        return db.clientDao().getAllClients().get(db.clientDao().getAllClients().size() - 1).getClientId();
    }

    private static Item item(String name, String qty, String price) {
        Item item = new Item();
        item.setItemName(name);
        item.setItemQty(qty);
        item.setItemPrice(price);
        return item;
    }

    private void addTrans(long clientId, String type, String amount, String date, String completed) {
        // Item name and quantity are "-"; the date is dd/MM/yyyy text and completed is "Y" or "N".
        Transaction trans = new Transaction();
        trans.setTransClientId(clientId);
        trans.setTransType(type);
        trans.setTransItemName("-");
        trans.setTransItemQty("-");
        trans.setTransAmount(amount);
        trans.setTransCreatedDate(date);
        trans.setTransIsCompleted(completed);
        db.transDao().insert(trans);
    }

    private static void fillClient(Dialog dialog, String name, String business, String contactNo) {
        ((TextView) dialog.findViewById(R.id.et_client_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.et_client_business_name)).setText(business);
        ((TextView) dialog.findViewById(R.id.et_client_contact_no)).setText(contactNo);
        click(dialog, R.id.fab_dialog_client_check);
    }

    /**
     * Opens the field's date picker, sets the date and presses OK, then drains the looper so the
     * field shows the chosen date.
     */
    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Follows a screen that restarted itself: checks it is finishing and started an activity, then
     * builds and sets up that activity from the recorded intent.
     */
    private static <T extends Activity> T next(Activity current, Class<T> type) {
        assertTrue(current.isFinishing());
        Intent started = shadowOf(current).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until measured and laid out, so each lookup first
        // lays it out at 1080 × 1920; a position outside that area has no holder and the lookup
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View rowOfType(RecyclerView list, String type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Rows are matched by their shown type text, so the order of credit and debit rows
            // does not matter.
            if (type.equals(text(row, R.id.tv_type_trans_card))) {
                return row;
            }
        }
        throw new AssertionError("no " + type + " row");
    }

    private static void confirm() {
        // Presses the confirm button of the most recent dialog, which the edit, delete and menu
        // actions open.
        click(ShadowDialog.getLatestDialog(), R.id.confirm_button);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Drains the main looper so work the click posted has run before the test goes on.
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
