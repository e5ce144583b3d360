/*
 * Shows a dashboard of totals read from the local database: the credited and debited sums, their
 * difference as the receivable, and the counts of clients and items. onCreateView inflates the
 * layout and reads each total through DbClient's DAOs on the calling thread. It writes the totals
 * as text, then calls getEntries to fill pieEntries, and only then wraps them in a PieDataSet and
 * PieData for the chart. The colours and slice styling are applied to the data set after it is
 * attached to the chart.
 */
package com.belneren.rk.creditorsappudhaarbook.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    PieDataSet pieDataSet;
    PieData pieData;
    /**
     * Raw list of PieEntry objects; it stays null until getEntries assigns a new list.
     */
    ArrayList pieEntries;
    PieChart pieChart;
    ArrayList PieEntryLabels;
    TextView tvTotalReceivable, tvTotalCredited, tvTotalDebited, tvTotalItems, tvTotalClients;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_home, container, false);

        tvTotalReceivable = view.findViewById(R.id.tv_total_receivable_amount);
        tvTotalCredited = view.findViewById(R.id.tv_total_credited_amount);
        tvTotalDebited = view.findViewById(R.id.tv_total_debited_amount);
        tvTotalItems = view.findViewById(R.id.tv_total_items);
        tvTotalClients = view.findViewById(R.id.tv_total_clients);

        // A null sum is shown as 0. The receivable below parses this text with Long.parseLong, so
        // it relies on the sum printing as a whole number.
        String credited_amount = String.valueOf(DbClient.getInstance(getContext()).getAppDatabase().transDao().getTotalCreditAmount() == null ? 0 : DbClient.getInstance(getContext()).getAppDatabase().transDao().getTotalCreditAmount());
        String debited_amount = String.valueOf(DbClient.getInstance(getContext()).getAppDatabase().transDao().getTotalDebitAmount() == null ? 0 : DbClient.getInstance(getContext()).getAppDatabase().transDao().getTotalDebitAmount());
        // In the non-null branch the value is already text, so the outer String.valueOf returns it
        // unchanged. A null count still shows as 0.
        String items = String.valueOf(DbClient.getInstance(getContext()).getAppDatabase().itemDao().getTotalItems() == null ? 0 : String.valueOf(DbClient.getInstance(getContext()).getAppDatabase().itemDao().getTotalItems()));
        String totalClients = String.valueOf(DbClient.getInstance(getContext()).getAppDatabase().clientDao().getTotalClients() == null ? 0 : String.valueOf(DbClient.getInstance(getContext()).getAppDatabase().clientDao().getTotalClients()));
        String itemsVal = String.valueOf(DbClient.getInstance(getContext()).getAppDatabase().itemDao().getTotalItemsValue() == null ? 0 : String.valueOf(DbClient.getInstance(getContext()).getAppDatabase().itemDao().getTotalItemsValue()));
        // Credited minus debited, which can go negative on screen. For example, 500 credited and
        // 800 debited shows -300, while the pie's receivable slice is clamped to 0.
        String receivable_amount = String.valueOf(Long.parseLong(credited_amount) - Long.parseLong(debited_amount));

        //binding data to textview
        tvTotalReceivable.setText(receivable_amount);
        tvTotalCredited.setText(credited_amount);
        tvTotalDebited.setText(debited_amount);
        tvTotalClients.setText(totalClients);
        tvTotalItems.setText(items);

        pieChart = view.findViewById(R.id.pieChart);

        // Must run before the PieDataSet is built, because pieEntries is null until this call.
        getEntries();

        // An empty label, so the data set carries no legend text of its own.
        pieDataSet = new PieDataSet(pieEntries, "");
        pieData = new PieData(pieDataSet);

        pieChart.setData(pieData);
        pieChart.setCenterText(getString(R.string.app_name) + "\n" + "Appmaker");
        pieChart.setCenterTextSize(12);
        pieChart.setEntryLabelColor(Color.WHITE);
        // Animates both axes, over 650 ms and 700 ms.
        pieChart.animateXY(650, 700);

        List<Integer> colorList = new ArrayList<>();


        // One colour per slice, in the order getEntries adds them: credited, debited, then
        // receivable.
        colorList.add(Color.parseColor("#8980fa"));
        colorList.add(Color.parseColor("#87b9a2"));
        colorList.add(Color.parseColor("#d85b63"));

        pieDataSet.setColors(colorList);
        pieDataSet.setSliceSpace(2);
        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setValueTextSize(14);
        // This overrides the spacing of 2 set above, so the slices end up 5 apart.
        pieDataSet.setSliceSpace(5);
        return view;
    }

    /**
     * Builds the three slices from fresh totals, with null sums read as 0. A negative receivable
     * (debits above credits) leaves nothing receivable, so its slice is 0. Each long is widened to
     * float, so very large totals lose precision.
     */
    private void getEntries() {
        String total_credited_amount = String.valueOf(DbClient.getInstance(getContext()).getAppDatabase().transDao().getTotalCreditAmount() == null ? 0 : DbClient.getInstance(getContext()).getAppDatabase().transDao().getTotalCreditAmount());
        String total_debited_amount = String.valueOf(DbClient.getInstance(getContext()).getAppDatabase().transDao().getTotalDebitAmount() == null ? 0 : DbClient.getInstance(getContext()).getAppDatabase().transDao().getTotalDebitAmount());
        long total_receivable_amount = Long.parseLong(total_credited_amount) - Long.parseLong(total_debited_amount);
        pieEntries = new ArrayList();
        pieEntries.add(new PieEntry(Long.parseLong(total_credited_amount), "Credited"));
        pieEntries.add(new PieEntry(Long.parseLong(total_debited_amount), "Debited"));
        pieEntries.add(new PieEntry(Math.max(0, total_receivable_amount), "Receivable"));

    }

    /**
     * Left empty, because all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
