/*
 * Shows one tab of the driver's order list, either the finished or the unfinished orders,
 * depending on the fragment arguments. onCreateView reads the arguments, then setupViews prepares
 * the blank view and adapter, and initList builds a CommonListFragment. That list fragment takes
 * its URL from getUrl, its paging parameters from createParams and its loading-dialog handling
 * from TaskListCallback. The finished flag and the pendingRefresh flag are shared between these
 * steps, so a refresh requested before the views exist is carried into the list's construction.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.CommonFragment;
import com.tormevik.android.bumblebee.app.CommonListFragment;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ladtask.adapter.OrdersListAdapter;
import apl.compact.msgutil.RetMsgInfo;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 运单列表fragment
 */
public class LADTaskFragment extends CommonFragment implements CommonListFragment.RequestParamsProvider {

    private CommonListFragment<OrdersInfo> listFragment;

    private OrdersListAdapter adapter;

    /**
     * finished comes from the "KEY_IS_FINISH" argument and picks both the endpoint and whether the
     * go-to-finished button shows. pendingRefresh is set only when refreshList runs before
     * listFragment exists.
     */
    private boolean finished, pendingRefresh;
    private View blankView;
    private Button goToFinishButton;

    private String tipText;
    private TextView blankTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, finished stays false and tipText stays null, so the unfinished
            // endpoint is used and the blank text is empty.
            finished = bundle.getBoolean("KEY_IS_FINISH");
            tipText = bundle.getString("text");
        }

        View rootView = inflater.inflate(R.layout.ladtaskfragment, container, false);

        // It is inflated without a parent because it is not added to rootView here; it is handed
        // to the list builder as its blank content view.
        blankView = inflater.inflate(R.layout.blank_unfinish_task, null);

        setupViews();

        return rootView;
    }

    public void setupViews(){
        goToFinishButton = (Button) blankView.findViewById(R.id.btnGoToFinishTask);
        blankTextView = (TextView) blankView.findViewById(R.id.tvBlank);

        blankTextView.setText(tipText);
        // On the finished list, the button that leads to the finished list would point back to
        // itself, so it is hidden.
        if (finished) { // 已完成运单，这里不显示
            goToFinishButton.setVisibility(View.GONE);
        } else {
            goToFinishButton.setVisibility(View.VISIBLE);
            goToFinishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskActionHelper.goToFinishedTaskList(getContext());
                }
            });
        }

        adapter = new OrdersListAdapter(getContext());
        initList();
    }

    private void initList(){
        Type type = new TypeToken<List<OrdersInfo>>() {
        }.getType();

        CommonListFragment.Builder builder = new CommonListFragment.Builder();
        builder.setRequestParamsProvider(this)
                .setBlankContentView(blankView)
                .setRequestCallback(new TaskListCallback())
                .setUrl(getUrl())
                .setTypeOfT(type);

        // pendingRefresh is read only at this point, so a refreshList call made before
        // onCreateView takes effect through setRefreshAfterCreated.
        listFragment = builder
                .setRefreshAfterCreated(pendingRefresh)
                .setAdapter(adapter)
                .build();

        listFragment.attachToFragment(this, R.id.lltListFragment);
    }

    private String getUrl(){
        return finished ? "autobots/Driver/Task/api/DriverTask/Finished.htm"
                : "autobots/Driver/Task/api/DriverTask/UnFinished.htm";
    }

    /**
     * Refreshes through the list fragment once it exists; before that it only raises
     * pendingRefresh for initList to pick up.
     */
    public void refreshList(){
        if(listFragment != null) {
            listFragment.refreshWhenReady();
        } else {
            pendingRefresh = true;
        }
    }

    @NonNull
    @Override
    public RequestParams createParams(int pageIndex, int pageSize) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * Adds a blocking loading dialog around the first page only, so that loading pages 2 and later
     * does not cover the list; onStart and onFinish both check the same pageIndex == 1 so that
     * each show is paired with a dismiss.
     */
    private class TaskListCallback extends CommonListFragment.RequestCallback {

        @Override
        public void onStart(int pageIndex) {
            super.onStart(pageIndex);
            if(pageIndex == 1) {
                getLoadDialog().show();
            }
        }

        @Override
        public void onSuccess(int pageIndex, RetMsgInfo retMsgInfo) {
            super.onSuccess(pageIndex, retMsgInfo);
        }

        @Override
        public void onFailure(int pageIndex, RetMsgInfo retMsgInfo) {
            super.onFailure(pageIndex, retMsgInfo);
        }

        @Override
        public void onFinish(int pageIndex) {
            super.onFinish(pageIndex);
            if(pageIndex == 1) {
                getLoadDialog().dismiss();
            }
        }
    }

}
