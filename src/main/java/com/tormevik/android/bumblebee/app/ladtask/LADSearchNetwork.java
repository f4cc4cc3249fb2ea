/*
 * Searches network points by keyword, page by page, for the enterprise id passed in the "STRING"
 * extra. On open, the search bar slides in by an offset taken from the "titleheight" extra, and
 * only then gets focus and the soft keyboard. Each text change requests page 1 for the new text,
 * and load-more requests the next page. Replies whose keyword no longer matches the current text
 * are dropped, so late answers to earlier keystrokes never replace the list. Picking a row returns
 * the Network under "OBJECT" with RESULT_OK. Cancel, back and selection all exit through
 * finishActiviey, which hides the keyboard and plays the reverse slide before finishing.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.widget.SimpleSearchView;
import apl.compact.widget.XListView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.R;
import com.tormevik.android.bumblebee.app.ladtask.adapter.LADSearchNetworkAdapter;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询网点名称
 * 
 */
public class LADSearchNetwork extends CommonActivity
{
	private XListView listView;
	private LADSearchNetworkAdapter adapter;
	private Button cancel_btn;
	private SimpleSearchView edtSearch;
	private InputMethodManager inputManager; // 软键盘管理类
	private LinearLayout rootContainer;

	private String entId;

	/**
	 * Last page actually applied to the list; it changes only when a matching reply arrives, and
	 * load-more asks for this value plus one.
	 */
	private int currentPageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladsearchnetwork);
		findViews();
		initViews();
		bindListener();
	}

	public void findViews()
	{
		rootContainer = (LinearLayout) findViewById(R.id.rootContainer);
		edtSearch = (SimpleSearchView) findViewById(R.id.edtSearch);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		listView = (XListView) findViewById(R.id.listView);
	}

	/**
	 * 初始化
	 * 
	 */
	public void initViews()
	{
		entId = getIntent().getStringExtra("STRING");

		adapter = new LADSearchNetworkAdapter(this);
		adapter.setDataList(new ArrayList<Network>());
		// Pull-to-refresh stays off, and load-more stays off until a reply says more pages exist.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);

		edtSearch.setHint("请输入网点名称或拼音首字母");
	}

	public void bindListener()
	{
		cancel_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finishActiviey();
			}
		});

		// Measuring with unspecified sizes makes getMeasuredHeight usable before layout, because
		// both slide animations use it.
		edtSearch.measure(0, 0);
		inputManager = (InputMethodManager) edtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		// 先显示空白的搜索框，等动画结束后再将光标显示出来
		TranslateAnimation animation = new TranslateAnimation(0, 0, this.getIntent().getIntExtra("titleheight", 0) - edtSearch.getMeasuredHeight(), 0);
		animation.setDuration(500);
		// fillAfter keeps the container at the animation's end position instead of snapping back.
		animation.setFillAfter(true);
		rootContainer.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Focus and keyboard wait for the animation's end so the cursor does not appear
				// while the bar is still moving.
				edtSearch.onFocusChange(edtSearch, true);
				edtSearch.setFocusable(true);
				edtSearch.setFocusableInTouchMode(true);
				edtSearch.requestFocus();
				inputManager.showSoftInput(edtSearch, 0);
			}
		});

		listView.setXListViewListener(new XListView.IXListViewListener()
		{
			@Override
			public void onRefresh()
			{
				
			}
			@Override
			public void onLoadMore()
			{
				netTaskFindPageAll(edtSearch.getText().toString(), currentPageIndex + 1);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The -1 maps list positions to adapter items, so position 0 is treated as a row
				// before the data and position 1 picks item 0.
				Network network = (Network) adapter.getItem(position - 1);
				Intent data = new Intent();
				data.putExtra("OBJECT", network);
				setResult(RESULT_OK, data);
				finishActiviey();
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				hideSoftInputMethod();
				// Returning false lets the touch go on to scrolling and item clicks after the
				// keyboard is hidden.
				return false;
			}
		});

		edtSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Every edit, including clearing the box to empty text, starts over at page 1 with
				// the whole current text.
				netTaskFindPageAll(s.toString(), 1);
			}
		});
	}

	// 退出页面
	public void finishActiviey()
	{
		// The keyboard is hidden only while the input method is active; focus is cleared either
		// way before the exit slide.
		if (inputManager.isActive())
		{
			inputManager.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
		}
		edtSearch.clearFocus();
		edtSearch.onFocusChange(edtSearch, false);

		// Reverse of the entry slide, from 0 back to the same offset, and finish runs only once it
		// ends.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, this.getIntent().getIntExtra("titleheight", 0) - edtSearch.getMeasuredHeight());
		animation.setDuration(500);
		animation.setFillAfter(true);
		rootContainer.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				finish();
			}
		});
	}

	/**
	 * 根据关键字分页获取网点列表
	 * 
	 * @param networkNameLike 关键字
	 * @param pageIndex 页码
	 */
	private void netTaskFindPageAll(final String networkNameLike,final int pageIndex)
	{
		RequestParams params = new RequestParams();
		params.put("entId", entId);
		params.put("networkNameLike", networkNameLike);
		params.put("pageSize", 10);
		params.put("pageIndex", pageIndex);
		new HttpUtilCommon(LADSearchNetwork.this).post("autobots/Driver/Network/api/findPageAll.htm", params, new HttpCallback()
		{
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo)
			{
				// 只处理与当前输入内容一致的结果
				if (networkNameLike.equals(edtSearch.getText().toString()))
				{
					currentPageIndex = pageIndex;

					if (pageIndex == 1)
					{
						// Page 1 replaces the list and later pages append, so a new keyword never
						// mixes with old results.
						adapter.getDataList().clear();
					}
					List<Network> list = JsonUtils.getMyGson().fromJson(retMsgInfo.getData(), new TypeToken<List<Network>>()
					{
					}.getType());

					if (list != null)
					{
						Logger.d("list.size()" + list.size());
						adapter.getDataList().addAll(list);
						adapter.notifyDataSetChanged();
					}

					// When the list has rows, load-more is enabled if the reply's isGo is true;
					// otherwise the footer hint is turned on. An empty list turns load-more off.
					if (adapter.getCount() != 0)
					{
						if (retMsgInfo.isGo())
						{
							listView.setPullLoadEnable(true);
						}
						else
						{
							listView.setFooterHintEnable(true);
						}
					}
					else
					{
						listView.setPullLoadEnable(false);
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo)
			{
				// On failure currentPageIndex stays as it was, so the next load-more asks for the
				// same page again.
				showMessage(retMsgInfo.getMessage());
			}

			@Override
			public void onFinish()
			{
				// Only requests past page 1 come from the load-more gesture, so only they end its
				// loading state.
				if (pageIndex != 1)
				{
					listView.stopLoadMore();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key also goes through finishActiviey, so leaving by back plays the same exit
		// slide as cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishActiviey();
		}
		return false;
	}

}
