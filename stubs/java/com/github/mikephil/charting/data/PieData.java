// Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting), a library no registry serves.
// Only what the app calls and what the stand-in PieChart needs to draw.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
