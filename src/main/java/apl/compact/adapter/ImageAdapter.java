/*
 * Base for adapters that supply their own items and views. This class keeps the observer list and
 * fixes the rest: one view type, no stable ids, and isEmpty reporting false whatever getCount
 * returns.
 */
package apl.compact.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public abstract class ImageAdapter implements Adapter {
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    /**
     * Final, so subclasses cannot change the view type, which is always the single type 0.
     */
    public final int getItemViewType(int position) {
        return 0;
    }


    public boolean hasStableIds() {
        return false;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /**
     * Subclasses call this after changing their data, and every observer registered through
     * registerDataSetObserver is told to refresh.
     */
    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }

    public final int getViewTypeCount() {
        return 1;
    }


    public abstract int getCount();


    public abstract Object getItem(int position);


    public abstract long getItemId(int position);

    public final boolean isEmpty() {
        return false;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
