/*
 * Lists the staff and drivers of one organization, which is identified by the orgGuid, orgName and
 * entId extras of the starting Intent. Items load ten per page with pull-to-refresh and load-more.
 * onCreate loads page 1, onRefresh reloads it, and onLoadMore asks for the page after pageIndex,
 * which advances only when a response succeeds. Tapping an item opens a person or driver detail
 * screen, chosen by the item's cooperation type.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCooperAndDriver;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.CoopType;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.DriverListAdapter;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import apl.compact.widget.XListView;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 组织内员工列表
 */
public class LADMyOrgActivity extends CommonActivity implements XListView.IXListViewListener {

    private TextView titleView;
    private XListView listView;

    private DriverListAdapter driverAdapter;
    private List<EntCooperAndDriver> driverList = new ArrayList<>();
    private int pageIndex = 1; //当前页索引
    /**
     * Read from the Intent in initData and sent with every page request. orgName is used only as
     * the title.
     */
    private String orgGuid;
    private String orgName;
    private String entId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_org);
        bindViews();
        initData();
        bindListeners();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        listView = (XListView) findViewById(R.id.listView);
    }

    private void initData() {
        Intent intent = getIntent();
        orgGuid = intent.getStringExtra("orgGuid");
        orgName = intent.getStringExtra("orgName");
        entId = intent.getStringExtra("entId");

        titleView.setText(orgName);

        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that a full page came back.
        listView.setPullLoadEnable(false);
        driverAdapter = new DriverListAdapter(aty);
        driverAdapter.setDataList(driverList);
        listView.setAdapter(driverAdapter);

        // pageIndex is still 1 here, so this first load shows the blocking dialog.
        loadPage(pageIndex);
    }

    private void bindListeners() {
        listView.setXListViewListener(this);

        driverAdapter.setOnItemClickListener(new DriverListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Enterprise employees open the person detail with the IM GUID and entId, self or
                // friend drivers open the driver detail, and any other type ignores the click.
                EntCooperAndDriver driver = driverList.get(position);
                CoopType coopType = CoopType.getEnumForId(driver.getCoopType());
                //企业员工
                if(CoopType.isEntPerson(coopType)){
                    TaskActionHelper.goEntPersonDetail(aty, driver.getImGUID(), driver.getPersonId(), entId);
                }
                //自有司机或友司机
                else if (coopType == CoopType.SelfDriver || coopType == CoopType.FriendDriver) {
                    TaskActionHelper.goDriverDetail(aty, driver.getPersonId());
                }
            }
        });
    }

    // 按钮返回的事件处理
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 加载分页数据
     */
    private void loadPage(final int page) {
        if (page == 1) {
            getLoadDialog().show();
        }
        RequestParams params = new RequestParams();
        params.put("pageIndex", page);
        params.put("pageSize", 10);
        params.put("orgGuid", orgGuid);
        params.put("entId", entId);

        ApiRequest apiRequest = new ApiRequest(aty);

        apiRequest.post("autobots/Driver/Ent/api/Enterprise/GetOrgDriverEnt.htm", params, new ResponseCallback() {

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                Type type = new TypeToken<List<EntCooperAndDriver>>() {
                }.getType();
                List<EntCooperAndDriver> tempList = JsonUtils.getInstance().fromJson(retMsgInfo.getData(), type);

                // A first page replaces the data. The adapter is reset before the new items are
                // added.
                if (page == 1) {
                    driverList.clear();
                    driverAdapter.reset();
                }
                // Null data counts as an empty page, so the checks below still run.
                if (tempList == null) {
                    tempList = new ArrayList<>();
                }
                driverList.addAll(tempList);
                driverAdapter.notifyDataSetChanged();

                // Ten is the requested page size. No items at all turns load-more off, a short
                // page shows the end-of-list hint, and a full page of 10 keeps load-more on.
                if (driverList.size() == 0) {
                    listView.setPullLoadEnable(false);
                } else if (tempList.size() < 10) {
                    listView.setFooterHintEnable(true);
                } else {
                    listView.setPullLoadEnable(true);
                }

                // Updated only on success, so a failed load-more asks for the same page again.
                pageIndex = page;
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                // The dialog was shown only for page 1. Both indicators are stopped because either
                // gesture may have started the request.
                if (page == 1) {
                    getLoadDialog().dismiss();
                }
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadPage(pageIndex + 1);
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }
}
