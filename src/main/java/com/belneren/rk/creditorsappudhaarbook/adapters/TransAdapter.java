/*
 * Shows a client's transactions as coloured cards in a RecyclerView and lets the user edit or
 * delete each one through dialogs that write straight to the Room-backed database from DbClient.
 * onBindViewHolder fills a card, shades it by completion flag and type, and attaches two
 * listeners. A tap opens a full-screen edit dialog with a credit or a debit layout, and a long
 * press asks to delete. After a database write, the adapter reloads or trims the list it was given
 * and refreshes the view. Every listener reads its row through the bind-time position, so the list
 * must not change under it between bind and click.
 */
package com.belneren.rk.creditorsappudhaarbook.adapters;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belneren.rk.creditorsappudhaarbook.R;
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
 * Each row is a Transaction whose type ("Credit" or anything else) picks the colour, arrow icon
 * and edit layout, and whose completion flag "Y" locks the row against editing.
 */
public class TransAdapter extends RecyclerView.Adapter<TransAdapter.TransViewHolder> {
    private Context mContext;
    private List<Transaction> transactionList;
    /**
     * Holds whichever row was bound last, not the row a listener belongs to; the listeners read
     * transactionList.get(position) instead.
     */
    private Transaction transaction;
    /**
     * Suggestion names for the item field in the credit dialog; it is cleared and refilled from
     * itemList each time a credit dialog opens, so names are not duplicated across openings.
     */
    List<String> listItemsName = new ArrayList<>();
    /**
     * Every Item from the database, reloaded on each credit dialog opening; only its names are
     * kept in listItemsName for the suggestion adapter.
     */
    List<Item> itemList = new ArrayList<>();
    /**
     * Set during binding to the completion state of the row bound most recently; other code in
     * this class does not read it.
     */
    boolean isTransCompleted = false;
    /**
     * The one edit dialog open at a time; each tap replaces it, and the nested confirm listeners
     * dismiss whichever dialog this field points to when they run.
     */
    Dialog transDialog;

    /**
     * Keeps the caller's list by reference, not a copy; updateData, removeItem and
     * clearList all change that same list.
     */
    public TransAdapter(Context mContext, List<Transaction> transactionList) {
        this.transactionList = transactionList;
        this.mContext = mContext;
    }

    /**
     * Swaps the list reference without calling any notify method, so the caller has to refresh the
     * view afterwards; later updateData and removeItem calls then change this new list.
     */
    public void setData(List<Transaction> transactionList) {
        this.transactionList = transactionList;
    }

