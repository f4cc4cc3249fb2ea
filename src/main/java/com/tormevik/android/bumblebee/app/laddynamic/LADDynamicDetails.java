/*
 * Shows one dynamic post, fetched by the NoticeGUID intent extra, and below it a paged list of its
 * likes or comments. Once the detail loads, initDynamicData fills the header, wires the like,
 * comment and map actions, and loads the first page of comments. Both tabs share one visible list,
 * fbDetails, which the adapter reads. The hidden tab's items are kept in likeFbDetails or
 * messageFbDetails and swapped back in when the tab changes. Every list request reads the shared
 * cursor fields time and isUp, which each caller sets just before it asks. A successful like or
 * comment sets isRefresh, so leaving returns RESULT_OK.
 */
package com.tormevik.android.bumblebee.app.laddynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import apl.compact.adapter.DynamicGridviewAdapter;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.ui.cityselect.MyGridView;
import apl.compact.util.DateUtil;
import apl.compact.util.JsonUtils;
import apl.compact.util.OptionsUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.Uitl;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.bumblebee.app.ladcompanymessage.LADAMapActivity;
import com.tormevik.android.bumblebee.app.ladcompanymessage.utils.SmileUtils;
import com.tormevik.android.bumblebee.app.laddynamic.info.EventFbDetail;
import com.tormevik.android.bumblebee.app.laddynamic.info.FeedbackType;
import com.tormevik.android.bumblebee.app.laddynamic.ui.MessagePWinActivity;
import com.tormevik.android.bumblebee.app.laddynamic.util.LikeAndMessageData;
import com.tormevik.android.bumblebee.app.laddynamic.widget.MessagePopCallback;
import com.tormevik.android.bumblebee.app.laddynamic.widget.MessagePopWindow;
import com.tormevik.android.bumblebee.app.laddynamic.widget.TVClickableSpan;
import com.tormevik.android.bumblebee.app.laddynamic.widget.TextViewFixTouchConsume;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;
import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.EventObjectType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.tormevik.android.bumblebee.app.ladinfo.infodata.EventRelationInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fields are shared between the network callbacks, the tab listener and the adapter, all of which
 * run on the UI thread.
 */
public class LADDynamicDetails extends MessagePWinActivity {
	private TextView tvTitle;
	private RoundImageView imvDriverIcon;
	private ImageView imvLike;
	private ImageView imvMessage;
	private TextView tvTime;
	private TextView tvLikeCount;
	private TextView tvMessageCount;
	private TextView tvDriverName;
	private TextView tvCarNumber;
	private TextView tvTop;
	private TextView tvContent;
	private TextView tvLocation;
	private MyGridView gridView;
	private LinearLayout lltLocation;
	private LinearLayout lltLikeDO;
	private LinearLayout lltMessageDO;

	/**
	 * likeCount and messageCount are local copies of the post's counters; changData writes them
	 * back into eventDetail and the labels.
	 */
	private int likeCount;//点赞次数
	private int messageCount;//评论次数
	private boolean isLike;
	
	private NoScrollListview xListView;
	private RadioGroup rgroup;
	private RadioButton rBtnLikes;
	private RadioButton rBtnMessages;
	private LPAdapter adapter;
	/**
	 * Cursor sent as the "time" parameter of every page request: the feedback time of the first or
	 * last list item, or the current system time when the list is empty.
	 */
	private String time;
	/**
	 * False means results are inserted at the front of the list; true means they are appended at
	 * the end.
	 */
	private boolean isUp;
	/**
	 * Id of the post, taken from the launching intent and used in every request URL.
	 */
	private String NoticeGUID;
	private ScrollView scrollView;
	private PullToRefreshScrollView pull_scrollview;
	private ArrayList<EventFbDetail> likeFbDetails;//点赞数据
	private ArrayList<EventFbDetail> messageFbDetails;//评论数据
	/**
	 * The list the adapter actually displays; its contents belong to whichever tab is checked.
	 */
	private ArrayList<EventFbDetail> fbDetails;//点赞或评论评论数据
	/**
	 * Holds the FeedbackType value of the visible tab; it starts as Message, so the first page
	 * loaded is comments.
	 */
	private int type;//点赞或反馈
 	private EventDetail eventDetail;//当前主题
	private View lineLike;
	private View lineMessage;
	
