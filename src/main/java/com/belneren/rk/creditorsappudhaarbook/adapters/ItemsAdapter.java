/*
 * Shows each stored item as a card with its id, name, quantity and price, and lets the user edit
 * or delete it from a full-screen dialog. onBindViewHolder fills the card and attaches a click
 * listener that builds the dialog, prefills it from the list entry at the bound position, and
 * wires its three buttons. Delete and update each ask for confirmation in a SweetAlertDialog and
 * write to the item table through DbClient. Each then brings the in-memory list back in line with
 * the database: delete removes the one entry, and update reloads every item.
 */
package com.belneren.rk.creditorsappudhaarbook.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Item;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

import java.util.List;

/**
 * Adapter for the item list. Tapping a card opens a full-screen dialog that can cancel, update or
 * delete that item, with each change confirmed first. The constructor keeps the caller's list
 * object, so updateData, removeItem and clearList change that same list in place.
 */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemsViewHolder> {

    /**
     * Backing list for the rows. getItemCount reads its size, and every removal or reload below
     * edits this list rather than replacing it.
     */
    private List<Item> itemList;
    private Context mContext;
    /**
     * Overwritten with the entry being bound on each bind, so it only ever holds the last one
     * bound. The click handlers read itemList.get(position) instead.
     */
    private Item item;
    /**
     * Reassigned each time a card is tapped. The nested button handlers dismiss whatever dialog
     * this field refers to when they run.
     */
    Dialog itemsEditDialog;

    public ItemsAdapter(Context context, List<Item> itemList) {
        this.itemList = itemList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ItemsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself. Passing the parent
        // still gives the row the parent's layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_items_list, viewGroup, false);
        return new ItemsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ItemsViewHolder viewHolder, final int position) {
        item = itemList.get(position);


        // If a getter returned an int, setText(int) would read it as a string resource id.
        // String.valueOf hands setText text instead.
        viewHolder.tvItemsId.setText(String.valueOf(item.getItemId()));
        viewHolder.tvItemsName.setText(String.valueOf(item.getItemName()));
        viewHolder.tvItemsQty.setText(String.valueOf(item.getItemQty()));
        viewHolder.tvItemRate.setText(String.valueOf(item.getItemPrice()));
        // All four fields get the same color. It is set again on every bind because a recycled
        // holder keeps whatever was set before.
        viewHolder.tvItemsId.setTextColor(mContext.getResources().getColor(R.color.color_eighteen));
        viewHolder.tvItemsName.setTextColor(mContext.getResources().getColor(R.color.color_eighteen));
        viewHolder.tvItemsQty.setTextColor(mContext.getResources().getColor(R.color.color_eighteen));//color for qty text
        viewHolder.tvItemRate.setTextColor(mContext.getResources().getColor(R.color.color_eighteen));//color for rate text


        // position is the final bind-time index captured by every nested handler below. Reads, the
        // delete and the update all act on whatever entry sits at that index when a button is
        // pressed.
        viewHolder.itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new Dialog is built on every tap. It is not cancelable, so the back key and
                // outside taps leave it open; only the cancel button and the delete and update
                // confirmations close it.
                itemsEditDialog = new Dialog(v.getContext(), android.R.style.Theme_NoTitleBar_Fullscreen);
                itemsEditDialog.setCancelable(false);
                itemsEditDialog.setContentView(R.layout.dialog_layout_edit_items);

                final TextInputEditText dialogItemName = itemsEditDialog.findViewById(R.id.et_item_name_item_edit_dialog);
                final TextInputEditText dialogItemQty = itemsEditDialog.findViewById(R.id.et_item_qty_item_edit_dialog);
                final TextInputEditText dialogItemPrice = itemsEditDialog.findViewById(R.id.et_item_price_item_edit_dialog);
                // Prefills the fields from the stored entry, so confirming with no edits writes
                // back the same values.
                dialogItemName.setText(itemList.get(position).getItemName());
                dialogItemQty.setText(itemList.get(position).getItemQty());
                dialogItemPrice.setText(itemList.get(position).getItemPrice());


                FloatingActionButton fabCancel = itemsEditDialog.findViewById(R.id.fab_dialog_items_cancel);
                FloatingActionButton fabCheck = itemsEditDialog.findViewById(R.id.fab_dialog_items_check);
                FloatingActionButton fabDelete = itemsEditDialog.findViewById(R.id.fab_dialog_item_delete);
                fabCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemsEditDialog.dismiss();
                    }
                });
                fabDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The confirmation shows the field contents as currently typed. The delete
                        // itself still goes by the stored id.
                        String message = "Item Name: " + dialogItemName.getText().toString() +
                                "\n Item Qty: " + dialogItemQty.getText().toString() +
                                "\n Item Price: " + dialogItemPrice.getText().toString();

                        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText(mContext.getString(R.string.text_dialog_delete_title));
                        sweetAlertDialog.setContentText(message);
                        sweetAlertDialog.setConfirmText(mContext.getString(R.string.text_dialog_delete_btn));
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                // The id is read from the list entry at the captured position
                                // before the list changes, while that entry is still at that
                                // index.
                                DbClient.getInstance(mContext).getAppDatabase()
                                        .itemDao()
                                        .deleteItemById(itemList.get(position).getItemId());
                                // The confirm alert is closed before the success alert is shown,
                                // so only one alert is visible at a time.
                                sDialog.dismissWithAnimation();
                                new SweetAlertDialog(v.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText(mContext.getString(R.string.text_dialog_success_title))
                                        .setContentText(mContext.getString(R.string.text_dialog_delete_msg))
                                        .show();
                                notifyItemRemoved(position);
                                // Drops the entry from the backing list so the rows match the
                                // table without a reload.
                                removeItem(position);
                                notifyDataSetChanged();
                                // The edit dialog is closed last, which leaves the success alert
                                // on screen by itself.
                                itemsEditDialog.dismiss();
                            }
                        });
                        sweetAlertDialog.setCancelText(mContext.getString(R.string.text_dialog_cancel_btn));
                        sweetAlertDialog.showCancelButton(true);
                        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                               sDialog.dismissWithAnimation();
                            }
                        });
                        sweetAlertDialog.show();
                    }

                });
                fabCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimming is left to Utils.isEmptyString. The strings are saved exactly
                        // as read here.
                        final String itemName = dialogItemName.getText().toString();
                        final String itemQty = dialogItemQty.getText().toString();
                        final String itemPrice = dialogItemPrice.getText().toString();

                        // Each empty field gets its own error, so the user sees every missing
                        // value at once rather than one per press.
                        if (Utils.isEmptyString(itemName)) {
                            dialogItemName.setError(mContext.getString(R.string.text_error_item_name));
                        }
                        if (Utils.isEmptyString(itemQty)) {
                            dialogItemQty.setError(mContext.getString(R.string.text_error_item_qty));
                        }
                        if (Utils.isEmptyString(itemPrice)) {
                            dialogItemPrice.setError(mContext.getString(R.string.text_error_item_price));
                        } else if (!Utils.isEmptyString(itemName) && !Utils.isEmptyString(itemQty)) {
                            // Shows each field as old value To new value. The old value comes from
                            // the list entry and the new one from the input.
                            String message = "Item Name: " + itemList.get(position).getItemName() + " To " + itemName +
                                    "\n Item Qty: " + itemList.get(position).getItemQty() + " To " + itemQty +
                                    "\n Item Price: " + itemList.get(position).getItemPrice() + " To " + itemPrice;


                            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText(mContext.getString(R.string.text_dialog_update_title));
                            sweetAlertDialog.setContentText(message);
                            sweetAlertDialog.setConfirmText(mContext.getString(R.string.text_dialog_update_btn));
                            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    // Writes the three strings as typed, keyed by the id of the
                                    // entry at the captured position.
                                    DbClient.getInstance(mContext).getAppDatabase()
                                            .itemDao()
                                            .updateItemById(itemName, itemQty, itemPrice, itemList.get(position).getItemId());
                                    sDialog.dismissWithAnimation();
                                    new SweetAlertDialog(v.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText(mContext.getString(R.string.text_dialog_success_title))
                                            .setContentText(mContext.getString(R.string.text_dialog_update_msg))
                                            .show();
                                    notifyItemRemoved(position);
                                    // Reloads the whole item table instead of patching one entry,
                                    // so the rows show each item as stored. updateData then copies
                                    // the result into the backing list.
                                    List<Item> items = DbClient.getInstance(mContext).getAppDatabase().itemDao().getAllItems();
                                    updateData(items);
                                    notifyDataSetChanged();
                                    itemsEditDialog.dismiss();
                                }
                            });
                            sweetAlertDialog.setCancelText(mContext.getString(R.string.text_dialog_cancel_btn));
                            sweetAlertDialog.showCancelButton(true);
                            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            });
                            sweetAlertDialog.show();
                        }
                    }
                });
                itemsEditDialog.show();

            }
        });
    }

    /**
     * Empties the backing list and then copies data in, so the list object stays the same. If data
     * were that same list, clear would empty it before addAll and leave nothing.
     */
    public void updateData(List<Item> data) {
        itemList.clear();
        itemList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes and animates just that one row. position must be from 0 to size-1, or List.remove
     * throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        itemList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return (itemList == null) ? 0 : itemList.size();
    }


    /**
     * Removes index 0 once per original entry, then sends a single range notice. Example: size 3
     * gives three removals and notifyItemRangeRemoved(0, 3). An empty list sends nothing.
     */
    public void clearList() {
        int size = this.itemList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.itemList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }


    /**
     * Looks up the row's views once when the row is inflated, so each bind only sets text and
     * colors.
     */
    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemsName;
        TextView tvItemsId;
        TextView tvItemsQty;
        TextView tvItemRate;
        CardView itemCard;

        public ItemsViewHolder(@NonNull View itemView) {
            super(itemView);

            tvItemsId = itemView.findViewById(R.id.tv_id_items_card);
            tvItemsName = itemView.findViewById(R.id.tv_name_items_card);
            tvItemsQty = itemView.findViewById(R.id.tv_qty_items_card);
            tvItemRate = itemView.findViewById(R.id.tv_price_items_card);
            itemCard = itemView.findViewById(R.id.card_items);
        }
    }
}
