/*
 * A dialog with a title and a list. It inflates its layout in the constructor and takes a
 * SelectEntAdapter later through setAdapter. A tap on a row looks up the item in that adapter,
 * passes the item and its position to the optional listener, then closes the dialog. show forces
 * the window to the center of the screen.
 */
package com.tormevik.android.bumblebee.app.ladtask.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.ladtask.R;
import com.tormevik.android.bumblebee.app.ladtask.adapter.SelectEntAdapter;

public class SelectEntDialog extends Dialog{

	private TextView tvTitle;
	
	private ListView listView;
	
	private SelectEntAdapter adapter;
	
	private OnDialogItemClickListener onDialogItemClickListener;
	
	public interface OnDialogItemClickListener{
		void OnDialogItemClick(Object item,int position);
	}
	
	public SelectEntDialog(Context context,String title) {
		super(context);
		
        // The no-title feature must be requested before setContentView, or Android throws; the
        // layout supplies its own title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.dialog_select_array);
		
		tvTitle = (TextView) this.findViewById(R.id.dialog_tvtitle);
		listView = (ListView) this.findViewById(R.id.dialog_listview);
		
		tvTitle.setText(title);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(onDialogItemClickListener != null){
					// Reads from the stored adapter field, which setAdapter keeps the same as the
					// list's adapter.
					onDialogItemClickListener.OnDialogItemClick(adapter.getItem(position), position);
				}
				
				// The dialog closes on every tap, whether or not a listener is set.
				dismiss();
			}
		});
	}

    public SelectEntAdapter getAdapter() {
        return adapter;
    }

    /**
     * Stores the adapter for click lookups and binds it to the list; both happen here so the two
     * always match.
     */
    public void setAdapter(SelectEntAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void show() {
        // Gravity is applied on each show, just before the window is displayed.
        this.getWindow().setGravity(Gravity.CENTER);
        super.show();
    }

    public OnDialogItemClickListener getOnDialogItemClickListener() {
        return onDialogItemClickListener;
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }
    
	
}
