/*
 * Shows each stored client as a card in a RecyclerView list, querying the transactions DAO for
 * that client's credit and debit totals on every bind and deriving the balance shown. Each card's
 * buttons open the client's transaction list, delete the client and its transactions after a
 * confirmation dialog, edit its fields in a full-screen dialog, or build a payment reminder to
 * share through a chooser or the com.whatsapp app. The adapter keeps two lists: clientList, which
 * is displayed and indexed by position, and clientFullList, which the search filter scans. The
 * filter swaps clientList for its result, while edits and deletes change the stored row, then the
 * in-memory objects, then notify the adapter.
 */
package com.belneren.rk.creditorsappudhaarbook.adapters;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.activities.TransactionsListActivity;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.belneren.rk.creditorsappudhaarbook.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Filterable so a search box can call getFilter().filter(query); each call returns a
 * new Filter that reads and replaces this adapter's fields.
 */
public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.ClientViewHolder> implements Filterable {

    /**
     * The list that getItemCount and onBindViewHolder read; every position captured by a card's
     * listeners indexes into this list.
     */
    private List<Client> clientList;
    /**
     * Starts as the same list object as clientList, so until setData or a filter result replaces
     * clientList, updateData, clearList and removals act on the one list seen through both fields.
     */
    private List<Client> clientFullList;
    private Context mContext;
    /**
     * Overwritten on every bind, so it only holds the most recently bound row; the click listeners
     * read clientList.get(position) instead.
     */
    private Client client;
    /**
     * Shared by all cards: each edit click builds a new dialog and rebinds these fields to its
     * inputs, so only the latest edit dialog's views are reachable.
     */
    Dialog clientDialog;

    TextInputEditText etClientName, etClientBusinessName, etClientContactNo, etClientEmailId, etClientNote;
    long clientIdPos;

    /**
     * Keeps the caller's list rather than a copy, so the caller's list is the one changed by
     * deletes and updateData.
     */
    public ClientAdapter(Context context, List<Client> clientList) {
        this.clientList = clientList;
        this.clientFullList = clientList;
        mContext = context;
    }

    /**
     * Replaces only the displayed list, without notifying and without touching clientFullList; the
     * caller must notify, and search still scans the previous full list.
     */
    public void setData(List<Client> itemList) {
        this.clientList = itemList;
    }

    @NonNull
    @Override
    public ClientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_client_card_list, parent, false);
        return new ClientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientViewHolder holder, int position) {
        client = clientList.get(position);

        holder.tvClientName.setText(Utils.firstLetterUpperCase(client.getClientName()));
        holder.tvClientBusinessName.setText(Utils.firstLetterUpperCase(client.getClientBusinessInfo()));
        holder.tvClientContactNo.setText(Utils.firstLetterUpperCase(client.getClientContactNo().equals("") ? mContext.getString(R.string.text_na) : client.getClientContactNo()));

        // Two DAO queries run on the thread that binds, once per bind; an empty result means the
        // client has no transactions of that kind and is shown as the text_na string.
        String totalCredit = DbClient.getInstance(mContext).getAppDatabase().transDao().getTotalCreditAmountByClientId(client.getClientId());
        String totalDebit = DbClient.getInstance(mContext).getAppDatabase().transDao().getTotalDebitAmountByClientId(client.getClientId());

        holder.tvCreditValue.setText(Utils.isEmptyString(totalCredit) ? mContext.getString(R.string.text_na) : totalCredit);
        holder.tvDebitValue.setText(Utils.isEmptyString(totalDebit) ? mContext.getString(R.string.text_na) : totalDebit);

        // Missing totals count as 0 for the balance; the totals are parsed as int, so they must be
        // whole numbers within int range.
        int creditValue = Integer.parseInt(Utils.isEmptyString(totalCredit) ? "0" : totalCredit);
        int debitValue = Integer.parseInt(Utils.isEmptyString(totalDebit) ? "0" : totalDebit);

        // Balance is credit minus debit: credit 500 and debit 200 show 300 with the minus icon;
        // credit 200 and debit 500 show -300 with the plus icon; equal totals show 0 with the plus
        // icon.
        if (creditValue > debitValue) {
            holder.tvTotalValue.setText(String.valueOf(creditValue - debitValue));
            holder.tvTotalValue.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.ic_minus), null, null, null);
        } else {
            holder.tvTotalValue.setText(String.valueOf(creditValue - debitValue));
            holder.tvTotalValue.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.ic_plus), null, null, null);
        }

        // Only the exact value "Y" marks a client as completed; any other value gets the
        // uncompleted card colour.
        if (clientList.get(position).getClientIsCompleted().equals("Y")) {
            holder.clientCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.card_color_completed));
        } else {
            holder.clientCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.card_color_uncompleted));
        }

        //all cards click listener
        holder.clientCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the client's id, name and contact number under these extra keys; the
                // transactions screen must read the same keys.
                Intent i = new Intent(mContext, TransactionsListActivity.class);
                i.putExtra("clientId", clientList.get(position).getClientId());
                i.putExtra("clientName", clientList.get(position).getClientName());
                i.putExtra("clientContactNo", clientList.get(position).getClientContactNo());
                mContext.startActivity(i);
            }
        });

        //delete button
        holder.deleteClientBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation shows the client's name so the user sees which row will go.
                String cName = mContext.getString(R.string.text_client_name)+" : "+clientList.get(position).getClientName();

                //dialog to confirm deleting the record
                SweetAlertDialog clientDeleteDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                clientDeleteDialog.setTitleText(mContext.getString(R.string.text_dialog_delete_title));
                clientDeleteDialog.setContentText(cName);
                clientDeleteDialog.setConfirmText(mContext.getString(R.string.text_dialog_delete_btn));
                clientDeleteDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // The database row and its transactions are deleted before the list entry is removed.
                        DbClient.getInstance(mContext).getAppDatabase().clientDao()
                                .deleteClientById(clientList.get(position).getClientId());
                        DbClient.getInstance(mContext).getAppDatabase().transDao()
                                .deleteTransactionByClientId(clientList.get(position).getClientId());

                        // Fetched before removal so the same object can still be taken out of
                        // clientFullList after clientList has shifted.
                        Client deleted = clientList.get(position);
                        ClientAdapter.this.notifyItemRemoved(position);
                        ClientAdapter.this.removeItem(position);
                        // A search shows a filtered copy; the full list must lose the client too.
                        clientFullList.remove(deleted);
                        // Rebinding every card makes each listener capture its new position;
                        // without this, cards below the removed one would act on the wrong index.
                        notifyDataSetChanged();
                        clientDeleteDialog.dismiss();
                    }
                });
                clientDeleteDialog.setCancelText(mContext.getString(R.string.text_dialog_cancel_btn));
                clientDeleteDialog.showCancelButton(true);
                clientDeleteDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        clientDeleteDialog.dismissWithAnimation();
                    }
                });
                clientDeleteDialog.show();
            }
        });

        //edit button
        holder.editClientBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Full-screen theme without title bar; the transparent window background lets the
                // layout's own background show, and setCancelable(false) means only the cancel
                // button or a successful save closes it.
                clientDialog = new Dialog(mContext, android.R.style.Theme_NoTitleBar_Fullscreen);
                clientDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                clientDialog.setCancelable(false);
                clientDialog.setContentView(R.layout.dialog_layout_edit_client);

                FloatingActionButton fabCancel = clientDialog.findViewById(R.id.fab_dialog_client_cancel);
                FloatingActionButton fabCheck = clientDialog.findViewById(R.id.fab_dialog_client_check);

                fabCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clientDialog.dismiss();
                    }
                });

                etClientName = clientDialog.findViewById(R.id.et_edit_client_name);
                etClientBusinessName = clientDialog.findViewById(R.id.et_edit_client_business_name);
                etClientContactNo = clientDialog.findViewById(R.id.et_edit_client_contact_no);
                etClientEmailId = clientDialog.findViewById(R.id.et_edit_client_email_id);
                etClientNote = clientDialog.findViewById(R.id.et_edit_client_note);

                // Prefills the inputs with the client's current values.
                etClientName.setText(clientList.get(position).getClientName());
                etClientBusinessName.setText(clientList.get(position).getClientBusinessInfo());
                etClientContactNo.setText(clientList.get(position).getClientContactNo());
                etClientEmailId.setText(clientList.get(position).getClientEmailId());
                etClientNote.setText(clientList.get(position).getClientNote());

                fabCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Name is checked before business name, so at most one error shows per
                        // tap; contact number, email and note may be left empty.
                        if (TextUtils.isEmpty(etClientName.getText())){
                            etClientName.setError(mContext.getString(R.string.text_error_client_name));
                        }else if (TextUtils.isEmpty(etClientBusinessName.getText())){
                            etClientBusinessName.setError(mContext.getString(R.string.text_error_client_buisness));
                        }else {

                            // All five values are lowercased before saving, e.g. "Ravi Kumar" is
                            // stored as "ravi kumar"; the filter's name match depends on names
                            // being lowercase.
                            String name = etClientName.getText().toString().toLowerCase();
                            String business = etClientBusinessName.getText().toString().toLowerCase();
                            String contactNo = etClientContactNo.getText().toString().toLowerCase();
                            String emailId = etClientEmailId.getText().toString().toLowerCase();
                            String note = etClientNote.getText().toString().toLowerCase();

                            // The row is updated in the database first, then the same in-memory
                            // Client is changed so the card shows the new values without
                            // reloading, and only that card is rebound.
                            DbClient.getInstance(mContext).getAppDatabase().clientDao().updateClientById(name, business, contactNo,
                                    emailId, note, clientList.get(position).getClientId());
                            Client edited = clientList.get(position);
                            edited.setClientName(name);
                            edited.setClientBusinessInfo(business);
                            edited.setClientContactNo(contactNo);
                            edited.setClientEmailId(emailId);
                            edited.setClientNote(note);
                            notifyItemChanged(position);

                            Toast.makeText(mContext, "Client data updated", Toast.LENGTH_SHORT).show();
                            clientDialog.dismiss();
                        }
                    }
                });
                clientDialog.show();
            }
        });

        //share button
        holder.shareClientBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null total becomes 0; otherwise the query runs again and its string is used,
                // so both totals must parse as long.
                Object tCreditAmount = DbClient.getInstance(mContext).getAppDatabase().transDao().getTotalCreditAmountByClientId(clientList.get(position).getClientId());
                String totalCreditAmount = String.valueOf(tCreditAmount == null ? 0 : DbClient.getInstance(mContext).getAppDatabase().transDao().getTotalCreditAmountByClientId(clientList.get(position).getClientId()));

                Object tDebitAmount = DbClient.getInstance(mContext).getAppDatabase().transDao().getTotalDebitAmountByClientId(clientList.get(position).getClientId());
                String totalDebitAmount = String.valueOf(tDebitAmount == null ? 0 : DbClient.getInstance(mContext).getAppDatabase().transDao().getTotalDebitAmountByClientId(clientList.get(position).getClientId()));

                // Example: credit 1500 and debit 400 give tLeft 1100; debit above credit gives a
                // negative amount.
                long tCA = Long.parseLong(totalCreditAmount);
                long tDA = Long.parseLong(totalDebitAmount);

                long tLeft = tCA - tDA;

                // The reminder combines the app name, client name and the three amounts with the
                // owner's name, address and mobile read from SharedPref under "_name", "_address"
                // and "_mobile".
                String sharedString =
                        "*****"+mContext.getString(R.string.app_name)+"*****"+"\n\n"+
                        "Dear "+clientList.get(position).getClientName()+","+"\n\n"+
                        "Please pay your left credit amount Rs "+tLeft+" To "+ SharedPref.getInstance().getString("_name")+"\n\n"+
                        "More Details"+"\n"+
                        "Total Credit Amount (Total Udhaary): "+tCA+"\n"+
                        "Total Debit Amount (Total Paid): "+tDA+"\n"+
                        "Total Left Amount To Pay : "+tLeft+"\n\n"+
                        "Regards,"+"\n"+
                                SharedPref.getInstance().getString("_name")+"\n"+
                                SharedPref.getInstance().getString("_address")+"\n"+
                                SharedPref.getInstance().getString("_mobile")+"\n\n" +
                        "*****Thank You*****"+"\n\n"+
                        " Check out the app https://play.google.com/store/apps/details?id=com.belneren.rk.creditorsappudhaarbook"+"\n\n"+
                        "*****www.creditbook.example*****";

                //dialog to choose how to share the record
                SweetAlertDialog shareDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.NORMAL_TYPE);
                shareDialog.setTitleText(mContext.getString(R.string.text_dialog_share_data));
                shareDialog.setContentText(mContext.getString(R.string.text_dialog_share_content));
                // The confirm button shares through any app, and the cancel button takes the
                // com.whatsapp path.
                shareDialog.setConfirmText(mContext.getString(R.string.text_dialog_other_btn));
                shareDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        try {
                            // ACTION_SEND with text/plain in a chooser lets the user pick any app
                            // that accepts plain text, with the app name as subject.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, sharedString);
                            mContext.startActivity(Intent.createChooser(shareIntent, "choose one"));
                        }catch (Exception e){

                        }
                        // The dialog closes whether or not the chooser could start.
                        shareDialog.dismiss();
                    }
                });
                shareDialog.setCancelText(mContext.getString(R.string.text_dialog_whatsapp));
                shareDialog.showCancelButton(true);
                shareDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        openWhatsApp(clientList.get(position).getClientContactNo(), sharedString);

                        shareDialog.dismissWithAnimation();
                    }
                });
                shareDialog.show();
            }
        });
    }

    private void openWhatsApp(String contactNo, String sharedString) {

        boolean iswhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
        if (iswhatsappInstalled){
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.putExtra(sharedString, PhoneNumberUtils.stripSeparators(contactNo)+"@s.whatsapp.net");
            mContext.startActivity(sendIntent);
        }else {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            mContext.startActivity(goToMarket);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so this
     * returns true only when the lookup succeeds.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no cards instead of failing.
        return (clientList == null) ? 0 : clientList.size();
    }

    /**
     * Removing index 0 size times empties the list, then one range notification covers all rows,
     * e.g. size 3 removes three times and notifies range (0, 3).
     */
    public void clearList() {
        int size = clientList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                clientList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Changes the existing list object in place, so when clientFullList is that same object the
     * search base changes too.
     */
    public void updateData(ArrayList<Client> clients) {
        clientList.clear();
        clientList.addAll(clients);
        notifyDataSetChanged();
    }

    /**
     * Removes from the displayed list only; callers that need the search base updated must remove
     * from clientFullList as well.
     */
    public void removeItem(int position) {
        clientList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // performFiltering runs on a worker thread and only builds the result;
                // publishResults sets clientList on the UI thread and notifies. An empty query
                // shows the full list again.
                String charString = charSequence.toString();
                List<Client> resultList;

                // An empty query returns clientFullList itself, not a copy, so clientList and
                // clientFullList become the same object again.
                if (charString.isEmpty()) {

                    resultList = clientFullList;
                } else {
                    List<Client> filteredList = new ArrayList<>();
                    for (Client row : clientFullList) {

                        if (row.getClientName().contains(charString.toLowerCase())
                                || row.getClientContactNo().contains(charString)
                                || row.getClientEmailId().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores a List<Client> in values.
                clientList = (List<Client>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ClientViewHolder extends RecyclerView.ViewHolder {

        /**
         * These initializers run after super(itemView) has set itemView, so each view lookup
         * happens once per holder rather than on every bind.
         */
        TextView tvClientName = itemView.findViewById(R.id.tv_name_client_card);
        TextView tvClientBusinessName = itemView.findViewById(R.id.tv_business_name_client_card);
        TextView tvClientContactNo = itemView.findViewById(R.id.tv_contact_no_client_card);
        TextView tvCreditValue = itemView.findViewById(R.id.tv_credit_client_card);
        TextView tvDebitValue = itemView.findViewById(R.id.tv_debit_client_card);
        TextView tvTotalValue = itemView.findViewById(R.id.tv_total_amount_client_card);

        CardView clientCard = itemView.findViewById(R.id.card_client);

        ImageButton deleteClientBtn = itemView.findViewById(R.id.img_btn_delete_client_card);
        ImageButton editClientBtn = itemView.findViewById(R.id.img_btn_edit_client_card);
        ImageButton shareClientBtn = itemView.findViewById(R.id.img_btn_share_client_card);


        public ClientViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
