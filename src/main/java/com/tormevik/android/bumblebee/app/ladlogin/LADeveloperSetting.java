package com.tormevik.android.bumblebee.app.ladlogin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.http.HttpHelper;
import apl.compact.util.StringUtils;
import apl.compact.view.diag.DialogUtil;

import com.tormevik.android.bumblebee.app.ladlogin.adapter.DevSettingAdapter;

import java.util.ArrayList;

public class LADeveloperSetting extends CommonActivity {
    private final static String TAG = "LADeveloperSetting";

    private HttpHelper httpHelper;

    private ListView listView;
    private TextView tevCurrentHost;

    /**
     * Filled once in onCreate from the helper's custom host list and backs the adapter; the dialog
     * does not add to it.
     */
    private ArrayList<String> hostList;
    private DevSettingAdapter adapter;

    /**
     * Created on first use by either showDialog overload and then reused, so its text field keeps
     * its last contents between openings.
     */
    ModHostDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ladeveloper_setting);

        TextView tevTitle = (TextView) findViewById(R.id.tevtitle);
        tevTitle.setText("开发者设置");

        httpHelper = HttpHelper.getInsntance();

        tevCurrentHost = (TextView) findViewById(R.id.tevCurrentHost);

        tevCurrentHost.setText(httpHelper.getHttpHost());

        listView = (ListView) findViewById(R.id.listView);
        adapter = new DevSettingAdapter(this);
        
        hostList = new ArrayList<String>();
        hostList.addAll(httpHelper.getCustomHostList());
        adapter.setDataList(hostList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry becomes the debug host; the label is then reloaded from the
                // helper rather than set to the entry.
                httpHelper.saveDebugHttpHost(LADeveloperSetting.this, (String) adapter.getItem(position));
                tevCurrentHost.setText(httpHelper.getHttpHost());

                showMessage("修改成功");
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                showDialog((String) adapter.getItem(arg2));
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire and save the entry.
                return true;
            }
        });

        showTitlerightbtn();
    }

    private void showTitlerightbtn() {
        Button titlerightbtn = (Button) findViewById(R.id.titlerightbtn);
        titlerightbtn.setText("自定义");
        // Clears any compound drawables the shared title layout gives this button, so only the
        // text shows.
        titlerightbtn.setCompoundDrawables(null, null, null, null);
        titlerightbtn.setVisibility(View.VISIBLE);

        titlerightbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * This form calls the inherited Dialog.show, so the field is not reset before showing.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new ModHostDialog(this);
        }
        dialog.show();
    }

    public void showDialog(String host) {
        if (dialog == null) {
            dialog = new ModHostDialog(this);
        }
        dialog.show(host);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    private class ModHostDialog extends Dialog {

        private Button btnOk;
        private Button btnCancle;
        private EditText dialog_edt;

        public ModHostDialog(Context context) {
            super(context, R.style.commondialog_style);
            setContentView(R.layout.dialog_mod_host);
            DialogUtil.setDialogPath(this);
            initViews();
        }

        private void initViews() {
            btnOk = (Button) findViewById(R.id.dialog_btnOK);
            btnCancle = (Button) findViewById(R.id.dialog_btnCancle);
            dialog_edt = (EditText) findViewById(R.id.dialog_edt);
            // Preset only here, at construction; later openings through show(host) replace it.
            dialog_edt.setText("http://");

            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String host = dialog_edt.getText().toString();
                    // Empty input, as StringUtils.isEmpty judges it, only shows a message and
                    // leaves the dialog open.
                    if (StringUtils.isEmpty(host)) {
                        showMessage("不能为空");
                    }
                    else {

                        if (host.charAt(host.length() - 1) != '/') {
                            host += "/";
                        }
                        httpHelper.saveDebugHttpHost(LADeveloperSetting.this, host);
                        tevCurrentHost.setText(httpHelper.getHttpHost());
                        // Refers to the outer field, which holds this same dialog because only the
                        // showDialog methods create it.
                        dialog.dismiss();
                    }
                }
            });

            btnCancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }

        /**
         * Used for long-pressed entries: replaces the field text with that host, unlike the
         * inherited show, which keeps the previous text.
         */
        public void show(String host) {
            dialog_edt.setText(host);
            dialog_edt.setSelection(dialog_edt.getText().length());// 光标移到末尾

            super.show();
        }

    }
}
