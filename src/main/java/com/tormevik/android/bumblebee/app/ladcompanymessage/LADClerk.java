/*
 * Shows secretary-type notices from the NoticeList endpoint in a pull-to-refresh list. onCreate
 * finds the views, then initViews makes the first request with the current system time as the
 * cursor. Refresh and load-more both set the shared time cursor and isUp flag, then call
 * getClerks. getClerks reads those fields to build the request, and its callback puts the parsed
 * notices either at the head of listdata (refresh) or at its tail (load more). It then tells the
 * adapter that was built from listdata to redraw.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.Uitl;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;
import apl.compact.widget.XListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcommpanymessage.info.NoticeInfo;
import com.tormevik.android.bumblebee.app.ladcompanymessageroom.adapter.ClerkAdapter;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.NoticeBigType;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 这是小秘书详情
 *
 */
public class LADClerk extends MainActivity implements XListView.IXListViewListener  {
    private XListView listview;
    private Button btnBarBack; // 返回
    private TextView tevtitle;
    private ClerkAdapter adapter;
    /**
     * Cursor sent as "time". It is the send time of the first item on refresh, of the last item on
     * load more, or the current system time when the list is empty.
     */
    private String time;
    /**
     * True makes results go to the end of the list, and false puts them at the front. It starts
     * true, so the first request from initViews appends.
     */
    private boolean isUp = true;//是否是加载更多
    /**
     * getClerks changes this list in place and then calls notifyDataSetChanged on the adapter that
     * was constructed with it.
     */
    ArrayList<NoticeInfo> listdata = new ArrayList<NoticeInfo>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ladclerk);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tevtitle = (TextView) findViewById(R.id.tevtitle);
        tevtitle.setText("运脉小秘书");
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        listview = (XListView) findViewById(R.id.listview);
        listview.setXListViewListener(this);
        // Loading more stays on until a load-more response reports isGo.
        listview.setPullLoadEnable(true);
    }

    private void initViews() {
        adapter = new ClerkAdapter(this, listdata);
        listview.setAdapter(adapter);
        // Used as the cursor for the first request, made right after this line.
        time = Uitl.getSYSData();
        getClerks();
    }

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key, so no key is reported as handled; for back, finish has
        // already been called.
        return false;
    }

    @Override
    public void onRefresh() {
        if(listdata.size()>0){
            // Refresh results are inserted before index 0, so the newest head item's send time is
            // the cursor.
            time = listdata.get(0).getSendTime();
        }else{
            time = Uitl.getSYSData();
        }
        isUp = false;
        getClerks();
    }

    @Override
    public void onLoadMore() {
        if(listdata.size()>0){
            // Load-more results are appended after the last item, so its send time is the cursor.
            time = listdata.get(listdata.size()-1).getSendTime();
        }else{
            time = Uitl.getSYSData();
        }
        isUp = true;
        getClerks();
    }

    public void getClerks() {
        String urlString = "autobots/Driver/Im/api/DrvNotice/NoticeList";
        RequestParams params = new RequestParams();
        params.put("type", NoticeBigType.SECRETARY.getValue());
        params.put("isUp", isUp);
        // Captured so the callback uses this request's mode even if a later refresh or load
        // changes isUp before this response arrives.
        final boolean requestUp = isUp;
        params.put("time", time);
        HttpUtilCommon http = new HttpUtilCommon(this);
        http.get(urlString, params, new HttpCallback() {
            @Override
            public void onStart() {
                UCProgressDialog.showProgressDialog(LADClerk.this, "", "加载中...");
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                JsonElement data = retMsgInfo.getData();
                Gson gson = new GsonBuilder().create();
                // The TypeToken keeps the List<NoticeInfo> element type, which Gson needs to build
                // NoticeInfo objects instead of generic maps.
                Type collectionType = new TypeToken<List<NoticeInfo>>() {
                }.getType();

                List<NoticeInfo> retList = gson.fromJson(data, collectionType);
                if (!requestUp) {
                    // Keeps the response order at the front: [A,B] refreshed with [X,Y] becomes
                    // [X,Y,A,B].
                    listdata.addAll(0, retList);
                    listview.setRefreshTime(Uitl.getSYSData());
                } else {
                    listdata.addAll(retList);
                    // Only load-more responses check isGo; a refresh never turns loading off.
                    if (retMsgInfo.isGo()) {
                        //数据是否加载完了
                        listview.setPullLoadEnable(false);
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                Toast.makeText(LADClerk.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Stops both indicators whichever one started this request, and also runs after a
                // failure.
                UCProgressDialog.hideDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
            }
        });
    }
}
