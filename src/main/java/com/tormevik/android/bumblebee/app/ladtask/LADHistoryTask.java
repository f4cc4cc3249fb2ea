/*
 * Hosts the shared task-list fragment in finished mode, under the title 历史任务, with a back arrow on
 * the left title button. The fragment is added by hand and given arguments that mark it as
 * finished and set its empty text. After it is added, it is asked to refresh. Task events arriving
 * on the main thread refresh it again, except driver-receive events.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.bumblebee.app.MainCommonFragmentActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 历史任务列表
 */
public class LADHistoryTask extends MainCommonFragmentActivity{

    private LinearLayout contentLayout2;
    private LADTaskFragment taskFragment;
    private Button leftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // The saved support-fragment state is set to null in the bundle.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        setContent(R.layout.activity_lad_historytask);
        unregisterEventBus();
        initViews();
    }

    

    /**
     * Only looks up the content layout and the left button. initViews relies on leftButton being
     * set here, so this call must come first.
     */
    private void unregisterEventBus() {
        contentLayout2 = (LinearLayout) findViewById(R.id.ll_history_task_content);
        leftButton = (Button) findViewById(R.id.btnLeftSet);
    }



    private void initViews() {
        setTitleBarText((CharSequence) "历史任务");
        findViewById(R.id.btnRightCreate).setVisibility(View.INVISIBLE);
        Drawable drawable = getResources().getDrawable(
                R.drawable.btn_left_back);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        leftButton.setCompoundDrawables(drawable, null, null, null);
        // 手动添加Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        taskFragment = new LADTaskFragment();
        // The arguments must be set before the fragment is committed. KEY_IS_FINISH = true marks
        // the list as finished, and the text is shown when the list is empty.
        setFragmentArguments(taskFragment, true, "没有历史任务");
        transaction.replace(R.id.ll_history_task_content, taskFragment);
        transaction.commit();
        // Called right after commit, which queues the transaction rather than running it at once.
        taskFragment.refreshList();
    }

    private void setFragmentArguments(LADTaskFragment taskFragment, boolean isFinish,
            String text) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_FINISH", isFinish);
        bundle.putString("text", text);
        taskFragment.setArguments(bundle);
    }

    @Override
    public void btnLeftSet_Click(View v){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskEvent(TaskEvent taskEvent) {
        Logger.d("onTaskEvent", new Object[0]);
        // Every event except driver-receive refreshes the list. The null check covers events that
        // arrive before initViews has created the fragment.
        if (taskEvent.getEventAction() != EventAction.DriverReceiv.getValue()) {
            if (taskFragment != null) {
                taskFragment.refreshList();
            }
        }
    }
}
