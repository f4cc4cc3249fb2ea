/*
 * Builds one pager page per DriverEnt. Every page view is inflated and filled in the constructor,
 * and the pager callbacks then hand back those same views. driverEntList and viewlist are
 * index-aligned, so position n in any callback refers to the same entry in both lists. Pages whose
 * entry has a non-empty car ID show a car summary line and a driver-role label chosen by
 * getIsFirstDriver(). Taps on their car area are forwarded to the registered
 * OnSelectCarInfoListener. Pages without a car ID hide the car details.
 */
package com.tormevik.android.bumblebee.app.ladset.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.util.StringUtils;

import com.tormevik.android.bumblebee.app.ladset.R;
import com.tormevik.android.bumblebee.app.ladset.info.DriverEnt;

import java.util.ArrayList;
import java.util.List;

public class DriverEntAdapter extends PagerAdapter
{
	private List<DriverEnt> driverEntList;
	private List<View> viewlist;
	private OnSelectCarInfoListener onSelectCarInfoListener;
	
	/**
	 * Called when the car area of a page is tapped, with the page position and the DriverEnt at
	 * that position.
	 */
	public interface OnSelectCarInfoListener{
		public void onSelectCarInfo(int position, DriverEnt driverEnt);
	}

	public DriverEntAdapter(Context context, List<DriverEnt> driverEntList)
	{
		this.driverEntList = driverEntList;
		viewlist = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		for(int i=0;i<driverEntList.size(); i++){
			DriverEnt driverEnt = driverEntList.get(i);
			// Inflated with a null parent, so the root view's XML layout params are not applied
			// here; the pager applies its own when instantiateItem adds the view.
			View view = inflater.inflate(R.layout.item_driver_ent, null);
			TextView tvNameRemark = (TextView) view.findViewById(R.id.tvNameRemark);
			LinearLayout carDetailsLayout = (LinearLayout) view.findViewById(R.id.carDetailsLayout);
			TextView tvCarDetails = (TextView) view.findViewById(R.id.tvCarDetails);
			TextView tvFirstDriver = (TextView) view.findViewById(R.id.tvFirstDriver);
			tvNameRemark.setText(driverEnt.getNameRemark());
			if(StringUtils.isNotEmpty(driverEnt.getCarId())){
				String carCoachType = driverEnt.getCarCoachType();
				// The cast drops the fraction, so a rated load of 12.8 shows as 12.
				int ratedLoad = (int) driverEnt.getRatedLoad();
				// Example: plate X1, length 9.6, coach type Box and rated load 12.8 build "X1
				// 9.6/Box/12吨".
				StringBuilder sbCarDetails = new StringBuilder(String.valueOf(driverEnt.getPlateNumber()));
				sbCarDetails.append("   ");
				sbCarDetails.append(driverEnt.getCarLength()).append("/");
				sbCarDetails.append(carCoachType).append("/");
				sbCarDetails.append(String.valueOf(ratedLoad)).append("吨");
				tvCarDetails.setText(sbCarDetails.toString());
				if(driverEnt.getIsFirstDriver()){
					tvFirstDriver.setText("主驾");
				}else{
					tvFirstDriver.setText("副驾");
				}
			}else{
				// The whole car block is hidden, and instantiateItem attaches no click listener
				// for such pages either.
				carDetailsLayout.setVisibility(View.GONE);
			}
			viewlist.add(view);
		}
	}

	// 总数
	public int getCount()
	{
		// Counts the views built in the constructor, so entries added to driverEntList later get
		// no page.
		return viewlist.size();
	}
	 /**
     * 头标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the enterprise name of the entry at the same index as the page.
        return driverEntList.get(position).getEntName();
    }
	
	// 判断是否由对象生成界面
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		// instantiateItem returns the page view itself as the key, so an identity check is enough.
		return arg0 == arg1;
	}

	// 销毁一个view
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Removes the cached view, which stays in viewlist, so the page is re-added rather than
		// rebuilt when it comes back into range.
		container.removeView(viewlist.get(position));
	}

	// 初始化view
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = viewlist.get(position);
		// The listener is set again each time the page is instantiated, and it replaces any
		// earlier one on the same view.
		LinearLayout carInfoLayout = (LinearLayout) viewlist.get(position).findViewById(R.id.carInfoLayout);
		//车主身份点击时
		if(StringUtils.isNotEmpty(driverEntList.get(position).getCarId())){
			carInfoLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so setOnSelectCarInfoListener works even
					// after pages already exist.
					if(onSelectCarInfoListener!=null){
						onSelectCarInfoListener.onSelectCarInfo(position,driverEntList.get(position));
					}
				}
			});
		}
		// The view must be in the container before it is returned as the key, because the pager
		// only shows views it holds.
		container.addView(view);
		return view;
	}


	public void setOnSelectCarInfoListener(OnSelectCarInfoListener onSelectCarInfoListener) {
		this.onSelectCarInfoListener = onSelectCarInfoListener;
	}
	
	
}
