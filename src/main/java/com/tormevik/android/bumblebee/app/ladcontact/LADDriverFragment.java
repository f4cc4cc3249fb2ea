/*
 * Inflates a layout holding one XListView with pull refresh and load-more both enabled, and
 * exposes that list to its host. No listener or adapter is attached here; the host does that
 * through setAdapter and getlisetview.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import apl.compact.widget.XListView;

import com.tormevik.android.bumblebee.app.ladcontact.adapter.MyFriendAdapter;

public class LADDriverFragment extends Fragment {
	private Context context;
	private XListView driverall_liv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View chatView = inflater.inflate(R.layout.laall_driver, container, false);
		context = chatView.getContext();
		findviews(chatView);

		return chatView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void findviews(View groupview) {

		driverall_liv= (XListView) groupview.findViewById(R.id.driverall_liv);
		driverall_liv.setPullLoadEnable(true);
		driverall_liv.setPullRefreshEnable(true);
	}
	
	/**
	 * Works only after onCreateView has run, since that is where the list field is assigned.
	 */
	public void setAdapter(MyFriendAdapter adapter){
		driverall_liv.setAdapter(adapter);
	}
	public XListView getlisetview(){
		return driverall_liv;
	}
}
