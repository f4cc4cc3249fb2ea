package com.tormevik.android.bumblebee.app.laddynamic;

import android.view.View;
import android.widget.BaseAdapter;

import com.tormevik.android.bumblebee.app.laddynamic.adapter.DriverDynamicListAdapter;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.EventObjectType;
import com.tormevik.android.bumblebee.app.ladinfo.infodata.EventRelationInfo;

/**
 * One driver's dynamics (extra "ID": the driver's person id), as the feed shows them.
 */
public class LADDriverDynamic extends LADDynamic {

	@Override
	protected int getLayout() {
		return R.layout.activity_driver_dynamic;
	}

	@Override
	protected String getTitleText() {
		return "TA的动态";
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new DriverDynamicListAdapter(aty, eventDetails);
	}

	@Override
	protected boolean isFeed() {
		return false;
	}

	@Override
	protected String getUrl() {
		return "autobots/Driver/Im/api/PerDynamic/Person/" + getIntent().getStringExtra("ID") + ".htm";
	}

	/** The driver's name, from the poster relation, is the one a comment answers. */
	@Override
	protected void onLoaded() {
		if (eventDetails.isEmpty() || eventDetails.get(0).getRelattions() == null) {
			return;
		}
		for (EventRelationInfo relation : eventDetails.get(0).getRelattions()) {
			if (relation.getType() == EventObjectType.Driver.getValue()) {
				((DriverDynamicListAdapter) adapter).setFBName(relation.getNameRemark());
			}
		}
	}

	public void btnBarBack_Click(View view) {
		finish();
	}
}
