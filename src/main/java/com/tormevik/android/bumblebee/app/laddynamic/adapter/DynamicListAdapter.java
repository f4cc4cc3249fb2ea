/*
 * Binds a list of EventDetail records to feed rows, reusing each inflated row through a ViewHolder
 * kept as the view's tag. getView fills the text, pictures, location, action label and related
 * names straight away. It then starts two HTTP GETs, one for the latest likes and one for the
 * earliest feedback; their callbacks draw into the same holder only while its boundGUID still
 * names the event they asked for. Like counts, like state, message counts and fetched lists are
 * saved through LikeAndMessageData, keyed by event GUID. Tapping the like area sends the toggled
 * state through setLike, which updates the record and the saved lists and then calls
 * notifyDataSetChanged so every visible row is bound again.
 */
package com.tormevik.android.bumblebee.app.laddynamic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcompanymessage.LADAMapActivity;
import com.tormevik.android.bumblebee.app.laddynamic.LADDynamicDetails;
import com.tormevik.android.bumblebee.app.laddynamic.R;
import com.tormevik.android.bumblebee.app.laddynamic.info.EventFbDetail;
import com.tormevik.android.bumblebee.app.laddynamic.util.LikeAndMessageData;
import com.tormevik.android.bumblebee.app.laddynamic.widget.MessagePopCallback;
import com.tormevik.android.bumblebee.app.laddynamic.widget.MessagePopWindow;
import com.tormevik.android.bumblebee.app.laddynamic.widget.TVClickableSpan;
import com.tormevik.android.bumblebee.app.laddynamic.widget.TextViewFixTouchConsume;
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
 * 动态列表适配器
 */
