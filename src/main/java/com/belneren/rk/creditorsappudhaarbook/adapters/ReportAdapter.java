/*
 * Lists transactions as cards and, when an open card is tapped, shows a summary of its client with
 * credit and debit totals. onBindViewHolder shades the card by its completion flag and colors the
 * text and arrow by transaction type. The click listener looks up the client and both totals
 * through DbClient and shows them in a SweetAlertDialog.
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

import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.model.Item;
import com.belneren.rk.creditorsappudhaarbook.model.Transaction;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.TransViewHolder> {

    private List<Transaction> transactionList;
    private Context mContext;
    private Transaction transaction;
    List<String> listItemsName = new ArrayList<>();
    List<Item> itemList = new ArrayList<>();

    /**
     * Set on every bind from that row's completion flag, so it reflects only the most recently
     * bound row, not any particular card.
     */
    boolean isTransCompleted = false;
    Dialog transDialog;

    public ReportAdapter(Context context, List<Transaction> transactionList) {
        this.transactionList = transactionList;
        this.mContext = context;
    }

    /**
     * Swaps the list reference without notifying the view, so the caller must notify. Later
     * updateData, removeItem and clearList calls change this new list in place.
     */
    public void setData(List<Transaction> transactionList) {
        this.transactionList = transactionList;
    }

    @NonNull
    @Override
    public TransViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_trans_card_list, viewGroup, false);
        return new TransViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransViewHolder viewHolder, final int position) {
        // This field is overwritten on each bind. The click listener reads from transactionList at
        // the holder's current position instead.
        transaction = transactionList.get(position);
        viewHolder.tvTransDate.setText(transaction.getTransCreatedDate());
        viewHolder.tvTransItem.setText(transaction.getTransItemName());
        viewHolder.tvTransQty.setText(transaction.getTransItemQty());
        viewHolder.tvTransType.setText(transaction.getTransType());
        viewHolder.tvTransAmount.setText(transaction.getTransAmount());
        // Only the exact string "Y" marks a transaction completed; any other value falls to the
        // open branch. Both branches set color, clickable and enabled, because a recycled card
        // keeps the previous row's state.
        if (transaction.getTransIsCompleted().equals("Y")) {
            isTransCompleted = true;
            viewHolder.transCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.card_color_completed));
            viewHolder.transCard.setClickable(false);
            // setOnClickListener below makes the card clickable again. It is setEnabled(false)
            // that keeps a completed card from delivering clicks to that listener.
            viewHolder.transCard.setEnabled(false);

        } else {
            isTransCompleted = false;
            viewHolder.transCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.card_color_uncompleted));
            viewHolder.transCard.setClickable(true);
            viewHolder.transCard.setEnabled(true);
        }

        //Set color by transaction type
        if (transaction.getTransType().equals("Credit")) {
            // An exact match on "Credit" gives red text and an up arrow. Every other type takes
            // the green, down-arrow branch.
            viewHolder.tvTransItem.setTextColor(mContext.getResources().getColor(R.color.dark_red_color));
            viewHolder.tvTransDate.setTextColor(mContext.getResources().getColor(R.color.dark_red_color));
            viewHolder.tvTransType.setTextColor(mContext.getResources().getColor(R.color.dark_red_color));
            viewHolder.tvTransQty.setTextColor(mContext.getResources().getColor(R.color.dark_red_color));
            viewHolder.tvTransAmount.setTextColor(mContext.getResources().getColor(R.color.dark_red_color));
            // The arrow goes in the left slot only; the top, right and bottom slots are cleared.
            viewHolder.tvTransType.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.ic_arrow_up), null,null,null);

        } else {
            viewHolder.tvTransItem.setTextColor(mContext.getResources().getColor(R.color.dark_green_color));
            viewHolder.tvTransDate.setTextColor(mContext.getResources().getColor(R.color.dark_green_color));
            viewHolder.tvTransType.setTextColor(mContext.getResources().getColor(R.color.dark_green_color));
            viewHolder.tvTransQty.setTextColor(mContext.getResources().getColor(R.color.dark_green_color));
            viewHolder.tvTransAmount.setTextColor(mContext.getResources().getColor(R.color.dark_green_color));

            viewHolder.tvTransType.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_arrow_down), null,null,null);
        }


        viewHolder.transCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position now, not the one seen at bind: rows shift when one is removed.
                int position = viewHolder.getAdapterPosition();
                // Totals are summed over the client of the tapped transaction, so every card
                // belonging to the same client shows the same figures.
                String totalCreditAmount = DbClient.getInstance(mContext).getAppDatabase()
                        .transDao()
                        .getTotalCreditAmountByClientId(transactionList.get(position).getTransClientId());
                String totalDebitAmount = DbClient.getInstance(mContext).getAppDatabase()
                        .transDao()
                        .getTotalDebitAmountByClientId(transactionList.get(position).getTransClientId());
                // An empty sum counts as 0. Integer.parseInt accepts only whole numbers. Example:
                // credit "500" and debit "" give totalCredit 500 and totalDebit 0.
                int totalDebit = Integer.parseInt(Utils.isEmptyString(totalDebitAmount) ? "0" : totalDebitAmount);
                int totalCredit = Integer.parseInt(Utils.isEmptyString(totalCreditAmount) ? "0" : totalCreditAmount);

                Client transClient = DbClient.getInstance(mContext).getAppDatabase()
                        .clientDao()
                        .getClientById(transactionList.get(position).getTransClientId());
                // Receivable is credit minus debit, so it goes negative when debits are larger.
                // Example: credit 200 and debit 350 give -150.
                String message = "\n\n"
                        + "Name: " + transClient.getClientName()
                        + "\n" + "Business Name: " + transClient.getClientBusinessInfo()
                        + "\n" + "ContactNo: " + transClient.getClientContactNo()
                        + "\n" + "Email: " + transClient.getClientEmailId()
                        + "\n" + "Note: " + transClient.getClientNote()
                        + "\n\n" + "Total Credit: " + totalCredit
                        + " | " + "Total Debit: " + totalDebit
                        + " | " + "Total Receivable: " + (totalCredit - totalDebit);

                new SweetAlertDialog(v.getContext(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Details")
                        .setContentText("Client Info :  \n " + message)
                        .show();
            }
        });

    }


    /**
     * Replaces the contents of the current backing list, which is the one from the constructor or
     * the latest setData call, and redraws every row.
     */
    public void updateData(List<Transaction> data) {
        transactionList.clear();
        transactionList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * position must be from 0 to size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        transactionList.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public int getItemCount() {
        // A null list, for example one passed to setData, counts as zero rows.
        return (transactionList == null) ? 0 : transactionList.size();
    }

    /**
     * Removes index 0 once per original entry and then sends one range notice. Example: size 4
     * gives notifyItemRangeRemoved(0, 4). An empty list sends nothing.
     */
    public void clearList() {
        int size = this.transactionList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.transactionList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }


    /**
     * Looks up the card's views once when the row is inflated, so each bind only sets text, colors
     * and state.
     */
    public class TransViewHolder extends RecyclerView.ViewHolder {
        TextView tvTransDate;
        TextView tvTransId;
        TextView tvTransItem;
        TextView tvTransQty;
        TextView tvTransType, tvTransAmount;
        CardView transCard;

        public TransViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTransDate = itemView.findViewById(R.id.tv_date_trans_card);
            tvTransItem = itemView.findViewById(R.id.tv_items_trans_card);
            tvTransQty = itemView.findViewById(R.id.tv_qty_trans_card);
            tvTransType = itemView.findViewById(R.id.tv_type_trans_card);
            tvTransAmount = itemView.findViewById(R.id.tv_amount_trans_card);

            transCard = itemView.findViewById(R.id.card_trans);
        }

    }
}
