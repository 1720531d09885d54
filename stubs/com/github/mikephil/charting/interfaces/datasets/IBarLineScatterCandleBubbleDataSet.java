// Stand-in for MPAndroidChart's IBarLineScatterCandleBubbleDataSet (the library is not served here).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet extends IDataSet {
    int getEntryIndex(Entry e);

    int getEntryCount();
}
