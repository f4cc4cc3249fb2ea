/*
 * Lets a developer choose the web host that CordovaConfig hands out, either by tapping an entry
 * from its host list or by typing one into a dialog. Both paths store the choice with
 * CordovaConfig.setCurrentHost and refresh the label that shows the current host. One
 * WebHostDialog is created on first use and then reused. The custom title button opens it as it
 * was last left, while a long press on a list entry or on the current-host label fills it with
 * that host first.
 */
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
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.cordova.CordovaConfig;
import apl.compact.util.StringUtils;
import apl.compact.view.diag.DialogUtil;
import com.tormevik.android.common.resource.develop.HostItem;
import com.tormevik.android.common.resource.develop.HostListAdapter;

import java.util.ArrayList;

public class LAWebDeveloperSetting extends CommonActivity{
	private ListView listView;
	private HostListAdapter adapter;
	private ArrayList<HostItem> dataList;
	
	private TextView currentHostText;
	
	private CordovaConfig webManager;
	/**
	 * Stays null until either show method first needs it; after that the same dialog, with its
	 * last edited text, is reopened each time.
	 */
	WebHostDialog hostDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lawebdeveloper_setting);
		
		TextView tevtitle = (TextView) findViewById(R.id.tevtitle);
		tevtitle.setText("WebHost设置");
		
		webManager = CordovaConfig.getInstance();
		
		currentHostText = (TextView) findViewById(R.id.tevCurrentHost);
		currentHostText.setText(webManager.getCurrentHost());
		
		listView = (ListView) findViewById(R.id.listView);
		
		adapter = new HostListAdapter(this);
		dataList = new ArrayList<HostItem>();
		// The hosts are read from CordovaConfig once, in onCreate, into a new list owned by the
		// adapter.
		dataList.addAll(webManager.getHostList());
		adapter.setDataList(dataList);
		// 添加并且显示
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				String selectHost = ((HostItem) adapter.getItem(position)).getHost();
				// A tap applies the host at once; the label is re-read from webManager so it shows
				// the value CordovaConfig actually stored.
				webManager.setCurrentHost(LAWebDeveloperSetting.this,selectHost);
				currentHostText.setText(webManager.getCurrentHost());
				showMessage("修改成功");
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				String selectHost = ((HostItem) adapter.getItem(position)).getHost();
				showHostDialogWithText(selectHost);
				// Returning true consumes the long press, so the item click does not also fire and
				// switch the host.
				return true;
			}
		});
		
		currentHostText.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				String selectHost = currentHostText.getText().toString();
				showHostDialogWithText(selectHost);
				return false;
			}
		});
		
		setupCustomButton();
	}
	
	private void setupCustomButton(){
		Button titlerightbtn = (Button) findViewById(R.id.titlerightbtn);
		titlerightbtn.setText("自定义");
		// Clears the title button's compound drawables so it shows only the text.
		titlerightbtn.setCompoundDrawables(null, null, null, null);
		titlerightbtn.setVisibility(View.VISIBLE);
		titlerightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showHostDialog();
			}
		});
	}
	
	public void showHostDialog(){
		if(hostDialog == null){
			hostDialog = new WebHostDialog(this);
		}
		hostDialog.show();
	}
	public void showHostDialogWithText(String text){
		if(hostDialog == null){
			hostDialog = new WebHostDialog(this);
		}
		// Unlike showHostDialog, this replaces the field's contents with the given host before
		// showing.
		hostDialog.showWithText(text);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	public void btnBarBack_Click(View view) {
		this.finish();
	}
	
	/**
	 * Host-entry dialog whose OK button writes straight into the outer activity's webManager and
	 * current-host label.
	 */
	private class WebHostDialog extends Dialog{
		private Button okButton;
		private Button cancelButton;
		private EditText hostEdit;
		
		public WebHostDialog(Context context) {
			super(context, R.style.commondialog_style);
			setContentView(R.layout.dialog_mod_host);
			
			DialogUtil.setDialogPath(this);
			setupViews();
		}
		
		private void setupViews(){
			okButton = (Button) findViewById(R.id.dialog_btnOK);
			cancelButton = (Button) findViewById(R.id.dialog_btnCancle);
			hostEdit = (EditText) findViewById(R.id.dialog_edt);
			// Prefilled only when the dialog is built; because the dialog is reused, later
			// openings keep the user's last text.
			hostEdit.setText("http://");
			
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String host = hostEdit.getText().toString();
					
					// An empty entry keeps the dialog open with a message; the charAt check below
					// relies on this branch to rule out empty input.
					if(StringUtils.isEmpty((CharSequence) host)){
						showMessage("不能为空");
					}else{
						// Makes every stored custom host end in a slash: text ending in "/app" is
						// saved as "/app/".
						if(host.charAt(host.length() -1) != '/'){
							host += "/";
						}
						webManager.setCurrentHost(LAWebDeveloperSetting.this, host);
						currentHostText.setText(webManager.getCurrentHost());
						hostDialog.dismiss();
					}
				}
			});
			
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hostDialog.dismiss();
				}
			});
		}

		/**
		 * Moves the cursor to the end of the prefilled text so the user can keep typing after it.
		 */
		public void showWithText(String text){
			hostEdit.setText(text);
			hostEdit.setSelection(hostEdit.getText().length());
			super.show();
		}
		
	}
}
