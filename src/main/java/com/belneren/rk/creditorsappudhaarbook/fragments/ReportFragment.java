/*
 * Shows a date-range report of transactions. Two text fields hold a start date and an end date,
 * and each opens a date picker that writes the chosen day back as dd/MM/yyyy. The search button
 * passes both strings to the transaction DAO's between-dates query, puts the result in
 * transactionList, and shows it through a new ReportAdapter on the recycler view. The clear button
 * empties that list and attaches an empty adapter. All wiring happens in onCreateView, so the
 * listeners close over the views and calendars created there.
 */
package com.belneren.rk.creditorsappudhaarbook.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.adapters.ReportAdapter;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Transaction;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReportFragment extends Fragment {

    RecyclerView recyclerViewTransList, recyclerViewHistoryTransList;
    TextInputEditText etStartDate, etEndDate;
    Button searchBtn, clearBtn;
    ReportAdapter reportAdapter, historyTransAdapter;
    /**
     * Starts as an empty list so the clear button and the clear before a search always have
     * something to empty; after a search it is replaced by the list the DAO returned, not filled
     * in place.
     */
    List<Transaction> transactionList = new ArrayList<>();
    /**
     * startDate and endDate take the raw field text at search time and go to the query unchanged,
     * so the query sees whatever format the fields hold.
     */
    String newStartDate, newEndDate, startDate, endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.layout_fragment_report, container, false);

        recyclerViewTransList = view.findViewById(R.id.recycler_transaction_list);
        etStartDate = view.findViewById(R.id.et_start_date);
        etEndDate = view.findViewById(R.id.et_end_date);
        searchBtn = view.findViewById(R.id.bt_search);
        clearBtn = view.findViewById(R.id.bt_clear);

        // Both fields start at today's date from Utils, so pressing search straight away queries
        // from today to today.
        etStartDate.setText(Utils.getTodayDate());
        etEndDate.setText(Utils.getTodayDate());

        // The calendar starts at the current moment and only changes when a day is picked, so each
        // dialog opens on the last day picked in that field, not on text typed or set into the
        // field.
        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged and the
                // MM pattern prints it one higher: day 7 with month index 0 shows as 07/01
                // followed by the four-digit year.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                etStartDate.setText(sdf.format(myCalendar.getTime()));

            }

        };

        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        // A separate calendar for the end field, so picking a start date never moves where the end
        // dialog opens.
        final Calendar myCalendar2 = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar2.set(Calendar.YEAR, year);
                myCalendar2.set(Calendar.MONTH, monthOfYear);
                myCalendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                etEndDate.setText(sdf.format(myCalendar2.getTime()));

            }

        };

        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext(), date2, myCalendar2
                        .get(Calendar.YEAR), myCalendar2.get(Calendar.MONTH),
                        myCalendar2.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search only runs when both fields have text. An empty start only flags that
                // field. An empty end flags the end field and skips the search. The else-if runs
                // only when the end is filled and then checks the start again.
                if (etStartDate.getText().toString().isEmpty()){
                    etStartDate.setError("Please select start date");
                }

                if (etEndDate.getText().toString().isEmpty()){
                    etEndDate.setError("Please select end date");
                }

                else if (!etStartDate.getText().toString().isEmpty()) {
                    startDate = etStartDate.getText().toString();
                    endDate = etEndDate.getText().toString();

                    // This empties the list the current adapter still holds, and tells it so, before
                    // the reference is replaced with the query result.
                    transactionList.clear();
                    // The adapter is still null before the first search that returns rows.
                    if (reportAdapter != null) {
                        reportAdapter.notifyDataSetChanged();
                    }
                    // The query runs synchronously inside the click handler. Its result replaces
                    // the field, so the old adapter keeps the list that was just emptied above.
                    transactionList = DbClient.getInstance(getContext()).getAppDatabase().transDao().fetchTransactionsBetweenDates(startDate, endDate);

                    if (transactionList != null && !transactionList.isEmpty()) {
                        // A new adapter and layout manager are created on every search that has
                        // results; setAdapter is what makes the rows appear.
                        reportAdapter = new ReportAdapter(getContext(), transactionList);
                        reportAdapter.notifyDataSetChanged();

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerViewTransList.setLayoutManager(layoutManager);
                        recyclerViewTransList.setAdapter(reportAdapter);

                    } else {
                        // A null result and an empty result both end here, and the list shows no
                        // rows.
                        Toast.makeText(getContext(), "No data to show for selected date", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the current list in place, which after a search is the DAO's returned
                // list, then attaches a new adapter over that same, now empty, list. The date
                // fields keep their text.
                transactionList.clear();
                reportAdapter = new ReportAdapter(getContext(), transactionList);
                reportAdapter.notifyDataSetChanged();

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerViewTransList.setLayoutManager(layoutManager);
                recyclerViewTransList.setAdapter(reportAdapter);
            }
        });



        return view;
    }


    /**
     * Empty override; all view setup is done in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) { }
}
