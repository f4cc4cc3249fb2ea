/*
 * Shows one list row per EntCoopShortInfo in the backing list, with the enterprise logo, name,
 * profile, a certification badge and an optional invite button. Tapping a row opens one of two
 * detail screens, chosen by whether the enterprise is already a friend. Tapping the invite button
 * calls handleNewFriend, which posts a request through HttpUtilCommon. On success it shows the
 * server message and starts the screen registered for a fixed implicit action. The list is kept by
 * reference, so changes to it show up at the next bind.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.tormevik.android.bumblebee.app.ladcontact.LADFirmDetails;
import com.tormevik.android.bumblebee.app.ladcontact.LADUnCoopEntDetails;
import com.tormevik.android.bumblebee.app.ladcontact.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopShortInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.HandleNewFriendInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AddJoinFirmAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater; 
    /**
     * Reassigned at the start of every getView call, so it only refers to the row being bound
     * during that call.
     */
    ViewHolder holder;
    private ArrayList<EntCoopShortInfo> objects;
    /**
     * Passed through only to the LADUnCoopEntDetails screen, as the "inviteType" extra.
     */
    private int inviteType;
    public AddJoinFirmAdapter(Context context,ArrayList<EntCoopShortInfo> listdata,int inviteType)
    {      
        this.context=context;
        this.objects = listdata;
        this.inviteType = inviteType;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // The count follows the live size of the shared list, so rows added or removed by the
        // caller appear after the next refresh.
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated and its child views are looked up only for a new row; recycled
        // rows reuse the ViewHolder stored in the view tag.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.addjoinfirm_item, null);
            holder.firmhead_imv=(RoundImageView)convertView.findViewById(R.id.firmhead_imv);
            holder.firmname_tev=(TextView)convertView.findViewById(R.id.firmname_tev);
            holder.firmmsg_tev=(TextView)convertView.findViewById(R.id.firmmsg_tev);
            holder.firmrenzheng_imv=(ImageView)convertView.findViewById(R.id.firmrenzheng_imv);
            holder.btnInviteByEnt=(Button)convertView.findViewById(R.id.btnInviteByEnt);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        final EntCoopShortInfo ecsinfo=objects.get(position);
       
        ImageLoader.getInstance().displayImage(ecsinfo.getLogo(), holder.firmhead_imv);
        holder.firmname_tev.setText(StringUtils.isEmptyByString(ecsinfo.getName()));
        holder.firmmsg_tev.setText(StringUtils.isEmptyByString(ecsinfo.getProfile())); 
        // audit status 2: enterprise is certified
        if(ecsinfo.getEntAuditStatus()==2){
            // Both branches set visibility, because a recycled row still carries the badge state
            // of the item it showed before.
            holder.firmrenzheng_imv.setVisibility(View.VISIBLE);  
        }else{
            holder.firmrenzheng_imv.setVisibility(View.GONE);   
        }
        if(ecsinfo.isIsInviteByEnt()){
        	holder.btnInviteByEnt.setVisibility(View.VISIBLE);
        }else{
        	holder.btnInviteByEnt.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so that it captures this row's item; it sends
        // InviteState 1 with an empty message.
        holder.btnInviteByEnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleNewFriend(ecsinfo.getNewFriendGUID(), 1, "");
			}
		});
        convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Friends open LADFirmDetails with only "EntId"; others open LADUnCoopEntDetails,
				// which also receives "inviteType".
				if(ecsinfo.isIsFriend()){
					Intent LADFirmDetailsInfoIntent=new Intent(context,LADFirmDetails.class); 
					LADFirmDetailsInfoIntent.putExtra("EntId", ecsinfo.getID());
					context.startActivity(LADFirmDetailsInfoIntent);
				}else{
					Intent LADFirmDetailsInfoIntent=new Intent(context,LADUnCoopEntDetails.class); 
					LADFirmDetailsInfoIntent.putExtra("inviteType", inviteType);
					LADFirmDetailsInfoIntent.putExtra("EntId", ecsinfo.getID());
					context.startActivity(LADFirmDetailsInfoIntent);
				}
			}
		});
        return convertView;
    }
    private class  ViewHolder{
        public RoundImageView firmhead_imv;
        public TextView firmname_tev;  
        public TextView firmmsg_tev; 
        public ImageView firmrenzheng_imv; 
        public Button btnInviteByEnt;
    }
    /**
     * Wraps the arguments in a HandleNewFriendInfo with GPS sharing always set to true, and posts
     * it to a path relative to whatever base HttpUtilCommon uses.
     */
    public void handleNewFriend(String NewFriendGUID,int InviteState,String Message){
		String url = "autobots/Driver/Im/api/Friend/HandleNewFriend.htm";
		final RequestParams params = new RequestParams();
		HandleNewFriendInfo hnfinfo = new HandleNewFriendInfo();
		hnfinfo.setNewFriendGUID(NewFriendGUID);
		hnfinfo.setInviteState(InviteState);
		hnfinfo.setMessage(Message);
		hnfinfo.setIsShareGps(true);
		params.put(null, hnfinfo);
		
		new HttpUtilCommon(context).post(url, params, new HttpCallback() {
				
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// A reply whose isSuc is false shows nothing, because the toast and navigation
				// happen only when isSuc is true.
				if(retMsgInfo.isSuc()){
					Toast.makeText(context, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();	
					Intent intent = new Intent();
		            // This is an implicit intent, so an activity must declare this action in its
		            // manifest filter, or startActivity throws ActivityNotFoundException.
		            intent.setAction("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain");
		            context.startActivity(intent);
				}
			}
				
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(context, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
				
			@Override
			public void onStart() {
				// The dialog opened here is closed in onFinish, so the pair brackets both the
				// success and the failure path.
				UCProgressDialog.showProgressDialog(context, "", "处理请求中...");
			}
				
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
    }
}
