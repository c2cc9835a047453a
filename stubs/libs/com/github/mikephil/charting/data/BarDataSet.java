// Stand-in for MPAndroidChart: the entries of a bar series.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<Entry> {

    public BarDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
