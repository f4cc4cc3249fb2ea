/*
 * Binds a list of FriendShortInfo contacts to list rows, reusing inflated rows through a
 * ViewHolder kept in each row's tag. Each bound row shows the contact's avatar, name and mobile
 * number. Tapping a row launches a contact details screen by intent action and passes the
 * contact's person ID.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import apl.compact.info.SelectChatInfo;
import apl.compact.util.ContactUitl;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;

import com.tormevik.android.bumblebee.app.ladcompanymessage.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.FriendShortInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ReadContactAdapter extends BaseAdapter{
	
	/**
	 * Held by reference from the constructor argument; getCount reads its size directly, so it
	 * must not be null.
	 */
	private ArrayList<FriendShortInfo> objects;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Shared across getView calls and reassigned on each one, so it holds the current row's views
	 * only during that call.
	 */
	ViewHolder holder;
	
	
	public ReadContactAdapter(Context context,
			ArrayList<FriendShortInfo> listdata) {
		super();
		objects=listdata;
		this.context=context;
		inflater=LayoutInflater.from(context);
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
		
		// The row position doubles as the item ID, so an item's ID changes if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are cached in a holder stored as the tag; otherwise the tag's holder is
		// reused and the findViewById lookups are skipped.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.readlinkman_item, null);
			holder.linkmanhead_imv=(RoundImageView) convertView.findViewById(R.id.linkmanhead_imv);
			holder.linkmanname_tev=(TextView) convertView.findViewById(R.id.linkmanname_tev);
			holder.linkmanphone_tev=(TextView) convertView.findViewById(R.id.linkmanphone_tev);
			holder.linkmantype_tev=(TextView) convertView.findViewById(R.id.linkmantype_tev);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final FriendShortInfo fsinfo=objects.get(position);
		SelectChatInfo sci=new SelectChatInfo();
		sci.setHdpic(fsinfo.getLogo());
		sci.setName(fsinfo.getNameRemark());
		sci.setIMGuid(fsinfo.getImGUID());
		sci.setId(fsinfo.getPersonID());
		sci.setPhonenum(fsinfo.getMobile());
		
		
		// A null or empty mobile is passed as "" so the image options lookup always gets a
		// non-null phone number.
		ImageLoader.getInstance().displayImage(fsinfo.getLogo(), holder.linkmanhead_imv, 
				ContactUitl.getDisplayImageOptionsByPhoneNumber(TextUtils.isEmpty(fsinfo.getMobile())?"":fsinfo.getMobile(), context));
		// Prefers the remark name and falls back to getNiChen when the remark is null or empty;
		// for example, a remark of "" shows the NiChen value.
		holder.linkmanname_tev.setText(TextUtils.isEmpty(fsinfo.getNameRemark())?fsinfo.getNiChen():fsinfo.getNameRemark());
		holder.linkmanphone_tev.setText(StringUtils.isEmptyByString(fsinfo.getMobile()));
		// A new listener is set on every bind, replacing the one from the row's previous item, so
		// a recycled row opens the person it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// An implicit intent resolved by its action string; the target reads the person ID
				// from the "id" extra.
				Intent intent=new Intent();
				intent.setAction("action.com.tormevik.android.bumblebee.app.ladcontact.LADFirmDeiverDetails");
				intent.putExtra("id", fsinfo.getPersonID());
				context.startActivity(intent);
				
			}
		});
		
		return convertView;
	}
	
	
	private class ViewHolder{
		RoundImageView linkmanhead_imv;
		TextView linkmanname_tev;
		TextView linkmanphone_tev;
		TextView linkmantype_tev;
	}

}
