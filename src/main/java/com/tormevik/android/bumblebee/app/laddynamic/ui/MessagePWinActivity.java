package com.tormevik.android.bumblebee.app.laddynamic.ui;

import com.tormevik.android.bumblebee.app.CommonActivity;

/**
 * Base of the dynamics screens that open the comment popup (MessagePopWindow): the app's CommonActivity,
 * whose aty and showMessage they use.
 */
public class MessagePWinActivity extends CommonActivity {
}
