/*
 * Binds a list of EntCoopShortInfo firm records to list rows, reusing inflated rows through a
 * ViewHolder kept as each row's tag. When built with checkbox mode on, each row shows a checkbox
 * whose state is read from and written to static selection state on LADGroupChat. A firm's IM guid
 * that LADGroupChat reports as selected locks the box as checked, and a firm ID found in its
 * selection map pre-checks it. Row taps are dispatched on the runtime class name of the context,
 * while the imgCar icon always opens LADFirmDetails. getPositionForSection and
 * getSectionForPosition map between rows and the first letters of firm names.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.info.SelectChatInfo;
import apl.compact.util.ContactUitl;
import apl.compact.util.StringUtils;

import com.tormevik.android.bumblebee.app.ladcontact.LADFirmDetails;
import com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat;
import com.tormevik.android.bumblebee.app.ladcontact.LADMyFirm;
import com.tormevik.android.bumblebee.app.ladcontact.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopShortInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FirmAdapter  extends BaseAdapter {
   private Context context;
   private ArrayList<EntCoopShortInfo> objects;
   /**
    * When true, getView shows the checkbox and wires it to LADGroupChat's selection map; only the
    * three-argument constructor sets it.
    */
   private boolean misshowchekbox = false;
   private LayoutInflater inflater;
   public FirmAdapter(Context context,ArrayList<EntCoopShortInfo> listdata){
	   this.context=context;
	   // The list is held by reference, and getCount and getView read it on every call.
	   objects=listdata;
	   inflater=LayoutInflater.from(context);
   }
   
   public FirmAdapter(Context context,ArrayList<EntCoopShortInfo> listdata,boolean isshowcheckbox){
	   this.context=context;
	   objects=listdata;
	   misshowchekbox = isshowcheckbox;
	   inflater=LayoutInflater.from(context);
   }
	@Override
	public int getCount() {
		 return objects.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns null, so the firm for a row is only reachable through the list itself, as
		// getView does.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	//分组字母
	 public int getPositionForSection(int section) {  
         for (int i = 0; i < objects.size(); i++) {
            String sortStr = objects.get(i).getName();  
            char firstChar =sortStr.toUpperCase().charAt(0);  
            if (firstChar == section) {  
                 return i;  
            } 
         }  
         return -1;  
	}  
   
	   public int getSectionForPosition(int position) {  
	        // Returns the raw first character's code without upper-casing, e.g. "beta" gives 98,
	        // so it can differ from the section that getPositionForSection compares against.
	        return objects.get(position).getName().charAt(0);  
	   }  	
	ViewHolder holder;
	private class ViewHolder{
		ImageView firmhead_imv;
		ImageView renztype_imv;
		TextView firmname_tev;
		TextView firmmsg_tev;
		TextView group_tev;
		ImageView details_imv;
		ImageView imgCar;
		LinearLayout group_llt;
		CheckBox checkbox;
	}
	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		// Views are inflated and looked up only for new rows; recycled rows recover them from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.firm_item, null);
			holder.firmhead_imv = (ImageView) convertView
			           .findViewById(R.id.firmhead_imv);
			holder.firmname_tev = (TextView) convertView
					   .findViewById(R.id.firmname_tev);
			holder.firmmsg_tev = (TextView) convertView
			           .findViewById(R.id.firmmsg_tev);
			holder.renztype_imv=(ImageView)convertView
					   .findViewById(R.id.renztype_imv);
			holder.checkbox=(CheckBox)convertView
					   .findViewById(R.id.checkbox);
			holder.group_llt=(LinearLayout)convertView
					   .findViewById(R.id.group_llt);
			// The group header is hidden once when the row is created, and this adapter never
			// shows it again.
			holder.group_llt.setVisibility(View.GONE);
			holder.group_tev=(TextView)convertView
					   .findViewById(R.id.group_tev);
			holder.imgCar = (ImageView) convertView.findViewById(R.id.imgCar);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EntCoopShortInfo ecsinfo = objects.get(position);
		final CheckBox cb=holder.checkbox;
		if(misshowchekbox){
			// Firms whose contact has a non-empty IM guid take their check state from the selection;
			// others are reset to unchecked.
			if(ecsinfo.getContact()!=null&&ecsinfo.getContact().getImGuid()!=null&&!TextUtils.isEmpty(ecsinfo.getContact().getImGuid())){
				// An already-selected guid shades the row and locks the box checked; otherwise the
				// box stays editable and is checked only if this firm's ID is in LADGroupChat's
				// selection map.
				if(LADGroupChat.checkPersonIsSelectByGuid(ecsinfo.getContact().getImGuid())){
					convertView.setBackgroundResource(R.color.body_background);
					cb.setChecked(true);
					cb.setEnabled(false);
				}else{
					convertView.setBackgroundResource(R.color.white);
				    cb.setEnabled(true);
				    if(LADGroupChat.checkPersonIsMapById(ecsinfo.getID())){
					 cb.setChecked(true);
				    }else{
					 cb.setChecked(false);
				    }
				}
			}else{
				convertView.setBackgroundResource(R.color.white);
				cb.setEnabled(true);
				cb.setChecked(false);
			}
			holder.checkbox.setVisibility(View.VISIBLE);
			// The listener is replaced on every bind so it acts on this row's firm. By the time
			// onClick runs the CheckBox has already toggled itself, so isChecked is the new state.
			cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!cb.isChecked()){
						cb.setChecked(false);
						LADGroupChat.remSelectMap(ecsinfo.getID());
					}else{
						// A check only sticks when the contact has a non-empty guid; the
						// SelectChatInfo stored under the firm ID carries logo, name and guid, and
						// otherwise the box is unchecked again and a toast is shown.
						if(ecsinfo.getContact()!=null&&ecsinfo.getContact().getImGuid()!=null&&!TextUtils.isEmpty(ecsinfo.getContact().getImGuid())){
							cb.setChecked(true);
							SelectChatInfo sci=new SelectChatInfo();
							sci.setHdpic(ecsinfo.getLogo());
							sci.setName(ecsinfo.getName());
							sci.setIMGuid(ecsinfo.getContact().getImGuid());
							LADGroupChat.addSelectMap(ecsinfo.getID(),sci);
						}else{
							cb.setChecked(false);
							Toast.makeText(context, "该企业联系人为空，不能选择", 1000).show();
						}
					}	
				}
			});
		}else{
			holder.checkbox.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(ecsinfo.getLogo(), holder.firmhead_imv, ContactUitl.getFirmDisplayImageOpteions());
		holder.firmname_tev.setText(StringUtils.isEmptyByString(ecsinfo.getName()));
		holder.firmmsg_tev.setText(StringUtils.isEmptyByString(ecsinfo.getProfile()));
		getSectionForPosition(position);

		// Status value 2 shows renztype_imv, and any other value hides it, so recycled rows never
		// keep a stale icon.
		if((ecsinfo.getEntAuditStatus()==2)){
			holder.renztype_imv.setVisibility(View.VISIBLE);
		}else{
			holder.renztype_imv.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				// Matches exact class names, so a subclass of either activity, or any other host,
				// makes the tap do nothing.
				if(context.getClass().getName().equals("com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat")){
					((LADGroupChat)context).getCoopFirmLink(ecsinfo);
				}else if(context.getClass().getName().equals("com.tormevik.android.bumblebee.app.ladcontact.LADFirmContact")){
					Intent intent=new Intent(context, LADMyFirm.class);
					intent.putExtra("id", ecsinfo.getID());
					context.startActivity(intent);
				}

			}  
		});
		// Opens LADFirmDetails with the firm ID as "EntId", whatever the host activity is.
		holder.imgCar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LADFirmDetails.class);
	            intent.putExtra("EntId", ecsinfo.getID());
	            context.startActivity(intent);
			}
		});
		return convertView;  
	}
}
