/*
 * Shows one row per FriendInfo with avatar, display name, phone, certification badge and a
 * type-specific subtitle and icon. With the second constructor it also becomes a picker for group
 * chat. Selection state is held in static methods on LADGroupChat, not in the adapter. Contacts
 * already matched by IM guid are locked as checked, and new picks are added to or removed from a
 * map keyed by person id. A row tap either sends the contact as a card through LADGroupChat, when
 * its forward or card flag is set, or opens the friend detail screen.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.info.SelectChatInfo;
import apl.compact.util.ComMessageUitl;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;

import com.tormevik.android.bumblebee.app.ladcontact.LADFriendDriverDetails;
import com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat;
import com.tormevik.android.bumblebee.app.ladcontact.R;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.CoopType;

import java.util.ArrayList;

public class ContactLinkManAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FriendInfo> objects;
    ViewHolder holder; 
    /**
     * The first constructor leaves this as an empty list; only the second constructor replaces it
     * with the caller's list.
     */
    private ArrayList<SelectChatInfo> mselectdata =new ArrayList<SelectChatInfo>();
    /**
     * Checkbox and picker mode is off unless the second constructor passes true.
     */
    private boolean misshowchekbox=false;
    
    public ContactLinkManAdapter(Context context,ArrayList<FriendInfo> listdata)
    {      
        this.context=context;
        this.objects=listdata;
        this.inflater = LayoutInflater.from(context);
    }
    public ContactLinkManAdapter(Context context,ArrayList<FriendInfo> listdata,boolean isshowcheckbox,ArrayList<SelectChatInfo> selectdata)
    {      
        this.context=context;
        this.objects=listdata;
        this.mselectdata= selectdata;
        this.misshowchekbox=isshowcheckbox;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.contactlinkman_item, null);
            holder.linkmanhead_imv=(RoundImageView)convertView.findViewById(R.id.linkmanhead_imv);
            holder.linkmanname_tev=(TextView)convertView.findViewById(R.id.linkmanname_tev);
            holder.linkmanphone_tev=(TextView)convertView.findViewById(R.id.linkmanphone_tev);
            holder.linkmantype_tev=(TextView)convertView.findViewById(R.id.linkmantype_tev);
            holder.linkmantype_imv=(ImageView)convertView.findViewById(R.id.linkmantype_imv);
            holder.renztype_imv=(ImageView)convertView.findViewById(R.id.renztype_imv);
            holder.linkmanfirm_tev=(TextView)convertView.findViewById(R.id.linkmanfirm_tev);             
            holder.checkbox=(CheckBox)convertView.findViewById(R.id.checkbox);
            
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        final FriendInfo friendinfo=objects.get(position);
        // A fresh SelectChatInfo is built on each bind and captured by the checkbox listener, so
        // the map entry added on a check holds this row's data.
        final SelectChatInfo sci=new SelectChatInfo();
        sci.setHdpic(friendinfo.getHdpic());
        // The display name is the remark when it is non-empty, otherwise the nickname; for
        // example, a remark of "" and a nickname of "X" gives "X".
        sci.setName(TextUtils.isEmpty(friendinfo.getNameRemark())?friendinfo.getNiChen():friendinfo.getNameRemark());
        sci.setIMGuid(friendinfo.getImGUID());
        sci.setId(friendinfo.getPersonID());
        sci.setPhonenum(friendinfo.getMobile());
        // The avatar is resolved from the IM guid through ComMessageUitl, not from the hdpic value
        // copied above.
        ComMessageUitl.getDetailsByImGuid(context,friendinfo.getImGUID(), holder.linkmanhead_imv,null);
        holder.linkmanname_tev.setText(TextUtils.isEmpty(friendinfo.getNameRemark())?friendinfo.getNiChen():friendinfo.getNameRemark());
        holder.linkmanphone_tev.setText(StringUtils.isEmptyByString(friendinfo.getMobile())); 
        final CheckBox cb=holder.checkbox;
        if(misshowchekbox){
        	// A contact already matched by IM guid gets a grey background and a checked, disabled
        	// box, so it cannot be unselected here.
        	if(LADGroupChat.checkPersonIsSelectByGuid(friendinfo.getImGUID())){
        		convertView.setBackgroundResource(R.color.body_background); 
        		cb.setChecked(true);
        		cb.setEnabled(false);
        	}else{
        		// The white background and enabled state are reset explicitly, because a recycled
        		// row may still show the locked look of another contact.
        		convertView.setBackgroundResource(R.color.white); 
        		cb.setEnabled(true);
	        	// The checked state is read back from the person-id map on every bind, so recycled
	        	// rows show the right selection after scrolling.
	        	if(LADGroupChat.checkPersonIsMapById(friendinfo.getPersonID())){
	        		cb.setChecked(true);
	        	}else{
	        		cb.setChecked(false); 
	        	}        		
        	}
        	cb.setVisibility(View.VISIBLE);
        	// When onClick runs, the CheckBox has already toggled itself, so isChecked gives the
        	// new state, which decides whether the person id is removed from or added to the map.
        	cb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		        	if(!cb.isChecked()){
		        		cb.setChecked(false);
		        		LADGroupChat.remSelectMap(friendinfo.getPersonID());
	        		}else{
	        			cb.setChecked(true);
		        		LADGroupChat.addSelectMap(friendinfo.getPersonID(), sci);
	        		}					
				}
			});
        	
        }else{
        	// Outside picker mode the box is hidden, and no listener is set.
        	holder.checkbox.setVisibility(View.GONE);
        	
        }
        
        // audit status 2: certified
        if(friendinfo.isIsDriver()){
			if(friendinfo.getDriverAuditStatus()==2){
			    holder.renztype_imv.setVisibility(View.VISIBLE);  
			}else{
				holder.renztype_imv.setVisibility(View.GONE);   
			}
		}else{
			if(friendinfo.getEntAuditStatus()==2){
			    holder.renztype_imv.setVisibility(View.VISIBLE);   
			}else{
				holder.renztype_imv.setVisibility(View.GONE);    
			} 
		} 
        // CoopType.getEnumForId turns the stored id into an enum. The Driver and FriendDriver
        // cases read getCar(), so a car object must be present for them. Their subtitle joins
        // length, unit, coach type and load; for example 9.6, "X" and 30 give "9.6米X/30吨".
        switch (CoopType.getEnumForId(friendinfo.getCoopType())) {
            case Driver:
            	holder.linkmanfirm_tev.setText(friendinfo.getCar().getCarLengthDictGUID()+"米"+StringUtils.isEmptyByString(friendinfo.getCar().getCoachTypeDictName())+"/"+friendinfo.getCar().getRatedLoad()+"吨");
                holder.linkmantype_imv.setBackgroundResource(R.drawable.diaodu); 
                break;
            // SelfDriver shows the enterprise name and icon, the same as FriendEnt.
            case SelfDriver:
            	holder.linkmanfirm_tev.setText(StringUtils.isEmptyByString(friendinfo.getEntName())); 
                holder.linkmantype_imv.setBackgroundResource(R.drawable.qiye); 
                break;
            case FriendDriver:
            	holder.linkmanfirm_tev.setText(friendinfo.getCar().getCarLengthDictGUID()+"米"+StringUtils.isEmptyByString(friendinfo.getCar().getCoachTypeDictName())+"/"+friendinfo.getCar().getRatedLoad()+"吨");
                holder.linkmantype_imv.setBackgroundResource(R.drawable.guanlian); 
                break;
            case FriendEnt:
            	holder.linkmanfirm_tev.setText(StringUtils.isEmptyByString(friendinfo.getEntName())); 
                holder.linkmantype_imv.setBackgroundResource(R.drawable.qiye); 
                break; 
            // Any other type shows the enterprise name with the generic contact icon.
            default:
            	holder.linkmanfirm_tev.setText(StringUtils.isEmptyByString(friendinfo.getEntName()));
                holder.linkmantype_imv.setBackgroundResource(R.drawable.lianxiren); 
                break;
        }   
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The forward flag is checked first, but it takes the same send-card path as the
            	// card flag. The detail screen opens only when neither flag is set.
            	if(LADGroupChat.getisforawmsgid()){
            		LADGroupChat.sendcardtodialog(friendinfo.getImGUID(), ComMessageUitl.getNameByImGuid2(friendinfo.getImGUID(),context));
            	}else{
	            	if(LADGroupChat.getissendcard()){
	            		LADGroupChat.sendcardtodialog(friendinfo.getImGUID(), ComMessageUitl.getNameByImGuid2(friendinfo.getImGUID(),context));
	            	}else{
	            		Intent LADFriendDriverDetailsIntent=new Intent(context,LADFriendDriverDetails.class); 
						LADFriendDriverDetailsIntent.putExtra("personId", friendinfo.getPersonID());
						context.startActivity(LADFriendDriverDetailsIntent);
	            	}
            	}
            }
        });
        // Logs once per bind, so the log grows with scrolling.
        Log.i("ContactLinkManAdapter", "-->");
        return convertView;
    }
    private class  ViewHolder{
        
        public RoundImageView linkmanhead_imv;
        public TextView linkmanname_tev;
        public TextView linkmanphone_tev;
        public TextView linkmantype_tev;
        public ImageView linkmantype_imv;
        public ImageView renztype_imv;
        public TextView linkmanfirm_tev; 
        public CheckBox checkbox;
    }
}
