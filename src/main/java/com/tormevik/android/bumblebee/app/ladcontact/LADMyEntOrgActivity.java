/*
 * Drill-down view of an enterprise's organisation chart, one fragment per level. The activity
 * keeps a stack of fragments beside the path of organisations chosen so far, so fragments always
 * holds one more entry than orgVos. Clicking an organisation appends it to the path and pushes a
 * new fragment. Clicking a level in the path pops back to that depth and shows the fragment kept
 * for it.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonFragmentActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.OrgVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业组织架构页面
 */
public class LADMyEntOrgActivity extends CommonFragmentActivity implements LADMyEntOrgFragment.OrgSelectListener {

	private TextView titleView;

	private String entId;
	private String entName;

	private List<LADMyEntOrgFragment> fragments = new ArrayList<LADMyEntOrgFragment>();

	private List<OrgVo> orgVos = new ArrayList<OrgVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragment stack is rebuilt from the intent on every create, so restored fragments
		// would sit untracked beside the new ones. This must happen before super.onCreate, which
		// is where the saved fragments are read.
		if (savedInstanceState != null)
			// 不恢复已保存的Fragment状态
			savedInstanceState.putParcelable("android:support:fragments", null);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ent_org);

		initViews();
		initData();
		initListeners();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tevtitle);

	}

	private void initData() {
		Intent intent = getIntent();
		entId = intent.getStringExtra("entId");
		entName = intent.getStringExtra("entName");

		titleView.setText(entName);
		addFragment();
	}

	private void initListeners() {
	}

	/**
	 * It is public and takes a View, the signature a layout's android:onClick attribute needs.
	 */
	public void btnBarBack_Click(View v) {
		finish();
	}

	/**
	 * Each fragment gets the same enterprise info and the shared path list. It is slid in over the
	 * previous top fragment, which is hidden rather than removed so it can be shown again later.
	 * The first fragment is added without animation.
	 */
	private void addFragment() {
		LADMyEntOrgFragment fragment = new LADMyEntOrgFragment();

		fragment.setEntInfo(entId, entName);
		fragment.setOrgList(orgVos);
		fragment.setOrgSelectListener(this);

		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		
		if(fragments.size() != 0){
			transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
			transaction.hide(fragments.get(fragments.size() -1));
		}
		transaction.add(R.id.lltFragment, fragment);
		transaction.commit();
		
		fragment.startLoad();
		
		fragments.add(fragment);
	}

	@Override
	public void onOrgClick(OrgVo orgVo) {
		// The path grows before the new fragment is built, so the new fragment receives the path
		// including the clicked organisation.
		orgVos.add(orgVo);
		addFragment();
	}

	@Override
	public void onOrgLevelClick(int level) {
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
		while(level < fragments.size() - 1 ){
			transaction.remove(fragments.get(fragments.size() - 1));
			fragments.remove(fragments.size() - 1);
		}
		while(level != orgVos.size()){
			orgVos.remove(orgVos.size() - 1);
		}
		transaction.show(fragments.get(level));
		transaction.commit();
	}

}