@SuppressLint("NewApi")
public class DynamicListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, build HTTP helpers and popups, and start activities, so it must stay
	 * valid for as long as the list is shown.
	 */
	private Context context;

	/**
	 * This is the caller's own list, not a copy, so a position passed to getView indexes it
	 * directly and it must not be null.
	 */
	private ArrayList<EventDetail> eventDetails;// 动态列表集合
	/**
	 * Overwritten on every getView call, so it only describes the row currently being bound.
	 */
	EventAction action;// 动作类型
	private LayoutInflater inflater;
	/**
	 * Points at the holder of the row being bound right now; setActionStatus reads this field, so
	 * it has to be assigned before that call. The network callbacks take their holder as a
	 * parameter instead.
	 */
	ViewHolder holder;
	ArrayList<EventRelationInfo> relationInfos;

	public DynamicListAdapter(Context context,
			ArrayList<EventDetail> eventDetails) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.eventDetails = eventDetails;
	}

	public int getCount() {
		return eventDetails.size();
	}

	public Object getItem(int position) {
		return eventDetails.get(position);
	}

	/**
	 * The id is just the position, so ids shift whenever items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row still shows the previous event, so every view below is either set or hidden
	 * on each call.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_dynamic_list, null);
			holder.imvDriverIcon = (RoundImageView) convertView
					.findViewById(R.id.imvDriverIcon);// car或者大V的图标
			holder.imvLike = (ImageView) convertView.findViewById(R.id.imvLike);// 点赞图标
			holder.imvMessage = (ImageView) convertView
					.findViewById(R.id.imvMessage);// 评论图标
			holder.tvLikeCount = (TextView) convertView
					.findViewById(R.id.tvLikeCount);// 点赞数量
			holder.tvLikeName = (TextViewFixTouchConsume) convertView
					.findViewById(R.id.tvLikeName);// 点赞人名字
			holder.tvMessageCount = (TextView) convertView
					.findViewById(R.id.tvMessageCount);// 评论数量
			holder.tvCarNumber = (TextView) convertView
					.findViewById(R.id.tvCarNumber);// 车牌号
			holder.tvDriverName = (TextView) convertView
					.findViewById(R.id.tvDriverName);// 车主姓名
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);// 发布时间
			holder.tvTop = (TextView) convertView.findViewById(R.id.tvTop);// 顶部分类文字+范围线路
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);// 文字内容
			holder.tvLocation = (TextView) convertView
					.findViewById(R.id.tvLocation);// 定位
			holder.gridView = (MyGridView) convertView
					.findViewById(R.id.gridview);
			holder.lltLocation = (LinearLayout) convertView
					.findViewById(R.id.lltLocation);
			holder.lltLike = (LinearLayout) convertView
					.findViewById(R.id.lltLike);
			holder.lltMessage = (LinearLayout) convertView
					.findViewById(R.id.lltMessage);
			holder.noScrollListView = (NoScrollListview) convertView
					.findViewById(R.id.noScrollListView);
			holder.lltLikeDO = (LinearLayout) convertView
					.findViewById(R.id.lltLikeDO);
			holder.lltMessageDO = (LinearLayout) convertView
					.findViewById(R.id.lltMessageDO);
			// Storing the holder as the tag lets later calls with a recycled row skip all the
			// findViewById lookups above.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EventDetail eventDetail = eventDetails.get(position);
		// The pattern gives month, day, hour and minute, for example "03月15日 08:30".
		holder.tvTime
				.setText(DateUtil.convertDateFormat(
						eventDetail.getEventTime(), "MM月dd日 HH:mm"));
		if (!StringUtils.isEmpty(eventDetail.getTextContent())) {
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(eventDetail.getTextContent());
		} else {
			holder.tvContent.setVisibility(View.GONE);
		}
		// setActionStatus replaces this text later, and OrdersArea names are then appended to it.
		// That order matters: names appended before setActionStatus would be lost.
		holder.tvTop.setText("");
		if (!StringUtils.isEmpty(eventDetail.getPics())) {
			holder.gridView.setVisibility(View.VISIBLE);
			// Pictures come as one comma-separated string. For example, "a.jpg,b.jpg" gives two
			// entries and a three-column grid, while a single name gets one full-width column.
			// Trailing empty pieces are dropped by split, so "a.jpg," also counts as one picture.
			String[] images = eventDetail.getPics().split(",");
			if (images.length == 1) {
				// 单张图片
				holder.gridView.setNumColumns(1);
				holder.gridView.setAdapter(new DynamicGridviewAdapter(context,
						images));
			} else {
				holder.gridView.setNumColumns(3);
				holder.gridView.setAdapter(new DynamicGridviewAdapter(context,
						images));
			}
		} else {
			holder.gridView.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(eventDetail.getAddress())) {
			holder.lltLocation.setVisibility(View.VISIBLE);
			holder.tvLocation.setText(eventDetail.getAddress());
		} else {
			holder.lltLocation.setVisibility(View.GONE);
		}
		// The id must map to a non-null constant, because setActionStatus switches on it and a
		// switch on null throws NullPointerException.
		action = EventAction.getEnumForId(eventDetail.getEventAction());
		setActionStatus(action);
		relationInfos = eventDetail.getRelattions();
		// Relations are applied in list order, so a later entry overwrites an earlier one. A
		// Driver entry sets "【name】", but a SelfCar or FreindCar entry after it replaces the car
		// number with "(name)".
		if (relationInfos != null) {
			for (EventRelationInfo relationInfo : relationInfos) {
				switch (EventObjectType.getEnumForId(relationInfo.getType())) {
				case Driver:
					// 车主
					holder.tvDriverName.setText(relationInfo.getNameRemark());
					// An empty name shows nothing instead of an empty pair of brackets.
					String cardid = TextUtils.isEmpty(relationInfo.getName()) ? ""
							: "【" + relationInfo.getName() + "】";
					holder.tvCarNumber.setText(cardid);
					ImageLoader.getInstance().displayImage(
							relationInfo.getLogo(), holder.imvDriverIcon,
							OptionsUtils.getUserOptions());
					break;
				case SelfCar:
				case FreindCar:
					holder.tvCarNumber.setText("(" + relationInfo.getName()
							+ ")");
					break;

				case OrdersArea:
					holder.tvTop.append("  " + relationInfo.getName());
					break;
				default:
					break;
				}
			}
		}
		// Left empty until the likes request returns and setLayoutLikeName fills it.
		holder.tvLikeName.setText("");

		final String NoticeGUID = eventDetail.getEventGUID();// 事件ID
		// Records which event this row now shows. The async callbacks compare their GUID against
		// it, so a response that arrives after the row was recycled for another event is saved but
		// not drawn.
		holder.boundGUID = NoticeGUID;
		final int likeNum = eventDetail.getLikes();// 点赞数量
		final boolean isIsLike = eventDetail.isIsLike();// 是否点过赞
		// 保存点赞数
		LikeAndMessageData.saveLikeNum(NoticeGUID, likeNum);
		LikeAndMessageData.saveIsLike(NoticeGUID, isIsLike);

		if (isIsLike) {
			// The tag holds the current like state as a string. The click listener parses it and
			// sends the opposite value, and getLikesData may rewrite it from the server's answer.
			holder.lltLikeDO.setTag("true");
			holder.imvLike.setBackgroundResource(R.drawable.btn_like_click);
		} else {
			holder.lltLikeDO.setTag("false");
			holder.imvLike.setBackgroundResource(R.drawable.btn_like_default);
		}
		holder.tvLikeCount.setText(String.valueOf(likeNum));// 请求网络获取点赞列表
		// Runs on every bind, including each rebind caused by notifyDataSetChanged, so each of
		// those repeats the request.
		getLikesData(NoticeGUID, holder, likeNum);

		// 获取评论数
		int messageNum = eventDetail.getMessages();
		LikeAndMessageData.saveMessageNum(eventDetail.getEventGUID(),
				eventDetail.getMessages());
		holder.tvMessageCount.setText(String.valueOf(messageNum));
		System.out.println(">>>>messageNum=" + messageNum);
		// 获取评论内容
		getMessagesData(eventDetail.getEventGUID(), eventDetail, holder);

		// Reads the tag at click time rather than the captured isIsLike, so it sees any state that
		// getLikesData set after binding.
		holder.lltLikeDO.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean flag = Boolean.parseBoolean(v.getTag().toString());
				setLike(eventDetail, !flag);
			}
		});
		// The driver name is read from this view when the popup is first built and passed along
		// with the event GUID.
		final TextView fb = holder.tvDriverName;
		holder.lltMessageDO.setOnClickListener(new OnClickListener() {

			// Cached per listener instance. Because each bind installs a new listener, the cache
			// lasts only until the row is bound again, and a successful reply clears it so the
			// next tap builds a fresh popup.
			MessagePopWindow popWindow = null;

			@Override
			public void onClick(View v) {
				if (popWindow != null) {
					popWindow.showPopWindow(v);
				} else {
					popWindow = new MessagePopWindow(context,
							eventDetail.getEventGUID(), "", fb.getText()
									.toString(), new MessagePopCallback() {
								@Override
								public void feedBackResult(boolean isSu,
										EventFbDetail eventFbInfo) {
									if (isSu) {
										notifyDataSetChanged();
										popWindow = null;
									} else {
										Toast.makeText(context, "回复失败", 300)
												.show();
									}
								}
							});
					popWindow.showPopWindow(v);
				}
			}
		});
		// Opens the map screen with the event's coordinates and address as extras.
		holder.lltLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LADAMapActivity.class);
				intent.putExtra("latitude", eventDetail.getLat());
				intent.putExtra("longitude", eventDetail.getLng());
				intent.putExtra("address", eventDetail.getAddress());
				// Needed because the Context may not be an Activity, and starting an activity from
				// a non-Activity context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		// Tapping anywhere else on the row opens the detail screen, passing the event GUID under
		// the key "NoticeGUID".
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, LADDynamicDetails.class);
				intent.putExtra("NoticeGUID", NoticeGUID);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * 设置点赞人列表详情及人名点击事件
	 * 
	 * @param eventLisks
	 * @param likeNum
	 * @param tvLikeName
	 */
	private void setLayoutLikeName(List<EventFbDetail> eventLisks, long likeNum,
			TextViewFixTouchConsume tvLikeName) {
		// Writes the names one after another as clickable spans. After the fourth name (i == 3),
		// if more likers remain than are shown, it appends "等N人点赞" and stops. For example, 5
		// fetched with a total of 10 gives "A、B、C、D等10人点赞". With 4 fetched and a total of 4, the
		// test 3 < 3 fails and no separator follows the last name, so the result is "A、B、C、D".
		int len = eventLisks.size();
		int i = 0;
		tvLikeName.setText("");

		for (EventFbDetail eventFbShortInfo : eventLisks) {
			// Every fetched entry must carry a person, because its remark name and the click
			// target come from it.
			FriendDriverInfo contactShortDetail = eventFbShortInfo.getPerson();
			SpannableString span = getSpan(contactShortDetail.getNameRemark(),
					contactShortDetail);
			tvLikeName.append(span);
			if (i >= 3 && i < (likeNum - 1)) {
				tvLikeName.append(new SpannableString("等" + likeNum + "人点赞"));
				break;
			}
			if (i != len - 1) {
				tvLikeName.append(new SpannableString("、"));
			}
			i++;
		}

		// Without a link movement method the clickable spans appended above would not receive
		// taps.
		tvLikeName
				.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
						.getInstance_2());

	}

	/**
	 * 设置顶部分类文字
	 * 
	 * @param action
	 */
	private void setActionStatus(EventAction action) {
		// Picks the badge background by action group: red for road closure or accident, blue for
		// Ordinary, Like and Messahe, and yellow for any other action. All groups show the
		// action's own string. It draws into the shared holder field, so it only works during
		// getView.
		switch (action) {
		case RoadClosure:
		case RoadAccident:// 道路信息事故和封路
			holder.tvTop.setBackgroundResource(R.drawable.bg_back_red_round);
			holder.tvTop.setText(action.getStrValue());
			break;
		case Ordinary:
		case Like:
		case Messahe:// 大v日常
			holder.tvTop.setBackgroundResource(R.drawable.bg_back_blue_round);
			holder.tvTop.setText(action.getStrValue());
			break;
		default:
			holder.tvTop.setBackgroundResource(R.drawable.bg_back_yellow_round);
			holder.tvTop.setText(action.getStrValue());
			break;
		}
	}

	/**
	 * 设置不同颜色字体和背景色
	 * 
	 * @param tev
	 * @param str
	 * @param textColor
	 * @param bgColor
	 */
	private void setTextColorAndBgColor(TextView tev, String str,
			int textColor, int bgColor) {
		// Both spans cover the whole string. SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at
		// either edge is not coloured.
		SpannableString spanString = new SpannableString(str);
		// 将字体与背景设置为前景色与背景色
		BackgroundColorSpan BgSpan = new BackgroundColorSpan(bgColor);
		spanString.setSpan(BgSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan textColorSpan = new ForegroundColorSpan(textColor);
        spanString.setSpan(textColorSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tev.setText(spanString);
	}

	/**
	 * The clickable span covers the whole name, so tapping any part of it goes to the
	 * TVClickableSpan built for that person. INCLUSIVE_EXCLUSIVE lets text inserted at the start
	 * join the span but not text added at the end, so the separators appended after each name stay
	 * plain.
	 */
	private SpannableString getSpan(String vluae, FriendDriverInfo person) {
		SpannableString span = new SpannableString(vluae);
		TVClickableSpan clickableSpan = new TVClickableSpan(context, person);
		span.setSpan(clickableSpan, 0, span.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * 查询点赞数据
	 */
	private void getLikesData(final String GUID, final ViewHolder holder,
			final int likeNum) {
		// The event GUID is placed in the URL path; the response data is parsed as a list of
		// feedback entries.
		String urlString = "autobots/Driver/Im/api/PerDynamic/LatestLikes/"
				+ GUID + ".htm";

		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(context);
		httpUtilCommon.get(urlString, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				if (!data.isJsonNull()) {
					List<EventFbDetail> retList = JsonUtils
							.getMyGson()
							.fromJson(
									data,
									new TypeToken<List<EventFbDetail>>() {
									}.getType());

					// The list is saved before the boundGUID check, so the shared store is updated
					// even when the row has moved on to another event.
					LikeAndMessageData.saveLikes(GUID, retList);
					if (!TextUtils.equals(GUID, holder.boundGUID)) {
						return;
					}
					// 判断点赞数量
					int size = retList.size();
					// With no likers the whole like area is hidden. Otherwise the count shown is
					// replaced by the server's total, which can differ from the likes value on the
					// record.
					if (size == 0) {
						holder.lltLike.setVisibility(View.GONE);
					} else {
						holder.lltLike.setVisibility(View.VISIBLE);
						holder.tvLikeCount.setText(String.valueOf(retMsgInfo
								.getTotal()));
						setLayoutLikeName(retList, retMsgInfo.getTotal(),
								holder.tvLikeName);
					}
					// The server's isGo flag overrides the like state set from the record during
					// binding.
					if (retMsgInfo.isGo()) {
						holder.lltLikeDO.setTag("true");
						holder.imvLike
								.setBackgroundResource(R.drawable.btn_like_click);
					} else {
						holder.lltLikeDO.setTag("false");
						holder.imvLike
								.setBackgroundResource(R.drawable.btn_like_default);
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

		});

	}

	/**
	 * 获取评论
	 */
	private void getMessagesData(final String GUID,
			final EventDetail eventDetail, final ViewHolder holder) {
		// Works like getLikesData but for the feedback list, which is handed to a new
		// MessageListAdapter on every response.
		String urlString = "autobots/Driver/Im/api/PerDynamic/EarliestFb/"
				+ GUID + ".htm";

		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(context);
		httpUtilCommon.get(urlString, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				if (!data.isJsonNull()) {
					List<EventFbDetail> retList = JsonUtils
							.getMyGson()
							.fromJson(
									data,
									new TypeToken<List<EventFbDetail>>() {
									}.getType());
					// Saved before the recycle check for the same reason as the likes list.
					LikeAndMessageData.saveMessages(GUID, retList);
					if (!TextUtils.equals(GUID, holder.boundGUID)) {
						return;
					}
					int size = retList.size();
					if (size == 0) {
						holder.lltMessage.setVisibility(View.GONE);
					} else {
						holder.tvMessageCount.setText(String.valueOf(retMsgInfo
								.getTotal()));
						holder.lltMessage.setVisibility(View.VISIBLE);
					}
					// On a successful reply from inside the feedback list, the whole adapter is
					// refreshed, which binds the row again and re-fetches both lists.
					holder.noScrollListView.setAdapter(new MessageListAdapter(
							context, retList, eventDetail,
							new MessagePopCallback() {

								@Override
								public void feedBackResult(boolean isSu,
										EventFbDetail eventFbInfo) {
									if (isSu) {
										notifyDataSetChanged();
									} else {
										Toast.makeText(context, "回复失败", 300)
												.show();
									}
								}
							}));

				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

		});

	}

	/**
	 * 设置点赞提交到服务器
	 * 
	 * @param flag
	 */
	private void setLike(final EventDetail eventDetail, final boolean flag) {
		// The new state goes out as the isLike parameter, true to like and false to unlike.
		String urlString = "autobots/Driver/Im/api/PerDynamic/Likes/"
				+ eventDetail.getEventGUID() + ".htm";
		RequestParams params = new RequestParams();
		params.put("isLike", Boolean.valueOf(flag));
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(context);
		httpUtilCommon.get(urlString, params, new HttpCallback() {
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(context, "", "正在提交...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				EventFbDetail retList = JsonUtils.toObject(data,
						EventFbDetail.class);
				// The cached list and count change only when the response parses into an entry;
				// the like flag below is set either way.
				if (retList != null) {
					List<EventFbDetail> infos = LikeAndMessageData
							.getLikesById(eventDetail.getEventGUID());
					if (infos == null) {
						infos = new ArrayList<EventFbDetail>();
					}
					if (!flag) {
						// 取消了点赞
						Iterator<EventFbDetail> iterator = infos.iterator();
						while (iterator.hasNext()) {
							EventFbDetail shortInfo = iterator.next();
							if (shortInfo
									.getPerson()
									.getPersonID()
									.equals(retList.getPerson().getPersonID())) {
								iterator.remove();
							}
						}
						LikeAndMessageData.saveLikes(
								eventDetail.getEventGUID(), infos);
						LikeAndMessageData.saveLikeNum(
								eventDetail.getEventGUID(),
								eventDetail.getLikes() - 1);
						eventDetail.setLikes(eventDetail.getLikes() - 1);
					} else {
						// 点赞
						infos.add(0, retList);
						eventDetail.setLikes(eventDetail.getLikes() + 1);
						LikeAndMessageData.saveLikeNum(
								eventDetail.getEventGUID(),
								eventDetail.getLikes());
						LikeAndMessageData.saveLikes(
								eventDetail.getEventGUID(), infos);
					}
				}
				eventDetail.setIsLike(flag);
				LikeAndMessageData.saveIsLike(eventDetail.getEventGUID(), flag);
				// The rebind reads the updated likes and isLike from the record, so the icon and
				// count change without waiting for the server.
				notifyDataSetChanged();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(context, "提交失败", 300).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

		});

	}

	/**
	 * Caches one row's views so rebinding only sets values.
	 */
	private class ViewHolder {
		// icon icon icon 名称 发布时间
		RoundImageView imvDriverIcon;// car或者大V的icon
		ImageView imvLike;// 点赞图标
		ImageView imvMessage;// 评论图标
		LinearLayout lltLike;
		LinearLayout lltMessage;
		LinearLayout lltLocation;
		LinearLayout lltLikeDO;
		LinearLayout lltMessageDO;
		TextView tvTop;// 顶部分类文字(道路封路信息)
		TextView tvLikeCount;// 点赞数量
		TextViewFixTouchConsume tvLikeName;// 点赞人的名字(可能多个)
		TextView tvMessageCount;// 评论数量
		TextView tvCarNumber;// 车牌号或者over路线Ger
		TextView tvTime;// 发布事件时间
		TextView tvDriverName;// 车主姓名
		TextView tvContent;// 文字内容
		TextView tvLocation;// 定位地址
		MyGridView gridView;
		NoScrollListview noScrollListView;// 评论列表
		/**
		 * GUID of the event this row was last bound to, compared by the async callbacks before
		 * they draw.
		 */
		String boundGUID;
	}

}
