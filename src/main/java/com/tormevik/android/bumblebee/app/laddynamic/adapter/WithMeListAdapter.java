/*
 * Lists feedback entries one row each, showing the author's avatar, name and plate number, the
 * formatted time, and either the message text or a like icon depending on the feedback type.
 * getView rebinds every field on each call because rows are recycled through a ViewHolder stored
 * in the view's tag. Tapping a row opens LADDynamicDetails for that entry's event.
 */
package com.tormevik.android.bumblebee.app.laddynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.util.DateUtil;
import apl.compact.util.OptionsUtils;
import apl.compact.widget.RoundImageView;

import com.tormevik.android.bumblebee.app.laddynamic.LADDynamicDetails;
import com.tormevik.android.bumblebee.app.laddynamic.R;
import com.tormevik.android.bumblebee.app.laddynamic.info.EventFbDetail;
import com.tormevik.android.bumblebee.app.laddynamic.info.FeedbackType;
import com.tormevik.android.bumblebee.app.laddynamic.widget.TVClickableSpan;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;
import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WithMeListAdapter extends BaseAdapter {
	private Context context;
	private List<EventFbDetail> fbDetails;
	
	public WithMeListAdapter(Context context,List<EventFbDetail> fbDetails){
		this.context = context;	
		this.fbDetails = fbDetails;
	}
	
	@Override
	public int getCount() {
		return fbDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return fbDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
	
    private class ViewHolder{
    	TextView tvDriverName;
        TextView tvCarNumber;
        TextView tvTime;
        TextView tvMessage;
        RoundImageView imvIcon;
        ImageView imvLike;
	}
   
    /**
     * Shared across getView calls and reassigned each time, so it refers to the row currently
     * being bound.
     */
    ViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Final so the click listener below opens this row's event, not one from a later bind.
		 final EventFbDetail fbDetail = fbDetails.get(position);
        if(convertView==null){
        	holder = new ViewHolder();
        	convertView = LayoutInflater.from(context).inflate(R.layout.item_with_me_list, null);	
        	holder.tvMessage = (TextView)convertView.findViewById(R.id.tvMessage);
        	holder.tvDriverName = (TextView)convertView.findViewById(R.id.tvDriverName);
        	holder.tvCarNumber = (TextView) convertView.findViewById(R.id.tvCarNumber);
        	holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        	holder.imvIcon= (RoundImageView) convertView.findViewById(R.id.imvIcon);
        	holder.imvLike = (ImageView)convertView.findViewById(R.id.imvLike);
        	convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
        // Only code 1 (Message) shows text. Code 2 (Like), 0 (Unknown) and any other value show
        // the like icon instead.
        if(fbDetail.getFeedbackType()==FeedbackType.Message.getValue()){
    		holder.tvMessage.setVisibility(View.VISIBLE);
    		holder.imvLike.setVisibility(View.GONE);
    		holder.tvMessage.setText(fbDetail.getMessage());
    	}else{
    		holder.imvLike.setVisibility(View.VISIBLE);
    		holder.tvMessage.setVisibility(View.GONE);
    	}
        FriendDriverInfo personDriverInfo = fbDetail.getPerson();
        // Each branch sets all three person fields, so a recycled row never shows a previous
        // person's avatar, name or plate.
        if(personDriverInfo!=null){
   		    ImageLoader.getInstance().displayImage(personDriverInfo.getHDpic(), holder.imvIcon, OptionsUtils.getUserOptions());
  		    holder.tvDriverName.setText(personDriverInfo.getNameRemark());
  		    CarShortInfoVo car = personDriverInfo.getCar();
  		    if(car!=null){
  		    	holder.tvCarNumber.setText(car.getPlateNumber());
  		    }else{
  		    	holder.tvCarNumber.setText("");
  		    }
        }else{
        	// Loading with no URI replaces whatever avatar the recycled view held; what appears
        	// then depends on the loader options.
        	ImageLoader.getInstance().displayImage(null, holder.imvIcon, OptionsUtils.getUserOptions());
        	holder.tvDriverName.setText("");
        	holder.tvCarNumber.setText("");
        }
     	// The timestamp is reformatted to minute precision, for example a time of 14:05 on some
     	// day shows as "yyyy-MM-dd 14:05".
     	holder.tvTime.setText(DateUtil.convertDateFormat(fbDetail.getFeedbackTime(),"yyyy-MM-dd HH:mm"));  
     	
     	// The listener is replaced on each bind, so it always matches the row's current entry.
     	convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,LADDynamicDetails.class);
				intent.putExtra("NoticeGUID", fbDetail.getEventGUID());
				
				context.startActivity(intent);
				
			}
		});
		return convertView;
	}


	
	/**
	 * Makes the whole string a single TVClickableSpan bound to the given person, from index 0 to
	 * the string's length.
	 */
	private SpannableString getSpan(String vluae, FriendDriverInfo getPerson) {
			SpannableString span = new SpannableString(vluae);
			
			TVClickableSpan clickableSpan = new TVClickableSpan(context, getPerson);
			
			span.setSpan(clickableSpan, 0, span.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			
			return span;
	}
	
	

}
