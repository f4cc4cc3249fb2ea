package apl.compact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one item layout: subclasses make a view holder for each inflated row and fill
 * it from the item at that position.
 */
public abstract class EasyAdapter<T, VH> extends BaseAdapter {

    protected Context context;
    private final LayoutInflater inflater;
    private final int layoutRes;
    private List<T> dataList = new ArrayList<T>();

    public EasyAdapter(Context context, int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    /** Starts with the given items (null shows none). */
    public EasyAdapter(Context context, int layoutRes, List<T> dataList) {
        this(context, layoutRes);
        if (dataList != null) {
            this.dataList = dataList;
        }
    }

    public abstract void fillViewContent(T data, VH vh, int position);

    public abstract VH newViewHolder(View convertView);

    /** Shows the given list (null shows none) and refreshes the view. */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
            vh = newViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        fillViewContent(getItem(position), vh, position);
        return convertView;
    }
}
