/*
 * A MiddleListDialog whose rows are the integer action codes below, each shown with a label and an
 * icon. The constructors choose the codes: call, SMS and copy, plus driver details when
 * isShowDriverInfo is true (the default), or any list the caller passes. setDefaultListener
 * installs a handler that applies the call, SMS and copy actions to one phone number. The other
 * codes have no default action, so callers handle them with their own listener. As in the base
 * dialog, any tap then dismisses the dialog.
 */
package com.tormevik.android.bumblebee.app.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.resources.R;
import apl.compact.util.StringUtils;
import apl.compact.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.AppUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 对某项实体可以进行拨打电话、发送消息、复制电话号码等操作的弹出菜单
 * <br>
 * 注意，{@link #setDefaultListener(Context, String)}通过{@link #setOnDialogItemClickListener(MiddleListDialog.OnDialogItemClickListener)}方法设置默认的点击处理，
 * 之后再设置的OnDialogItemClickListener会将其替换
 */
public class MoreOperationDialog extends MiddleListDialog {
	
	/**
	 * These values serve both as the adapter's data and as the switch keys in the adapter and the
	 * default listener, so they must stay distinct.
	 */
	public static final int  CALL_PHONE = 0;
	public static final int  SEND_MEESSAGE = 1;
	public static final int  COPY_NUMBER = 2;
	public static final int  LOOK_DRIVER_INFO = 3;
	public static final int  SEND_IM_MESSAGE = 4;
	
	public MoreOperationDialog(Context context) {
		this(context, "请选择", true);
	}
	
	public MoreOperationDialog(Context context, boolean isShowDriverInfo) {
		this(context, "请选择", isShowDriverInfo);
	}
	
	public MoreOperationDialog(Context context, String title) {
		this(context, title, true);
	}
	
	public MoreOperationDialog(Context context, String title, boolean isShowDriverInfo) {
		super(context, title);
		MyAdapter adapter = new MyAdapter(getContext());
		if(isShowDriverInfo) {
			adapter.setDataList(Arrays.asList(CALL_PHONE,SEND_MEESSAGE,COPY_NUMBER,LOOK_DRIVER_INFO));
		} else {
			adapter.setDataList(Arrays.asList(CALL_PHONE,SEND_MEESSAGE,COPY_NUMBER));
		}
		setAdapter(adapter);
	}
	
	/**
	 * Uses the base dialog's empty title; the item order is kept as given.
	 */
	public MoreOperationDialog(Context context, List<Integer> items) {
		super(context);
		MyAdapter adapter = new MyAdapter(getContext());
		adapter.setDataList(items);
		setAdapter(adapter);
	}
	
	private static class MyAdapter extends EasyAdapter<Integer, MyAdapter.ViewHolder> {

		public MyAdapter(Context context) {
			super(context, R.layout.more_operation_dialog_item);
		}

		@Override
		public void fillViewContent(final Integer action, final ViewHolder holder, int position) {
			// A code that matches no case leaves the row's label and icon untouched.
			switch (action) {
				case SEND_MEESSAGE:
					holder.tevAction.setText("发短信");
					holder.imgPic.setBackgroundResource(R.drawable.more_operation_message);
					break;
				case COPY_NUMBER:
					holder.tevAction.setText("复制号码");
					holder.imgPic.setBackgroundResource(R.drawable.more_operation_copy);
					break;
				case LOOK_DRIVER_INFO:
					holder.tevAction.setText("查看司机详情");
					holder.imgPic.setBackgroundResource(R.drawable.more_operation_driver_detail);
					break;
				case CALL_PHONE:
					holder.tevAction.setText("拨打电话");
					holder.imgPic.setBackgroundResource(R.drawable.more_operation_phone);
					break;
				// Shares the SMS icon and differs from it only in its label.
				case SEND_IM_MESSAGE:
					holder.tevAction.setText("发消息");
					holder.imgPic.setBackgroundResource(R.drawable.more_operation_message);
					break;
				default:
					break;
			}
		}

		@Override
		public ViewHolder newViewHolder(View convertView) {
			ViewHolder holder = new ViewHolder();
			holder.imgPic = (ImageView) convertView.findViewById(R.id.imgPic);
			holder.tevAction = (TextView) convertView.findViewById(R.id.tevAction);
			return holder;
		}

		static class ViewHolder {
			private ImageView imgPic;
			private TextView tevAction;
		}
	}
	
	public void setDefaultListener(Context context, String phoneNumber) {
		setOnDialogItemClickListener(new DefaultListener(context, phoneNumber));
	}
	
	private class DefaultListener implements OnDialogItemClickListener {
		
		private Context context;
		private String phoneNumber;
		
		public DefaultListener(Context context, String phoneNumber) {
			this.context = context;
			this.phoneNumber = phoneNumber;
		}

		@Override
		public void OnDialogItemClick(Object object, int position) {
			// The clicked item is the adapter's Integer code; LOOK_DRIVER_INFO and SEND_IM_MESSAGE
			// match no case and do nothing here.
			int action = (Integer) object;
			switch (action) {
			case CALL_PHONE:
				// A null or empty number shows a "no phone number" toast instead of acting; the
				// same check guards each action.
				if(!StringUtils.isEmpty((CharSequence) phoneNumber)) {
					AppUtils.callPhone(context, phoneNumber);
				} else {
					showMessage(R.string.no_phone_number_available);
				}
				break;
			case SEND_MEESSAGE:
				if (!StringUtils.isEmpty((CharSequence) phoneNumber)) {
					// Opens SMS with the number and an empty message body.
					AppUtils.sendSms(context, phoneNumber, "");
				} else {
					showMessage(R.string.no_phone_number_available);
				}
				break;
			case COPY_NUMBER:
				if(!StringUtils.isEmpty((CharSequence) phoneNumber)) {
					ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(phoneNumber);
					showMessage("号码已复制");
				} else {
					showMessage(R.string.no_phone_number_available);
				}
				break;
			}
		}
		
		/**
		 * One overload takes a string resource id, the other literal text.
		 */
		public void showMessage(int message) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		
		public void showMessage(String message) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

}
