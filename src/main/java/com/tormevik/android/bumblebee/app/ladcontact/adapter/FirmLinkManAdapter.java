/*
 * Binds FriendShortInfo contact persons to list rows, optionally with selection checkboxes. Row
 * shading and lock state come from two sources: the mselectdata list handed in by the caller and
 * LADGroupChat's static selection checks. Checkbox clicks add or remove a SelectChatInfo, keyed by
 * person ID, in LADGroupChat's selection map. A row tap can send the contact as a card when either
 * LADGroupChat flag is set. Otherwise, in selection mode, the tap toggles the box; outside it, the
 * tap opens LADFirmPersonDetail.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import apl.compact.info.SelectChatInfo;
import apl.compact.util.ComMessageUitl;
import apl.compact.util.ContactUitl;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;

import com.tormevik.android.bumblebee.app.ladcontact.LADFirmPersonDetail;
import com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat;
import com.tormevik.android.bumblebee.app.ladcontact.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.FriendShortInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FirmLinkManAdapter  extends BaseAdapter {
   private Context context;
   private ArrayList<FriendShortInfo> objects;
   private boolean misshowchekbox = false;
   /**
    * Starts as an empty list; the four-argument constructor replaces it with the caller's list,
    * which may be null, and getView checks for that.
    */
   private ArrayList<SelectChatInfo> mselectdata = new ArrayList<SelectChatInfo>();
   private LayoutInflater inflater;
   public FirmLinkManAdapter(Context context,ArrayList<FriendShortInfo> listdata){
	   objects=listdata;
	   this.context = context;
	   inflater=LayoutInflater.from(context);
   }
   public FirmLinkManAdapter(Context context,ArrayList<FriendShortInfo> listdata,boolean isshowcheckbox,ArrayList<SelectChatInfo> selectdata){
	   objects=listdata;
	   this.context = context;
	   misshowchekbox = isshowcheckbox;
	   mselectdata = selectdata;
	   inflater=LayoutInflater.from(context);
   }
	@Override
	public int getCount() {
		 return objects.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	ViewHolder holder;
	private class ViewHolder{
		RoundImageView linkmanhead_imv;
		TextView linkmanname_tev;
		TextView linkmanphone_tev;
		TextView linkmantype_tev;
		CheckBox checkbox;
	}
	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.linkman_item, null);
			holder.linkmanhead_imv = (RoundImageView) convertView
			           .findViewById(R.id.linkmanhead_imv);
			holder.linkmanname_tev = (TextView) convertView
			           .findViewById(R.id.linkmanname_tev);
			holder.linkmanphone_tev = (TextView) convertView
			           .findViewById(R.id.linkmanphone_tev);
			holder.linkmantype_tev = (TextView) convertView
					   .findViewById(R.id.linkmantype_tev);
			holder.checkbox=(CheckBox)convertView
					   .findViewById(R.id.checkbox);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FriendShortInfo fsinfo = objects.get(position);
		// Stops at the first entry whose guid matches, leaving the row shaded and the box
		// disabled; each earlier non-matching entry resets it to white and enabled. An empty list
		// leaves a recycled row's previous look, and in checkbox mode the block below overwrites
		// both settings anyway.
		if(mselectdata!=null){
			for(SelectChatInfo s:mselectdata){
				if(s.getIMGuid().equals(fsinfo.getImGUID())){
					convertView.setBackgroundResource(R.color.body_background);
					holder.checkbox.setEnabled(false);
					break;
				}else{
					convertView.setBackgroundResource(R.color.white);
					holder.checkbox.setEnabled(true);
				}
			} 
		}
		// A fresh snapshot is built per bind for the click listener; the name is the remark when
		// non-empty, else the nickname, e.g. remark "" and nickname "Ann" gives "Ann".
		final SelectChatInfo sci = new SelectChatInfo();
		sci.setHdpic(fsinfo.getLogo());
		sci.setName(TextUtils.isEmpty(fsinfo.getNameRemark())?fsinfo.getNiChen():fsinfo.getNameRemark());
		sci.setIMGuid(fsinfo.getImGUID());
		sci.setId(fsinfo.getPersonID());
		sci.setPhonenum(fsinfo.getMobile());
		final CheckBox cb=holder.checkbox;
		if(misshowchekbox){
			// Same rule as the firm list, but the map key is the person ID and there is no guid
			// check before a box may be checked.
			if(LADGroupChat.checkPersonIsSelectByGuid(fsinfo.getImGUID())){
				convertView.setBackgroundResource(R.color.body_background);
				cb.setChecked(true);
				cb.setEnabled(false);
			}else{
				convertView.setBackgroundResource(R.color.white);
			    cb.setEnabled(true);
			    if(LADGroupChat.checkPersonIsMapById(fsinfo.getPersonID())){
				 cb.setChecked(true);
			    }else{
				 cb.setChecked(false);
			    }
			}
			cb.setVisibility(View.VISIBLE);
			cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// onClick runs after the CheckBox toggled itself, so isChecked already holds
					// the new state the map must follow.
					if(!cb.isChecked()){
						cb.setChecked(false);
						LADGroupChat.remSelectMap(fsinfo.getPersonID());
					}else{
						cb.setChecked(true);
						LADGroupChat.addSelectMap(fsinfo.getPersonID(),sci);
					}		
				}
			});
			
		}else{
			holder.checkbox.setVisibility(View.GONE);
		}
		// A missing mobile is passed as "" so the display-option lookup always gets a non-null
		// number.
		ImageLoader.getInstance().displayImage(fsinfo.getLogo(), holder.linkmanhead_imv, 
				ContactUitl.getDisplayImageOptionsByPhoneNumber(TextUtils.isEmpty(fsinfo.getMobile())?"":fsinfo.getMobile(), context));
		holder.linkmanname_tev.setText(TextUtils.isEmpty(fsinfo.getNameRemark())?fsinfo.getNiChen():fsinfo.getNameRemark());
		holder.linkmanphone_tev.setText(StringUtils.isEmptyByString(fsinfo.getMobile()));
		holder.linkmantype_tev.setText(fsinfo.getJobName());
		convertView.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				// Both flags lead to the same card call with the guid and the name ComMessageUitl
				// resolves for it; the forward flag is tested first.
				if (LADGroupChat.getisforawmsgid()){
					LADGroupChat.sendcardtodialog(fsinfo.getImGUID(),ComMessageUitl.getNameByImGuid2(fsinfo.getImGUID(),context));
				}else if(LADGroupChat.getissendcard()){
					LADGroupChat.sendcardtodialog(fsinfo.getImGUID(),ComMessageUitl.getNameByImGuid2(fsinfo.getImGUID(),context));
				} else{
					if(misshowchekbox){
						// Flips the box and then runs its click listener, so a row tap updates the
						// selection map exactly like tapping the box; locked boxes ignore row
						// taps.
						if(cb.isEnabled()){
							cb.setChecked(!cb.isChecked());
							cb.callOnClick();
						}
					}else{
						Intent intent = new Intent(context,LADFirmPersonDetail.class);
						intent.putExtra("id", fsinfo.getImGUID());
						context.startActivity(intent);
					}
					
				}
			}
		});
		return convertView;  
	}
}
