/*
 * Binds a short preview of an event's comments into a list: at most two comment rows, plus a third
 * row that opens LADDynamicDetails for the event when the list has more than two entries. Each
 * comment row is built as one piece of styled text: the author's name as a clickable span, an
 * optional reply target resolved by getFBPerson from the same list, then the message passed
 * through SmileUtils. Tapping a comment row opens a MessagePopWindow for that comment, and its
 * result is forwarded to the callback given to the constructor. getView shares the holder, person,
 * fbName and span fields as scratch state, so they hold only the row being bound at that moment.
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
import android.widget.LinearLayout;

import apl.compact.util.StringUtils;

import com.tormevik.android.bumblebee.app.ladcompanymessage.utils.SmileUtils;
import com.tormevik.android.bumblebee.app.laddynamic.LADDynamicDetails;
import com.tormevik.android.bumblebee.app.laddynamic.R;
import com.tormevik.android.bumblebee.app.laddynamic.info.EventFbDetail;
import com.tormevik.android.bumblebee.app.laddynamic.widget.MessagePopCallback;
import com.tormevik.android.bumblebee.app.laddynamic.widget.MessagePopWindow;
import com.tormevik.android.bumblebee.app.laddynamic.widget.TVClickableSpan;
import com.tormevik.android.bumblebee.app.laddynamic.widget.TextViewFixTouchConsume;
import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	private Context context;
	private List<EventFbDetail> messages;
	private EventDetail eventDetail;
	private MessagePopCallback callback;
	
	public MessageListAdapter(Context context,List<EventFbDetail> messages,EventDetail eventDetail,MessagePopCallback callback){
		this.context = context;	
		this.messages = messages;
		this.eventDetail = eventDetail;
		this.callback = callback;
	}
	
	/**
	 * The row count depends on list size: 0 gives 0 rows, 2 gives 2, and 5 gives 3, where the
	 * third row is the link row rather than a comment.
	 */
	@Override
	public int getCount() {
		return messages.size()>2?3:messages.size(); //最多两条评论，第三行为查看全部
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
	
    private class ViewHolder{
    	TextViewFixTouchConsume tvMessage;
    	LinearLayout lltMessage;
	}
   
    /**
     * Reassigned on every getView call, so it is only meaningful within that call.
     */
    ViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
        	holder = new ViewHolder();
        	convertView = LayoutInflater.from(context).inflate(R.layout.item_message_list, null);	
        	holder.tvMessage = (TextViewFixTouchConsume)convertView.findViewById(R.id.tvMessage);
        	holder.lltMessage = (LinearLayout)convertView.findViewById(R.id.lltMessage);
        	convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
        // Position 2 only exists when there are more than two messages, so this row is always the
        // link row.
        if(position==2){
        	holder.tvMessage.setText("查看全部评论");
        	holder.tvMessage.setTextColor(context.getResources().getColor(R.color.font_color_blue));
        	// A new listener is set on every bind, so a recycled row never keeps the previous
        	// row's click action.
        	holder.lltMessage.setOnClickListener(new View.OnClickListener() {
	            		@Override
	            		public void onClick(View v) {
	            			Intent intent=new Intent(context,LADDynamicDetails.class);
	            			// The "NoticeGUID" extra carries the event GUID, which is the key
	            			// LADDynamicDetails receives.
	            			intent.putExtra("NoticeGUID", eventDetail.getEventGUID());
	            			
	            			context.startActivity(intent);
	            		}
        		});
        }else{
        	// Colour and text are reset first because a recycled view may still show the blue link
        	// row or an older comment.
        	holder.tvMessage.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        	holder.tvMessage.setText("");
        	final EventFbDetail message = messages.get(position);
        	person =message.getPerson(); 
        	// A missing person gives an empty name, and getSpan turns that into a zero-length
        	// span, so no visible name is clickable.
        	fbName = person ==null?"":person.getNameRemark(); 
        	span = getSpan(fbName,person);
        	holder.tvMessage.append(span);
        	if(!StringUtils.isEmpty(message.getParentGUID())){
        		holder.tvMessage.append(new SpannableString("回复"));
        		// getFBPerson never returns null; when no entry matches it returns a blank
        		// FriendDriverInfo, and a null name then becomes an empty span in getSpan.
        		person = getFBPerson(message.getParentGUID());
        		span = getSpan(person.getNameRemark(),person);
        		holder.tvMessage.append(span);
        	}
        	// An empty message shows just ":" after the names, while a message such as "hi" shows
        	// " : hi".
        	Spannable span = SmileUtils.getSmiledText(context,StringUtils.isEmpty(message.getMessage())?":":" : "+message.getMessage());
        	holder.tvMessage.append(span);
        	// Without a movement method, the clickable name spans would not receive taps.
        	holder.tvMessage.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance_2());
        	final String FBName =  fbName;
           	holder.lltMessage.setOnClickListener(new View.OnClickListener() {
        	            		// The window is created on the first tap and reused on later taps.
        	            		// It is cleared once a result comes back, so the next tap builds a
        	            		// new one for the same message.
        	            		MessagePopWindow popWindow = null;
        				@Override
        				public void onClick(View v) {
        					if(popWindow!=null){
            					popWindow.showPopWindow(v);
            				}else{            	
                            	popWindow = new MessagePopWindow(context,eventDetail.getEventGUID(),
                            			message.getGUID(),FBName,new MessagePopCallback() {
        							@Override
        							public void feedBackResult(boolean isSu,EventFbDetail eventFbInfo) {  
        								callback.feedBackResult(isSu,eventFbInfo);
        								popWindow = null;
        							}
        						});	
                            	
                            	popWindow.showPopWindow(v);
            				}	
        				}
            		});
        }
		return convertView;
	}  
	//构造可点击的姓名
	private SpannableString getSpan(String vluae, FriendDriverInfo getPerson) {
		// A null name yields an empty span. Otherwise the whole name is covered; for example, a
		// three-character name gets a span over [0,3).
		if(vluae==null){
			return new SpannableString("");
		}else{
			SpannableString span = new SpannableString(vluae);
			
			TVClickableSpan clickableSpan = new TVClickableSpan(context, getPerson);
			
			span.setSpan(clickableSpan, 0, vluae.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			
			return span;
		}
	}
	
	/**
	 * Scratch fields written in getView. They keep the last bound row's values until the next bind
	 * overwrites them.
	 */
	FriendDriverInfo person ;
	String fbName ;
	SpannableString span;
	
	 /**
	  * Does a linear scan over the full message list, not only the rows shown, and stops at the
	  * first GUID match. A matching entry with no person, or no match at all, returns a new empty
	  * FriendDriverInfo.
	  */
	 private FriendDriverInfo getFBPerson(String parentGUID) {
		 FriendDriverInfo person  = new FriendDriverInfo();
		for (EventFbDetail info : messages) {
			if(info.getGUID().equals(parentGUID)){
				if(info.getPerson()!=null){
					person =info.getPerson();
				}
				break;
			}
		}
		return person;
	}
}
