/*
 * A dialog centred by DialogUtil that shows a title over a list. Tapping a row passes that row's
 * adapter item and position to the registered listener, then dismisses the dialog. The constructor
 * sets the layout, looks up the views and binds the row-click handler. The listener field is read
 * only at tap time, so it can be set at any point before a tap. Callers supply any ListAdapter, or
 * call setSimpleDialogAdapter to get one that shows each DialogItem's text.
 */
package com.tormevik.android.bumblebee.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.resources.R;
import apl.compact.view.diag.DialogUtil;
import apl.compact.adapter.EasyAdapter;

/**
 * 弹出在中间的ListDialog
 */
public class MiddleListDialog extends Dialog{
	protected TextView tvTitle;
	protected ListView listView;
	
	private OnDialogItemClickListener listener;
	
	public MiddleListDialog(Context context) {
		this(context, "");
	}
	
	public MiddleListDialog(Context context, String title) {
		super(context, R.style.CustomDialogNoTitle);
		setContentView(R.layout.middle_dialog);
		
		DialogUtil.setMiddleDialog(this);
		
		// findViews must run before bindListener, which uses listView.
		findViews();
		initViews();
		
		bindListener();
		
		setTitle(title);
	}
	
	private void findViews(){
		tvTitle = (TextView) findViewById(R.id.dialog_tvtitle);
		
		listView = (ListView) findViewById(R.id.dialog_listview);
		
	}
	
	private void initViews(){
		
	}
	
	/**
	 * A String argument picks this overload over Dialog's own setTitle(CharSequence), so the text
	 * goes to the layout's title view instead of the window title.
	 */
	public void setTitle(String title){
		if(tvTitle != null){
			tvTitle.setText(title);
		}
	}
	
	private void bindListener(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					int position, long l) {
				if(listener != null){
					// The listener runs before the dismiss and gets the adapter's item, not the
					// row view.
					listener.OnDialogItemClick(adapterView.getItemAtPosition(position),position);
				}
				
				MiddleListDialog.this.dismiss();
			}
		});
	}
	
	
	public void setAdapter(ListAdapter adapter){
		listView.setAdapter(adapter);
	}
	
	/**
	 * 使用SimpleDialogAdapter，并返回该适配器
	 * @return
	 */
	public SimpleDialogAdapter setSimpleDialogAdapter(){
		// The adapter starts empty; the caller fills it with DialogItem objects through the
		// returned reference.
		SimpleDialogAdapter adapter = new SimpleDialogAdapter(getContext());
		setAdapter(adapter);
		return adapter;
	}
	
	public void setOnDialogItemClickListener(OnDialogItemClickListener listener){
		this.listener = listener;
	}
	
	public static interface OnDialogItemClickListener{
		void OnDialogItemClick(Object object,int position);
	}
	
	
	private class SimpleDialogAdapter extends EasyAdapter<DialogItem,SimpleDialogAdapter.ViewHolder>{

		public SimpleDialogAdapter(Context context) {
			super(context, R.layout.bottomdialog_item);
		}

		@Override
		public void fillViewContent(DialogItem dataItem, ViewHolder holder, int position) {
			holder.tev.setText(dataItem.getText());
		}

		@Override
		public ViewHolder newViewHolder(View convertView) {
			ViewHolder holder = new ViewHolder();
			holder.tev = (TextView) convertView.findViewById(R.id.tev);
			return holder;
		}
		
		class ViewHolder{
			TextView tev;
		}
	}
	/**
	 * 用于适配列表数据的dialogItem
	 */
	public static interface DialogItem{
		public String getText();
	}
	
	public static class DialogItemImpl implements DialogItem{
		private String text;
		
		public DialogItemImpl(String text){
			this.text = text;
		}
		
		@Override
		public String getText(){
			return text;
		}
	}

}
