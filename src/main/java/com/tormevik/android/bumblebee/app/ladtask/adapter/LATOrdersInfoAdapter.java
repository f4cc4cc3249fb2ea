/*
 * Renders the stops of one order as a vertical timeline. Each row gets a circle icon and a name
 * color chosen from the order status, leave and arrive times with early or late labels, contact
 * details and a collapsible detail block. setOrdersDetail caches the status, the planned times and
 * the last stop's sort number, and setNextArriveAreaSort marks the upcoming stop. Neither setter
 * refreshes the list, so they must run before the rows are drawn. Expanded state is kept per
 * position and toggled by the arrow, and missing area names fall back to a city lookup by region
 * code.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import apl.compact.util.DateUtil;
import apl.compact.util.StringUtils;

import com.tormevik.android.bumblebee.app.ladtask.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersDriverDetail;

import java.util.Date;
import java.util.HashMap;

/**
 * 任务明细适配器
 */
public class LATOrdersInfoAdapter extends EasyAdapter<OrdersAreaInfo, LATOrdersInfoAdapter.ViewHolder> {

	private int ordersStatus;							// 订单状态
	private String startAreaPlanLeavTime;				// 始发地计划发车时间
	private String endAreaPlanArriveTime;				// 目的地计划到达时间
	private int statute;								// 行程时效
	/**
	 * A value of 0 means no stop is highlighted, because fillViewContent checks for non-zero
	 * before it compares sort numbers.
	 */
	private int nextArriveAreaSort = 0;					// 下个抵达区域序号
	/**
	 * Taken from the last entry of the order's area list. The row with this sort number gets the
	 * early or late label on its arrival time.
	 */
	private int endArriveAreaSort = 0;					// 目的地序号
	private OrdersDriverDetail ordersDetail;			// 订单信息
	/**
	 * Maps a list position to whether its detail block is expanded. A position is added as false
	 * the first time it is bound.
	 */
	private HashMap<Integer, Boolean> showDetail = new HashMap<Integer, Boolean>();
	private DBHelper dbHelper;
	private static final String TIME_FORMAT = "MM-dd HH:mm";
	
	public LATOrdersInfoAdapter(Context context) {
		super(context, R.layout.latorderinfo_item);
		dbHelper = new DBHelper(context);
	}
	
	/**
	 * 设置订单信息
	 * @param ordersDetail 订单信息
	 */
	public void setOrdersDetail(OrdersDriverDetail ordersDetail){
		// A null detail is stored as given, and the cached fields below then keep their earlier
		// values.
		this.ordersDetail = ordersDetail;
		if(ordersDetail != null){
			this.ordersStatus = ordersDetail.getOrdersStatus();
			this.statute = ordersDetail.getStatute();
			this.startAreaPlanLeavTime = ordersDetail.getStartAreaPlanLeavTime();
			
			// With no planned arrival time, statute is passed as the hour count to
			// DateUtil.addHourToTime together with the actual leave time. For example, statute 6
			// is applied to that time. With statute 0 the field keeps its previous value.
			if(StringUtils.isEmpty(ordersDetail.getEndAreaPlanArriveTime())){
				if(statute != 0){
					endAreaPlanArriveTime = DateUtil.addHourToTime(ordersDetail.getStartAreaActualLeavTime(), statute);
				}
			} else {
				endAreaPlanArriveTime = ordersDetail.getEndAreaPlanArriveTime();
			}
			
			// The array must hold at least one entry, because its last element marks the
			// destination.
			OrdersAreaInfo[] list = ordersDetail.getAreaInfoList();
			endArriveAreaSort = list[list.length-1].getSortNum();
		}
	}
	
