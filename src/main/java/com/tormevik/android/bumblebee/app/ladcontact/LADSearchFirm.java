/*
 * Searches enterprises by name while the user types, ten per page, with load-more but no
 * pull-to-refresh. Each change to the text that leaves non-blank trimmed text starts a page-1
 * query, and blank text clears the results. Responses whose keyword no longer matches the box are
 * dropped, so a slow reply for older text cannot overwrite newer results. currentPage records the
 * last page accepted, and load-more asks for the next one. The cancel button and the back key both
 * hide the keyboard and finish.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopShortInfo;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.FirmSearchAdapter;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import com.tormevik.android.bumblebee.app.util.ViewUtil;
import apl.compact.widget.XListView;
import apl.compact.widget.SimpleSearchView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class LADSearchFirm extends CommonActivity{

	private SimpleSearchView edtSearch;// 搜索信息输入框
	private Button cancel_btn;// 取消按钮
	private InputMethodManager inputMethodManager;
	private XListView listView;
	private FirmSearchAdapter firmSearchAdapter;
	private LinearLayout rootContainer;
	/**
	 * Starts at 0 and is set only when a response is accepted, so load-more asks for currentPage +
	 * 1.
	 */
	private int currentPage;
	
	/**
	 * Passed to FirmSearchAdapter in the constructor, so it is changed in place and then the
	 * adapter is notified.
	 */
	private ArrayList<EntCoopShortInfo> list_firms = new ArrayList<EntCoopShortInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		bindViews();
		initData();
		bindListeners();
	}
	
	public void bindViews(){
		rootContainer = (LinearLayout) findViewById(R.id.rootContainer);
		edtSearch = (SimpleSearchView) findViewById(R.id.edtSearch);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		listView = (XListView) findViewById(R.id.listView);
	}
	
	public void initData(){
		firmSearchAdapter = new FirmSearchAdapter(this, list_firms);
		// Both gestures start off. Load-more is turned on once a full page of results arrives.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAdapter(firmSearchAdapter);
		
		edtSearch.setHint("请输入企业名称");
		ViewUtil.initSearchView(edtSearch);
	}
	
	public void bindListeners() {

		cancel_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeSearch();
			}
		});

		edtSearch.measure(0, 0); // 通知view自己计算大小

		// 获取输入法管理服务
		inputMethodManager = (InputMethodManager) edtSearch.getContext()
				.getSystemService(
						android.content.Context.INPUT_METHOD_SERVICE);

		// Focuses the search box and opens the keyboard so typing can start straight away.
		edtSearch.onFocusChange(edtSearch, true);
		edtSearch.setFocusable(true); // 第一个获取有输入焦点
		edtSearch.setFocusableInTouchMode(true);
		edtSearch.requestFocus();

		inputMethodManager.showSoftInput(edtSearch, 0); // 显示小键盘
		
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				
			}
			
			@Override
			public void onLoadMore() {
				// Load-more reuses the current trimmed text and passes showLoading as true.
				// Searches started by typing show no dialog.
				searchFirms(edtSearch.getText().toString().trim(), currentPage+1, true);
			}
		});
		
		listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the results hides the keyboard. Returning false leaves the touch for
				// the list to scroll or click.
				hideSoftInputMethod();
				return false;
			}
		});
		
		edtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// No debounce, so every keystroke sends a request. Clearing the text empties the
				// list, and replies still in flight are then dropped because their non-empty
				// keyword no longer equals the blank box.
				if (s.toString().trim().length() > 0) {
					searchFirms(s.toString().trim(), 1, false);
				} else {
					list_firms.clear();
					firmSearchAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	
	/**
	 * isactive 如果输入法打开，则为true 关闭返回键盘，隐藏键盘
	 */
	public void closeSearch() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
		}
		edtSearch.clearFocus();
		edtSearch.onFocusChange(edtSearch, false); // 失去焦点
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through closeSearch so the keyboard is hidden before the screen
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeSearch();
		}
		return false;
	}
	
	/**
	 * 模糊搜索企业
	 */
	private void searchFirms(final String keyword, final int page, final boolean showLoading) {
		
		RequestParams params = new RequestParams();
		params.put("Keyword", keyword);
		params.put("PageSize", 10);
		params.put("PageIndex", page);

		ApiRequest apiRequest = new ApiRequest(this);
		apiRequest.get("autobots/Driver/Ent/api/CoopEnt/searchEntFriends.htm",
				params, new ResponseCallback() {

					@Override
					public void onStart() {
						super.onStart();
						if (showLoading) {
							getLoadDialog().show();
						}
					}

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						// 如果搜索框中包含的内容与后台请求中传入的keyword不一致，则不刷新列表
						if (keyword.equals(edtSearch.getText().toString().trim())) {
							// Advances only for accepted responses, so a discarded reply leaves
							// load-more pointing at the page shown.
							currentPage = page;
							// A first page replaces the results and later pages append.
							if (page == 1) {
								list_firms.clear();
							}
							List<EntCoopShortInfo> list = JsonUtils.getInstance().fromJson(retMsgInfo.getData(), new TypeToken<List<EntCoopShortInfo>>() {
							}.getType());
							
							if (list != null) {
								Logger.d("list.size()" + list.size());
								list_firms.addAll(list);
								firmSearchAdapter.notifyDataSetChanged();
								// Ten is the requested PageSize. A shorter page, or null data,
								// means there is nothing more to load, so the footer hint is
								// shown.
								if (list.size() < 10) {
									listView.setFooterHintEnable(true);
								} else {
									listView.setPullLoadEnable(true);
								}
							} else {
								listView.setFooterHintEnable(true);
							}
						}
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						// The load-more indicator is stopped only for later pages. The dialog is
						// dismissed on every finish, even for typed searches that never showed it.
						if (page != 1) {
							listView.stopLoadMore();
						}
						getLoadDialog().dismiss();
					}
				});
	}
        
}
