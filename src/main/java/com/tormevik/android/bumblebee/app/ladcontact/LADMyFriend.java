/*
 * Shows the user's friends in three swipeable tabs, where each page is a LADDriverFragment holding
 * an XListView that is filled from a server request. Tab button clicks and swipes both end in
 * setTabButtonSelect, through the ViewPager's page-change listener. setTabButtonSelect moves the
 * indicator line and fetches a tab's list the first time that tab is shown. getDriverFired turns
 * the tab index into a personType parameter and fetches the list. It saves the friends locally on
 * a background thread, then sorts them and binds them to that tab's list. The current tab is
 * reloaded on restart when DataStorage.LIST_NEED_REFRESH is set, and on an OK result for request
 * code LADTASK_LIST_REFRESH.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.CommonFragmentActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.Uitl;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;
import apl.compact.widget.XListView;

import com.easemob.chatuidemo.db.UserDao;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.MyFriendAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendInfo;
import com.tormevik.android.bumblebee.app.ladcontact.uitl.ComparatorList;
import com.tormevik.android.bumblebee.app.ladcontact.uitl.DataStorage;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友
 *
 */
public class LADMyFriend extends CommonFragmentActivity {
    private TextView tevtitle;
    private Button btnBarBack;
    private Button titleritht_btn;

    private ImageView mTabLineIv;
    private ViewPager vprPageVp;

    /**
     * Tab header layouts; array index i matches ViewPager page i and fragment i.
     */
    private RelativeLayout[] mTabLayouts;

    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private FragmentAdapter mFragmentAdapter;

    private int screenWidth;

    /**
     * X position the indicator line sits at, used as the start of the next slide animation.
     */
    private int currentIndicatorLeft = 0;

    /**
     * Index of the selected tab, starting at 0; refresh, load-more and restart all reload this
     * tab.
     */
    private int currentTabIndex;

    /**
     * List view of the tab whose request succeeded most recently, reassigned on each success.
     */
    private XListView xListView;

    private int pageIndex = 1;
    private int pageSize = 10;

    ArrayList<FriendInfo> friendlistAll = new ArrayList<FriendInfo>();
    ArrayList<FriendInfo> friendlistFirm = new ArrayList<FriendInfo>();
    ArrayList<FriendInfo> friendlistRele = new ArrayList<FriendInfo>();
    MyFriendAdapter alldriveradapter, firmdriveradapter, reledeiveradapter;
    /**
     * Last personType sent, set by getParams (tab 0 gives 1, tab 1 gives 2, tab 2 gives 3).
     */
    private int PersonType = 2;
    /**
     * One flag per tab, set once the tab has been selected, so each tab fetches automatically only
     * once.
     */
    private boolean pageLoadList[] = new boolean[3];

    public static final int LADTASK_LIST_REFRESH = 100;//列表刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ladriver);

