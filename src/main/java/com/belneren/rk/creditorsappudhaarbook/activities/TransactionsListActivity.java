/*
 * Shows one client's transactions as two lists, active and completed, along with credit and debit
 * totals and the balance still to be received. It lets the user add a credit or debit entry, mark
 * every entry completed, or delete them all. onCreate reads the client id, name and contact number
 * from the launching intent, queries both totals and both lists through DbClient, and binds each
 * list to its own TransAdapter; two tabs swap which list is visible. The add button opens a
 * full-screen dialog: its credit form fills quantity and price from a chosen item and keeps the
 * amount equal to their product, and its debit form takes only an amount and a date. Each save,
 * completion or deletion writes to the database and then restarts the activity with the same
 * intent, so onCreate runs every query again and the screen shows fresh data.
 */
package com.belneren.rk.creditorsappudhaarbook.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.adapters.TransAdapter;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Item;
import com.belneren.rk.creditorsappudhaarbook.model.Transaction;
import com.belneren.rk.creditorsappudhaarbook.utils.DateTextWatcher;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * All wiring happens inline in onCreate, including the add dialog and its listeners; the remaining
 * methods are the restart helper and the toolbar and menu callbacks.
 */
public class TransactionsListActivity extends AppCompatActivity {


    /**
     * Rows for this client that are not yet completed, shown by transAdapter. onCreate replaces
     * this field with the query result, so the initial empty list matters only before that
     * assignment.
     */
    List<Transaction> transactionList = new ArrayList<>();
    /**
     * Completed rows for the client, loaded alongside the active rows and shown by
     * historyTransAdapter in the second list.
     */
    List<Transaction> historyTransactionList = new ArrayList<>();

    /**
     * Names fed to the item-name autocomplete. It is cleared and refilled from itemList each time
     * an add dialog is built, so names from an earlier opening do not pile up.
     */
    List<String> listItemsName = new ArrayList<>();
    /**
     * All stored items, queried again whenever the add button is pressed. Whether this list is
     * empty decides whether the dialog opens directly or an alert first offers to add items.
     */
    List<Item> itemList = new ArrayList<>();
    /**
     * The add-transaction dialog most recently built. The cancel and save handlers dismiss
     * whatever this field holds, and the field is reassigned each time a new dialog is created.
     */
    Dialog transDialog;

    // UI ELEMENTS OF ACTIVITY
    RecyclerView recyclerViewTransList;
    RecyclerView recyclerViewHistoryTransList;
    FloatingActionButton fabAddTransaction;
    /**
     * Two instances of the same adapter class, one per RecyclerView, so each list keeps its own
     * data.
     */
    TransAdapter transAdapter, historyTransAdapter;
    /**
     * creditSelectTv and debitSelectTv belong to the dialog layout, not the activity layout, and
     * are looked up again each time a dialog is built.
     */
    TextView toolbarTv, tvTotalCreditValue,
            tvTotalDebitValue, tvTotalAmountToReceived,
            creditSelectTv, debitSelectTv
            ,tvActiveTrans,tvCompletedTrans;


    /**
     * clientId holds the id as decimal text because the extra is read as a long and converted with
     * String.valueOf; each database call parses it back with Long.parseLong, except the
     * complete-all update, which receives the string itself.
     */
    String clientId, clientName, clientContactNo;
    int clientIdNumber;
    boolean isActiveTrans = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        // Extras are optional here. Without them clientId stays null, and the first
        // Long.parseLong(clientId) below throws NumberFormatException, so the launching screen
        // must supply a "clientId" long.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 when the key is absent, so a bundle that lacks "clientId" yields
            // "0" rather than null, and every query then runs for id 0.
            clientId = String.valueOf(bundle.getLong("clientId"));
            clientName = bundle.getString("clientName");
            clientContactNo = bundle.getString("clientContactNo");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTv = findViewById(R.id.toolbar_title);
        // The title joins the client name, passed through Utils.firstLetterUpperCase, with a fixed
        // suffix taken from string resources.
        toolbarTv.setText(Utils.firstLetterUpperCase(clientName) + " " + getString(R.string.text_trans_info));

        // With these flags the toolbar shows an up arrow, and tapping it reaches
        // onSupportNavigateUp, which acts like the back key.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        tvTotalCreditValue = findViewById(R.id.tv_trans_client_credit_value);
        tvTotalDebitValue = findViewById(R.id.tv_trans_client_debit_value);
        tvActiveTrans = findViewById(R.id.tv_tans_active);
        tvCompletedTrans = findViewById(R.id.tv_tans_completed);
        recyclerViewTransList = findViewById(R.id.recycler_transaction_list);
        recyclerViewHistoryTransList = findViewById(R.id.recycler_history_transaction_list);
        tvTotalAmountToReceived = findViewById(R.id.tv_trans_pending_received_total_value);
        fabAddTransaction = findViewById(R.id.fab_add_transaction);



        // Initial state: the active tab is highlighted and raised, and only the active list is
        // visible. This must match what the active tab's own click handler sets, or the first tap
        // would change the look.
        tvActiveTrans.setBackgroundColor(getResources().getColor(R.color.bg_active));
        tvActiveTrans.setTextColor(getResources().getColor(R.color.white));
        tvActiveTrans.setElevation(6);
        // GONE takes no layout space, so only one of the two lists occupies the area at a time.
        recyclerViewHistoryTransList.setVisibility(View.GONE);
        recyclerViewTransList.setVisibility(View.VISIBLE);
        recyclerViewTransList.setFocusable(true);
        isActiveTrans = true;



