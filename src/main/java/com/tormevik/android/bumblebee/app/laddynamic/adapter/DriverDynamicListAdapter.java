/*
 * Renders a list of event records as rows showing a time stamp, text, a picture grid, a location,
 * an action badge, the names of people who liked it and the earliest replies. Each getView call
 * fills a recycled row from its EventDetail and then sends two HTTP GETs, one for the latest likes
 * and one for the earliest feedback. Their callbacks write into that row's ViewHolder only while
 * the holder still shows the same event. Liking and replying change the EventDetail in memory and
 * call notifyDataSetChanged, so the rows bind again and both requests are sent again.
 */
package com.tormevik.android.bumblebee.app.laddynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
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
import apl.compact.util.StringUtils;
import apl.compact.util.SystemTool;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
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
import com.tormevik.android.bumblebee.app.laddynamic.widget.TextViewFixTouchConsume.LocalLinkMovementMethod;
import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.tormevik.android.bumblebee.app.ladinfo.infodata.EventRelationInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DriverDynamicListAdapter extends BaseAdapter {

	/**
	 * Passed to MessagePopWindow when a reply popup is created. It stays null until setFBName is
	 * called.
	 */
	private String FBName;
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<EventDetail> eventDetails;
	/**
	 * Overwritten on every getView call with the holder of the row being bound. setActionStatus
	 * reads this field rather than taking a parameter, so it affects whichever row getView bound
	 * last.
	 */
	ViewHolder holder;
	EventAction action;
	List<EventFbDetail> eventLisks;
	List<EventFbDetail> eventMessages;
	ArrayList<EventRelationInfo> relationInfos;
	/**
	 * Keeps the caller's list by reference, and getCount and getItem read it on every call.
	 * Changes the caller makes to the list show up after notifyDataSetChanged.
	 */
	public DriverDynamicListAdapter(Context context, ArrayList<EventDetail> eventDetails) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.eventDetails = eventDetails;
	}

	public void setFBName(String fBName) {
		FBName = fBName;
	}

	@Override
	public int getCount() {
		return eventDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return eventDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when there is no recycled view. Its child views are looked up
		// once and cached in a ViewHolder stored as the view's tag, and later binds read them back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_driver_dynamic_list,
					null);

			holder.imvLike = (ImageView) convertView.findViewById(R.id.imvLike);
			holder.imvMessage = (ImageView) convertView
					.findViewById(R.id.imvMessage);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvLikeName = (TextViewFixTouchConsume) convertView
					.findViewById(R.id.tvLikeName);
			holder.tvLikeCount = (TextView) convertView
					.findViewById(R.id.tvLikeCount);
			holder.tvMessageCount = (TextView) convertView
					.findViewById(R.id.tvMessageCount);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			holder.tvLocation = (TextView) convertView
					.findViewById(R.id.tvLocation);
			holder.tvTop = (TextView) convertView.findViewById(R.id.tvTop);
			holder.gridView = (MyGridView) convertView
					.findViewById(R.id.gridview);
			holder.lltLocation = (LinearLayout) convertView
					.findViewById(R.id.lltLocation);
			holder.lltLike = (LinearLayout) convertView
					.findViewById(R.id.lltLike);
			holder.lltMessage = (LinearLayout) convertView
					.findViewById(R.id.lltMessage);
			holder.lltLikeDO = (LinearLayout) convertView
					.findViewById(R.id.lltLikeDO);
			holder.lltMessageDO = (LinearLayout) convertView
					.findViewById(R.id.lltMessageDO);
			holder.lltDelete= (LinearLayout) convertView
					.findViewById(R.id.lltDelete);
			holder.noScrollListView = (NoScrollListview) convertView
					.findViewById(R.id.noScrollListView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final EventDetail eventDetail = eventDetails.get(position);
		// Marks which event this possibly recycled row now shows. The async callbacks compare
		// against it by reference and drop results for a row that has since been rebound to
		// another position.
		holder.boundEvent = eventDetail;

		// Spans use fixed indexes, so the formatted string must have at least 11 characters. For
		// "09:30\n12-25", indexes 0 to 5 ("09:30") are bold, index 5 is the newline, and indexes 6
		// to 11 ("12-25") are sized at 12dp.
		SpannableString string = new SpannableString(
				DateUtil.convertDateFormat(eventDetail.getEventTime(),
						"HH:mm\nMM-dd")); // 创建一个SpannableString对象
		string.setSpan(new StyleSpan(Typeface.BOLD), 0, 5,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		string.setSpan(new AbsoluteSizeSpan(
				SystemTool.pixelsFromDP(context, 12)), 6, 11,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 设置字体大小
		holder.tvTime.setText(string);
		if (!StringUtils.isEmpty(eventDetail.getTextContent())){
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(eventDetail.getTextContent());
		} else
			holder.tvContent.setVisibility(View.GONE);

		// Pics is a comma-separated list. A single entry shows in one column and two or more show
		// in three columns. For example, "a.jpg,b.jpg" splits into 2 images laid out 3 per row.
		if (!StringUtils.isEmpty(eventDetail.getPics())) {
			holder.gridView.setVisibility(View.VISIBLE);
			String str = eventDetail.getPics();
			String image[] = str.split(",");
			if (image.length == 1) {
				holder.gridView.setNumColumns(1);
				holder.gridView.setAdapter(new DynamicGridviewAdapter(context,
						image));
			} else {
				holder.gridView.setNumColumns(3);
				holder.gridView.setAdapter(new DynamicGridviewAdapter(context,
						image));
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
		action = EventAction.getEnumForId(eventDetail.getEventAction());
		action = EventAction.getEnumForId(eventDetail.getEventAction());
		setActionStatus(action);
		final String NoticeGUID = eventDetail.getEventGUID();
		// The like state is stored as the string "true" or "false" on the tap target. The click
		// handler reads it back, and getLikesData may replace it once the server answers.
		if (eventDetail.isIsLike()) {
			holder.lltLikeDO.setTag("true");
			holder.imvLike.setBackgroundResource(R.drawable.btn_like_click);
		} else {
			holder.lltLikeDO.setTag("false");
			holder.imvLike.setBackgroundResource(R.drawable.btn_like_default);
		}
		// Shows the local count first. The total from the likes request replaces it if that
		// request returns a non-empty list.
		holder.tvLikeCount.setText(String.valueOf(eventDetail.getLikes()));
	
		// 获取点赞列表数据
		getLikesData(eventDetail, holder);
		// 获取留言列表数据
		getMessagesData(eventDetail.getEventGUID(), eventDetail, holder);
		// 通过tag判断当前是点赞还是取消点赞，false是没点赞，true是点赞
		holder.lltLikeDO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is read when the tap happens, so it reflects the most recent value set
				// by getView or by the likes response. The negated value is what gets sent.
				boolean flag = Boolean.parseBoolean(v.getTag().toString());
				setLike(eventDetail, !flag);
			}
		});
		holder.lltMessageDO.setOnClickListener(new OnClickListener() {
			// The listener is created on each bind and keeps its popup between taps. After a
			// successful reply the popup is set to null, so the next tap builds a new one.
			MessagePopWindow popWindow = null;
			@Override
			public void onClick(View v) {
				if (popWindow != null) {
					popWindow.showPopWindow(v);
				} else {
					
					popWindow = new MessagePopWindow(context,
							eventDetail.getEventGUID(), "", FBName, new MessagePopCallback() {
								@Override
								public void feedBackResult(boolean isSu,
										final EventFbDetail eventFbInfo) {
									if (isSu) {
										// Only the local message count goes up.
										// notifyDataSetChanged then rebinds the rows, which
										// fetches the earliest replies again.
										eventDetail.setMessages(eventDetail.getMessages()+1);
										notifyDataSetChanged();
										popWindow = null;
									} else {
										Toast.makeText(context, "回复失败", 300).show();
									}
								}
							});
					popWindow.showPopWindow(v);
				}
			}

		});
		holder.lltLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LADAMapActivity.class);
				intent.putExtra("latitude", eventDetail.getLat());
				intent.putExtra("longitude", eventDetail.getLng());
				intent.putExtra("address", eventDetail.getAddress());
				// The new-task flag lets the map screen start from the adapter's Context even when
				// that context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LADDynamicDetails.class);
				// The details screen receives the event GUID under the "NoticeGUID" extra.
				intent.putExtra("NoticeGUID", NoticeGUID);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * 设置TextView显示内容
	 * 
	 * @param action
	 */
	private void setActionStatus(EventAction action) {
		// Picks the badge colour: red for RoadClosure and RoadAccident, blue for Ordinary, Like
		// and Messahe, and yellow for any other action. The label always comes from
		// action.getStrValue().
		switch (action) {
		case RoadClosure:
		case RoadAccident:
			holder.tvTop.setBackgroundResource(R.drawable.bg_back_red_round);
			holder.tvTop.setText(action.getStrValue());
			break;
		case Ordinary:
		case Like:
		case Messahe:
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
	 * Wraps the whole text in one clickable span that carries the person, so tapping a name is
	 * handled by TVClickableSpan with that person.
	 */
	private SpannableString getSpan(String vluae, FriendDriverInfo person) {
		SpannableString span = new SpannableString(vluae);
		TVClickableSpan clickableSpan = new TVClickableSpan(context, person);
		span.setSpan(clickableSpan, 0, span.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return span;
	}

	private void setLayoutLikeName(List<EventFbDetail> eventLisks,
			long totalNum, TextViewFixTouchConsume tvLikeName) {
		FriendDriverInfo contactShortDetail;

		int len = eventLisks.size(), index = 0;
		// Cleared first because the TextView belongs to a recycled row and the loop only appends.
		tvLikeName.setText("");

		for (EventFbDetail eventFbShortInfo : eventLisks) {
			contactShortDetail = eventFbShortInfo.getPerson();
			SpannableString span = getSpan(contactShortDetail.getNameRemark(),
					contactShortDetail);
			tvLikeName.append(span);

			// After the fourth name (index 3), if the total says more people remain, a "等N人点赞"
			// suffix is added and the loop stops. For example, with 5 entries and a total of 6 the
			// text is "A、B、C、D等6人点赞". With 3 entries and a total of 3 it is "A、B、C".
			if (index >= 3 && index < totalNum - 1) {
				tvLikeName.append(new SpannableString("等" + totalNum + "人点赞"));
				break;
			}else if (index != len - 1) {
				tvLikeName.append(new SpannableString("、"));
			}

			index++;
		}

		// Without a link movement method, the clickable spans would not receive taps.
		tvLikeName.setMovementMethod(LocalLinkMovementMethod.getInstance_2());
	}

	private void getLikesData(final EventDetail eventDetail,
			final ViewHolder holder) {
		String urlString = "autobots/Driver/Im/api/PerDynamic/LatestLikes/"
				+ eventDetail.getEventGUID() + ".htm";

		new HttpUtilCommon(context).get(urlString, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				// Results for a row that has been rebound to another event are ignored.
				if (holder.boundEvent != eventDetail)
					return;
				JsonElement data = retMsgInfo.getData();
				// A JSON null payload leaves the row as getView left it.
				if (!data.isJsonNull()) {
					List<EventFbDetail> retList = JsonUtils.getMyGson()
							.fromJson(
									data,
									new TypeToken<List<EventFbDetail>>() {
									}.getType());
					int size = retList.size();
					if (size == 0)
						holder.lltLike.setVisibility(View.GONE);
					else {
						holder.lltLike.setVisibility(View.VISIBLE);
						// Here the server total replaces the count shown from the local
						// EventDetail.
						holder.tvLikeCount.setText(String.valueOf(retMsgInfo
								.getTotal()));
						setLayoutLikeName(retList, retMsgInfo.getTotal(),
								holder.tvLikeName);
					}
					// The response's isGo flag resets the like tag and icon, overriding what
					// getView set from eventDetail.isIsLike().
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
				if (holder.boundEvent == eventDetail)
					holder.lltLike.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				// Hides any progress dialog shown through UCProgressDialog, on success and on
				// failure alike.
				UCProgressDialog.hideDialog();
			}

		});
	}

	private void getMessagesData(final String GUID,
			final EventDetail eventDetail, final ViewHolder holder) {
		String urlString = "autobots/Driver/Im/api/PerDynamic/EarliestFb/" + GUID
				+ ".htm";

		new HttpUtilCommon(context).get(urlString, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				JsonElement data = retMsgInfo.getData();
				if (!data.isJsonNull()) {
					List<EventFbDetail> retList = JsonUtils.getMyGson()
							.fromJson(
									data,
									new TypeToken<List<EventFbDetail>>() {
									}.getType());
					// The replies are cached by GUID before the stale-row check, so
					// LikeAndMessageData is updated even when the row has moved on to another
					// event.
					LikeAndMessageData.saveMessages(GUID, retList);
					if (holder.boundEvent != eventDetail)
						return;
					int size = retList.size();
					if (size == 0)
						holder.lltMessage.setVisibility(View.GONE);
					else {
						holder.tvMessageCount.setText(String.valueOf(retMsgInfo
								.getTotal()));
						holder.lltMessage.setVisibility(View.VISIBLE);
					}
					// Each successful response installs a new nested adapter. A successful reply
					// from inside it refreshes the whole list, which repeats this request for
					// every bound row.
					MessageListAdapter messageAdapter = new MessageListAdapter(
							context, retList, eventDetail, new MessagePopCallback() {
								
								@Override
								public void feedBackResult(boolean isSu,
										EventFbDetail eventFbInfo) {
									if (isSu) {
										notifyDataSetChanged();
									} else {
										Toast.makeText(context, "回复失败", 300).show();
									}
								}
							});
					holder.noScrollListView.setAdapter(messageAdapter);

				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				// Clearing the nested adapter stops replies from the row's previous event from
				// staying visible after a failed request.
				if (holder.boundEvent == eventDetail) {
					holder.lltMessage.setVisibility(View.GONE);
					holder.noScrollListView.setAdapter(null);
				}
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

		});
	}

	/**
	 * Sends the new like state as the isLike parameter of a GET request while a progress dialog is
	 * shown. On success the local count moves by one (4 becomes 5 when liking, 4 becomes 3 when
	 * unliking), isLike is stored, and the list rebinds.
	 */
	private void setLike(final EventDetail eventDetail, final boolean flag) {
		String urlString = "autobots/Driver/Im/api/PerDynamic/Likes/"
				+ eventDetail.getEventGUID() + ".htm";

		RequestParams params = new RequestParams();
		params.put("isLike", Boolean.valueOf(flag));

		new HttpUtilCommon(context).get(urlString, params, new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(context, "", "正在提交...");
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(context, "提交失败", 300).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				if (flag) {
					eventDetail.setLikes(eventDetail.getLikes() + 1);
				} else {
					eventDetail.setLikes(eventDetail.getLikes() - 1);
				}
				eventDetail.setIsLike(flag);
				notifyDataSetChanged();
			}

		});
	}

	/**
	 * Caches a row's child views so getView can rebind a recycled row without looking them up
	 * again.
	 */
	private class ViewHolder {
		ImageView imvLike;
		ImageView imvMessage;
		TextView tvTime;
		TextViewFixTouchConsume tvLikeName;
		TextView tvLikeCount;
		TextView tvMessageCount;
		TextView tvContent;
		TextView tvLocation;
		TextView tvTop;
		MyGridView gridView;
		LinearLayout lltLocation;
		LinearLayout lltLike;
		LinearLayout lltMessage;
		LinearLayout lltLikeDO;
		LinearLayout lltMessageDO;
		LinearLayout lltDelete;
		NoScrollListview noScrollListView;
		/**
		 * The event this row was last bound to. The async callbacks compare it by reference before
		 * writing.
		 */
		EventDetail boundEvent;
	}
	
}
