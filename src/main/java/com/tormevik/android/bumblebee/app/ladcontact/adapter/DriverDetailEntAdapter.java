/*
 * Supplies ViewPager pages, one for each DriverEntInfo. The constructor inflates and fills every
 * page up front and keeps them in viewlist for the adapter's lifetime. instantiateItem and
 * destroyItem only attach and detach those cached views, and each page title is the matching
 * enterprise name. The page count is fixed at construction, so later changes to the passed list
 * affect titles but not pages.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apl.compact.util.StringUtils;

import com.tormevik.android.bumblebee.app.ladcontact.R;
import com.tormevik.android.bumblebee.app.ladcontact.info.DriverEntInfo;

import java.util.ArrayList;
import java.util.List;

public class DriverDetailEntAdapter extends PagerAdapter{
	private List<View> viewlist;
	private List<DriverEntInfo> driverEntInfoList;
	
	public DriverDetailEntAdapter(Context context,List<DriverEntInfo> driverEntInfoList){
		this.driverEntInfoList = driverEntInfoList;
		viewlist = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		
		for(int i=0;i<driverEntInfoList.size();i++){
			View view = inflater.inflate(R.layout.item_driver_detail_ent, null);
			DriverEntInfo driverEntInfo = driverEntInfoList.get(i);
			
			TextView tvNameRemark = (TextView) view.findViewById(R.id.tvNameRemark);
			TextView tvIsFirstDriver = (TextView) view.findViewById(R.id.tvIsFirstDriver);
			TextView tvPlateNumber = (TextView) view.findViewById(R.id.tvPlateNumber);
			TextView tvCarDetail = (TextView) view.findViewById(R.id.tvCarDetail);
			
			tvNameRemark.setText(driverEntInfo.getNameRemark());
			
			// The plate, car detail and first-driver texts are set only when a car id is present;
			// otherwise they keep their layout defaults.
			if(StringUtils.isNotEmpty(driverEntInfo.getCarId())){
				tvPlateNumber.setText(driverEntInfo.getPlateNumber());
				// Load and volume are truncated by the int cast, so 29.8 becomes 29, while the
				// length is printed in full.
				tvCarDetail.setText(String.valueOf(driverEntInfo.getCarLength())+"/"+driverEntInfo.getCarCoachType()+"/"+(int)driverEntInfo.getRatedLoad()+"吨"+"/"+(int)driverEntInfo.getRatedVolume()+"立方");
				
				if(driverEntInfo.isFirstDriver()){
					tvIsFirstDriver.setText("主驾");
				}else{
					tvIsFirstDriver.setText("副驾");
				}
			}
			
			viewlist.add(view);
		}
	}
	
	@Override
	public int getCount() {
		return viewlist.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return driverEntInfoList.get(position).getEntName();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The object returned by instantiateItem is the page view itself, so identity comparison
		// is enough.
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cached view is detached but kept, so it can be added again when the page comes back
		// into range.
		container.removeView(viewlist.get(position));
	}
	
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewlist.get(position); 
		// A view can have only one parent, so adding it again relies on destroyItem having removed
		// it first.
		container.addView(view);
		return view;
	}

}