        // Active tab: highlights and raises itself, resets the completed tab to transparent with
        // black text and no elevation, and swaps visibility so only the active list shows.
        tvActiveTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isActiveTrans = false;
                tvActiveTrans.setBackgroundColor(getResources().getColor(R.color.bg_active));
                tvActiveTrans.setTextColor(getResources().getColor(R.color.white));
                tvActiveTrans.setElevation(6);
                tvCompletedTrans.setBackgroundColor(Color.TRANSPARENT);
                tvCompletedTrans.setTextColor(getResources().getColor(R.color.black_color));
                tvCompletedTrans.setElevation(0);
                recyclerViewHistoryTransList.setVisibility(View.GONE);
                recyclerViewTransList.setVisibility(View.VISIBLE);
                recyclerViewTransList.setFocusable(true);

            }
        });

        // Completed tab: the mirror of the handler above. It highlights itself, resets the active
        // tab, shows the history list and hides the active list.
        tvCompletedTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isActiveTrans = true;
                tvCompletedTrans.setBackgroundColor(getResources().getColor(R.color.bg_active));
                tvCompletedTrans.setTextColor(getResources().getColor(R.color.white));
                tvCompletedTrans.setElevation(6);
                tvActiveTrans.setBackgroundColor(Color.TRANSPARENT);
                tvActiveTrans.setTextColor(getResources().getColor(R.color.black_color));
                tvActiveTrans.setElevation(0);
                recyclerViewHistoryTransList.setVisibility(View.VISIBLE);
                recyclerViewHistoryTransList.setFocusable(true);
                recyclerViewTransList.setVisibility(View.GONE);

            }
        });

        // FETCHING DATA FROM DATABASE

        String totalCreditTransAmount = DbClient.getInstance(TransactionsListActivity.this)
                .getAppDatabase()
                .transDao()
                .getTotalCreditAmountByClientId(Long.parseLong(clientId));

        // Both totals come back as text. An empty result is treated below as having no
        // transactions of that kind.
        String totalDebitTransAmount = DbClient.getInstance(TransactionsListActivity.this)
                .getAppDatabase()
                .transDao()
                .getTotalDebitAmountByClientId(Long.parseLong(clientId));

        // The labels show the not-available string when a total is empty, while the arithmetic
        // below treats the same case as zero.
        tvTotalCreditValue.setText(Utils.isEmptyString(totalCreditTransAmount) ? getString(R.string.text_na) : totalCreditTransAmount);
        tvTotalDebitValue.setText(Utils.isEmptyString(totalDebitTransAmount) ? getString(R.string.text_na) : totalDebitTransAmount);


        // The totals are parsed as int. A sum with a decimal point, or one beyond the int range,
        // makes Integer.parseInt throw NumberFormatException.
        int totalDebitAmount = Integer.parseInt(Utils.isEmptyString(totalDebitTransAmount) ? "0" : totalDebitTransAmount);
        int totalCreditAmount = Integer.parseInt(Utils.isEmptyString(totalCreditTransAmount) ? "0" : totalCreditTransAmount);

        // Balance = credit minus debit. For example, credit 500 and debit 200 give 300, and credit
        // 100 with debit 250 gives -150, whose own sign is shown in the text.
        tvTotalAmountToReceived.setText(String.valueOf(totalCreditAmount - totalDebitAmount));

        // The minus icon is added only when credit exceeds debit, as with 500 against 200. Equal
        // totals, or a larger debit, leave the label without an icon.
        if (totalCreditAmount > totalDebitAmount) {
            tvTotalAmountToReceived.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_minus),
                    null, null, null);
        }

        // fetching data from database
        transactionList = DbClient.getInstance(getApplicationContext())
                .getAppDatabase()
                .transDao()
                .getTransactionByLatestDateAndClientId(Long.parseLong(clientId));


        // Completed rows come from their own query and go to their own adapter, so the two lists
        // never share a backing list.
        historyTransactionList = DbClient.getInstance(getApplicationContext())
                .getAppDatabase()
                .transDao()
                .getHistoryTransactionByLatestDateAndClientId(Long.parseLong(clientId));



        // inserting into transaction adapter
        transAdapter = new TransAdapter(getApplicationContext(), transactionList);
        // Each adapter receives the application context together with the list it displays.
        historyTransAdapter = new TransAdapter(getApplicationContext(), historyTransactionList);

        // A LayoutManager can be attached to only one RecyclerView, so the second list needs its
        // own manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);

        recyclerViewTransList.setLayoutManager(linearLayoutManager);
        recyclerViewTransList.setAdapter(transAdapter);

        recyclerViewHistoryTransList.setLayoutManager(linearLayoutManager1);
        recyclerViewHistoryTransList.setAdapter(historyTransAdapter);




        // on fab add trans button clickListener
        fabAddTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check if any item is added
                itemList = DbClient.getInstance(TransactionsListActivity.this)
                        .getAppDatabase()
                        .itemDao()
                        .getAllItems();


                // Items are fetched fresh on each press, so items added in another screen are
                // seen. With at least one item the dialog is built here; otherwise the alert in
                // the else branch is shown.
                if (!itemList.isEmpty() && itemList != null) {

                    // item is added ,allow user to add new transaction
                    transDialog = new Dialog(TransactionsListActivity.this,
                            android.R.style.Theme_NoTitleBar_Fullscreen);

                    // A transparent window background lets the layout's own shapes show instead of
                    // the default dialog frame.
                    transDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable: the back key and outside taps do not close it, so the two
                    // cancel buttons and a successful save are the only ways it is dismissed.
                    transDialog.setCancelable(false);
                    transDialog.setContentView(R.layout.dialog_layout_add_transaction);

                    // These tab views are stored in fields, so each new dialog overwrites the
                    // references kept from the previous one.
                    debitSelectTv = transDialog.findViewById(R.id.tv_debit_select);
                    creditSelectTv = transDialog.findViewById(R.id.tv_credit_select);

                    View creditViewLayout, debitViewLayout;


                    // Local views captured by the tab listeners below. creditViewLayout holds the
                    // item form and debitViewLayout holds the amount-only form.
                    creditViewLayout = transDialog.findViewById(R.id.view_credit_layout);
                    debitViewLayout = transDialog.findViewById(R.id.view_debit_layout);


                    // Only the credit tab's background is set at this point. The visibility of the
                    // two forms before any tab is tapped comes from the layout itself.
                    creditSelectTv.setBackground(getDrawable(R.drawable.bg_textview_red));

                    AutoCompleteTextView actItemName = transDialog.findViewById(R.id.act_trans_item_name);

                    TextInputEditText etItemQty = transDialog.findViewById(R.id.et_item_qty);

                    TextInputEditText etItemPrice = transDialog.findViewById(R.id.et_item_price);

                    TextInputEditText etTotalCreditTransAmount = transDialog.findViewById(R.id.et_total_trans_credit_amount);

                    TextInputEditText etCreditDate = transDialog.findViewById(R.id.et_trans_credit_date);


                    TextInputEditText etDebitDate = transDialog.findViewById(R.id.et_trans_debit_date);

                    TextInputEditText etTotalDebitAmount = transDialog.findViewById(R.id.et_total_trans_debit_amount);

                    // The items are read a second time after the views are found. The alert below
                    // fires only if this second read is empty, and the rest of the setup runs
                    // either way.
                    itemList = DbClient.getInstance(TransactionsListActivity.this)
                            .getAppDatabase()
                            .itemDao()
                            .getAllItems();


                    // If this alert appears, its confirm button opens ItemListActivity and its
                    // cancel button just closes it; the dialog is still set up and shown
                    // afterwards.
                    if (itemList.isEmpty() || itemList == null) {

                        new SweetAlertDialog(TransactionsListActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops...")
                                .setContentText("No items found! \n Do you want to add new item/product to list?")
                                .setConfirmText("Yes,add ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent intent = new Intent(getApplicationContext(), ItemListActivity.class);
                                        startActivity(intent);
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .showCancelButton(true)
                                .setCancelText("Cancel")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.cancel();
                                    }
                                })
                                .show();


                    }
                    // Rebuilds the shared name list so it holds exactly the current items, one
                    // name per item in query order. Items with duplicate names appear twice in the
                    // suggestions.
                    listItemsName.clear();
                    for (int i = 0; i < itemList.size(); i++) {
                        listItemsName.add(itemList.get(i).getItemName());
                    }


                    // The adapter reads listItemsName, so the suggestions are fixed when the
                    // dialog is built. Items added later are offered only in a dialog built after
                    // that.
                    final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(getApplicationContext(),
                            R.layout.layout_act_textview, listItemsName);
                    // A threshold of 1 makes suggestions appear after the first typed character.
                    actItemName.setThreshold(1);
                    actItemName.setAdapter(stringArrayAdapter);
                    actItemName.setTextColor(Color.BLACK);

                    // The credit date starts as today's date from Utils.getTodayDate, and the
                    // picker below can replace it.
                    etCreditDate.setText(Utils.getTodayDate());
                    DateTextWatcher textWatcher = new DateTextWatcher(etCreditDate);

                    // This calendar is shared by the picker and its listener. Each pick stores the
                    // chosen day, so reopening the picker starts on the last chosen date instead
                    // of today.
                    final Calendar calendar = Calendar.getInstance();
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            // Calendar months are zero-based, matching the monthOfYear the picker
                            // passes in. The pattern writes a two-digit day, a two-digit month and
                            // a four-digit year separated by slashes, and Locale.ENGLISH keeps the
                            // digits ASCII whatever the device locale.
                            String myFormat = "dd/MM/yyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                            etCreditDate.setText(sdf.format(calendar.getTime()));
                        }

                    };


                    etCreditDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens at the calendar's current fields, which are today's
                            // until a date has been picked.
                            new DatePickerDialog(TransactionsListActivity.this, date, calendar
                                    .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                    calendar.get(Calendar.DAY_OF_MONTH)).show();
                        }
                    });

                    // Choosing a suggestion fills quantity and price from the stored item with
                    // that name. Setting those fields fires the watchers below, which recompute
                    // the amount.
                    actItemName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The adapter's entry at the tapped position is the item name itself,
                            // and that name is the key for both lookups.
                            String itemName = String.valueOf(parent.getItemAtPosition(position));
                            String itemPrice = DbClient.getInstance(getApplicationContext())
                                    .getAppDatabase()
                                    .itemDao()
                                    .getItemPriceByName(itemName);

                            String itemQty = DbClient.getInstance(getApplicationContext())
                                    .getAppDatabase()
                                    .itemDao()
                                    .getItemQtyByName(itemName);

                            // Quantity is set first, so its watcher runs while the price field
                            // still holds the old value. The amount stays briefly stale until the
                            // price is set and its own watcher recomputes.
                            etItemQty.setText(itemQty);
                            etItemPrice.setText(itemPrice);
                        }
                    });

                    // Both watchers compute amount = quantity × price, reading each field and
                    // counting empty text as 0. For example, quantity 3 and price 40 give 120, and
                    // clearing the price gives 0.
                    etItemQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Parsing runs in onTextChanged on every keystroke. Text that is not a
                            // whole number, such as "2.5", makes Integer.parseInt throw
                            // NumberFormatException.
                            int itemQty = etItemQty.getText().length() != 0
                                    && !TextUtils.isEmpty(etItemQty.getText()) ? Integer.parseInt(etItemQty.getText().toString())
                                    : 0;
                            int itemPrice = etItemPrice.getText().length() != 0
                                    && !TextUtils.isEmpty(etItemPrice.getText()) ? Integer.parseInt(etItemPrice.getText().toString())
                                    : 0;

                            // This is int multiplication, so a very large quantity times price
                            // wraps around instead of failing.
                            int transAmount = itemQty * itemPrice;
                            etTotalCreditTransAmount.setText(String.valueOf(transAmount));
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });

                    // The price watcher repeats the quantity watcher, so the amount follows
                    // whichever field was edited last.
                    etItemPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            int itemQty = etItemQty.getText().length() != 0
                                    && !TextUtils.isEmpty(etItemQty.getText()) ? Integer.parseInt(etItemQty.getText().toString())
                                    : 0;
                            int itemPrice = etItemPrice.getText().length() != 0
                                    && !TextUtils.isEmpty(etItemPrice.getText()) ? Integer.parseInt(etItemPrice.getText().toString())
                                    : 0;

                            int transAmount = itemQty * itemPrice;
                            etTotalCreditTransAmount.setText(String.valueOf(transAmount));
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });

                    // Credit tab: gives itself the red background, gives the debit tab the
                    // unselected colour, shows the credit form and hides the debit form. It also
                    // resets the credit date to today, discarding any picked date.
                    creditSelectTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            creditSelectTv.setBackground(getDrawable(R.drawable.bg_textview_red));
                            debitSelectTv.setBackgroundColor(getResources().getColor(R.color.color_text_transaction_unselected));
                            creditViewLayout.setVisibility(View.VISIBLE);
                            debitViewLayout.setVisibility(View.GONE);

                            // The text returns to today, but the credit calendar keeps its last
                            // pick, so the picker may open on a different day than the field
                            // shows.
                            etCreditDate.setText(Utils.getTodayDate());
                            DateTextWatcher textWatcher = new DateTextWatcher(etCreditDate);
                        }
                    });


                    // Debit tab: gives itself the green background and mirrors the credit tab's
                    // changes. The debit date is reset to today on each tap.
                    debitSelectTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            debitSelectTv.setBackground(getDrawable(R.drawable.bg_textview_green));
                            creditSelectTv.setBackgroundColor(getResources().getColor(R.color.color_text_transaction_unselected));
                            creditViewLayout.setVisibility(View.GONE);
                            debitViewLayout.setVisibility(View.VISIBLE);

                            etDebitDate.setText(Utils.getTodayDate());
                            DateTextWatcher textWatcher = new DateTextWatcher(etDebitDate);

                        }
                    });

                    // A separate calendar keeps the debit picker's selection independent of the
                    // credit picker's.
                    final Calendar debitCalendar = Calendar.getInstance();
                    DatePickerDialog.OnDateSetListener debitDate = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            debitCalendar.set(Calendar.YEAR, year);
                            debitCalendar.set(Calendar.MONTH, monthOfYear);
                            debitCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            String myFormat = "dd/MM/yyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                            etDebitDate.setText(sdf.format(debitCalendar.getTime()));
                        }

                    };


                    // Tapping the debit date field opens a picker at the debit calendar's current
                    // day, which is today until a debit date has been picked.
                    etDebitDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new DatePickerDialog(TransactionsListActivity.this, debitDate, debitCalendar
                                    .get(Calendar.YEAR), debitCalendar.get(Calendar.MONTH),
                                    debitCalendar.get(Calendar.DAY_OF_MONTH)).show();
                        }
                    });


                    // dialog credit button defined here
                    FloatingActionButton dialogCreditCancelBtn = transDialog.findViewById(R.id.fab_dialog_trans_credit_cancel);
                    // Each form has its own cancel and check buttons. Both cancel buttons only
                    // dismiss the dialog and leave the database untouched.
                    FloatingActionButton dialogCreditCheckBtn = transDialog.findViewById(R.id.fab_dialog_trans_credit_check);

                    // onclick listener credit
                    dialogCreditCancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dismissing dialog by on canceling it
                            transDialog.dismiss();
                        }
                    });

                    // Credit save: the total-amount field is checked first, and only when it holds
                    // text are the other four fields checked together before anything is written.
                    dialogCreditCheckBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setting all errors
                            if (Utils.isEmptyString(actItemName.getText().toString())) {
                                actItemName.setError(getString(R.string.text_error_item_name));
                            }
                            if (Utils.isEmptyString(etItemQty.getText().toString())) {
                                etItemQty.setError(getString(R.string.text_error_item_qty));
                            }
                            if (Utils.isEmptyString(etItemPrice.getText().toString())) {
                                etItemPrice.setError(getString(R.string.text_error_item_price));
                            }
                            if (Utils.isEmptyString(etCreditDate.getText().toString())) {
                                etCreditDate.setError(getString(R.string.text_error_trans_credit_date));
                            }
                            // Any empty field stops the save. The checks above mark their fields
                            // with an error, and the condition below repeats them.
                            if (Utils.isEmptyString(etTotalCreditTransAmount.getText().toString())) {
                                etTotalCreditTransAmount.setError(getString(R.string.text_error_item_total_credit_amount));
                            } else if (!Utils.isEmptyString(actItemName.getText().toString())
                                    && !Utils.isEmptyString(etItemQty.getText().toString())
                                    && !Utils.isEmptyString(etItemPrice.getText().toString())
                                    && !Utils.isEmptyString(etCreditDate.getText().toString())) {

                                // The row stores client, type, item name, quantity, price, amount
                                // and date as text, the same strings the form shows.
                                Transaction transaction = new Transaction();
                                transaction.setTransClientId(Long.parseLong(clientId));
                                // The type is saved as the literal "Credit"; the debit save writes
                                // "Debit".
                                transaction.setTransType("Credit");
                                transaction.setTransItemName(actItemName.getText().toString());
                                transaction.setTransItemQty(etItemQty.getText().toString());
                                transaction.setTransItemPrice(etItemPrice.getText().toString());
                                transaction.setTransAmount(etTotalCreditTransAmount.getText().toString());
                                transaction.setTransCreatedDate(etCreditDate.getText().toString());
                                // New rows start with the completion flag "N", so on reload they
                                // appear in the active list.
                                transaction.setTransIsCompleted("N");


                                // The insert uses the activity as context, and the client update
                                // below uses the application context; both go through the same
                                // DbClient.getInstance entry point.
                                DbClient.getInstance(TransactionsListActivity.this)
                                        .getAppDatabase()
                                        .transDao()
                                        .insert(transaction);
                                // Adding any transaction sets the client's completion flag back to
                                // "N", so a client that was marked completed becomes active again.
                                DbClient.getInstance(getApplicationContext())
                                        .getAppDatabase()
                                        .clientDao()
                                        .updateClientIsCompletedById("N",
                                                Long.parseLong(clientId));


                                transDialog.dismiss();
                                transAdapter.notifyDataSetChanged();

                                // The restart is what puts the new row and the updated totals on
                                // screen, because onCreate queries the database again.
                                refreshActivity();
                            }
                        }
                    });


                    // debit button defined here


                    FloatingActionButton dialogDebitCancelBtn = transDialog.findViewById(R.id.fab_dialog_trans_debit_cancel);
                    // The debit form's buttons are looked up in the same dialog as the credit
                    // buttons; only the visible form's buttons can be tapped.
                    FloatingActionButton dialogDebitCheckBtn = transDialog.findViewById(R.id.fab_dialog_trans_debit_check);


                    // onclick listener debit
                    dialogDebitCancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dismissing dialog by on canceling it
                            transDialog.dismiss();
                        }
                    });


                    // For a debit an empty amount or date stops the save and marks its field.
                    dialogDebitCheckBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // setting all errors

                            if (Utils.isEmptyString(etDebitDate.getText().toString())) {
                                etDebitDate.setError(getString(R.string.text_error_trans_credit_date));
                            }
                            if (Utils.isEmptyString(etTotalDebitAmount.getText().toString())) {
                                etTotalDebitAmount.setError(getString(R.string.text_error_item_total_debit_amount));
                            } else if (!Utils.isEmptyString(etDebitDate.getText().toString())) {

                                // A debit carries no item: name and quantity are stored as "-" and
                                // price as "0", and only the typed amount and date come from the
                                // form.
                                Transaction transaction = new Transaction();
                                transaction.setTransClientId(Long.parseLong(clientId));
                                transaction.setTransType("Debit");
                                transaction.setTransItemName("-");
                                transaction.setTransItemQty("-");
                                // The amount is taken as typed, without recomputing it from price
                                // or quantity as the credit form does.
                                transaction.setTransItemPrice("0");
                                transaction.setTransAmount(etTotalDebitAmount.getText().toString());
                                transaction.setTransCreatedDate(etDebitDate.getText().toString());
                                transaction.setTransIsCompleted("N");

                                // These are the same two writes as the credit save: insert the
                                // row, then set the client flag to "N".
                                DbClient.getInstance(TransactionsListActivity.this)
                                        .getAppDatabase()
                                        .transDao()
                                        .insert(transaction);

                                DbClient.getInstance(getApplicationContext())
                                        .getAppDatabase()
                                        .clientDao()
                                        .updateClientIsCompletedById("N",
                                                Long.parseLong(clientId));

                                // The dialog closes before the restart, which reloads both lists
                                // and all three totals.
                                transDialog.dismiss();
                                transAdapter.notifyDataSetChanged();

                                refreshActivity();
                            }
                        }
                    });

                    // The dialog is shown only after every view and listener has been wired.
                    transDialog.show();


                } else {
                    // No items stored: the alert offers to open ItemListActivity so an item can be
                    // added first.
                    new SweetAlertDialog(TransactionsListActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...No items found!")
                            .setContentText("Do you want to add new item/product to the list first?")
                            .setConfirmText("Yes,add ")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent intent = new Intent(getApplicationContext(), ItemListActivity.class);
                                    startActivity(intent);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .showCancelButton(true)
                            .setCancelText("Cancel")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    // Choosing Cancel closes this alert and still builds and shows
                                    // the same add-transaction dialog, so a debit can be entered
                                    // without any items. The setup below repeats the direct branch
                                    // step for step.
                                    sweetAlertDialog.dismissWithAnimation();
                                    // The new dialog replaces transDialog, so the cancel and save
                                    // handlers below act on this instance.
                                    transDialog = new Dialog(TransactionsListActivity.this,
                                            android.R.style.Theme_NoTitleBar_Fullscreen);

                                    transDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    transDialog.setCancelable(false);
                                    transDialog.setContentView(R.layout.dialog_layout_add_transaction);

                                    debitSelectTv = transDialog.findViewById(R.id.tv_debit_select);
                                    creditSelectTv = transDialog.findViewById(R.id.tv_credit_select);

                                    View creditViewLayout, debitViewLayout;


                                    creditViewLayout = transDialog.findViewById(R.id.view_credit_layout);
                                    debitViewLayout = transDialog.findViewById(R.id.view_debit_layout);


                                    creditSelectTv.setBackground(getDrawable(R.drawable.bg_textview_red));


                                    AutoCompleteTextView actItemName = transDialog.findViewById(R.id.act_trans_item_name);


                                    TextInputEditText etItemQty = transDialog.findViewById(R.id.et_item_qty);

                                    TextInputEditText etItemPrice = transDialog.findViewById(R.id.et_item_price);

                                    TextInputEditText etTotalCreditTransAmount = transDialog.findViewById(R.id.et_total_trans_credit_amount);

                                    TextInputEditText etCreditDate = transDialog.findViewById(R.id.et_trans_credit_date);


                                    TextInputEditText etDebitDate = transDialog.findViewById(R.id.et_trans_debit_date);

                                    TextInputEditText etTotalDebitAmount = transDialog.findViewById(R.id.et_total_trans_debit_amount);

                                    // The list has just been found empty, so unless an item was
                                    // added in the meantime this query is empty too, and the
                                    // nested alert appears while the dialog is being set up.
                                    itemList = DbClient.getInstance(TransactionsListActivity.this)
                                            .getAppDatabase()
                                            .itemDao()
                                            .getAllItems();


                                    if (itemList.isEmpty() || itemList == null) {

                                        new SweetAlertDialog(TransactionsListActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("Oops...")
                                                .setContentText("No items found! \n Do you want to add new item/product to list?")
                                                .setConfirmText("Yes,add ")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        Intent intent = new Intent(getApplicationContext(), ItemListActivity.class);
                                                        startActivity(intent);
                                                        sweetAlertDialog.dismissWithAnimation();
                                                    }
                                                })
                                                .showCancelButton(true)
                                                .setCancelText("Cancel")
                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.cancel();
                                                    }
                                                })
                                                .show();


                                    }
                                    // With no items the name list ends up empty and the
                                    // autocomplete offers nothing, though a name can still be
                                    // typed by hand and saved as a credit.
                                    listItemsName.clear();
                                    for (int i = 0; i < itemList.size(); i++) {
                                        listItemsName.add(itemList.get(i).getItemName());
                                    }


                                    final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(getApplicationContext(),
                                            R.layout.layout_act_textview, listItemsName);
                                    actItemName.setThreshold(1);
                                    actItemName.setAdapter(stringArrayAdapter);
                                    actItemName.setTextColor(Color.BLACK);

                                    etCreditDate.setText(Utils.getTodayDate());
                                    DateTextWatcher textWatcher = new DateTextWatcher(etCreditDate);

                                    final Calendar calendar = Calendar.getInstance();
                                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                            calendar.set(Calendar.YEAR, year);
                                            calendar.set(Calendar.MONTH, monthOfYear);
                                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                            String myFormat = "dd/MM/yyyy";
                                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                                            etCreditDate.setText(sdf.format(calendar.getTime()));
                                        }

                                    };


                                    etCreditDate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new DatePickerDialog(TransactionsListActivity.this, date, calendar
                                                    .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                                    calendar.get(Calendar.DAY_OF_MONTH)).show();
                                        }
                                    });

                                    // Same lookup as in the direct branch: quantity and price come
                                    // from the stored item with the chosen name.
                                    actItemName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            String itemName = String.valueOf(parent.getItemAtPosition(position));
                                            String itemPrice = DbClient.getInstance(getApplicationContext())
                                                    .getAppDatabase()
                                                    .itemDao()
                                                    .getItemPriceByName(itemName);

                                            String itemQty = DbClient.getInstance(getApplicationContext())
                                                    .getAppDatabase()
                                                    .itemDao()
                                                    .getItemQtyByName(itemName);

                                            etItemQty.setText(itemQty);
                                            etItemPrice.setText(itemPrice);
                                        }
                                    });

                                    // The same pair of watchers as before, keeping the credit
                                    // amount at quantity × price with empty fields counted as 0.
                                    etItemQty.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            int itemQty = etItemQty.getText().length() != 0
                                                    && !TextUtils.isEmpty(etItemQty.getText()) ? Integer.parseInt(etItemQty.getText().toString())
                                                    : 0;
                                            int itemPrice = etItemPrice.getText().length() != 0
                                                    && !TextUtils.isEmpty(etItemPrice.getText()) ? Integer.parseInt(etItemPrice.getText().toString())
                                                    : 0;

                                            int transAmount = itemQty * itemPrice;
                                            etTotalCreditTransAmount.setText(String.valueOf(transAmount));
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });

                                    etItemPrice.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            int itemQty = etItemQty.getText().length() != 0
                                                    && !TextUtils.isEmpty(etItemQty.getText()) ? Integer.parseInt(etItemQty.getText().toString())
                                                    : 0;
                                            int itemPrice = etItemPrice.getText().length() != 0
                                                    && !TextUtils.isEmpty(etItemPrice.getText()) ? Integer.parseInt(etItemPrice.getText().toString())
                                                    : 0;

                                            int transAmount = itemQty * itemPrice;
                                            etTotalCreditTransAmount.setText(String.valueOf(transAmount));
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });

                                    // These tab handlers match the direct branch and also reset
                                    // the visible form's date to today on each switch.
                                    creditSelectTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            creditSelectTv.setBackground(getDrawable(R.drawable.bg_textview_red));
                                            debitSelectTv.setBackgroundColor(getResources().getColor(R.color.color_text_transaction_unselected));
                                            creditViewLayout.setVisibility(View.VISIBLE);
                                            debitViewLayout.setVisibility(View.GONE);

                                            etCreditDate.setText(Utils.getTodayDate());
                                            DateTextWatcher textWatcher = new DateTextWatcher(etCreditDate);
                                        }
                                    });


                                    debitSelectTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            debitSelectTv.setBackground(getDrawable(R.drawable.bg_textview_green));
                                            creditSelectTv.setBackgroundColor(getResources().getColor(R.color.color_text_transaction_unselected));
                                            creditViewLayout.setVisibility(View.GONE);
                                            debitViewLayout.setVisibility(View.VISIBLE);

                                            etDebitDate.setText(Utils.getTodayDate());
                                            DateTextWatcher textWatcher = new DateTextWatcher(etDebitDate);

                                        }
                                    });

                                    // A separate debit calendar, as in the direct branch, so the
                                    // two pickers keep their own selections.
                                    final Calendar debitCalendar = Calendar.getInstance();
                                    DatePickerDialog.OnDateSetListener debitDate = new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                            debitCalendar.set(Calendar.YEAR, year);
                                            debitCalendar.set(Calendar.MONTH, monthOfYear);
                                            debitCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                            String myFormat = "dd/MM/yyyy";
                                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                                            etDebitDate.setText(sdf.format(debitCalendar.getTime()));
                                        }

                                    };


                                    etDebitDate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new DatePickerDialog(TransactionsListActivity.this, debitDate, debitCalendar
                                                    .get(Calendar.YEAR), debitCalendar.get(Calendar.MONTH),
                                                    debitCalendar.get(Calendar.DAY_OF_MONTH)).show();
                                        }
                                    });


                                    // dialog credit button defined here
                                    FloatingActionButton dialogCreditCancelBtn = transDialog.findViewById(R.id.fab_dialog_trans_credit_cancel);
                                    // In this branch too, the cancel buttons only dismiss the
                                    // dialog.
                                    FloatingActionButton dialogCreditCheckBtn = transDialog.findViewById(R.id.fab_dialog_trans_credit_check);

                                    // onclick listener credit
                                    dialogCreditCancelBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // dismissing dialog by on canceling it
                                            transDialog.dismiss();
                                        }
                                    });

                                    // Same credit save as above, and any empty field blocks it.
                                    dialogCreditCheckBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // setting all errors
                                            if (Utils.isEmptyString(actItemName.getText().toString())) {
                                                actItemName.setError(getString(R.string.text_error_item_name));
                                            }
                                            if (Utils.isEmptyString(etItemQty.getText().toString())) {
                                                etItemQty.setError(getString(R.string.text_error_item_qty));
                                            }
                                            if (Utils.isEmptyString(etItemPrice.getText().toString())) {
                                                etItemPrice.setError(getString(R.string.text_error_item_price));
                                            }
                                            if (Utils.isEmptyString(etCreditDate.getText().toString())) {
                                                etCreditDate.setError(getString(R.string.text_error_trans_credit_date));
                                            }
                                            if (Utils.isEmptyString(etTotalCreditTransAmount.getText().toString())) {
                                                etTotalCreditTransAmount.setError(getString(R.string.text_error_item_total_credit_amount));
                                            } else if (!Utils.isEmptyString(actItemName.getText().toString())
                                                    && !Utils.isEmptyString(etItemQty.getText().toString())
                                                    && !Utils.isEmptyString(etItemPrice.getText().toString())
                                                    && !Utils.isEmptyString(etCreditDate.getText().toString())) {

                                                Transaction transaction = new Transaction();
                                                transaction.setTransClientId(Long.parseLong(clientId));
                                                transaction.setTransType("Credit");
                                                transaction.setTransItemName(actItemName.getText().toString());
                                                transaction.setTransItemQty(etItemQty.getText().toString());
                                                transaction.setTransItemPrice(etItemPrice.getText().toString());
                                                transaction.setTransAmount(etTotalCreditTransAmount.getText().toString());
                                                transaction.setTransCreatedDate(etCreditDate.getText().toString());
                                                transaction.setTransIsCompleted("N");


                                                DbClient.getInstance(TransactionsListActivity.this)
                                                        .getAppDatabase()
                                                        .transDao()
                                                        .insert(transaction);
                                                DbClient.getInstance(getApplicationContext())
                                                        .getAppDatabase()
                                                        .clientDao()
                                                        .updateClientIsCompletedById("N",
                                                                Long.parseLong(clientId));


                                                transDialog.dismiss();
                                                transAdapter.notifyDataSetChanged();

                                                refreshActivity();
                                            }
                                        }
                                    });


                                    // debit button defined here


                                    FloatingActionButton dialogDebitCancelBtn = transDialog.findViewById(R.id.fab_dialog_trans_debit_cancel);
                                    FloatingActionButton dialogDebitCheckBtn = transDialog.findViewById(R.id.fab_dialog_trans_debit_check);


                                    // onclick listener debit
                                    dialogDebitCancelBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // dismissing dialog by on canceling it
                                            transDialog.dismiss();
                                        }
                                    });


                                    // This debit save matches the direct branch: both date and
                                    // amount must be non-empty before the row is written.
                                    dialogDebitCheckBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            // setting all errors

                                            if (Utils.isEmptyString(etDebitDate.getText().toString())) {
                                                etDebitDate.setError(getString(R.string.text_error_trans_credit_date));
                                            }
                                            if (Utils.isEmptyString(etTotalDebitAmount.getText().toString())) {
                                                etTotalDebitAmount.setError(getString(R.string.text_error_item_total_debit_amount));
                                            } else if (!Utils.isEmptyString(etDebitDate.getText().toString())) {

                                                // Stored with "-" for item and quantity, "0" as
                                                // price and flag "N", like the debit in the direct
                                                // branch.
                                                Transaction transaction = new Transaction();
                                                transaction.setTransClientId(Long.parseLong(clientId));
                                                transaction.setTransType("Debit");
                                                transaction.setTransItemName("-");
                                                transaction.setTransItemQty("-");
                                                transaction.setTransItemPrice("0");
                                                transaction.setTransAmount(etTotalDebitAmount.getText().toString());
                                                transaction.setTransCreatedDate(etDebitDate.getText().toString());
                                                transaction.setTransIsCompleted("N");

                                                DbClient.getInstance(TransactionsListActivity.this)
                                                        .getAppDatabase()
                                                        .transDao()
                                                        .insert(transaction);

                                                DbClient.getInstance(getApplicationContext())
                                                        .getAppDatabase()
                                                        .clientDao()
                                                        .updateClientIsCompletedById("N",
                                                                Long.parseLong(clientId));


                                                // Dismiss, then restart, so the totals include the
                                                // new debit.
                                                transDialog.dismiss();
                                                transAdapter.notifyDataSetChanged();

                                                refreshActivity();
                                            }
                                        }
                                    });

                                    // As in the direct branch, the dialog is shown only after
                                    // every listener is attached.
                                    transDialog.show();


                                    sweetAlertDialog.cancel();


                                }
                            })
                            .show();
                }
            }
        });

    }// END oF OnCreate

    /**
     * Runs whenever the screen comes back to the foreground, including the first time, after
     * onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the active list from the list the adapter already holds. Nothing is queried
        // here, so changes made in another screen appear only after a restart.
        transAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the screen by finishing this instance and starting a new one with the same intent,
     * so the same client extras reach the new onCreate. Passing 0, 0 to overridePendingTransition
     * turns off the exit and entry animations, so the swap is not shown as a transition.
     */
    public void refreshActivity() {
        finish();
        overridePendingTransition(0, 0);
        // getIntent() is the intent that launched this instance, so the restart keeps the client
        // id, name and contact number.
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    /**
     * Returning true tells the toolbar that the up action was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Inflates the transaction menu, which supplies the complete-all and delete-all items handled
     * below; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_transaction_activity, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each case first opens a warning alert, and the database changes only when its confirm
        // button is pressed. Returning true marks the item as handled even if the user then
        // cancels.
        switch (item.getItemId()) {
            case R.id.trans_completed:

                // Confirming here completes all of this client's transactions; cancelling only
                // closes the alert.
                new SweetAlertDialog(TransactionsListActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.text_dialog_complete_title))
                        .setContentText(getString(R.string.text_dialog_complete_content))
                        .setConfirmText(getString(R.string.text_dialog_complete_btn))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Marks every transaction of this client completed with flag "Y"
                                // and the current timestamp from Utils. The id is passed here as
                                // the clientId string, while the client update below parses it to
                                // a long.
                                DbClient.getInstance(getApplicationContext())
                                        .getAppDatabase()
                                        .transDao()
                                        .updateAllTransactionToCompleted("Y", Utils.getCurrentTimeStamp(), clientId);

                                // The client is flagged "Y" too, the reverse of the "N" set
                                // whenever a transaction is added.
                                DbClient.getInstance(getApplicationContext())
                                        .getAppDatabase()
                                        .clientDao()
                                        .updateClientIsCompletedById("Y", Long.parseLong(clientId));
                                sweetAlertDialog.dismissWithAnimation();
                                // The restart moves the rows from the active list to the completed
                                // list and recomputes the totals.
                                refreshActivity();
                            }
                        })
                        .setCancelText(getString(R.string.text_dialog_cancel_btn))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();

                return true;

            case R.id.trans_delete_all:
                // Confirming deletes every transaction of this client; cancelling only closes the
                // alert.
                new SweetAlertDialog(TransactionsListActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.text_dialog_delete_title))
                        .setContentText(getString(R.string.text_dialog_delete_msg))
                        .setConfirmText(getString(R.string.text_dialog_delete_btn))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Deletes every transaction stored for this client, active and
                                // completed alike; this handler does not change the client's own
                                // row or flag.
                                DbClient.getInstance(getApplicationContext())
                                .getAppDatabase()
                                .transDao()
                                .deleteTransactionByClientId(Long.parseLong(clientId));

                                       sweetAlertDialog.dismissWithAnimation();
                                       // After the restart both lists come back empty, since the
                                       // queries find no rows for this client.
                                       refreshActivity();
                            }
                        })
                        .setCancelText(getString(R.string.text_dialog_cancel_btn))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
                return true;
            default:
                // Any other menu id falls through to the default handling.
                return super.onOptionsItemSelected(item);
        }

    }


}
