/*
 * Shows one level of an enterprise's organization tree: a horizontal breadcrumb of the path, a
 * header listing the sub-organizations of the current level, and a paged list of staff and drivers
 * under it. The host calls setEntInfo and then setOrgList before the view is created, because
 * initOrgLevel reads orgPath inside onCreateView. startLoad loads page 1 at once, or, while
 * activity is still null, sets pendingLoad so that onCreateView runs the load later. Page 1
 * fetches both the sub-organization header and the first staff page, while later pages fetch only
 * staff. Clicks on the breadcrumb or on a sub-organization go to OrgSelectListener, which decides
 * where to navigate.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.CommonFragment;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCooperAndDriver;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.OrgVo;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.OrgVoResult;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.CoopType;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.DriverListAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.OrgListAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.OrgLevelAdapter;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
import apl.compact.widget.XListView;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业/组织列表
 */
public class LADMyEntOrgFragment extends CommonFragment implements XListView.IXListViewListener {

    private LinearLayout orgLevelLayout;
    private RecyclerView orgLevelList;
    private XListView listView;

    private View orgHeaderView;
    private OrgLevelAdapter orgLevelAdapter;
    private OrgListAdapter orgListAdapter;
    private DriverListAdapter driverListAdapter;

    private String entId; //企业id
    private String orgName; //企业名称或部门名称

    /**
     * Set by startLoad when it is called before the fragment has an activity, and read once in
     * onCreateView so that the deferred first load runs after the views exist.
     */
    private boolean pendingLoad; //标记是否将要执行加载

