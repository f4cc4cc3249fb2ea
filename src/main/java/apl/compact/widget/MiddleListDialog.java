/*
 * Shows a titled dialog holding a list. The constructor loads the middle_dialog layout, finds the
 * title and list views, then installs a click handler that passes the clicked item and its
 * position to an optional listener and closes the dialog. Callers supply rows with setAdapter, or
 * with setSimpleDialogAdapter, which installs an adapter for DialogItem entries and returns it for
 * filling. The listener may be set at any time, since the handler reads it only when a row is
 * clicked.
 */
package apl.compact.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.R;
import apl.compact.adapter.EasyAdapter;
import apl.compact.view.diag.DialogUtil;

/**
 * 普通对话框
 * 
 */
public class MiddleListDialog extends Dialog {
	protected TextView tvTitle;
	protected ListView listView;

	// ListView监听器
	private OnDialogItemClickListener listener;

	public MiddleListDialog(Context context) {
		this(context, "");
	}

	public MiddleListDialog(Context context, String title) {
		super(context, R.style.CustomDialogNoTitle);
		setContentView(R.layout.middle_dialog);
		DialogUtil.setMiddleDialog(this);

		// findViews must run before bindListener, which dereferences listView, and before
		// setTitle, which writes into tvTitle.
		findViews();
		initViews();
		bindListener();

		setTitle(title);
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.dialog_tvtitle);
		listView = (ListView) findViewById(R.id.dialog_listview);
	}

	private void initViews() {
	}

	public void setTitle(String title) {
		// Skips the write while tvTitle is null, as when findViews has not run yet or the layout
		// has no such view.
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
	}

	/**
	 * 绑定监听器，点击后回调并关闭对话框
	 */
	private void bindListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					// getItemAtPosition asks the current adapter, so obj is whatever that adapter
					// holds at the row, such as a DialogItem with the simple adapter.
					listener.OnDialogItemClick(parent.getItemAtPosition(position),
                            position);

				}
				// The dialog closes on every click, whether or not a listener is set.
				dismiss();
			}
		});
	}

	/**
	 * 设置Adapter
	 * 
	 * @param adapter
	 */
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * The returned adapter starts empty; the caller gives it DialogItem data, and the list shows
	 * nothing until then.
	 */
	public SimpleDialogAdapter setSimpleDialogAdapter() {
		SimpleDialogAdapter adapter = new SimpleDialogAdapter(getContext());
		setAdapter(adapter);
		return adapter;
	}

	/**
	 * 设置ListView每个Item的监听
	 * 
	 * @param listener
	 */
	public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnDialogItemClickListener {
		/**
		 * ListView上的监听，通过obj类型
		 */
		void OnDialogItemClick(Object obj, int position);
	}

	/**
	 * 标准Item
	 * 
	 */
	public static interface DialogItem {
		public String getText();
	}

	/**
	 * 常用，简单的DialogItem实现
	 * 
	 */
	public static class DialogItemImpl implements DialogItem {
		private String text;

		public DialogItemImpl(String text) {
			this.text = text;
		}

		@Override
		public String getText() {
			return text;
		}
	}

	private class SimpleDialogAdapter extends
			EasyAdapter<DialogItem, SimpleDialogAdapter.ViewHolder> {

		public SimpleDialogAdapter(Context context) {
			super(context, R.layout.bottomdialog_item);
		}

		@Override
		public void fillViewContent(DialogItem data, ViewHolder vh, int position) {
			// Writes the item's text into the tev view of the bottomdialog_item row.
			vh.tev.setText(data.getText());
		}

		@Override
		public ViewHolder newViewHolder(View convertView) {
			ViewHolder vh = new ViewHolder();
			vh.tev = (TextView) convertView.findViewById(R.id.tev);
			return vh;
		}

		class ViewHolder {
			TextView tev;
		}

	}
}