	//上一次数据是否已刷新
	private boolean isRefresh  = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_details);
		// Views must be found before initViews uses xListView and pull_scrollview, and the lists
		// created there must exist before bindListener's tab handler can touch them.
		findViews();
		initViews();
		bindListener();
	}

	public void findViews() {
		tvTitle = (TextView) findViewById(R.id.tevtitle);
		imvDriverIcon = (RoundImageView) findViewById(R.id.imvDriverIcon);
		imvLike = (ImageView) findViewById(R.id.imvLike);
		imvMessage = (ImageView) findViewById(R.id.imvMessage);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvLikeCount = (TextView) findViewById(R.id.tvLikeCount);
		tvMessageCount= (TextView) findViewById(R.id.tvMessageCount);
		tvDriverName = (TextView) findViewById(R.id.tvDriverName);
		tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);
		tvTop = (TextView)findViewById(R.id.tvTop);
		tvContent = (TextView) findViewById(R.id.tvContent);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		gridView = (MyGridView) findViewById(R.id.gridview);
		lltLocation = (LinearLayout) findViewById(R.id.lltLocation);
		lltLikeDO = (LinearLayout) findViewById(R.id.lltLikeDO);
		lltMessageDO = (LinearLayout) findViewById(R.id.lltMessageDO);
		
		pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_scrollview);
		xListView = (NoScrollListview) findViewById(R.id.xListView);
		rBtnLikes = (RadioButton) findViewById(R.id.rBtnLikes);
		rBtnMessages = (RadioButton) findViewById(R.id.rBtnMessages);
		rgroup = (RadioGroup) findViewById(R.id.rgroup);
		lineLike = findViewById(R.id.lineLike);
		lineMessage = findViewById(R.id.lineMessage);
	}

	public void initViews() {
		tvTitle.setText("详细");
		NoticeGUID = getIntent().getStringExtra("NoticeGUID");
		
		time = Uitl.getSYSData();
		isUp = true;
		// likeFbDetails is left null here on purpose, so the likes tab can tell it has never been
		// loaded.
		type = FeedbackType.Message.getValue();
		messageFbDetails = new ArrayList<EventFbDetail>();
		fbDetails = new ArrayList<EventFbDetail>();
		adapter = new LPAdapter();
		xListView.setAdapter(adapter);

		
		// On success this calls initDynamicData, which in turn requests the first page using the
		// time and isUp values just set.
		getDynamicDetails();
		
		pull_scrollview.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Until the detail has loaded, either pull direction retries the detail request
				// instead of paging.
				if (eventDetail == null) { 
					getDynamicDetails();
				} else {
					// Pull-down with items: cursor is the first item's feedback time and isUp is
					// false, so results go to the front. With an empty list it starts over from
					// the current time and appends.
					if (fbDetails.size() > 0) {
						time = fbDetails.get(0).getFeedbackTime();
						isUp = false;
					} else {
						isUp = true;
						time = Uitl.getSYSData();
					}
					getLikeOrMessageData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (eventDetail == null) { 
					getDynamicDetails();
				} else {
					// Pull-up always appends, with the last item's time as cursor, or the current
					// time when the list is empty.
					if (fbDetails.size() > 0) {
						time = fbDetails.get(fbDetails.size() - 1).getFeedbackTime();
					} else {
						time = Uitl.getSYSData();
					}
					isUp = true;
					getLikeOrMessageData();
				}
				
			}
			
		});
		
        scrollView = pull_scrollview.getRefreshableView();
	}

	public void bindListener() {
		rgroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Before reusing fbDetails for likes, the comments now on screen are copied into
				// messageFbDetails so they can be restored later.
				if (checkedId == rBtnLikes.getId()) {
					lineLike.setVisibility(View.VISIBLE);
					lineMessage.setVisibility(View.INVISIBLE);
					
					messageFbDetails.clear();
					messageFbDetails.addAll(fbDetails);
					
					type = FeedbackType.Like.getValue();
					// A null list means likes were never loaded. They are fetched on the first
					// switch to that tab, starting from the current system time with isUp true.
					if (likeFbDetails == null) {
						fbDetails.clear();
						likeFbDetails = new ArrayList<EventFbDetail>();
						isUp = true;
						time = Uitl.getSYSData();
						getLikeOrMessageData();
					} else {
						fbDetails.clear();
						fbDetails.addAll(likeFbDetails);
					}
					// The adapter reads fbDetails directly, so every swap of its contents needs
					// this notify.
					adapter.notifyDataSetChanged();
				} else {
					lineLike.setVisibility(View.INVISIBLE);
					lineMessage.setVisibility(View.VISIBLE);
					
					// Leaving the likes tab parks the visible likes, including any pages loaded
					// while it was shown, before the parked comments are put back.
					likeFbDetails.clear();
					likeFbDetails.addAll(fbDetails);// 将当前点赞数据保存起来
					
					type = FeedbackType.Message.getValue();
					fbDetails.clear();
					fbDetails.addAll(messageFbDetails);
					adapter.notifyDataSetChanged();
					
				}
			}
		});
		

	}
	
	
	
	private void initDynamicData() {
		
		// Post time shown as month, day, hour and minute only.
		tvTime.setText(DateUtil.convertDateFormat(eventDetail.getEventTime(), "MM月dd日 HH:mm"));
		
		if (!StringUtils.isEmpty(eventDetail.getTextContent())) {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(eventDetail.getTextContent());
		} else {
			tvContent.setVisibility(View.GONE);
		}
		
		if (!StringUtils.isEmpty(eventDetail.getPics())) {
			gridView.setVisibility(View.VISIBLE);
			// Pictures come as one comma-separated string; one picture gets a single column and
			// two or more get three, e.g. "a.jpg,b.jpg" gives two entries in three columns.
			String[] images = eventDetail.getPics().split(",");
			if (images.length  == 1) {
				gridView.setNumColumns(1); 
				gridView.setAdapter(new DynamicGridviewAdapter(aty, images));
			} else {
				gridView.setNumColumns(3); 
				gridView.setAdapter(new DynamicGridviewAdapter(aty, images));
			}
		} else {
			gridView.setVisibility(View.GONE);
		}
		
		//地址
		if (!StringUtils.isEmpty(eventDetail.getAddress())) {
			lltLocation.setVisibility(View.VISIBLE);
			tvLocation.setText(eventDetail.getAddress());
		} else {
			lltLocation.setVisibility(View.GONE);
		}
	
		
		//根据类型判断
		EventAction action = EventAction.getEnumForId(eventDetail.getEventAction());
		setActionStatus(action);

		ArrayList<EventRelationInfo> relationInfos = eventDetail.getRelattions();
		if (relationInfos != null) {
			for (EventRelationInfo relationInfo : relationInfos) {
				// Relations are applied in list order, so a car relation after the Driver entry
				// overwrites the bracketed plate text with a parenthesised one; each OrdersArea
				// name is appended to the badge with two leading spaces.
				switch (EventObjectType.getEnumForId(relationInfo.getType())) {
					case Driver:
						tvDriverName.setText(relationInfo.getNameRemark());
						// An empty name gives an empty plate label instead of empty brackets.
						String carNumber = TextUtils.isEmpty(relationInfo.getName())?"":"【"+relationInfo.getName()+"】";
						tvCarNumber.setText(carNumber);
						ImageLoader.getInstance().displayImage(relationInfo.getLogo(), imvDriverIcon, OptionsUtils.getUserOptions());//设置司机头像
						break;
						
					case SelfCar:
					case FreindCar:
						tvCarNumber.setText("("+relationInfo.getName()+")");
						break;
						
					case OrdersArea:
						tvTop.append("  "+relationInfo.getName());
						break;
				}
			}
		}
		
		likeCount = eventDetail.getLikes();
		messageCount = eventDetail.getMessages();
		isLike = eventDetail.isIsLike();
		// The counts are cached in LikeAndMessageData under the post's GUID.
		LikeAndMessageData.saveLikeNum(eventDetail.getEventGUID(), likeCount);
		LikeAndMessageData.saveMessageNum(eventDetail.getEventGUID(), messageCount);
		changData();
		
		lltLikeDO.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Requests the opposite of the current like state; isLike changes only inside
				// setLike's success callback.
				setLike(eventDetail, !isLike);
			}
		});
		
		lltMessageDO.setOnClickListener(new OnClickListener() {
			// The window is kept between clicks and is dropped only after a successful comment, so
			// the next click builds a fresh one.
			MessagePopWindow popWindow = null;
			@Override
			public void onClick(View v) {
				if (popWindow != null) {
					popWindow.showPopWindow(v);
				} else {
					popWindow = new MessagePopWindow(aty, eventDetail.getEventGUID(), "",tvDriverName.getText().toString(), new MessagePopCallback() {

						@Override
						public void feedBackResult(boolean isSu, EventFbDetail eventFbInfo) {
							// A posted comment is fetched from the server: into the visible list
							// if the comments tab is checked, otherwise into the parked
							// messageFbDetails through backgroundData. Either way the cursor is
							// the first item's time, so new items are prepended.
							if (isSu) {
								isUp = false;
								isRefresh = true;
								if (rgroup.getCheckedRadioButtonId() == rBtnMessages.getId()) {
									if (fbDetails.size() == 0) {
										isUp = true;
										time = Uitl.getSYSData();
									} else {
										isUp = false;
										time = fbDetails.get(0).getFeedbackTime();
									}
									getLikeOrMessageData();
								} else {
									if (messageFbDetails.size() == 0) {
										isUp = true;
										time = Uitl.getSYSData();
									} else {
										isUp = false;
										time = messageFbDetails.get(0).getFeedbackTime();
									}
									backgroundData();
								}
								// Only the local counter is bumped; it is not re-read from the
								// server here.
								messageCount = messageCount + 1;
								changData();
								popWindow = null;
							} else {
								showMessage("回复失败");
							}
							
						}
					});
					popWindow.showPopWindow(v);
				}
			}
		});
		
		lltLocation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the map screen with the post's coordinates and address.
				Intent intent = new Intent(aty, LADAMapActivity.class);
				intent.putExtra("latitude", eventDetail.getLat());
				intent.putExtra("longitude", eventDetail.getLng());
				intent.putExtra("address", eventDetail.getAddress());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				aty.startActivity(intent);
			}
		});
		
		// Loads the first list page for the current type, which is comments unless the tab has
		// already been switched.
		getLikeOrMessageData();
	}
	
	/**
	 * Red badge for closures and accidents, blue for the Ordinary, Like and Messahe actions,
	 * yellow for every other action; every case shows the action's own text.
	 */
	private void setActionStatus(EventAction action) {
		switch (action) {
			case RoadClosure:
			case RoadAccident:
				tvTop.setBackgroundResource(R.drawable.bg_back_red_round);
				tvTop.setText(action.getStrValue());
				break;
	
			case Ordinary:
			case Like:
			case Messahe:
				tvTop.setBackgroundResource(R.drawable.bg_back_blue_round);
				tvTop.setText(action.getStrValue());
				break;
	
			default:
				tvTop.setBackgroundResource(R.drawable.bg_back_yellow_round);
				tvTop.setText(action.getStrValue());
				break;
		}
	}
	
	//设置文字颜色和背景色
	private void setTextColorAndBgColor(TextView tev ,String str , int textColor,int bgColor) {
		// Both spans cover the whole string, from 0 to its length.
		SpannableString spanString = new SpannableString(str);
		BackgroundColorSpan BgSpan = new BackgroundColorSpan(bgColor);
		spanString.setSpan(BgSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		ForegroundColorSpan textColorSpan = new ForegroundColorSpan(textColor);
		spanString.setSpan(textColorSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tev.setText(spanString);
	}
	/**
	 * 当likes、messages、isLike发生改变时刷新显示，不改变isUp、isRefresh、time值
	 * */
	private void changData() {
		// Writes the local counters and like flag back into eventDetail so the object and the
		// labels stay in step.
		eventDetail.setLikes(likeCount);
		eventDetail.setMessages(messageCount);
		tvLikeCount.setText(String.valueOf(likeCount));
		tvMessageCount.setText(String.valueOf(messageCount));
		rBtnLikes.setText("点赞"+likeCount);
		rBtnMessages.setText("评论"+messageCount);
		
		eventDetail.setIsLike(isLike);
		if (isLike) {
			imvLike.setBackgroundResource(R.drawable.btn_like_click);
		} else {
			imvLike.setBackgroundResource(R.drawable.btn_like_default);			
		}
		
	}
	

	/**
	 * Returns RESULT_OK only when a like or comment succeeded on this screen, and RESULT_CANCELED
	 * otherwise.
	 */
	private void backRefresh() {
		if (isRefresh) {
			setResult(Activity.RESULT_OK);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}
	
	public void btnBarBack_Click(View v) {
		backRefresh();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through backRefresh so the result is set before finishing; the method
		// returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backRefresh();
		}
		return false;
	}
	
	
	//获取动态详情
	private void getDynamicDetails() {
		String urlString = "autobots/Driver/Im/api/PerDynamic/Detail/"+NoticeGUID+".htm";
		new HttpUtilCommon(aty).get(urlString, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// The header is built only when the response data is non-null and parses into an
				// EventDetail.
				if (!data.isJsonNull()) {
					eventDetail = JsonUtils.toObject(data, EventDetail.class);
					if (eventDetail != null) {
						initDynamicData();
					}
				}
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				// Ends the pull indicator too, since a pull before the detail loaded lands here.
				pull_scrollview.onRefreshComplete();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

			}

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "数据加载中...");
			}
		});
	}
	
	//标记动态为已读
	private void markIsRead() {
		// Posts the post id as the "Text" parameter; on success the loaded detail is marked read.
		String urlString = "autobots/Driver/Im/api/PerDynamic/Read";
		RequestParams params = new RequestParams();
		params.put("Text", NoticeGUID);
		new HttpUtilCommon(aty).post(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				System.err.println(NoticeGUID+"已标记为已读");
				eventDetail.setIsRead(true);
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

			}

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "数据加载中...");
			}
		});
	}
	
	//点赞
	private void setLike(final EventDetail eventDetail,final boolean flag) {
		// Sends the wanted like state as the isLike query parameter of a GET request.
		String urlString = "autobots/Driver/Im/api/PerDynamic/Likes/"+eventDetail.getEventGUID()+".htm";
		RequestParams params = new RequestParams();
		params.put("isLike", flag);
		new HttpUtilCommon(aty).get(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				isRefresh  = true;
				// The count changes by one on success, e.g. 5 becomes 6 on like and 4 on unlike.
				if (flag) {
					likeCount = likeCount+1;
				} else {
					likeCount = likeCount-1;
				}
				
				JsonElement data = retMsgInfo.getData();
				EventFbDetail eventFbDetail = null;
				if (!data.isJsonNull()) {
					eventFbDetail = JsonUtils.toObject(data, EventFbDetail.class);
				}
				
				// Keeps the cached like list in LikeAndMessageData in step: unliking removes
				// entries whose person id matches the returned record, and liking puts the
				// returned record first.
				List<EventFbDetail> likes = LikeAndMessageData.getLikesById(eventDetail.getEventGUID());
				if (likes == null) {
					likes = new ArrayList<EventFbDetail>();
				}
				
				if (!flag) {//取消点赞时将数据从本地删除
					Iterator<EventFbDetail> its = likes.iterator();
					while (its.hasNext()) {
						EventFbDetail shortInfo = its.next();
						// When the server returned no record, eventFbDetail is null and no entry
						// is removed.
						if (eventFbDetail != null && shortInfo.getPerson().getPersonID().equals(eventFbDetail.getPerson().getPersonID())) {
							its.remove();
						}
					}
					LikeAndMessageData.saveLikes(eventDetail.getEventGUID(), likes);
					LikeAndMessageData.saveLikeNum(eventDetail.getEventGUID(), likeCount);
				} else {
					likes.add(0, eventFbDetail);
					LikeAndMessageData.saveLikes(eventDetail.getEventGUID(), likes);
					LikeAndMessageData.saveLikeNum(eventDetail.getEventGUID(), likeCount);
				}
				
				
				isLike = flag;
				LikeAndMessageData.saveIsLike(eventDetail.getEventGUID(), flag);
				changData();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(aty, "点赞失败",300).show();
			}

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "点赞中...");
			}
		});
	}
	
	/**
	 * Dispatches on the visible tab type; any other type value sends no request.
	 */
	private void getLikeOrMessageData() {
		if (type == FeedbackType.Like.getValue()) {//点赞
			getLikesData(NoticeGUID);
		} else if (type == FeedbackType.Message.getValue()) {//反馈
			getMessagesData(NoticeGUID);
		}
	}
	
	/**
	 * Comment page request; it uses the shared time and isUp fields, not arguments.
	 */
	private void getMessagesData(String GUID) {
		String urlString = "autobots/Driver/Im/api/PerDynamic/EarliestFb/"+GUID+".htm";
		RequestParams params = new RequestParams();
		params.put("time", time);
		params.put("isUp", isUp);
		new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				if (!data.isJsonNull()) {
					List<EventFbDetail> fbDetailLists = JsonUtils.getMyGson().fromJson(data,new TypeToken<List<EventFbDetail>>() {}.getType());
					// The target is chosen when the response arrives, so if the user switched tabs
					// while the request was pending, the comments land in the parked list instead
					// of the visible likes.
					List<EventFbDetail> target = type == FeedbackType.Message.getValue() ? fbDetails : messageFbDetails;
					// Prepended results also update the pull view's last refresh time label.
					if (!isUp) {
						pull_scrollview.setRefreshTime(Uitl.getSYSData());
						target.addAll(0, fbDetailLists);
					} else {
						target.addAll(fbDetailLists);
					} 
					adapter.notifyDataSetChanged();
				}
				
			}
			
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "数据加载中...");
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				pull_scrollview.onRefreshComplete();
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				
			}
		});
	}
	
	private void getLikesData(String GUID) {
		String urlString = "autobots/Driver/Im/api/PerDynamic/LatestLikes/"+GUID+".htm";
		RequestParams params = new RequestParams();
		params.put("time", time);
		params.put("isUp", isUp);
		new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				if (!data.isJsonNull()) {
					List<EventFbDetail> fbDetailLists = JsonUtils.getMyGson().fromJson(data,new TypeToken<List<EventFbDetail>>() {}.getType());
					// Same tab check as for comments: likes go to fbDetails only while the likes
					// tab is visible.
					List<EventFbDetail> target = type == FeedbackType.Like.getValue() ? fbDetails : likeFbDetails;
					if (!isUp) {
						pull_scrollview.setRefreshTime(Uitl.getSYSData());
						target.addAll(0, fbDetailLists);
					} else {
						target.addAll(fbDetailLists);
					} 
					adapter.notifyDataSetChanged();
				}
				// The like label and tab text take the response's total even when data is null;
				// likeCount itself is left unchanged.
				tvLikeCount.setText(String.valueOf(retMsgInfo.getTotal()));
				rBtnLikes.setText("点赞"+retMsgInfo.getTotal());
			}
			
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "数据加载中...");						
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				pull_scrollview.onRefreshComplete();
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				
			}
		});
	}	
	
	/**
	 * Fetches comment pages only into messageFbDetails, used when a comment is posted while the
	 * likes tab is shown; the adapter is not notified because that list is not displayed.
	 */
	private void backgroundData() {
		String urlString = "autobots/Driver/Im/api/PerDynamic/Fbs";
		RequestParams params = new RequestParams();
		params.put("id", NoticeGUID);
		params.put("type", FeedbackType.Message.getValue());
		params.put("time", time);
		params.put("isUp", isUp);
		new HttpUtilCommon(aty).get(urlString, params, new HttpCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				List<EventFbDetail> fbDetailLists = JsonUtils.getMyGson().fromJson(data,new TypeToken<List<EventFbDetail>>() {}.getType());
				// Comments for the parked comment list, not the visible one.
				if (fbDetailLists != null) {
					if (!isUp) {
						messageFbDetails.addAll(0, fbDetailLists);
					} else {
						messageFbDetails.addAll(fbDetailLists);
					}
				}
			}
			
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "数据加载中...");
				
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				pull_scrollview.onRefreshComplete();
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				
				
			}
		});
	}
	
	/**
	 * Makes the whole name a TVClickableSpan bound to the given person; a null name yields an
	 * empty span with nothing to click.
	 */
	private SpannableString getSpan(String vluae ,FriendDriverInfo getPerson) {
		SpannableString span;
		if (vluae == null) {
			span = new SpannableString(""); 
		} else {
			span = new SpannableString(vluae); 
			TVClickableSpan clickableSpan = new TVClickableSpan(aty,getPerson);
			span.setSpan(clickableSpan, 0, vluae.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
	
	/**
	 * Looks up the parent feedback by GUID in the visible list only; if no entry matches, or the
	 * match has no person, an empty FriendDriverInfo is returned.
	 */
	private FriendDriverInfo getFBPerson(String parentGUID){
		FriendDriverInfo person = new FriendDriverInfo();
		for (EventFbDetail info : fbDetails) {
			if (info.getGUID().equals(parentGUID)) {
				if (info.getPerson() != null) {
					person = info.getPerson();
				}
				break;
			}
		}
		return person;
	} 

	/**
	 * Renders fbDetails for whichever tab currently fills it; positions index straight into that
	 * list.
	 */
	private class LPAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fbDetails.size();
		}

		@Override
		public Object getItem(int position) {
			return fbDetails.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			String carDeatils; 
			// Rows are inflated once and then recycled through the ViewHolder in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(aty).inflate(R.layout.item_lp_deatils_list, null);
				holder.tvMessage = (TextViewFixTouchConsume) convertView.findViewById(R.id.tvMessage);
				holder.tvDriverName = (TextViewFixTouchConsume) convertView.findViewById(R.id.tvDriverName);
				holder.tvCarNumber = (TextView) convertView.findViewById(R.id.tvCarNumber);
				holder.tvCarDeatils = (TextView) convertView.findViewById(R.id.tvCarDeatils);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
				holder.imvIcon = (RoundImageView) convertView.findViewById(R.id.imvIcon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final EventFbDetail fbDetail = fbDetails.get(position);
			// Comment rows show text with smileys and open a reply window on click. Like rows hide
			// the text and get an empty click listener, so a recycled view does not keep a reply
			// listener from an earlier comment row.
			if (fbDetail.getFeedbackType() == FeedbackType.Message.getValue()) {
				holder.tvMessage.setVisibility(View.VISIBLE);
				
				Spannable span = SmileUtils.getSmiledText(aty,(StringUtils.isEmpty(fbDetail.getMessage())?"":fbDetail.getMessage()));
				holder.tvMessage.setText(span, BufferType.SPANNABLE);
				
					convertView.setOnClickListener(new OnClickListener() {
						MessagePopWindow popWindow = null;
						@Override
						public void onClick(View v) {
							if (popWindow != null) {
								popWindow.showPopWindow(v);
							} else {
								// The clicked comment's GUID is passed as the parent, making the
								// new comment a reply to it.
								popWindow = new MessagePopWindow(aty, fbDetail.getEventGUID(),fbDetail.getGUID(),fbDetail.getPerson().getNameRemark(), new MessagePopCallback() {
									
									@Override
									public void feedBackResult(boolean isSu, EventFbDetail eventFbInfo) {
										// Same reload rule as for a top-level comment: refresh the
										// visible list or the parked comment list from the first
										// item's time, then bump the comment count.
										if (isSu) {
											if (rgroup.getCheckedRadioButtonId() == rBtnMessages.getId()) {
												if (fbDetails.size() == 0) {
													isUp = true;
													time = Uitl.getSYSData();
												} else {
													isUp = false;													
													time = fbDetails.get(0).getFeedbackTime();
												}
												getLikeOrMessageData();
											} else {
												if (messageFbDetails.size() == 0) {
													isUp = true;
													time = Uitl.getSYSData();
												} else {
													isUp = false;
													time = messageFbDetails.get(0).getFeedbackTime();
												}
												backgroundData();
											}
											isRefresh = true;
											messageCount = messageCount + 1;
											changData();
											popWindow = null;
										} else {
											showMessage("回复失败");
										}
									}
								}); 
								popWindow.showPopWindow(v);
							}
						}
					});
				
				
			} else {
				holder.tvMessage.setVisibility(View.GONE);
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
			}
			
			
			// Avatar, name and car fields are written only when the feedback has a person.
			FriendDriverInfo person = fbDetail.getPerson();
			if (person != null) {
				ImageLoader.getInstance().displayImage(person.getHDpic(), holder.imvIcon,OptionsUtils.getUserOptions());
				
				// Cleared first because the name is built by appending spans onto a possibly
				// recycled view.
				holder.tvDriverName.setText("");
				String fbName = person == null?"":person.getNameRemark();
				SpannableString span = getSpan(fbName, person);
				holder.tvDriverName.append(span);

				// A reply shows "name 回复 parent name"; the parent's name comes from the parent's
				// record in the visible list, not from getParentPersonName.
				if (!StringUtils.isEmpty(fbDetail.getParentPersonName())) {
					holder.tvDriverName.append(new SpannableString("回复"));
					person = getFBPerson(fbDetail.getParentGUID());
					span = getSpan(person.getNameRemark(), person);
					holder.tvDriverName.append(span);
				}
				
				
				CarShortInfoVo carInfo = fbDetail.getPerson().getCar();
				if (carInfo != null) {
					holder.tvCarNumber.setText(carInfo.getPlateNumber());
					// Car summary as length/coach type/load plus 吨, e.g. length 9.6, type X and
					// load 20 give "9.6/X/20吨".
					carDeatils = carInfo.getCarLength()+"/"+carInfo.getCarCoachType()+"/"+carInfo.getRatedLoad()+"吨";
					holder.tvCarDeatils.setVisibility(View.VISIBLE);
					holder.tvCarDeatils.setText(carDeatils);
				} else {
					holder.tvCarNumber.setText("");
					holder.tvCarDeatils.setVisibility(View.GONE);
				}
				
				
			}
			
			// Feedback time shown with year, month, day, hour and minute.
			holder.tvTime.setText(DateUtil.convertDateFormat(fbDetail.getFeedbackTime(), "yyyy-MM-dd HH:mm"));
			
			
			return convertView;
		}

		private class ViewHolder {
			RoundImageView imvIcon;
			TextViewFixTouchConsume tvDriverName;
			TextView tvCarNumber;
			TextView tvCarDeatils;
			TextViewFixTouchConsume tvMessage;
			TextView tvTime;
		}

	}

}
