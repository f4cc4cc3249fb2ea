/*
 * Renders a timeline with one row per EventDetail. Each row shows a time, optional text, a photo
 * grid and an address, a status shown either as text or as an icon chosen from the EventAction,
 * and names taken from the event's relations. Photos are split from a comma-separated string and
 * handed to a nested DynamicGridviewAdapter. Because rows are recycled, getView first resets every
 * optional section, margin, point drawable and visibility before filling them in. It resets them
 * to the drawable and visibilities saved in the ViewHolder at inflation.
 */
package apl.compact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.R;
import com.tormevik.android.bumblebee.app.ui.cityselect.MyGridView;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;

import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.EventObjectType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.tormevik.android.bumblebee.app.ladinfo.infodata.EventRelationInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class EventDetailsListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<EventDetail> eventDetails;
    /**
     * eventDetail, holder, action and relationInfos are shared fields that every getView call
     * overwrites; they only hold the row currently being bound.
     */
    EventDetail eventDetail;
    ViewHolder holder;
    EventAction action;
    ArrayList<EventRelationInfo> relationInfos;
    public EventDetailsListAdapter(Context context, ArrayList<EventDetail> eventDetails) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.eventDetails = eventDetails;
    }

    @Override
    public int getCount() {
        // eventDetails must be non-null; an empty list shows no rows.
        return eventDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return eventDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressWarnings("deprecation")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       
    	
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_event_details_list, null);
            holder.imvIcon = (RoundImageView) convertView.findViewById(R.id.imvIcon);
            holder.imvStatusPoint = (ImageView) convertView.findViewById(R.id.imvStatusPoint);
            holder.imvStatus=(ImageView)convertView.findViewById(R.id.imvStatus);
            holder.tvTime=(TextView)convertView.findViewById(R.id.tvTime);
            holder.tvPersonName=(TextView)convertView.findViewById(R.id.tvPersonName);
            holder.tvTime=(TextView)convertView.findViewById(R.id.tvTime);
            holder.tvOrgName=(TextView)convertView.findViewById(R.id.tvOrgName);
            holder.tvStatustv=(TextView)convertView.findViewById(R.id.tvStatustv);
            holder.tvRelevant=(TextView)convertView.findViewById(R.id.tvRelevant);
            holder.tvContent=(TextView)convertView.findViewById(R.id.tvContent);
            holder.tvLocation=(TextView)convertView.findViewById(R.id.tvLocation);
            holder.gridView=(MyGridView)convertView.findViewById(R.id.gridview);
            holder.view_line=convertView.findViewById(R.id.view_line);
            holder.lltTime=(LinearLayout)convertView.findViewById(R.id.lltTime);
            holder.lltStatusImage=(LinearLayout)convertView.findViewById(R.id.lltStatusImage);
            holder.lltStatusTv=(LinearLayout)convertView.findViewById(R.id.lltStatusTv);
            holder.lltContent=(LinearLayout)convertView.findViewById(R.id.lltContent);
            holder.lltPhoto=(LinearLayout)convertView.findViewById(R.id.lltPhoto);
            holder.lltLocation=(LinearLayout)convertView.findViewById(R.id.lltLocation);
            // Saves the layout's own point drawable and visibilities, so later binds can restore
            // them after a recycled row has been changed.
            holder.defaultPoint=holder.imvStatusPoint.getDrawable();
            holder.iconVisibility=holder.imvIcon.getVisibility();
            holder.personVisibility=holder.tvPersonName.getVisibility();
            convertView.setTag(holder); 
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The first row's line starts 35 px lower. The else branch sets the margin back to 0,
        // because a recycled view may have been the first row.
        if(position==0){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.view_line.getLayoutParams();
            params.topMargin = 35;
            holder.view_line.setLayoutParams(params);
        }else {
        	
        	 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.view_line.getLayoutParams();
             params.topMargin = 0;
             holder.view_line.setLayoutParams(params);
		}
        eventDetail=eventDetails.get(position);
                
        holder.tvTime.setText(eventDetail.getEventTime());
        
        // Each optional section is hidden first and shown only when its value is non-empty, so a
        // recycled row never keeps the previous event's content.
        holder.lltContent.setVisibility(View.GONE);
        if(!StringUtils.isEmpty(eventDetail.getTextContent())){
        	holder.lltContent.setVisibility(View.VISIBLE);
        	holder.tvContent.setText(eventDetail.getTextContent());
        }
        holder.lltPhoto.setVisibility(View.GONE);
        if(!StringUtils.isEmpty(eventDetail.getPics())){
        	holder.lltPhoto.setVisibility(View.VISIBLE);
        	// For example, "a.jpg,b.jpg" gives two URLs and a three-column grid, while a single
        	// URL gets one column so DynamicGridviewAdapter stretches it to full width. A new
        	// adapter is set on every bind.
        	String[] images=(eventDetail.getPics().split(","));
        	if(images.length==1){
        		holder.gridView.setNumColumns(1);
        		holder.gridView.setAdapter(new DynamicGridviewAdapter(context, images));
        	}else{
        		holder.gridView.setNumColumns(3);
        		holder.gridView.setAdapter(new DynamicGridviewAdapter(context, images));
        	}
        }
        holder.lltLocation.setVisibility(View.GONE);
        if(!StringUtils.isEmpty(eventDetail.getAddress())){
        	holder.lltLocation.setVisibility(View.VISIBLE);
              holder.tvLocation.setText(eventDetail.getAddress());
        }
        // The status text is set and shown by default. Each action in the switch below that has
        // its own icon hides the text and shows the icon instead.
        action=EventAction.getEnumForId(eventDetail.getEventAction());
        holder.lltStatusTv.setVisibility(View.VISIBLE);
        holder.tvStatustv.setText(action.getStrValue());
        switch (action) {
        
		// The driver actions also replace the timeline point; the road cases leave imvStatusPoint
		// as it is.
		case DriverDeparting:
			 
			holder.lltStatusTv.setVisibility(View.GONE);
			holder.lltStatusImage.setVisibility(View.VISIBLE);
			  holder.imvStatus.setImageResource(R.drawable.imv_driver_departing);
			holder.imvStatusPoint.setImageResource(R.drawable.imv_driver_departing_status);
			break;
		case DriverArrive:
			 
			holder.lltStatusTv.setVisibility(View.GONE);
			holder.lltStatusImage.setVisibility(View.VISIBLE);
			holder.imvStatus.setImageResource(R.drawable.imv_driver_arrive);
			holder.imvStatusPoint.setImageResource(R.drawable.imv_driver_arrive_status);
			break;
		case RoadJam:
			holder.lltStatusTv.setVisibility(View.GONE);
			holder.lltStatusImage.setVisibility(View.VISIBLE);
			holder.imvStatus.setImageResource(R.drawable.imv_road_jam);
			break;
		case RoadClosure:
			 holder.lltStatusTv.setVisibility(View.GONE);
			holder.lltStatusImage.setVisibility(View.VISIBLE);
			holder.imvStatus.setImageResource(R.drawable.imv_road_closure);
			break;
		case RoadRepair:
			holder.lltStatusTv.setVisibility(View.GONE);
			holder.lltStatusImage.setVisibility(View.VISIBLE);
			holder.imvStatus.setImageResource(R.drawable.imv_road_repair);
			break;
		case RoadAccident:
			holder.lltStatusTv.setVisibility(View.GONE);
			holder.lltStatusImage.setVisibility(View.VISIBLE);
			holder.imvStatus.setImageResource(R.drawable.imv_road_accident);
			break;
		case RoadOther:
			holder.lltStatusTv.setVisibility(View.GONE);
			holder.lltStatusImage.setVisibility(View.VISIBLE);
			holder.imvStatus.setImageResource(R.drawable.imv_road_other);
			break;
		// Any other action shows only the text. The point turns green for the first row and is
		// otherwise restored to the layout's own drawable.
		default:
			holder.lltStatusImage.setVisibility(View.GONE);
			if(position==0){
				
				holder.imvStatusPoint.setImageResource(R.drawable.imv_status_point_green);
			}else{
				holder.imvStatusPoint.setImageDrawable(holder.defaultPoint);
			}
			break;
		}
        // Clears the name fields and restores the inflated visibilities before the loop, so a row
        // without matching relations does not show names left over from a recycled row.
        holder.tvOrgName.setText("");
        holder.tvRelevant.setText("");
        holder.tvPersonName.setText("");
        holder.tvPersonName.setVisibility(holder.personVisibility);
        holder.imvIcon.setVisibility(holder.iconVisibility);
        relationInfos=eventDetail.getRelattions();
        // Each relation writes into one field according to its type. Ent, Orders, OrdersArea,
        // FriendEnt and SelfEnt go into tvOrgName; Employee and Driver go into tvPersonName and
        // show the icon; Car, SelfCar and FreindCar go into tvRelevant. When two relations share a
        // field, the later one in the list wins, and relationInfos must be non-null.
        for (EventRelationInfo relationInfo : relationInfos) {
        	 switch (EventObjectType.getEnumForId(relationInfo.getType())) {
             case Ent:
            	 holder.tvOrgName.setText(relationInfo.getName());
            	 break;
			case Orders:
				holder.tvOrgName.setText(relationInfo.getName());
				break;
			case OrdersArea:
				holder.tvOrgName.setText(relationInfo.getName());
				break;
			case FriendEnt:
				holder.tvOrgName.setText(relationInfo.getName());
				break;
			case SelfEnt:
				holder.tvOrgName.setText(relationInfo.getName());
				break;
			// The icon is made visible even when no logo is given, and the image is loaded only
			// for a non-empty URL.
			case Employee:
				holder.imvIcon.setVisibility(View.VISIBLE);
				holder.tvPersonName.setVisibility(View.VISIBLE);
				holder.tvPersonName.setText(relationInfo.getName());
				if(!StringUtils.isEmpty(relationInfo.getLogo())){
					ImageLoader.getInstance().displayImage(relationInfo.getLogo(), holder.imvIcon);
				}
				break;
			case Car:
				holder.tvRelevant.setText(relationInfo.getName());
				break;
			case Driver:
				holder.imvIcon.setVisibility(View.VISIBLE);
				holder.tvPersonName.setVisibility(View.VISIBLE);
				holder.tvPersonName.setText(relationInfo.getName());
				if(!StringUtils.isEmpty(relationInfo.getLogo())){
					 ImageLoader.getInstance().displayImage(relationInfo.getLogo(), holder.imvIcon);
				 }
				
				break;
			case SelfCar:
				holder.tvRelevant.setText(relationInfo.getName());
				break;
			case FreindCar:
				holder.tvRelevant.setText(relationInfo.getName());
				break;
			default:
				break;
			}
		}
       
		return convertView;
    }
    /**
     * Converts dp to pixels with the screen density and adds 0.5 so the cast rounds to the nearest
     * value: a density of 2.0 and 16.3 dp give 32.6 + 0.5 = 33.1, which is cast to 33.
     */
    public int pixelsFromDP(float dpValue){
    	return (int)(context.getResources().getDisplayMetrics().density*dpValue+0.5f);
    }
   /**
    * Caches a row's child views so findViewById runs once per inflated view, and also keeps the
    * inflation-time defaults used for resetting.
    */
   private class ViewHolder {
	 
       ImageView imvStatusPoint;
	   ImageView imvStatus;
	   TextView tvStatustv;
	   TextView tvTime;
	   TextView tvContent;
	   TextView tvLocation;
	   RoundImageView imvIcon;
	   TextView tvPersonName;
	   TextView tvRelevant;
	   TextView tvOrgName;
	   View view_line;
	   LinearLayout lltTime;
	   LinearLayout lltStatusImage;
	   LinearLayout lltStatusTv;
	   LinearLayout lltContent;
	   LinearLayout lltPhoto;
	   LinearLayout lltLocation;
	   MyGridView  gridView;
	   Drawable defaultPoint;
	   int iconVisibility;
	   int personVisibility;
    }
}
