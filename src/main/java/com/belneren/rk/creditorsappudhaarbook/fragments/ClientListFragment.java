/*
 * Lists all clients vertically and narrows the list as the user types, passing the search text to
 * the adapter's filter after every edit. The clients are read from ClientDao once, when the view
 * is built, and the same adapter is rebound on each resume. onBackPressed tells the caller whether
 * the fragment consumed Back.
 */
package com.belneren.rk.creditorsappudhaarbook.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.adapters.ClientAdapter;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;

/**
 * Client list tab: every client as a card through ClientAdapter, narrowed by the search field.
 * Back first clears a typed search before MainActivity handles it.
 */
public class ClientListFragment extends Fragment implements IOnBackPressed {

    /**
     * These are set in onCreateView; onResume and onBackPressed assume it has already run.
     */
    RecyclerView recyclerViewClientList;
    EditText etSearch;
    ClientAdapter clientAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_client_list, container, false);

        recyclerViewClientList = view.findViewById(R.id.recycler_client_list);
        etSearch = view.findViewById(R.id.et_search_client);

        // The client list is read only here; onResume rebinds the adapter without reading it
        // again.
        clientAdapter = new ClientAdapter(getContext(), DbClient.getInstance(getContext()).getAppDatabase().clientDao().getAllClients());
        recyclerViewClientList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewClientList.setAdapter(clientAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") in onBackPressed, so clearing
                // the field also re-filters the list.
                clientAdapter.getFilter().filter(s.toString());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cards read their totals at bind time, so a rebind shows ledger changes made meanwhile.
        clientAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressed() {
        // true means Back was handled here; with an empty field, false lets the caller go on with
        // its default Back handling.
        if (etSearch.getText().length() > 0) {
            etSearch.setText("");
            return true;
        }
        return false;
    }
}
