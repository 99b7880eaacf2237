/*
 * Declares observer registration, observer removal and an item count, and every method body throws
 * a NullPointerException through throw null.
 */
package app.listview;

import android.database.DataSetObserver;

public class AdapterDataSource {

    public void registerDataSetObserver(DataSetObserver observer) {
        throw null;
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        throw null;
    }

    public int getCount() {
        throw null;
    }
}
