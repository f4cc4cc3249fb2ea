/*
 * Shows three message switches for the current person, backed by a MessageSet row that
 * MessageSetDao loads and writes back on every change. The receive switch drives the other two. It
 * copies its state to sound and vibrate and saves once. It then sets the two switches and enables
 * or disables them, while a flag stops their own listeners from saving again.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.db.dao.MessageSetDao;
import apl.compact.msgutil.HeaderMsgUtil;
import com.tormevik.android.bumblebee.app.widget.SwitchButton;

import com.tormevik.android.bumblebee.R;
import com.tormevik.android.bumblebee.app.ladset.info.MessageSet;

/**
 * 消息设置
 */
public class LADSetMessage extends CommonActivity {

    private TextView tevtitle;//标题
    private SwitchButton receiveSwitch; //接受消息开关
    private SwitchButton soundSwitch; //声音开关
    private SwitchButton vibrateSwitch; //震动开关
    private LinearLayout msgset_llt;

    private MessageSetDao messageSetDao;
    private MessageSet messageSet;
    private String personID;
    /**
     * True only while the receive listener is setting the sound and vibrate switches.
     */
    private boolean isReceiveSwitchChanged = false; //判断接收消息开关是否改变
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_set);

        // initViews sets the switch states before bindListener attaches any listeners, so showing
        // the stored values writes nothing to the database.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 查找子视图
     */
    private void findViews() {
        tevtitle = (TextView) findViewById(R.id.tevtitle);
        receiveSwitch = (SwitchButton) findViewById(R.id.receiveSwitch);
        soundSwitch = (SwitchButton) findViewById(R.id.soundSwitch);
        vibrateSwitch = (SwitchButton) findViewById(R.id.vibrateSwitch);
        msgset_llt = (LinearLayout) findViewById(R.id.msgset_llt);

    }

    /**
     * 初始化数据
     */
    private void initViews() {
        tevtitle.setText("消息设置");
        messageSetDao = new MessageSetDao(this);

        personID = HeaderMsgUtil.getPersonID(this);
        // A null result means this person has no row yet. A new MessageSet is then built in
        // memory, and it is first saved on the first switch change.
        messageSet = messageSetDao.queryByPersonId(personID);
        if (messageSet != null) {
            receiveSwitch.setChecked(messageSet.getIsReceive());
            soundSwitch.setChecked(messageSet.getIsSound());
            vibrateSwitch.setChecked(messageSet.getIsVibrate());
        }
        //没有找到personID，则先新建一个
        else {
            messageSet = new MessageSet(personID);
        }

        receiveSwitch.setChecked(messageSet.getIsReceive());
        soundSwitch.setChecked(messageSet.getIsSound());
        vibrateSwitch.setChecked(messageSet.getIsVibrate());

    }


    /**
     * 绑定事件
     */
    private void bindListener() {
        receiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 保存设置到数据库中
                messageSet.setIsReceive(isChecked);
                // Sound and vibrate follow the receive state in the stored row, so one
                // createOrUpdate saves all three.
                messageSet.setIsSound(isChecked);
                messageSet.setIsVibrate(isChecked);
                messageSetDao.createOrUpdate(messageSet);
                //由于接收消息开关切换，声音开关和震动开关也会被调用，而实际却不用写数据库
                //所以，加一个切换判断
                isReceiveSwitchChanged = true;
                soundSwitch.setChecked(isChecked);
                vibrateSwitch.setChecked(isChecked);
                isReceiveSwitchChanged = false;
                // With receive off, sound and vibrate stay off and cannot be toggled until receive
                // is switched on again.
                soundSwitch.setEnabled(isChecked);
                vibrateSwitch.setEnabled(isChecked);
            }
        });

        // 声音开关切换时保存到数据库
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //非切换接收开关引起的
                if (!isReceiveSwitchChanged) {
                    messageSet.setIsSound(isChecked);
                    messageSetDao.createOrUpdate(messageSet);
                }
            }
        });

        // 震动开关切换时保存到数据库
        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //非切换接收开关引起的
                if (!isReceiveSwitchChanged) {
                    messageSet.setIsVibrate(isChecked);
                    messageSetDao.createOrUpdate(messageSet);
                }
            }
        });
    }

    /**
     * 导航条的点击事件
     *
     * @param view
     */
    public void btnBarBack_Click(View view) {
        finish();
    }
}
