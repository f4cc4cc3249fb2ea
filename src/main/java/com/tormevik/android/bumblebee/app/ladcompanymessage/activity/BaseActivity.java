package com.tormevik.android.bumblebee.app.ladcompanymessage.activity;

import com.tormevik.android.bumblebee.app.CommonActivity;

/**
 * Base of the company-message screens (LADAMapActivity): the app's CommonActivity, whose showMessage they call.
 */
public class BaseActivity extends CommonActivity {
}