        findViews();
        // Must follow findViews, because it sizes mTabLineIv.
        initTabLineWidth();
        initViews();
        bindListener();

    }

    protected void onRestart() {
        super.onRestart();
        // The flag is static and shared, so it is cleared as soon as the reload is started rather
        // than when the reply arrives.
        if (DataStorage.LIST_NEED_REFRESH) {
            pageIndex = 1;//刷新
            getDriverFired(currentTabIndex);
            DataStorage.LIST_NEED_REFRESH = false;//刷完之后将标记置为false
        }
    }

    /**
     * function:查找标题栏、指示线与ViewPager控件
     */
    private void findViews() {
        tevtitle = (TextView) this.findViewById(R.id.tevtitle);
        btnBarBack = (Button) this.findViewById(R.id.btnBarBack);
        titleritht_btn = (Button) this.findViewById(R.id.titlerightbtn);
        this.findViewById(R.id.search_imv).setVisibility(View.GONE);
        Drawable db = getResources().getDrawable(R.drawable.btn_right_create);
        db.setBounds(0, 0, db.getMinimumWidth(), db.getMinimumHeight());
        titleritht_btn.setCompoundDrawables(null, null, db, null);

        //初始化滚动指示线图片滚动动画
        mTabLineIv = (ImageView) super.findViewById(R.id.id_taskmessagetab_line_iv);
        vprPageVp = (ViewPager) findViewById(R.id.mViewPager);
    }

    /**
     * function: 创建各页Fragment与Adapter，初始化标签与ViewPager
     */
    private void initViews() {
        tevtitle.setText(getResources().getString(R.string.myfriendcontact));
        // Exactly three pages, matching the three tab layouts and the size of pageLoadList.
        for (int i = 0; i < 3; i++) {
            LADDriverFragment mLaDriverFragment = new LADDriverFragment();
            mFragmentList.add(mLaDriverFragment);
        }
        alldriveradapter = new MyFriendAdapter(LADMyFriend.this, friendlistAll);
        firmdriveradapter = new MyFriendAdapter(LADMyFriend.this, friendlistFirm);
        reledeiveradapter = new MyFriendAdapter(LADMyFriend.this, friendlistRele);

        mTabLayouts = new RelativeLayout[3];
        mTabLayouts[0] = (RelativeLayout) findViewById(R.id.rlt_top_0);
        mTabLayouts[1] = (RelativeLayout) findViewById(R.id.rlt_top_1);
        mTabLayouts[2] = (RelativeLayout) findViewById(R.id.rlt_top_2);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        vprPageVp.setAdapter(mFragmentAdapter);
        vprPageVp.setOnPageChangeListener(onPageChangeListener);
        // Keeps all three fragments alive, so a tab's list keeps its adapter after the user swipes
        // away from it.
        vprPageVp.setOffscreenPageLimit(3);

        // Setting the adapter does not fire onPageSelected, so this call highlights tab 0 and
        // triggers its first load.
        setTabButtonSelect(0);
    }

    /**
     * function:指示线的初始化
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
        // The indicator spans one of three tabs, for example 1080 px wide gives a 360 px line.
        lp.width = screenWidth / 3;
        mTabLineIv.setLayoutParams(lp);
    }

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        titleritht_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(LADMyFriend.this, LADAddLinkMan.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Maps a tab button id to its page index, and any other id falls back to 0. The tab highlight
     * and the load then happen in onPageSelected.
     */
    public void onTabClicked(View view) {
        int index = 0;
        int id = view.getId();
        if (id == R.id.btn_top_0) {
            index = 0;
        } else if (id == R.id.btn_top_1) {
            index = 1;
        } else if (id == R.id.btn_top_2) {
            index = 2;
        }
        vprPageVp.setCurrentItem(index);
    }

    private void setTabButtonSelect(int index) {
        // Clears the old tab's highlight before setting the new one; on the first call both
        // indexes are 0.
        mTabLayouts[currentTabIndex].setSelected(false);
        mTabLayouts[index].setSelected(true);

        // Slides the line horizontally from its last position to the new tab's left edge, as
        // measured by the latest layout.
        TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, mTabLayouts[index].getLeft(), 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        // The animation does not move the view itself, so fillAfter keeps the line drawn at the
        // end position.
        animation.setFillAfter(true);
        mTabLineIv.startAnimation(animation);
        currentTabIndex = index;
        // Stored so the next animation starts where this one ended.
        currentIndicatorLeft = mTabLayouts[index].getLeft();

        // The flag is set even if the request fails, so a failed first load is only retried by a
        // refresh, a restart or an activity result.
        if (!pageLoadList[index]) {//每个标签只在首次选中时加载
            getDriverFired(index);
        }
        pageLoadList[index] = true;
    }

    class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setTabButtonSelect(position);
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; returning false reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Builds the query with the tab's person type, for example index 2 sends personType=3. An
     * index outside 0 to 2 resends the previous value.
     */
    private RequestParams getParams(int index) {
        RequestParams params = new RequestParams();
        if (index == 0) {
            PersonType = 1;
        } else if (index == 1) {
            PersonType = 2;
        } else if (index == 2) {
            PersonType = 3;
        }
        params.put("personType", PersonType);
        return params;
    }

    /***
     * 获取常用联系人列表数据
     *
     * @param Index 标签序号
     */
    public void getDriverFired(final int Index) {
        // The dialog is hidden in onFinish.
        UCProgressDialog.showProgressDialog(LADMyFriend.this, "", getResources().getString(R.string.xlistview_header_hint_loading));
        String urlString = "autobots/Driver/Im/api/DrvFriend/MyFriend.htm";
        RequestParams params = getParams(Index);
        HttpUtilCommon httpUtilCommon = new HttpUtilCommon(LADMyFriend.this);
        httpUtilCommon.get(urlString, params, new HttpCallback() {

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                JsonElement datajson = retMsgInfo.getData();
                // A null data field only shows a toast; the tab keeps whatever it showed before.
                if (datajson.isJsonNull()) {
                    Toast.makeText(LADMyFriend.this, getResources().getString(R.string.content_null), Toast.LENGTH_SHORT).show();
                } else {
                    final ArrayList<FriendInfo> friendlist = JsonUtils.getMyGson().fromJson(datajson, new TypeToken<List<FriendInfo>>() {
                    }.getType());//将数据转换为对象集合
                    // Writes each received friend to the local store on a separate thread, off the
                    // UI thread.
                    new Thread() {
                        public void run() {
                            UserDao udao = new UserDao(LADMyFriend.this);
                            for (FriendInfo fi : friendlist) {
                                udao.saveFriend(fi);
                            }

                        }
                    }.start();
                    MyFriendAdapter adapter = new MyFriendAdapter(LADMyFriend.this, (ArrayList<FriendInfo>) ComparatorList.sort(friendlist));//创建Adapter并填充数据
                    // Uses the index the request was made for, not currentTabIndex, so the reply
                    // fills the right tab even after the user switches.
                    LADDriverFragment mLaDriverFragment = (LADDriverFragment) mFragmentList.get(Index);
                    xListView = mLaDriverFragment.getlisetview();//获取列表控件
                    xListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    // The listener is replaced on every success; both pull actions reload
                    // currentTabIndex.
                    xListView.setXListViewListener(new XListView.IXListViewListener() {//上拉下拉事件

                        public void onRefresh() {
                            pageIndex = 1;//刷新
                            getDriverFired(currentTabIndex);
                        }

                        public void onLoadMore() {
                            pageIndex++;//加载下一页
                            getDriverFired(currentTabIndex);
                        }
                    });
                    xListView.setRefreshTime(Uitl.getSYSData());
                    // Load-more starts disabled and is turned on only for lists longer than
                    // pageSize minus 4. For example, 7 items enable it and 6 items do not.
                    xListView.setPullLoadEnable(false);
                    if (friendlist.size() == 0) {
                        Toast.makeText(LADMyFriend.this, R.string.content_null, Toast.LENGTH_SHORT).show();
                    } else {
                        if (friendlist.size() > pageSize - 4) {
                            xListView.setPullLoadEnable(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                // Shows the server's message; the list is left unchanged.
                Toast.makeText(LADMyFriend.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK reloads the current tab.
        if (requestCode == LADTASK_LIST_REFRESH && resultCode == RESULT_OK) {
            pageIndex = 1;
            getDriverFired(currentTabIndex);
        }
    }
}