    /**
     * Breadcrumb from the enterprise down to the current organization. Index 0 is a synthetic
     * entry that holds only orgName, so a size of 1 means the root level and the last element is
     * the current organization.
     */
    private List<OrgVo> orgPath = new ArrayList<>(); //层级组织集合
    /**
     * The same list instance is handed to OrgListAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<OrgVo> orgHeaderOrgs = new ArrayList<>(); //列表头部下级部门集合
    /**
     * Backing list shared with driverListAdapter. Page 1 clears it and later pages append to it.
     */
    private List<EntCooperAndDriver> entList = new ArrayList<>(); //企业司机集合
    /**
     * Last page that loaded successfully. onLoadMore asks for pageIndex + 1, and the value only
     * moves on success, so a failed page is requested again.
     */
    private int pageIndex = 1;
    private OrgSelectListener orgSelectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_ent_org, container, false);
        bindViews(view);
        initEntList();
        bindListeners();

        // The flag is cleared before loading so the deferred load is not repeated. pageIndex is
        // still 1 here, so this fetches the first page and the header.
        if (pendingLoad) {
            pendingLoad = false;
            loadPage(pageIndex);
        }

        return view;
    }

    private void bindViews(View view) {
        orgLevelLayout = (LinearLayout) view.findViewById(R.id.lltOrgLevel);
        orgLevelList = (RecyclerView) view.findViewById(R.id.rvOrgLevel);
        listView = (XListView) view.findViewById(R.id.listView);
    }

    private void initEntList() {
        // The breadcrumb adapter has to exist before any header response arrives, because
        // loadOrgHeaderList calls setPerNum on it.
        initOrgLevel();

        driverListAdapter = new DriverListAdapter(activity);
        driverListAdapter.setDataList(entList);
        listView.setAdapter(driverListAdapter);
    }

    private void bindListeners() {
        listView.setXListViewListener(this);

        driverListAdapter.setOnItemClickListener(new DriverListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dispatches on the cooperation type. Enterprise employees open the person detail
                // with the IM GUID and entId, self or friend drivers open the driver detail, and
                // any other type ignores the click.
                EntCooperAndDriver driver = entList.get(position);
                CoopType coopType = CoopType.getEnumForId(driver.getCoopType());
                //企业员工
                if(CoopType.isEntPerson(coopType)){
                    TaskActionHelper.goEntPersonDetail(activity, driver.getImGUID(), driver.getPersonId(), entId);
                }
                //自有司机或友司机
                else if (coopType == CoopType.SelfDriver || coopType == CoopType.FriendDriver) {
                    TaskActionHelper.goDriverDetail(activity, driver.getPersonId());
                }
            }
        });
    }

    /**
     * 设置企业或组织信息
     *
     * @param entId   企业ID
     * @param orgName 企业名或组织名
     */
    public void setEntInfo(String entId, String orgName) {
        // Call this before setOrgList, which copies orgName into the synthetic root entry.
        this.entId = entId;
        this.orgName = orgName;
    }

    /**
     * 设置企业或组织列表
     */
    public void setOrgList(List<OrgVo> orgVoList) {
        // Rebuilds the path as the synthetic root followed by the given organizations. For
        // example, [A, B] becomes [root, A, B], and B's guid becomes the current org guid. An
        // empty list gives the root level. orgVoList must not be null, because addAll would throw.
        orgPath.clear();
        OrgVo orgVo = new OrgVo();
        orgVo.setName(orgName);
        orgPath.add(orgVo);
        orgPath.addAll(orgVoList);
    }

    private void initOrgLevel() {
        orgLevelAdapter = new OrgLevelAdapter(activity, orgPath);

        // The initial per-number is -1L at the root, or the last path element's value when deeper.
        // Both are overwritten by the perNum in the header response.
        if (isRootLevel()) {
            orgLevelAdapter.setPerNum(-1L);
        } else if (orgPath.size() > 1) {
            orgLevelAdapter.setPerNum(orgPath.get(orgPath.size() - 1).getPerNum());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        orgLevelList.setAdapter(orgLevelAdapter);
        orgLevelList.setLayoutManager(layoutManager);
        orgLevelList.setItemAnimator(new DefaultItemAnimator());
        // Scrolls to the last breadcrumb so the current level is visible when the path is long.
        orgLevelList.scrollToPosition(orgPath.size() - 1);

        orgLevelAdapter.setOnLevelClickListener(new OrgLevelAdapter.OnLevelClickListener() {

            @Override
            public void onLevelClick(int position) {
                // Only the index is passed on, and the host decides how to cut the path back to
                // that level.
                if (orgSelectListener != null) {
                    orgSelectListener.onOrgLevelClick(position);
                }
            }

        });
    }

    private void showOrgHeader() {
        // The header is inflated and added to the list only once. Later refreshes only notify its
        // adapter, which already reads orgHeaderOrgs.
        if (orgHeaderView == null) {
            orgHeaderView = LayoutInflater.from(activity).inflate(R.layout.layout_list_org_header, null);
            NoScrollListview lvOrg = (NoScrollListview) orgHeaderView.findViewById(R.id.lvOrg);

            orgListAdapter = new OrgListAdapter(activity);
            orgListAdapter.setDataList(orgHeaderOrgs);
            lvOrg.setAdapter(orgListAdapter);

            listView.addHeaderView(orgHeaderView);

            lvOrg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (orgSelectListener != null) {
                        // position comes from the inner lvOrg list, so it indexes orgHeaderOrgs
                        // directly with no header offset.
                        OrgVo orgVo = orgHeaderOrgs.get(position);
                        orgSelectListener.onOrgClick(orgVo);
                    }
                }
            });
        } else {
            orgListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载分页数据
     */
    private void loadPage(int page) {
        // Only a first-page load, from startup or pull-to-refresh, fetches the sub-organization
        // header again. Load-more only appends staff.
        if (page == 1) {
            loadOrgHeaderList();
        }

        loadEntPage(page);
    }

    private void loadOrgHeaderList() {
        RequestParams params = new RequestParams();
        // At the root this sends "0". With an empty path it sends null.
        params.put("orgGuid", currentOrgGuid());
        params.put("entId", entId);

        ApiRequest apiRequest = new ApiRequest(activity);
        apiRequest.post("account/Driver/Org/api/EntOrganization/getEntOrganization.htm", params, new ResponseCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                OrgVoResult orgResult = JsonUtils.getInstance().fromJson(retMsgInfo.getData(), OrgVoResult.class);

                // The list is cleared even when the parsed result is null, so the header then
                // shows no sub-organizations.
                orgHeaderOrgs.clear();
                if(orgResult != null){
                    if(orgResult.getOrgVoList() != null){
                        orgHeaderOrgs.addAll(orgResult.getOrgVoList());
                    }
                    orgLevelAdapter.setPerNum(orgResult.getPerNum());
                    orgLevelAdapter.notifyDataSetChanged();
                }

                // Runs on every success, so the first call creates the header and later calls
                // refresh it.
                showOrgHeader();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    private void loadEntPage(final int page) {
        if (page == 1) {
            // The blocking dialog appears only for page 1, and load-more relies on the list footer
            // instead.
            getLoadDialog().show();
        }
        RequestParams params = new RequestParams();
        params.put("pageIndex", page);
        params.put("pageSize", 10);
        params.put("orgGuid", currentOrgGuid());
        params.put("entId", entId);

        ApiRequest apiRequest = new ApiRequest(activity);

        apiRequest.post("autobots/Driver/Ent/api/Enterprise/GetOrgDriverEnt.htm", params,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(RetMsgInfo retMsgInfo) {
                        Type type = new TypeToken<List<EntCooperAndDriver>>() {
                        }.getType();
                        List<EntCooperAndDriver> tempList = JsonUtils.getInstance().fromJson(retMsgInfo.getData(), type);

                        // Page 1 replaces the list and later pages append. Null data counts as an
                        // empty page.
                        if (page == 1) {
                            entList.clear();
                        }
                        if (tempList == null) {
                            tempList = new ArrayList<EntCooperAndDriver>();
                        }
                        entList.addAll(tempList);
                        driverListAdapter.notifyDataSetChanged();

                        // With no items at all, load-more is turned off. Fewer than 10 new items
                        // (the page size) means the last page, so the footer hint is shown. A full
                        // page keeps load-more on. For example, 23 items arrive as 10, 10 and 3,
                        // and the third page shows the hint.
                        if (entList.size() == 0) {
                            listView.setPullLoadEnable(false);
                        } else if (tempList.size() < 10) {
                            listView.setFooterHintEnable(true);
                        } else {
                            listView.setPullLoadEnable(true);
                        }

                        pageIndex = page;
                    }

                    @Override
                    public void onFailure(RetMsgInfo retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the page-1 dialog and stops both list indicators, whichever
                        // gesture started the request.
                        if (page == 1) {
                            getLoadDialog().dismiss();
                        }
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }
                });
    }

    /**
     * 判断当前级别是否为根级别（企业级别）
     */
    private boolean isRootLevel() {
        // True when the path holds only the synthetic enterprise entry.
        return orgPath.size() == 1;
    }

    /**
     * 获取当前组织guid
     *
     * @return 0表示企业级别的组织guid
     */
    private String currentOrgGuid() {
        // Stays null when setOrgList was never called, and that null is sent as orgGuid.
        String currentOrgGuid = null;
        int orgNum = orgPath.size();

        if (orgNum == 1) {
            currentOrgGuid = "0";
        } else if (orgNum > 1) {
            currentOrgGuid = orgPath.get(orgNum - 1).getGuid();
        }

        return currentOrgGuid;
    }

    public void startLoad() {
        // activity is null until the fragment is attached, so the load is deferred to
        // onCreateView.
        if (activity != null) {
            loadPage(1);
        } else {
            pendingLoad = true;
        }
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        loadPage(pageIndex + 1);
    }

    /**
     * Implemented by the host to handle navigation. This fragment only reports which item was
     * clicked.
     */
    public interface OrgSelectListener {
        /**
         * 组织级别View被点击时触发
         *
         * @param position 被点击的position
         */
        void onOrgLevelClick(int position);

        /**
         * 组织列表中的组织项被点击时触发
         *
         * @param orgVo 被点击的组织
         */
        void onOrgClick(OrgVo orgVo);
    }

    public void setOrgSelectListener(OrgSelectListener orgSelectListener) {
        this.orgSelectListener = orgSelectListener;
    }
}
