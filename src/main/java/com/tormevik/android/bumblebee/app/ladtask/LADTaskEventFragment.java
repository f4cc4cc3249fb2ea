/*
 * Shows the progress events of one order car in a list that previews the first two and expands on
 * demand. After binding views, it either restores the list saved in onSaveInstanceState or fetches
 * it from the server by orderCarId. showEvents then chooses between preview and full list and
 * whether the toggle button shows. Rows open an event's location on a map or delete the event
 * after confirmation; a successful delete posts a TaskFeedbackEvent, and that event and TaskEvent
 * both trigger a reload.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormevik.android.bumblebee.app.CommonFragment;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersEventInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskFeedbackEvent;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ladtask.adapter.EventAdapter;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.view.diag.CommonDialog;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.List;

/**
 * L安达任务进度事件列表
 */
public class LADTaskEventFragment extends CommonFragment {

    private NoScrollListview eventListView;
    private EventAdapter eventAdapter;

    private EventLoadListener loadListener;

    /**
     * True while the full list is shown; reloads keep it, so showEvents preserves the user's
     * choice.
     */
    private boolean expanded = false;
    private List<EventDetail> allEvents;
    /**
     * First two events as a view of allEvents, or the same list when there are two or fewer.
     */
    private List<EventDetail> previewEvents;

    private ImageView moreButton;

    private String orderCarId;//订单车辆guid

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_event, container, false);
        bindViews(view);
        initData(savedInstanceState);
        bindListeners();
        return view;
    }

    private void bindListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the adapter to the other list, then flips the flag and the arrow icon.
                if (expanded) {
                    eventAdapter.setDataList(previewEvents);
                    eventAdapter.notifyDataSetChanged();
                } else {
                    eventAdapter.setDataList(allEvents);
                    eventAdapter.notifyDataSetChanged();
                }
                expanded = !expanded;
                if (expanded) {
                    moreButton.setImageResource(R.drawable.icon_task_event_up);
                } else {
                    moreButton.setImageResource(R.drawable.icon_task_event_down);
                }
            }
        });
        eventAdapter.setEventItemListener(new EventAdapter.EventItemListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                final int itemId = view.getId();
                // Location rows open the map at the event's coordinates; delete rows ask for
                // confirmation, then delete by the event's GUID.
                if (itemId == R.id.lltLocation) {
                    EventDetail event = eventAdapter.getEvent(position);
                    TaskActionHelper.showLocationOnMap(getActivity(), event.getLat(), event.getLng(), event.getAddress());
                } else if (itemId == R.id.imvDel) {
                    final String eventGUID = eventAdapter.getEvent(position).getEventGUID();
                    CommonDialog dialog = new CommonDialog(getActivity());
                    dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
                        @Override
                        public void onClick() {
                            deleteEvent(eventGUID);
                        }
                    });
                    dialog.setContentText(R.string.confirm_dynamic_del);
                    dialog.show();
                }
            }
        });

    }

    private void initData(Bundle savedInstanceState) {
        orderCarId = getArguments().getString("orderCarId");
        eventAdapter = new EventAdapter(getActivity());
        eventListView.setAdapter(eventAdapter);
        // A fresh start loads from the server; a restore reuses the saved list and loads again
        // only when it is missing or empty.
        if (savedInstanceState == null) {
            loadEvents();
        } else {
            List<EventDetail> eventList = (List<EventDetail>) savedInstanceState.getSerializable("KEY_TASK_EVENT_LIST");
            if (eventList != null && eventList.size() > 0) {
                showEvents(eventList);
            } else {
                loadEvents();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // allEvents is null before the first load, so a restore then finds no list and falls back
        // to loading.
        outState.putSerializable("KEY_TASK_EVENT_LIST", (Serializable) allEvents);
    }

    private void bindViews(View view) {
        eventListView = (NoScrollListview) view.findViewById(R.id.lvDynamic);
        moreButton = (ImageView) view.findViewById(R.id.imvMoreEvent);
    }

    /**
     * 拉取全部的事件
     */
    private void loadEvents() {
        Logger.d("requestGetAllEvent");
        RequestParams params = new RequestParams();
        params.put("allOrLast", "1");
        params.put("orderCarId", orderCarId);

        ApiRequest apiRequest = new ApiRequest(getActivity());
        apiRequest.requestWithParams("moments/autobots/dynamic/runDetail.htm", params, new ResponseCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // The response can arrive after the fragment is detached; views are touched only
                // while it is still added.
                if (isAdded()) {
                    OrdersEventInfo info = JsonUtils.fromJson(retMsgInfo.getData(), OrdersEventInfo.class);
                    if (info != null) {
                        List<EventDetail> eventDetailList = info.getEventDetailList();
                        // An empty list from the server clears the previously shown events.
                        if (eventDetailList != null) {
                            showEvents(eventDetailList);
                        }
                    } else {
                        // Unparsable data shows a message and keeps the current list.
                        showMessage(R.string.content_null);
                    }
                }
            }

            @Override
            public void onFailure(RetMsgInfo info) {
                showMessage(info.getMessage());
            }

            @Override
            public void onFinish() {
                // The listener is optional, so the load finishing is reported only when one was
                // set.
                if (loadListener != null) {
                    loadListener.onFinished();
                }
            }
        });
    }

    /**
     * 显示事件
     */
    private void showEvents(List<EventDetail> eventList) {
        // With three or more events the preview is the first two; for example five events show two
        // until expanded, and the toggle appears. As subList returns a view, previewEvents follows
        // eventList.
        if (eventList.size() > 2) {//1.事件长度>2
            allEvents = eventList;
            previewEvents = eventList.subList(0, 2);
            if (expanded) {//展开数据
                eventAdapter.setDataList(allEvents);
            } else {
                eventAdapter.setDataList(previewEvents);
            }
            eventAdapter.notifyDataSetChanged();
            moreButton.setVisibility(View.VISIBLE);
        } else {//2.事件长度<=2
            // Two or fewer events: both fields share one list, every event shows and the toggle
            // hides.
            allEvents = eventList;
            previewEvents = eventList;
            eventAdapter.setDataList(allEvents);
            eventAdapter.notifyDataSetChanged();
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 删除事件
     *
     * @param eventGuid 事件guid
     */
    private void deleteEvent(String eventGuid) {
        // The event GUID goes into the URL path.
        String url = String.format("moments/autobots/dynamic/deldynamic/%s.htm", eventGuid);
        ApiRequest apiRequest = new ApiRequest(getActivity());
        apiRequest.request(url, new ResponseCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                showMessage(R.string.content_sucess);
                // Posting the feedback event lets subscribers such as onTaskFeedbackEvent reload,
                // so the deleted row disappears.
                EventBus.getDefault().post(new TaskFeedbackEvent());
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    /**
     * 任务反馈相关消息处理
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskFeedbackEvent(TaskFeedbackEvent event) {
        loadEvents();
    }

    /**
     * 任务事件消息处理
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskEvent(TaskEvent taskEvent) {
        String className = taskEvent.getClassName();
        // Reloads unless the event names the same class as the hosting activity; a missing
        // activity or an empty class name always reloads.
        if (activity == null || !StringUtils.isNotEmpty(className) || !className.equals(activity.getClass().getSimpleName())) {
            loadEvents();
        }
    }

    /**
     * 设置事件加载监听器
     */
    public void setLoadListener(EventLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 事件加载结束回调
     */
    public interface EventLoadListener {
        void onFinished();
    }
}
