/*
 * Binds task-track event records to list rows whose positions run in reverse of the stored order,
 * so the last stored event is drawn first. For each row, fillViewContent reads the event's action
 * and picks the status icon, the highlighted description, which detail views are visible and
 * whether the delete icon shows; each visibility toggle sets both states so a reused row keeps
 * nothing from its previous event. Deleting asks for confirmation, posts the event's GUID to the
 * server, and on success asks the hosting LADTaskFeedbackView to reload the events.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.adapter.DynamicGridviewAdapter;
import apl.compact.adapter.EasyAdapter;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.ui.cityselect.MyGridView;
import apl.compact.util.DateUtil;
import apl.compact.util.StringUtils;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.EventObjectType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.tormevik.android.bumblebee.app.ladinfo.infodata.EventRelationInfo;
import com.tormevik.android.bumblebee.app.ladtask.LADTaskFeedbackView;
import com.tormevik.android.bumblebee.app.ladtask.R;

import java.util.ArrayList;
import java.util.Date;

public class LATaskTrackAdapter extends EasyAdapter<EventDetail,LATaskTrackAdapter.ViewHolder> {
	public static final String TAG = "LATaskTrackAdapter";
	/**
	 * Used for the delete request, its toasts and progress dialog; on success it is cast to
	 * LADTaskFeedbackView, so the adapter must be created with that host as its context.
	 */
	public Context mContext;
	public LATaskTrackAdapter(Context context) {
		super(context, R.layout.latasktrack_item);
		this.mContext = context;
	}

	/**
	 * 倒序显示列表项
	 */
	@Override
	public EventDetail getItem(int position) {
		// Maps a display position to the mirrored stored index: with 5 items, position 0 reads
		// index 4 and position 4 reads index 0.
		return super.getItem(getCount() - position - 1);
	}

	@Override
	public void fillViewContent(final EventDetail eventDetail, ViewHolder holder, int position) {
		// The time views are written only when the event time parses to a date; that one date
		// fills both the month-day view and the hour-minute view.
		Date date = DateUtil.strToDate(eventDetail.getEventTime());
		if (date != null) {
			holder.tvTime.setText(DateUtil.convertDateFormat(date, "MM-dd"));
			holder.tvTime2.setText(DateUtil.convertDateFormat(date, "HH:mm"));
		}
		
		if (StringUtils.isNotEmpty(eventDetail.getPics())) {
			Log.e(TAG, "getPics-->" + eventDetail.getPics());
			holder.gridView.setVisibility(View.VISIBLE);
			// Pictures arrive as one comma-separated string; a single picture gets one full-width
			// column and two or more get three, e.g. "a.jpg,b.jpg" splits to 2 entries and uses 3
			// columns.
			String[] images = eventDetail.getPics().split(",");
			if (images.length == 1) {
				holder.gridView.setNumColumns(1);
			} else {
				holder.gridView.setNumColumns(3);
			}
			// A new grid adapter is set on each bind so the row shows only this event's pictures.
			holder.gridView.setAdapter(new DynamicGridviewAdapter(context, images));
			holder.gridView.refreshDrawableState();
		} else {
			holder.gridView.setVisibility(View.GONE);
		}
		
		final EventAction action = EventAction.getEnumForId(eventDetail.getEventAction());
		// Sets the status icon and description; driver and road-feedback actions draw their label
		// as a colored span with a trailing space so any appended area name stays separate.
		switch (action) {
		case DriverReceiv:
			holder.imvStatusPoint.setImageResource(R.drawable.icon_receive_order);
			holder.tvDescribe.setText(action.getStrValue());
			break;
		case OedersCreate:
		case OedersModify:
		case OrdersDelete:
		case OrdersSendCar:
		case OrdersEntrust:
		case OrdersCarrier:
		case OrdersCancleEntrust:
		case OrdersCancleCarrier:
		case OrdersChangeCar:
		case DriverRefuse:
		case SysDeparting:
		case SysArrive:
			// Order and system events share the grey point and show the action label unstyled.
			holder.imvStatusPoint.setImageResource(R.drawable.imv_status_point_grey);
			holder.tvDescribe.setText(action.getStrValue());
			break;
		case DriverDeparting:
			holder.imvStatusPoint.setImageResource(R.drawable.imv_driver_departing_status);
			setTextColorAndBgColor(holder.tvDescribe, action.getStrValue() + " ",
					Color.parseColor("#53A0CE"),Color.WHITE);
			// Appends the order's area name after the highlighted label; the appended text falls
			// outside the span and keeps the view's normal style, and an empty string is appended
			// when no area relation exists.
			holder.tvDescribe.append(getOrdersArea(eventDetail.getRelattions()));
			holder.tvArea.setText(eventDetail.getAreaName());
			break;
		case DriverArrive:
			holder.imvStatusPoint.setImageResource(R.drawable.imv_driver_arrive_status);
			setTextColorAndBgColor(holder.tvDescribe, action.getStrValue() + " ",
					Color.parseColor("#53A032"),Color.WHITE);
			holder.tvDescribe.append(getOrdersArea(eventDetail.getRelattions()));
			holder.tvArea.setText(eventDetail.getAreaName());
			break;
		case DriverFinish:
			holder.imvStatusPoint.setImageResource(R.drawable.imv_status_point_green);
			setTextColorAndBgColor(holder.tvDescribe, action.getStrValue() + " ",
					Color.parseColor("#53A032"),Color.WHITE);
			break;
		case RoadJam:
			holder.imvStatusPoint.setImageResource(R.drawable.bg_carfeedback);
			setTextColorAndBgColor(holder.tvDescribe, action.getStrValue() + " ",
					Color.parseColor("#F8A032"),Color.WHITE);
			break;
		case RoadClosure:
			holder.imvStatusPoint.setImageResource(R.drawable.bg_carfeedback);
			setTextColorAndBgColor(holder.tvDescribe, action.getStrValue() + " ",
					Color.parseColor("#FC4C3B"),Color.WHITE);
			break;
		case RoadRepair:
			holder.imvStatusPoint.setImageResource(R.drawable.bg_carfeedback);
			setTextColorAndBgColor(holder.tvDescribe, action.getStrValue() + " ",
					Color.parseColor("#F87A32"),Color.WHITE);
			break;
		case RoadAccident:
			holder.imvStatusPoint.setImageResource(R.drawable.bg_carfeedback);
			setTextColorAndBgColor(holder.tvDescribe, action.getStrValue() + " ",
					Color.parseColor("#F8A05C"),Color.WHITE);
			break;
		case RoadFault:
		case RoadOther:
			holder.imvStatusPoint.setImageResource(R.drawable.bg_carfeedback);
			setTextColorAndBgColor(holder.tvDescribe, action.getStrValue() + " ",
					Color.parseColor("#F87A32"),Color.WHITE);
			break;
		}
		// Decides whether the free-text content and area lines are shown: only departing, arriving
		// and the listed road events display them, every other action hides both.
		switch (action) {
		case OrdersSendCar:
			holder.tvContent.setVisibility(View.GONE);
			holder.tvArea.setVisibility(View.GONE);
			break;
		case OrdersEntrust:
			holder.tvContent.setVisibility(View.GONE);
			holder.tvArea.setVisibility(View.GONE);
			break;
		case OrdersCarrier:
			holder.tvContent.setVisibility(View.GONE);
			holder.tvArea.setVisibility(View.GONE);
			break;
		case DriverDeparting:
		case DriverArrive:
		case RoadJam:
		case RoadClosure:
		case RoadRepair:
		case RoadAccident:
		case RoadOther:		
			//显示内容和地点
			holder.tvContent.setText(eventDetail.getTextContent());
			holder.tvArea.setText(eventDetail.getAreaName());
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvArea.setVisibility(View.VISIBLE);
			break;
		default: //默认不显示
			holder.tvContent.setVisibility(View.GONE);
			holder.tvArea.setVisibility(View.GONE);
			break;
		}
		
		
		
		//驾驶员离开、到达和完成事件显示是否在地点内
		switch (action) {	
		case DriverDeparting:
		case DriverArrive:
		case DriverFinish:
			// The warning view appears only when the driver was not at the point; at the point, or
			// for any other action, it is hidden.
			if (eventDetail.getIsAtPoint()) {
				holder.tevIsAtPoint.setVisibility(View.GONE);
			}else {
				holder.tevIsAtPoint.setVisibility(View.VISIBLE);	
			}
			break;
		default:
			holder.tevIsAtPoint.setVisibility(View.GONE);
			break;
		}
		
		// The location row appears only when the record carries a non-empty address.
		if (StringUtils.isNotEmpty(eventDetail.getAddress())) {
			holder.lltLocation.setVisibility(View.VISIBLE);
			holder.tvLocation.setText(eventDetail.getAddress());
		} else {
			holder.lltLocation.setVisibility(View.GONE);
		}
		
		// Only road-feedback events offer the delete icon; order, system and driver events hide
		// it.
		switch (action) {
		case RoadJam:
		case RoadClosure:
		case RoadRepair:
		case RoadAccident:
		case RoadOther:
		case RoadFault:
			holder.imvDel.setVisibility(View.VISIBLE);
			break;
		default:
			holder.imvDel.setVisibility(View.GONE);
			break;
		}

		// The listener is replaced on every bind and captures this row's event, so the GUID
		// deleted is always the one drawn in the row.
		holder.imvDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String eventGUID = eventDetail.getEventGUID();
				CommonDialog mCommonDialog = new CommonDialog(context);
				mCommonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
					@Override
					public void onClick() {
						imvDel_OnClick(eventGUID);
					}
				});
				mCommonDialog.setContentText(R.string.confirm_dynamic_del);
				mCommonDialog.show();
				DialogUtil.setDialogPath(mCommonDialog);
			}
		});
	}

	/**
	 * Posts to the delete endpoint whose path ends with the event GUID; the progress dialog is
	 * shown in onStart and hidden in onFinish, success toasts and reloads the events through the
	 * host view, failure toasts the server's message.
	 */
	private void imvDel_OnClick(final String id) {
		String urlString = "autobots/Driver/Im/api/PerDynamic/Del/" + id + ".htm";
		new HttpUtilCommon(mContext).post(urlString, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.content_sucess), Toast.LENGTH_SHORT).show();
				// Throws ClassCastException if the context is not an LADTaskFeedbackView.
				LADTaskFeedbackView ladTaskFeedbackView = (LADTaskFeedbackView)mContext;
				ladTaskFeedbackView.netTaskGetOrdersEvent();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(mContext, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(mContext, "", mContext.getResources().getString(R.string.page_content_loading));
			}
			
		});
		
	}

	/**
	 * 获取工单所在区域
	 */
	private String getOrdersArea(ArrayList<EventRelationInfo> relationInfos) {
		// Walks the relations in order and returns the name of the first one whose type maps to
		// OrdersArea; a null list or no match yields an empty string.
		if (relationInfos != null) {
			for (EventRelationInfo info:relationInfos) {
				EventObjectType type = EventObjectType.getEnumForId(info.getType());
				switch (type) {
				case OrdersArea:
					return info.getName();
				default:
					break;
				}
			}
		}
		return "";
	}
	
	
	

	@Override
	public ViewHolder newViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.imvStatusPoint = (ImageView) convertView.findViewById(R.id.imvStatusPoint);
		holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		holder.tvTime2 = (TextView) convertView.findViewById(R.id.tvTime2);
		holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
		holder.tvLocation = (TextView) convertView.findViewById(R.id.tvLocation);
		holder.tvDescribe = (TextView) convertView.findViewById(R.id.tvDescribe);
		holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview);
		holder.lltLocation = (LinearLayout) convertView.findViewById(R.id.lltLocation);
		holder.imvDel = (ImageView) convertView.findViewById(R.id.imvDel);
		holder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
		holder.tevIsAtPoint = (TextView)convertView.findViewById(R.id.tevIsAtPoint);
		return holder;
	}
	
	static class ViewHolder {
		ImageView imvStatusPoint;
		TextView tvTime;
		TextView tvTime2;
		TextView tvContent;
		TextView tvLocation;
		TextView tvDescribe;
		TextView tvArea;
		TextView tevIsAtPoint;
		MyGridView gridView;
		LinearLayout lltLocation;
		ImageView imvDel;
	}
	
	/**
	 * Wraps the whole content in a background span and a text-color span and replaces the view's
	 * text; SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later outside both colors.
	 */
	private void setTextColorAndBgColor(TextView tev,String content,int textColor,int bgColor) {
		SpannableString spanString = new SpannableString(content);
		BackgroundColorSpan BgSpan = new BackgroundColorSpan(bgColor);
		spanString.setSpan(BgSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan textColorSpan = new ForegroundColorSpan(textColor);
		spanString.setSpan(textColorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tev.setText(spanString);
	}


}
