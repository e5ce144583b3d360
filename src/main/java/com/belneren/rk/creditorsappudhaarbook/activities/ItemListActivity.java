/*
 * Lists every stored item from the database's item DAO and lets the user add one through a
 * full-screen dialog. onCreate reads all items once, synchronously on the main thread, into
 * itemList, which backs the adapter. A successful add inserts into the database and then restarts
 * the activity, because the shared list is not reloaded in place.
 */
package com.belneren.rk.creditorsappudhaarbook.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.adapters.ItemsAdapter;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Item;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ItemListActivity extends AppCompatActivity {

    RecyclerView recyclerViewItems;
    ItemsAdapter itemsAdapter;
    FloatingActionButton fabAddItems;
    /**
     * Created anew on each FAB tap; the nested listeners dismiss whichever dialog is current.
     */
    Dialog itemsDialog;
    /**
     * Replaced by the query result in onCreate and not reloaded anywhere else in this class, so
     * new rows appear only after a restart.
     */
    List<Item> itemList = new ArrayList<>();
    TextView toolbarTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTv = findViewById(R.id.toolbar_title);
        toolbarTv.setText(getString(R.string.text_items_titles));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        recyclerViewItems = findViewById(R.id.recycler_items_list);
        fabAddItems = findViewById(R.id.fab_add_items);

        // The query runs on the UI thread before the adapter exists, so the adapter gets the full
        // list from the start.
        itemList = DbClient.getInstance(getApplicationContext()).getAppDatabase()
                .itemDao()
                .getAllItems();


        itemsAdapter = new ItemsAdapter(getApplicationContext(), itemList);

        LinearLayoutManager layoutMan = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);

        recyclerViewItems.setLayoutManager(layoutMan);
        recyclerViewItems.setAdapter(itemsAdapter);

        fabAddItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsDialog = new Dialog(ItemListActivity.this,
                        android.R.style.Theme_NoTitleBar_Fullscreen);

                itemsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Not cancelable, so Back or an outside touch won't close it; only the cancel FAB
                // or a successful add dismisses it.
                itemsDialog.setCancelable(false);
                itemsDialog.setContentView(R.layout.dialog_layout_add_items);

                TextInputEditText etItemName = itemsDialog.findViewById(R.id.et_item_name_item_dialog);
                TextInputEditText etItemQty = itemsDialog.findViewById(R.id.et_item_qty_item_dialog);
                TextInputEditText etItemPrice = itemsDialog.findViewById(R.id.et_item_price_item_dialog);
                FloatingActionButton fabCancel = itemsDialog.findViewById(R.id.fab_dialog_items_cancel);
                FloatingActionButton fabAdd = itemsDialog.findViewById(R.id.fab_dialog_items_check);

                fabCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemsDialog.dismiss();
                    }
                });

                fabAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fields are read as raw text; quantity and price are stored as strings
                        // with no numeric parsing.
                        String itemName = etItemName.getText().toString();
                        String itemQty = etItemQty.getText().toString();
                        String itemPrice = etItemPrice.getText().toString();

                        // Each empty field gets its own error, so all problems show at once; a
                        // blank name and price mark both fields and skip the insert.
                        if (Utils.isEmptyString(itemName)) {
                            etItemName.setError(getString(R.string.text_error_item_name));
                        }

                        if (Utils.isEmptyString(itemQty)) {
                            etItemQty.setError(getString(R.string.text_error_item_qty));
                        }

                        if (Utils.isEmptyString(itemPrice)) {
                            etItemPrice.setError(getString(R.string.text_error_item_price));
                        } else if (!Utils.isEmptyString(itemName) && !Utils.isEmptyString(itemQty)) {
                            Item item = new Item();
                            item.setItemName(itemName);
                            item.setItemQty(itemQty);
                            item.setItemPrice(itemPrice);

                            DbClient.getInstance(getApplicationContext()).getAppDatabase().itemDao()
                                    .insert(item);
                            // The insert does not change the adapter's list, so the restart below
                            // is what shows the new item.
                            itemsAdapter.notifyDataSetChanged();
                            refreshActivity();
                            itemsDialog.dismiss();

                        }

                    }
                });

                itemsDialog.show();
            }
        });
    }

    /**
     * Restarts with the activity's own intent so onCreate reloads items from the database; calling
     * overridePendingTransition(0, 0) after both finish and start suppresses the exit and enter
     * animations.
     */
    private void refreshActivity() {
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like Back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the current itemList without re-querying the database.
        itemsAdapter.notifyDataSetChanged();
    }
}