    @NonNull
    @Override
    public TransViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the card take its layout params from the
        // RecyclerView without being added to it early; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_trans_card_list, parent, false
        );
        return new TransViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransViewHolder holder, int position) {
        // The position captured here is reused by every listener below, so a click acts on the row
        // that was at this index when the card was bound.
        transaction = transactionList.get(position);

        holder.tvTransDate.setText(transaction.getTransCreatedDate());
        holder.tvTransItem.setText(transaction.getTransItemName());
        holder.tvTransQty.setText(transaction.getTransItemQty());
        holder.tvTransType.setText(transaction.getTransType());
        holder.tvTransAmount.setText(transaction.getTransAmount());

        // Only the exact string "Y" counts as completed; any other value, including lowercase "y",
        // leaves the card coloured as open and clickable.
        if (transaction.getTransIsCompleted().equals("Y")){
            isTransCompleted = true;
            holder.transCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.card_color_completed));
            holder.transCard.setClickable(false);
            holder.transCard.setEnabled(false);
        } else {
            isTransCompleted = false;
            holder.transCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.card_color_uncompleted));
            holder.transCard.setClickable(true);
            holder.transCard.setEnabled(true);
        }

        // Any type other than exactly "Credit" is shown as a debit: green text with a down arrow,
        // against red text with an up arrow for credit.
        if (transaction.getTransType().equals("Credit")) {
            holder.tvTransItem.setTextColor(mContext.getResources().getColor(R.color.dark_red_color));
            holder.tvTransDate.setTextColor(mContext.getResources().getColor(R.color.dark_red_color));
            holder.tvTransType.setTextColor(mContext.getResources().getColor(R.color.dark_red_color));
            holder.tvTransQty.setTextColor(mContext.getResources().getColor(R.color.dark_red_color));
            holder.tvTransAmount.setTextColor(mContext.getResources().getColor(R.color.dark_red_color));
            holder.tvTransType.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.ic_arrow_up),
                    null, null, null);
        } else {
            holder.tvTransItem.setTextColor(mContext.getResources().getColor(R.color.dark_green_color));
            holder.tvTransDate.setTextColor(mContext.getResources().getColor(R.color.dark_green_color));
            holder.tvTransType.setTextColor(mContext.getResources().getColor(R.color.dark_green_color));
            holder.tvTransQty.setTextColor(mContext.getResources().getColor(R.color.dark_green_color));
            holder.tvTransAmount.setTextColor(mContext.getResources().getColor(R.color.dark_green_color));
            holder.tvTransType.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_arrow_down),
                    null, null, null);
        }

        /** Update and Delete option on Card Click **/
        holder.transCard.setOnClickListener(v -> {
            // A completed row shows a toast naming its completion flag and date, then returns
            // before any dialog is built, so completed transactions cannot be edited from here.
            if (transactionList.get(position).getTransIsCompleted().equals("Y")) {
                Toast.makeText(mContext, "Transactions are completed "
                        +transactionList.get(position).getTransIsCompleted()+"  on "
                        +transactionList.get(position).getTransCompletedDate()+
                        ", you can't change anything now ", Toast.LENGTH_SHORT).show();
                return;
            }

                // Built against v.getContext(), the card's context, rather than mContext, so the
                // full-screen dialog gets the window token of the screen the card sits on.
                transDialog = new Dialog(v.getContext(), android.R.style.Theme_NoTitleBar_Fullscreen);
                transDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // With cancelling turned off, back presses and outside touches do not close the
                // dialog; only the cancel button or a confirmed update or delete dismisses it.
                transDialog.setCancelable(false);

                // The row's type picks the layout: credit rows edit item name, quantity, price,
                // total and date, while debit rows edit only amount and date.
                if (transactionList.get(position).getTransType().equals("Credit")){

                    transDialog.setContentView(R.layout.dialog_layout_edit_credit_transaction);

                    AutoCompleteTextView actItemName = transDialog.findViewById(R.id.act_trans_item_name);
                    TextInputEditText etItemQty = transDialog.findViewById(R.id.et_item_qty);
                    TextInputEditText etItemPrice = transDialog.findViewById(R.id.et_item_price);
                    TextInputEditText etTotalCreditTransAmount = transDialog.findViewById(R.id.et_total_trans_credit_amount);
                    TextInputEditText etCreditDate = transDialog.findViewById(R.id.et_trans_credit_date);

                    etCreditDate.setText(Utils.getTodayDate());
                    // Each field starts with the stored value, so the confirmation message can
                    // show old and new values side by side.
                    actItemName.setText(transactionList.get(position).getTransItemName());
                    etItemQty.setText(transactionList.get(position).getTransItemQty());
                    etItemPrice.setText(transactionList.get(position).getTransItemPrice());
                    etTotalCreditTransAmount.setText(transactionList.get(position).getTransAmount());
                    etCreditDate.setText(transactionList.get(position).getTransCreatedDate());

                    FloatingActionButton cancelButton = transDialog.findViewById(R.id.fab_dialog_trans_credit_cancel);
                    FloatingActionButton checkButton = transDialog.findViewById(R.id.fab_dialog_trans_credit_check);
                    FloatingActionButton deleteButton = transDialog.findViewById(R.id.fab_dialog_trans_credit_delete);

                    /** Fetch only Item name from DB and include in AutoComp TextView*/
                    itemList = DbClient.getInstance(mContext).getAppDatabase().itemDao().getAllItems();
                    // Clearing first keeps one copy of each name, since listItemsName is a field
                    // that outlives each dialog.
                    listItemsName.clear();
                    for (int i = 0; i < itemList.size(); i++) {
                        listItemsName.add(itemList.get(i).getItemName());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.layout_act_textview, listItemsName);
                    // A threshold of 1 shows suggestions as soon as one character is typed.
                    actItemName.setThreshold(1);
                    actItemName.setAdapter(adapter);
                    actItemName.setTextColor(Color.BLACK);

                    DateTextWatcher dateTextWatcher = new DateTextWatcher(etCreditDate);

                    // Starts at the current moment and keeps the last picked date, so the picker
                    // reopens on the date chosen before rather than on today.
                    final Calendar myCalendar = Calendar.getInstance();

                    // Writes the picked day as dd/MM/yyyy with English digits; DatePicker months
                    // are zero-based, so monthOfYear 2 with dayOfMonth 5 becomes "05/03/" followed
                    // by the year.
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, monthOfYear);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            String myFormat = "dd/MM/yyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                            etCreditDate.setText(sdf.format(myCalendar.getTime()));

                        }

                    };

                    // Tapping the date field opens a picker instead of relying on typing; the
                    // DateTextWatcher made above is attached to the same field when it is
                    // constructed.
                    etCreditDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new DatePickerDialog(view.getContext(), date, myCalendar
                                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                        }
                    });

                    // Setting ListOnItemClickListener on AutoCompleteTextView
                    actItemName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // The position argument here is the index in the suggestion dropdown, and
                        // inside this method it hides the card position captured by the outer
                        // lambda.
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // Get the selected Item from ListView
                            String itemNameClicked = String.valueOf(parent.getItemAtPosition(position));
                            // Price and quantity are looked up by the selected name; writing them
                            // into the fields below fires both text watchers, which recompute the
                            // total.
                            String itemPrice = DbClient.getInstance(mContext).getAppDatabase().itemDao().getItemPriceByName(itemNameClicked);
                            String itemQty = DbClient.getInstance(mContext).getAppDatabase().itemDao().getItemQtyByName(itemNameClicked);

                            // Quantity is written before price, so the total passes through an
                            // intermediate value that uses the old price before settling on the
                            // new product.
                            etItemQty.setText(itemQty);
                            etItemPrice.setText(itemPrice);

                        }
                    });

                    // Quantity and price each carry the same watcher, so editing either field
                    // recomputes the total from the current text of both.
                    etItemQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            // Both fields are read as whole numbers, and an empty field counts as
                            // 0, so a cleared field makes the total 0 rather than leaving the last
                            // value.
                            int qty = (etItemQty.getText().length() == 0
                                    || TextUtils.isEmpty(etItemQty.getText())) ? 0 : Integer.parseInt(etItemQty.getText().toString());
                            int price = (etItemPrice.getText().length() == 0
                                    || TextUtils.isEmpty(etItemPrice.getText())) ? 0 : Integer.parseInt(etItemPrice.getText().toString());

                            // For example, quantity 3 and price 40 write "120" into the total;
                            // with price empty the total becomes "0".
                            etTotalCreditTransAmount.setText(String.valueOf(qty * price ));
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {}
                    });

                    // Mirrors the quantity watcher so the total stays in step whichever field the
                    // user edits last.
                    etItemPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            int qty = (etItemQty.getText().length() == 0
                                    || TextUtils.isEmpty(etItemQty.getText())) ? 0 : Integer.parseInt(etItemQty.getText().toString());
                            int price = (etItemPrice.getText().length() == 0
                                    || TextUtils.isEmpty(etItemPrice.getText())) ? 0 : Integer.parseInt(etItemPrice.getText().toString());

                            etTotalCreditTransAmount.setText(String.valueOf(qty * price ));
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {}
                    });

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                transDialog.dismiss();
                            }
                        });

                    // Every empty field gets its own error message in one pass, so the user sees
                    // all missing inputs together instead of one per press.
                    checkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Utils.isEmptyString decides emptiness here, and only when all five
                            // fields pass does the confirmation below appear.
                            if (Utils.isEmptyString(actItemName.getText().toString())){
                                actItemName.setError(mContext.getString(R.string.text_error_item_name));
                            }
                            if (Utils.isEmptyString(etItemQty.getText().toString())) {
                                etItemQty.setError(mContext.getString(R.string.text_error_item_qty));
                            }
                            if (Utils.isEmptyString(etItemPrice.getText().toString())){
                                etItemPrice.setError(mContext.getString(R.string.text_error_item_price));
                            }
                            if (Utils.isEmptyString(etCreditDate.getText().toString())){
                                etCreditDate.setError(mContext.getString(R.string.text_error_trans_credit_date));
                            }
                            // The total is checked first; only when it is filled does the
                            // else-branch re-check the other four fields before asking for
                            // confirmation.
                            if (Utils.isEmptyString(etTotalCreditTransAmount.getText().toString())){
                                etTotalCreditTransAmount.setError(mContext.getString(R.string.text_error_item_total_credit_amount));
                            } else if (!Utils.isEmptyString(actItemName.getText().toString())
                                    && !Utils.isEmptyString(etItemQty.getText().toString())
                                    && !Utils.isEmptyString(etItemPrice.getText().toString())
                                    && !Utils.isEmptyString(etCreditDate.getText().toString())) {

                                // Builds one line per field in the form "label : old to new",
                                // taking old values from the list row and new ones from the
                                // dialog.
                                String msg = "\n" + mContext.getString(R.string.text_item_name) + " : " +
                                        transactionList.get(position).getTransItemName() + " " +
                                        mContext.getString(R.string.text_to) + " " +
                                        actItemName.getText().toString() + "\n" +

                                        mContext.getString(R.string.text_item_qty) + " : " +
                                        transactionList.get(position).getTransItemQty() + " " +
                                        mContext.getString(R.string.text_to) + " " +
                                        etItemQty.getText().toString() + "\n" +

                                        mContext.getString(R.string.text_item_price) + " : " +
                                        transactionList.get(position).getTransItemPrice() + " " +
                                        mContext.getString(R.string.text_to) + " " +
                                        etItemPrice.getText().toString() + "\n" +

                                        mContext.getString(R.string.text_trans_credit_amount) + " : " +
                                        transactionList.get(position).getTransAmount() + " " +
                                        mContext.getString(R.string.text_to) + " " +
                                        etTotalCreditTransAmount.getText().toString() + "\n" +

                                        mContext.getString(R.string.text_trans_date) + " : " +
                                        transactionList.get(position).getTransCreatedDate()  + " " +
                                        mContext.getString(R.string.text_to) + " " +
                                        etCreditDate.getText().toString();

                                // The update runs only after this warning dialog is confirmed;
                                // cancelling it leaves the edit dialog open with the user's input.
                                SweetAlertDialog pDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                                pDialog.setTitleText(mContext.getString(R.string.text_dialog_update_title));
                                pDialog.setContentText(msg);
                                pDialog.setConfirmText(mContext.getString(R.string.text_dialog_update_btn));
                                // On confirm, the row is updated in the database by its id along
                                // with a fresh timestamp, a success dialog is shown, and the list
                                // is then reloaded from the database.
                                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                                        /** Update the current transaction **/
                                        DbClient.getInstance(mContext).getAppDatabase().transDao().updateCreditTransactionById(
                                                actItemName.getText().toString(),
                                                etItemQty.getText().toString(),
                                                etItemPrice.getText().toString(),
                                                etTotalCreditTransAmount.getText().toString(),
                                                etCreditDate.getText().toString(),
                                                Utils.getCurrentTimeStamp(),
                                                transactionList.get(position).getTransId()
                                        );

                                        // The warning dialog closes before the success dialog
                                        // opens, so the two do not sit on top of each other.
                                        sweetAlertDialog.dismissWithAnimation();

                                        new SweetAlertDialog(v.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText(mContext.getString(R.string.text_dialog_success_title))
                                                .setContentText(mContext.getString(R.string.text_dialog_update_msg))
                                                .show();

                                        notifyItemRemoved(position);

                                        // The client id is read from the row before updateData
                                        // clears the list, and the reload brings back that
                                        // client's transactions in the DAO's date order.
                                        List<Transaction> list = DbClient.getInstance(mContext).getAppDatabase().transDao()
                                                .getTransactionByLatestDateAndClientId(transactionList
                                                .get(position).getTransClientId());

                                            // updateData clears and refills the caller's list in
                                            // place, so any other holder of that list sees the
                                            // reloaded rows too.
                                            updateData(list);

                                        notifyDataSetChanged();
                                        transDialog.dismiss();
                                    }
                                });
                                pDialog.setCancelText(mContext.getString(R.string.text_dialog_cancel_btn));
                                pDialog.showCancelButton(true);
                                pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                                pDialog.show();
                            }
                        }
                    });

                    // Delete in the credit dialog shows the stored values rather than the edited
                    // ones, because it removes the saved row whatever the fields now hold.
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // One "label : value" line per stored field, each built from the row
                            // at the bound position.
                            String msg = "\n" + mContext.getString(R.string.text_item_name) + " : " +
                                    transactionList.get(position).getTransItemName() + "\n" +

                                    mContext.getString(R.string.text_item_qty) + " : " +
                                    transactionList.get(position).getTransItemQty() + "\n" +

                                    mContext.getString(R.string.text_item_price) + " : " +
                                    transactionList.get(position).getTransItemPrice() + "\n" +

                                    mContext.getString(R.string.text_trans_credit_amount) + " : " +
                                    transactionList.get(position).getTransAmount() + "\n" +

                                    mContext.getString(R.string.text_trans_date) + " : " +
                                    transactionList.get(position).getTransCreatedDate();

                            SweetAlertDialog pDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText(mContext.getString(R.string.text_dialog_delete_title));
                            pDialog.setContentText(msg);
                            pDialog.setConfirmText(mContext.getString(R.string.text_dialog_delete_btn));
                            // The row's id is read and deleted in the database before removeItem
                            // drops it from the list, since reading it after removal would pick up
                            // the next row.
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    /** Delete current transaction **/
                                    DbClient.getInstance(mContext).getAppDatabase().transDao().deleteTransactionById(transactionList.get(position).getTransId());

                                    // Closing the warning first lets the success dialog appear
                                    // alone on screen.
                                    sweetAlertDialog.dismissWithAnimation();

                                    new SweetAlertDialog(v.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText(mContext.getString(R.string.text_dialog_success_title))
                                            .setContentText(mContext.getString(R.string.text_dialog_delete_msg))
                                            .show();

                                    notifyItemRemoved(position);
                                    // Removes the row from the adapter's list at the same index
                                    // used to look up the database id.
                                    removeItem(position);
                                    notifyDataSetChanged();
                                    transDialog.dismiss();
                                }
                            });
                            pDialog.setCancelText(mContext.getString(R.string.text_dialog_cancel_btn));
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                            pDialog.show();
                        }
                    });

                } else {

                    // Debit rows carry only an amount and a date, so this layout has no item,
                    // quantity or price fields and no total calculation.
                    transDialog.setContentView(R.layout.dialog_layout_edit_debit_transaction);

                    TextInputEditText etTotalDebitAmount = transDialog.findViewById(R.id.et_total_trans_debit_amount);
                    TextInputEditText etDebitDate = transDialog.findViewById(R.id.et_trans_debit_date);

                    FloatingActionButton cancelButton = transDialog.findViewById(R.id.fab_dialog_trans_debit_cancel);
                    FloatingActionButton checkButton = transDialog.findViewById(R.id.fab_dialog_trans_debit_check);
                    FloatingActionButton deleteButton = transDialog.findViewById(R.id.fab_dialog_trans_debit_delete);

                    // Both fields show the stored values, which the confirmation message below
                    // repeats as the "from" side.
                    etTotalDebitAmount.setText(transactionList.get(position).getTransAmount());
                    etDebitDate.setText(transactionList.get(position).getTransCreatedDate());

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            transDialog.dismiss();
                        }
                    });

                    // Same validation pattern as credit: each empty field is flagged, and
                    // confirmation appears only when both amount and date are present.
                    checkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Reuses the credit-date error text for the debit date field.
                            if (Utils.isEmptyString(etDebitDate.getText().toString())){
                                etDebitDate.setError(mContext.getString(R.string.text_error_trans_credit_date));
                            }
                            // The amount is checked first; its else-branch re-checks the date so
                            // that both must be filled before the update dialog appears.
                            if (Utils.isEmptyString(etTotalDebitAmount.getText().toString())){
                                etTotalDebitAmount.setError(mContext.getString(R.string.text_error_item_total_debit_amount));
                            } else if (!Utils.isEmptyString(etDebitDate.getText().toString())) {

                                // Shows the amount and the date as "old to new" pairs so the user
                                // can compare before confirming.
                                String msg = "\n" +
                                        mContext.getString(R.string.text_trans_debit_amount) + " : " +
                                        transactionList.get(position).getTransAmount() + " " +
                                        mContext.getString(R.string.text_to) + " " +
                                        etTotalDebitAmount.getText().toString() + "\n" +

                                        mContext.getString(R.string.text_trans_date) + " : " +
                                        transactionList.get(position).getTransCreatedDate()  + " " +
                                        mContext.getString(R.string.text_to) + " " +
                                        etDebitDate.getText().toString();

                                SweetAlertDialog pDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                                pDialog.setTitleText(mContext.getString(R.string.text_dialog_update_title));
                                pDialog.setContentText(msg);
                                pDialog.setConfirmText(mContext.getString(R.string.text_dialog_update_btn));
                                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                                        /** Update the current transaction **/
                                        DbClient.getInstance(mContext).getAppDatabase().transDao().updateDebitTransactionById
                                                (etTotalDebitAmount.getText().toString(), etDebitDate.getText().toString(),
                                                        Utils.getCurrentTimeStamp(), transactionList.get(position).getTransId());

                                        // The warning closes first; the update itself has already
                                        // been written just above.
                                        sweetAlertDialog.dismissWithAnimation();

                                        new SweetAlertDialog(v.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText(mContext.getString(R.string.text_dialog_success_title))
                                                .setContentText(mContext.getString(R.string.text_dialog_update_msg))
                                                .show();

                                        // As in the credit branch, the list is then reloaded for
                                        // the same client and the view refreshed.
                                        notifyItemRemoved(position);

                                        // The client id comes from the row before updateData
                                        // replaces the list contents.
                                        List<Transaction> list = DbClient.getInstance(mContext).getAppDatabase().transDao()
                                                .getTransactionByLatestDateAndClientId(transactionList
                                                        .get(position).getTransClientId());

                                        updateData(list);


                                        notifyDataSetChanged();
                                        transDialog.dismiss();
                                    }
                                });
                                pDialog.setCancelText(mContext.getString(R.string.text_dialog_cancel_btn));
                                pDialog.showCancelButton(true);
                                pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                                pDialog.show();
                            }
                        }
                    });

                    // The debit picker keeps its own calendar, starting at the present moment and
                    // remembering the last picked date while this dialog exists.
                    final Calendar myCalendar = Calendar.getInstance();

                    // Same dd/MM/yyyy formatting as the credit picker, with the zero-based month
                    // turned into a two-digit month number.
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, monthOfYear);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            String myFormat = "dd/MM/yyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

                            etDebitDate.setText(sdf.format(myCalendar.getTime()));

                        }

                    };

                    etDebitDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new DatePickerDialog(view.getContext(), date, myCalendar
                                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                        }
                    });

                    // Debit delete shows only the stored amount and date, then removes the row
                    // from the database and from the list on confirm.
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String msg = "\n" +

                                    mContext.getString(R.string.text_trans_debit_amount) + " : " +
                                    transactionList.get(position).getTransAmount() + "\n" +

                                    mContext.getString(R.string.text_trans_date) + " : " +
                                    transactionList.get(position).getTransCreatedDate();

                            SweetAlertDialog pDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText(mContext.getString(R.string.text_dialog_delete_title));
                            pDialog.setContentText(msg);
                            pDialog.setConfirmText(mContext.getString(R.string.text_dialog_delete_btn));
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    /** Delete current transaction **/
                                    DbClient.getInstance(mContext).getAppDatabase().transDao().deleteTransactionById(transactionList.get(position).getTransId());

                                    sweetAlertDialog.dismissWithAnimation();

                                    new SweetAlertDialog(v.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText(mContext.getString(R.string.text_dialog_success_title))
                                            .setContentText(mContext.getString(R.string.text_dialog_delete_msg))
                                            .show();

                                    // The id was already read and deleted in the database above,
                                    // so removing the list entry afterwards does not affect which
                                    // row was deleted.
                                    notifyItemRemoved(position);
                                    removeItem(position);
                                    notifyDataSetChanged();
                                    transDialog.dismiss();
                                }
                            });
                            pDialog.setCancelText(mContext.getString(R.string.text_dialog_cancel_btn));
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                            pDialog.show();
                        }
                    });
                }

            transDialog.show();
        });

        // The long press offers deletion without opening the edit dialog, and it does not check
        // the completion flag itself.
        holder.transCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Credit and debit rows differ only in their labels; both show the amount twice
                // along with the type.
                String msg = transactionList.get(position).getTransType().equals("Credit") ?
                        "\n" + mContext.getString(R.string.text_credit) + " : " + transactionList.get(position).getTransAmount() + "\n"
                        + mContext.getString(R.string.text_trans_type) + " : " + transactionList.get(position).getTransType() + "\n"
                        + mContext.getString(R.string.text_trans_credit_amount) + " : " + transactionList.get(position).getTransAmount()
                        :
                        "\n" + mContext.getString(R.string.text_debit) + " : " + transactionList.get(position).getTransAmount() + "\n"
                        + mContext.getString(R.string.text_trans_type) + " : " + transactionList.get(position).getTransType() + "\n"
                         + mContext.getString(R.string.text_trans_debit_amount) + " : " + transactionList.get(position).getTransAmount() ;

                SweetAlertDialog pDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                // These dialog texts are fixed English strings, not string resources as in the
                // edit dialogs.
                pDialog.setTitleText("Are you sure you want to delete it?");
                pDialog.setContentText(msg);
                pDialog.setConfirmText("Yes, delete it!");
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        /** Delete current transaction **/
                        DbClient.getInstance(mContext).getAppDatabase().transDao().deleteTransactionById(transactionList.get(position).getTransId());

                        sweetAlertDialog.dismissWithAnimation();

                        new SweetAlertDialog(v.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Success")
                                .setContentText("Item deleted successfully!")
                                .show();

                        // The database delete by id runs before the list entry is removed, and no
                        // edit dialog is involved here, so nothing else is dismissed.
                        notifyItemRemoved(position);
                        removeItem(position);
                        notifyDataSetChanged();
                    }
                });
                pDialog.setCancelText("No, cancel!");
                pDialog.showCancelButton(true);
                pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                pDialog.show();

                // Returning true consumes the long press, so the plain click listener does not
                // also fire and open the edit dialog.
                return true;
            }
        });
    }

    /**
     * Clears and refills the current list in place rather than swapping references, so a list
     * shared with the caller stays the same object; an empty input leaves no rows.
     */
    public void updateData(List<Transaction> list ){
        transactionList.clear();
        transactionList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The index must be valid for the current list; later rows shift down by one and their cards
     * are rebound with new positions.
     */
    public void removeItem(int position) {
        transactionList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // Treats a missing list as empty, so the RecyclerView shows nothing instead of failing
        // when setData was given null.
        return transactionList == null ? 0 : transactionList.size();
    }

    /** Below code just for clear all adapterItems **/
    public void clearList() {
        // The size is fixed before the loop, because each removal shrinks the list and the loop
        // must run once per original element.
        int size = this.transactionList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Always removes index 0, so the remaining elements slide forward and, for
                // example, a size of 3 takes three removals to empty the list.
                this.transactionList.remove(0);
            }
            // One range notification for all removed rows, sent only when something was removed;
            // an empty list sends nothing.
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Caches the card's views so binding does not search the layout for every row.
     */
    public class TransViewHolder extends RecyclerView.ViewHolder {
        /**
         * These field initializers run after super(itemView) inside the constructor, so itemView
         * is already set when findViewById is called.
         */
        TextView tvTransDate = itemView.findViewById(R.id.tv_date_trans_card);
        TextView tvTransItem = itemView.findViewById(R.id.tv_items_trans_card);
        TextView tvTransQty = itemView.findViewById(R.id.tv_qty_trans_card);
        TextView tvTransType = itemView.findViewById(R.id.tv_type_trans_card);
        TextView tvTransAmount = itemView.findViewById(R.id.tv_amount_trans_card);
        TextView tvTransId;
        CardView transCard = itemView.findViewById(R.id.card_trans);

        /**
         * Only hands the view to the base class; the view lookups happen in the field initializers
         * above.
         */
        public TransViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