	@Override
	public void fillViewContent(final OrdersAreaInfo item, ViewHolder holder, final int position) {
		// 是否显示右臂圆圈下的水平线
		if(item.getSortNum() == 0){
			holder.viewLine.setVisibility(View.VISIBLE);
		} else if(item.getSortNum() == getCount() -1)  {
			holder.viewLine.setVisibility(View.GONE);
		} else {
			holder.viewLine.setVisibility(View.VISIBLE);
		}
		
		// 右臂圆圈
		if(ordersStatus == 5){
			if(StringUtils.isNotEmpty(item.getActualLeavTime())){ // 已确认发车
				holder.imgCircle.setBackgroundResource(R.drawable.icon_area_arrive);
				holder.tevAreaName.setTextColor(context.getResources().getColor(R.color.font_color_grey));
			} else if(StringUtils.isNotEmpty(item.getActualArriveTime())){ // 已确认到达
				holder.imgCircle.setBackgroundResource(R.drawable.icon_area_target);
				holder.tevAreaName.setTextColor(context.getResources().getColor(R.color.font_color_blue));
			}
			// 修改下个抵达区域的颜色
			else if(nextArriveAreaSort != 0 && item.getSortNum() == nextArriveAreaSort){
				holder.imgCircle.setBackgroundResource(R.drawable.icon_area_target);
				holder.tevAreaName.setTextColor(context.getResources().getColor(R.color.font_color_blue));
			} else { 
				holder.imgCircle.setBackgroundResource(R.drawable.icon_area_not_arrive);
				holder.tevAreaName.setTextColor(context.getResources()
						.getColor(R.color.font_color_darkblack));
			}
		} else if(ordersStatus == 7){
			holder.imgCircle.setBackgroundResource(R.drawable.icon_area_arrive);
			holder.tevAreaName.setTextColor(context.getResources().getColor(R.color.font_color_grey));
		} else { // 其余状态
			holder.imgCircle.setBackgroundResource(R.drawable.icon_area_not_arrive);
			holder.tevAreaName.setTextColor(context.getResources().getColor(R.color.font_color_darkblack));
		}
		
		// 显示时间
		if(item.getSortNum() == 0){ // 出发地
			if(StringUtils.isNotEmpty(startAreaPlanLeavTime)){
				showTime(holder.tevActualLeavTime, item.getActualLeavTime(), 
						"【" + getTimeCompareResult(item.getActualLeavTime(), startAreaPlanLeavTime) + "发】");
			} else {
				showTime(holder.tevActualLeavTime, item.getActualLeavTime(), "【发】");
			}
			
			showTime(holder.tevActualArriveTime, item.getActualArriveTime(), "【到】");	
		} else if(item.getSortNum() == endArriveAreaSort){ // 目的地
			showTime(holder.tevActualLeavTime, item.getActualLeavTime(), "【发】");
			showTime(holder.tevActualArriveTime, item.getActualArriveTime(), "【" 
					+ getTimeCompareResult(item.getActualArriveTime(),
							endAreaPlanArriveTime) + "到】");
		} else {
			showTime(holder.tevActualLeavTime, item.getActualLeavTime(), "【发】");
			showTime(holder.tevActualArriveTime, item.getActualArriveTime(), "【到】");
			
		}
		
		// 地区名称
		if(StringUtils.isNotEmpty(item.getAreaName())){
			holder.tevAreaName.setText(item.getAreaName());
		} else { // 若area_name为空，则按地区编码显示地区名称
			// This falls back to the city table by region code. If no city matches, the text is
			// cleared, so a reused row does not keep its previous name.
			City city = dbHelper.getCityByCode(item.getRegionCode());
			if (city != null) {
				holder.tevAreaName.setText(city.getRegName());
			} else {
				holder.tevAreaName.setText("");
			}
		}
		
		// 联系人及电话
		if(StringUtils.isEmpty(item.getContactName()) && StringUtils.isEmpty(item.getContactPhone())){
			holder.lltContactPerson.setVisibility(View.GONE);
		} else {
			holder.lltContactPerson.setVisibility(View.VISIBLE);
			holder.tevContactName.setText(item.getContactName());
			holder.tevContactPhone.setText(item.getContactPhone());
		}
		
		// 联系人地址
		if(StringUtils.isEmpty(item.getContactAddress())){
			holder.tevContactAddress.setVisibility(View.GONE);
		} else {
			holder.tevContactAddress.setVisibility(View.VISIBLE);
			holder.tevContactAddress.setText(item.getContactAddress());
		}
		
		// Registering each new position as collapsed ensures the unboxing get below never meets
		// null.
		if(!showDetail.containsKey(position)){
			showDetail.put(position, false);
		}
		
		// 是否显示箭头和地址信息
		if(showDetail.get(position)){
			holder.lltAreaDetail.setVisibility(View.VISIBLE);
			holder.imgArrow.setImageResource(R.drawable.icon_area_arrow_grey_up);
		} else {
			holder.lltAreaDetail.setVisibility(View.GONE);
			holder.imgArrow.setImageResource(R.drawable.icon_area_arrow_grey);
		}
		
		// 展开和收起
		holder.imgArrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDetail.put(position, !showDetail.get(position));
				notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Shows the tag followed by the time reformatted with TIME_FORMAT. An empty time clears and
	 * hides the view, so a recycled row shows nothing stale.
	 */
	private void showTime(TextView tev, String actualTime, String tag){
		if(StringUtils.isNotEmpty(actualTime)){
			tev.setText(tag + DateUtil.convertDateFormat(actualTime, TIME_FORMAT));
			tev.setVisibility(View.VISIBLE);
		} else {
			tev.setText("");
			tev.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Prefixes the formatted absolute gap with 晚 or 早, or returns empty text when the gap is
	 * within 60 seconds either way. For example, 300 gives 晚 plus formatDuring(300), -300 gives 早
	 * plus formatDuring(300), and 45 gives empty text.
	 */
	private String getTimeCompareResult(String actualTime, String planTime){
		Date actucalDate = DateUtil.strToDate(actualTime);
		Date planDate = DateUtil.strToDate(planTime);
		long time = DateUtil.secondsBetween(actucalDate, planDate);
		String timeFormat = DateUtil.formatDuring(Math.abs(time));
		return time > 60 ? "晚" + timeFormat : time < -60 ? "早" + timeFormat : "";
	}
	
	@Override
	public ViewHolder newViewHolder(View view) {
		ViewHolder holder = new ViewHolder();
		holder.imgCircle = (ImageView) view.findViewById(R.id.imgCircle);
		holder.viewLine = view.findViewById(R.id.viewLine);
		holder.tevAreaName = (TextView) view.findViewById(R.id.tevAreaName);
		holder.tevContactName = (TextView) view.findViewById(R.id.tevContactName);
		holder.tevContactPhone = (TextView) view.findViewById(R.id.tevContactPhone);
		holder.tevContactAddress = (TextView) view.findViewById(R.id.tevContactAddress);
		holder.tevActualArriveTime = (TextView) view.findViewById(R.id.tevActualArriveTime);
		holder.tevActualLeavTime = (TextView) view.findViewById(R.id.tevActualLeavTime);
		holder.lltRemainderRange = view.findViewById(R.id.lltRemainderRange);
		holder.tevRemainderRange = (TextView) view.findViewById(R.id.tevRemainderRange);
		holder.lltEstimateArriveTime = view.findViewById(R.id.lltEstimateArriveTime);
		holder.lltAreaDetail = view.findViewById(R.id.lltAreaDetail);
		holder.lltContactPerson = view.findViewById(R.id.lltContactPerson);
		holder.tevEstimateArriveTime = (TextView) view.findViewById(R.id.tevEstimateArriveTime);
		holder.imgArrow = (ImageView) view.findViewById(R.id.imgArrow);
		return holder;
	}

	/**
	 * Does not redraw the list; call notifyDataSetChanged afterwards to move the highlight.
	 * Passing 0 turns the highlight off.
	 */
	public void setNextArriveAreaSort(int nextArriveAreaSort) {
		this.nextArriveAreaSort = nextArriveAreaSort;
	}

	static class ViewHolder{
		ImageView imgCircle;
		View viewLine;
		TextView tevAreaName;
		TextView tevContactName;
		TextView tevContactPhone;
		TextView tevContactAddress;
		TextView tevActualArriveTime;
		TextView tevActualLeavTime;
		View lltRemainderRange;
		TextView tevRemainderRange;
		View lltEstimateArriveTime;
		View lltAreaDetail;
		View lltContactPerson;
		TextView tevEstimateArriveTime;
		ImageView imgArrow;
	}
}
