/*
 * Turns a list of EventDetail records into list rows: position 0 is a fixed header row, and every
 * later row shows one event with its time, text, pictures, location, an action badge, like and
 * reply counts, and buttons to like, reply, delete, open a map or open details. Binding an event
 * row stores the event on its ViewHolder and starts two asynchronous fetches, latest likes and
 * earliest replies, whose callbacks write into that holder only while it still shows the same
 * event. Like, reply and delete change the shared event list or event fields on success and call
 * notifyDataSetChanged to rebind. The header row opens a full-screen popup that is built once and
 * reused. Its actions cast the context to LADMyselfDynamic, so that activity must be the context.
 */
package com.tormevik.android.bumblebee.app.laddynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.adapter.DynamicGridviewAdapter;
import apl.compact.app.SendFeedback;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.ui.cityselect.MyGridView;
import apl.compact.util.DateUtil;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.SystemTool;
import apl.compact.view.diag.CommonDialog;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcompanymessage.LADAMapActivity;
import com.tormevik.android.bumblebee.app.laddynamic.LADDynamic;
import com.tormevik.android.bumblebee.app.laddynamic.LADDynamicDetails;
import com.tormevik.android.bumblebee.app.laddynamic.LADMyselfDynamic;
import com.tormevik.android.bumblebee.app.laddynamic.R;
import com.tormevik.android.bumblebee.app.laddynamic.info.EventFbDetail;
import com.tormevik.android.bumblebee.app.laddynamic.util.LikeAndMessageData;
import com.tormevik.android.bumblebee.app.laddynamic.widget.MessagePopCallback;
import com.tormevik.android.bumblebee.app.laddynamic.widget.MessagePopWindow;
import com.tormevik.android.bumblebee.app.laddynamic.widget.TVClickableSpan;
import com.tormevik.android.bumblebee.app.laddynamic.widget.TextViewFixTouchConsume;
import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.tormevik.android.bumblebee.app.ladinfo.infodata.EventRelationInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能：本人发布动态事件适配器
 */
public class MyselfDynamicListAdapter extends BaseAdapter
{
	/**
	 * Kept by reference from the constructor, so a successful delete here removes the event from
	 * the caller's list too.
	 */
	private ArrayList<EventDetail> eventDetails;
	private LayoutInflater inflater;
	/**
	 * View type ids must stay within 0..getViewTypeCount()-1. TYPE1 marks the header at position 0
	 * and TYPE2 marks every event row.
	 */
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	/**
	 * Holder of the row being bound. getView assigns it on every call, and setActionStatus reads
	 * it because it takes no holder parameter, so that method is only correct when called inside
	 * getView after the assignment.
	 */
	ViewHolder holder;
	private Context context;
	/**
	 * Overwritten on each event-row bind, so it only reflects the most recently bound row.
	 */
	EventAction action;
	ArrayList<EventRelationInfo> relationInfos;
	/**
	 * Header popup, created on the first header click and reused for every later one.
	 */
	private PopupWindow currentWindow;
	/**
	 * Passed to each reply popup when that popup is created, so a popup that already exists keeps
	 * the value it was built with.
	 */
	private String FBName;

	public void setFBName(String fBName)
	{
		FBName = fBName;
	}

	public MyselfDynamicListAdapter(Context context, ArrayList<EventDetail> detailInfo)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.eventDetails = detailInfo;
	}

	@Override
	public int getCount()
	{
		// Adds one row for the header. An empty list still gives one row. With 3 events there are
		// 4 rows, and positions 1..3 map to list indexes 0..2.
		return eventDetails.size()+1;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position == 0 ? TYPE1 : TYPE2;
	}
	
	@Override
	public int getViewTypeCount()
	{
		return 2;//间隔条和事件信息条一共有2种格式
	}

	@Override
	public Object getItem(int position)
	{
		return eventDetails.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the adapter position, so ids shift when a row above is removed.
		return position;
	}

	/**
	 * @param position
	 *            第几行
	 * @param convertView
	 *            行对象
	 * @param parent
	 *            父对象 return 返回一个行对象视图,为0时是间隔条
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		// The list recycles rows by view type, so any convertView passed in already has the layout
		// for this position's type. Header rows get a holder with no views in it.
		if (convertView == null)
		{
			holder = new ViewHolder();
			if(getItemViewType(position)==TYPE1)
			{
				convertView = inflater.inflate(R.layout.item_myself_dynamic_list_top, parent, false);
			}
			else
			{
				convertView = inflater.inflate(R.layout.item_myself_dynamic_list, parent, false);
				holder.imvLike = (ImageView)convertView.findViewById(R.id.imvLike);
				holder.imvMessage = (ImageView)convertView.findViewById(R.id.imvMessage);
				holder.tvTime = (TextView)convertView.findViewById(R.id.tvTime);
				holder.tvLikeName = (TextViewFixTouchConsume)convertView.findViewById(R.id.tvLikeName);
				holder.tvLikeCount = (TextView)convertView.findViewById(R.id.tvLikeCount);
				holder.tvMessageCount = (TextView)convertView.findViewById(R.id.tvMessageCount);
				holder.tvContent = (TextView)convertView.findViewById(R.id.tvContent);
				holder.tvLocation = (TextView)convertView.findViewById(R.id.tvLocation);
				holder.tvTop = (TextView)convertView.findViewById(R.id.tvTop);
				holder.gridView = (MyGridView)convertView.findViewById(R.id.gridview);
				holder.lltLocation = (LinearLayout)convertView.findViewById(R.id.lltLocation);
				holder.lltLike = (LinearLayout)convertView.findViewById(R.id.lltLike);
				holder.lltMessage = (LinearLayout)convertView.findViewById(R.id.lltMessage);
				holder.lltLikeDO = (LinearLayout)convertView.findViewById(R.id.lltLikeDO);
				holder.lltMessageDO = (LinearLayout)convertView.findViewById(R.id.lltMessageDO);
				holder.lltDelete = (LinearLayout)convertView.findViewById(R.id.lltDelete);
				holder.noScrollListView = (NoScrollListview)convertView.findViewById(R.id.noScrollListView);
			}
			
			// The holder rides on the row view so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		int viewType = getItemViewType(position);
		if(viewType == TYPE1)//当为间隔条时为其添加点击当前实时事件的点击事件
		{
			// A recycled header row keeps this listener, and setting it again is harmless.
			convertView.setOnClickListener(ibtnCurrent_onClick);
		}
		else
		{
			// Subtracts one to skip the header row.
			final EventDetail eventDetail = eventDetails.get(position - 1);

			// The fixed offsets assume the 11-character shape of this pattern. For "08:30\n12-25",
			// chars 0-4 ("08:30") are bold, char 5 is the line break, and chars 6-10 ("12-25") are
			// drawn at 12dp.
			SpannableString ss = new SpannableString(DateUtil.convertDateFormat(eventDetail.getEventTime(), "HH:mm\nMM-dd"));
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置指定位置的字体显示样式。
			ss.setSpan(new AbsoluteSizeSpan(SystemTool.pixelsFromDP(context, 12)), 6, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.tvTime.setText(ss);
			
			// Hidden when empty, because a recycled row may still hold the previous event's text.
			if(!StringUtils.isEmpty(eventDetail.getTextContent()))
			{
				holder.tvContent.setVisibility(View.VISIBLE);
				holder.tvContent.setText(eventDetail.getTextContent());
			}
			else
			{
				holder.tvContent.setVisibility(View.GONE);
			}
			
			// Pictures come as one comma-separated string. "a.jpg" gives one image in one column,
			// and "a.jpg,b.jpg" gives two images laid out in three columns. A new grid adapter is
			// made on every bind.
			if(!StringUtils.isEmpty(eventDetail.getPics()))
			{
				holder.gridView.setVisibility(View.VISIBLE);
				String [] images = eventDetail.getPics().split(",");
				if(images.length == 1)
				{
					holder.gridView.setNumColumns(1);
					holder.gridView.setAdapter(new DynamicGridviewAdapter(context,images));
				}
				else
				{
					holder.gridView.setNumColumns(3);
					holder.gridView.setAdapter(new DynamicGridviewAdapter(context,images));
				}
			}
			else
			{
				holder.gridView.setVisibility(View.GONE);
			}
			
			if(!StringUtils.isEmpty(eventDetail.getAddress()))//判断是否有填写定位信息
			{
				holder.lltLocation.setVisibility(View.VISIBLE);
				holder.tvLocation.setText(eventDetail.getAddress());
			}
			else
			{
				holder.lltLocation.setVisibility(View.GONE);
			}
			
			// Picks the badge colour and text through setActionStatus, which writes to the shared
			// holder field set above.
			this.action = EventAction.getEnumForId(eventDetail.getEventAction());
			setActionStatus(action);

			final String NoticeGUID = eventDetail.getEventGUID();
			// The "true"/"false" tag on lltLikeDO is what the like click reads. It is first set
			// from the local event and may later be overwritten by the server's answer in
			// getLikesData.
			if (eventDetail.isIsLike())
			{
				holder.lltLikeDO.setTag("true");
				holder.imvLike.setBackgroundResource(R.drawable.btn_like_click);
			}
			else
			{
				holder.lltLikeDO.setTag("false");
				holder.imvLike.setBackgroundResource(R.drawable.btn_like_default);
			}
			// Local counts show at once. The like and reply fetches may replace them with server
			// totals.
			holder.tvLikeCount.setText(String.valueOf(eventDetail.getLikes()));
			holder.tvMessageCount.setText(String.valueOf(eventDetail.getMessages()));
			// Both requests are asynchronous. Their callbacks update the holder passed in here
			// once they complete, if it still shows this event.
			holder.boundEvent = eventDetail;
			getLikesData(eventDetail, holder);
			getMessagesData(eventDetail.getEventGUID(),eventDetail, holder);

			holder.lltLikeDO.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Sends the opposite of the current state: a tag of "true" leads to
					// setLike(false), which unlikes.
					boolean flag = Boolean.parseBoolean(v.getTag().toString());
					setLike(eventDetail, !flag);
				}
			});

			holder.lltMessageDO.setOnClickListener(new OnClickListener()
			{
				// One popup per listener, and a new listener is made on every bind, so a rebound
				// row starts with no popup. Within one bind the popup is reused across clicks
				// until a successful reply clears it.
				MessagePopWindow popWindow = null;
				@Override
				public void onClick(View v)
				{
					if (popWindow != null)
					{
						popWindow.showPopWindow(v);
					}
					else
					{
						popWindow = new MessagePopWindow(context, eventDetail.getEventGUID(),
								"", FBName, new MessagePopCallback()
								{

									@Override
									public void feedBackResult(boolean isSu,EventFbDetail eventFbInfo)
									{
										if (isSu)
										{
											// Counts the new reply locally and rebinds, so the row
											// shows it without refetching the event.
											eventDetail.setMessages(eventDetail.getMessages() + 1);
											notifyDataSetChanged();
											popWindow = null;
										}
										else
										{
											Toast.makeText(context, "回复失败", 300)
											.show();
										}
									}
								});
						popWindow.showPopWindow(v);
					}
				}
			});

			// This is the adapter position, including the top row.
			final int index = position;
			// Deletion runs only after the user confirms in the dialog. Cancelling sends no
			// request.
			holder.lltDelete.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					CommonDialog dialog = new CommonDialog(context);
					dialog.setContentText("确认删除吗？");
					dialog.setOkBtnListener(new CommonDialog.OnOkClickListener()
					{

						@Override
						public void onClick()
						{
							delectEvent(eventDetail, index);
						}
					});
					dialog.show();
				}
			});
			
			holder.lltLocation.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, LADAMapActivity.class);
					intent.putExtra("latitude", eventDetail.getLat());
					intent.putExtra("longitude", eventDetail.getLng());
					intent.putExtra("address", eventDetail.getAddress());
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not
					// an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
			
			// Tapping anywhere else on the row opens the detail screen for this event's GUID.
			convertView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, LADDynamicDetails.class);
					intent.putExtra("NoticeGUID", NoticeGUID);
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * 
	 * 功能 设置点赞人信息
	 * 
	 * @param eventLisks
	 *            点赞记录
	 * @param likeNum
	 *            点赞人数
	 * @param tvLikeName
	 *            设置的控件
	 */
	private void setLayoutLikeName(List<EventFbDetail> eventLisks, long likeNum, TextViewFixTouchConsume tvLikeName)
	{
		// Writes at most four clickable names, joined by "、". If more people liked it, a summary
		// with the total follows the fourth name. With 5 likes and likeNum 5, the loop appends
		// A、B、C、 and then D at i=3; since 3 < 4 it adds "等5人点赞" and stops. With likeNum 4, 3 < 3
		// fails, so no summary is added.
		int len = eventLisks.size();
		int i = 0;
		// Cleared first because the row may be recycled and append would otherwise add to the old
		// names.
		tvLikeName.setText("");
		for (EventFbDetail eventFbShortInfo : eventLisks)
		{

			FriendDriverInfo contactShortDetail = eventFbShortInfo.getPerson();
			SpannableString span = getSpan(contactShortDetail.getNameRemark(), contactShortDetail);
			tvLikeName.append(span);

			if (i >= 3 && i < (likeNum - 1))
			{
				SpannableString span2 = new SpannableString("等" + likeNum + "人点赞");
				tvLikeName.append(span2);
				break;
			}

			if (i != len - 1)
			{
				SpannableString span1 = new SpannableString("、");
				tvLikeName.append(span1);
			}
			i++;
		}
		// The spans only receive taps when a link movement method is installed on the TextView.
		tvLikeName.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance_2());
	}

	/**
	 * 
	 * 功能 设置事件行驶状态(设置状态如 事故、 道路封闭)
	 * 
	 * @param action
	 *            事件状态
	 */
	private void setActionStatus(EventAction action)
	{
		// Road closure and accident get a red badge, ordinary, like and Messahe get a blue one,
		// and any other action gets yellow. A null action makes the switch throw a
		// NullPointerException.
		switch (action)
		{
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
	 * 
	 * 功能 设置SpannableString 点击事件
	 * 
	 * @param vluae
	 *            值
	 * @param contactShortDetail
	 *            点击时传递的人员数据
	 */
	private SpannableString getSpan(String vluae, FriendDriverInfo contactShortDetail)
	{
		// The whole text becomes one clickable span carrying the person, so a tap anywhere on a
		// name goes to TVClickableSpan with that person's data.
		SpannableString span2;
		span2 = new SpannableString(vluae);
		TVClickableSpan clickSpan = new TVClickableSpan(context, contactShortDetail);

		span2.setSpan(clickSpan, 0, span2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return span2;
	}

	/**
	 * 
	 * 功能 设置点赞数据
	 * 
	 * @param eventDetail
	 * @param holder
	 */
	private void getLikesData(final EventDetail eventDetail, final ViewHolder holder)
	{
		String urlString = "autobots/Driver/Im/api/PerDynamic/LatestLikes/" + eventDetail.getEventGUID() + ".htm";
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(context);

		httpUtilCommon.get(urlString, new HttpCallback()
		{

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo)
			{
				// A recycled holder may already show another event. Comparing by reference drops
				// this late response so it does not overwrite the newer row.
				if (holder.boundEvent != eventDetail)
				{
					return;
				}
				JsonElement data = retMsgInfo.getData();
				// A JSON null leaves the row as it was bound. Failures are ignored in the same
				// way.
				if (!data.isJsonNull())
				{
					List<EventFbDetail> retList = JsonUtils.getMyGson().fromJson(data, new TypeToken<List<EventFbDetail>>()
					{
					}.getType());
					
					int likesData = retList.size();
					if (likesData == 0)
					{
						holder.lltLike.setVisibility(View.GONE);
					}
					else
					{
						holder.lltLike.setVisibility(View.VISIBLE);
						// Shows the server's total rather than the list size, since the list holds
						// only the latest likes.
						holder.tvLikeCount.setText(String.valueOf(retMsgInfo.getTotal()));
						setLayoutLikeName(retList, retMsgInfo.getTotal(), holder.tvLikeName);
					}
					
					// The server's isGo flag overrides the liked state that getView set from the
					// local event.
					if (retMsgInfo.isGo())
					{
						holder.lltLikeDO.setTag("true");
						holder.imvLike.setBackgroundResource(R.drawable.btn_like_click);
					}
					else
					{
						holder.lltLikeDO.setTag("false");
						holder.imvLike.setBackgroundResource(R.drawable.btn_like_default);
					}
				}
			}

			@Override
			public void onFinish()
			{
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo)
			{
			}
		});
	}

	/**
	 * 
	 * 功能 设置消息数据
	 * 
	 * @param eventDetail
	 * @param holder
	 */
	private void getMessagesData(final String GUID,final EventDetail eventDetail, final ViewHolder holder)
	{
		// Fetches the earliest replies for one event and fills the row's nested reply list.
		String urlString = "autobots/Driver/Im/api/PerDynamic/EarliestFb/" + GUID + ".htm";
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(context);

		httpUtilCommon.get(urlString, new HttpCallback()
		{

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo)
			{
				JsonElement data = retMsgInfo.getData();
				if (!data.isJsonNull())
				{
					List<EventFbDetail> fbInfos = JsonUtils.getMyGson().fromJson(data,
							new TypeToken<List<EventFbDetail>>()
							{
							}.getType());
					
					// The cache is saved before the staleness check, so it is updated even when
					// the row now shows another event.
					LikeAndMessageData.saveMessages(GUID,fbInfos);
					if (holder.boundEvent != eventDetail)
					{
						return;
					}
					
					int messagesData = fbInfos.size();
					if (messagesData == 0)
					{
						holder.lltMessage.setVisibility(View.GONE);
					}
					else
					{
						holder.tvMessageCount.setText(String.valueOf(retMsgInfo.getTotal()));
						holder.lltMessage.setVisibility(View.VISIBLE);
					}

					// A new nested adapter is made per response. A successful reply from inside it
					// only triggers a rebind, which fetches the replies again.
					holder.noScrollListView.setAdapter(new MessageListAdapter(context, fbInfos, eventDetail, new MessagePopCallback()
					{

						@Override
						public void feedBackResult(boolean isSu,EventFbDetail eventFbInfo)
						{
							if (isSu)
							{
								notifyDataSetChanged();
							}
							else
							{
								Toast.makeText(context, "回复失败", 300)
								.show();
							}
						}
					}));
				}
			}

			@Override
			public void onFinish()
			{
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo)
			{
			}
		});
	}

	/**
	 * 
	 * 功能 点赞事件实现
	 * 
	 * @param eventDetail
	 * @param flag
	 */
	private void setLike(final EventDetail eventDetail, final boolean flag)
	{

		// Sends the wanted state as the isLike parameter. On success the local count moves by one,
		// for example 4 likes with flag true becomes 5, and the liked flag is set before
		// rebinding.
		String urlString = "autobots/Driver/Im/api/PerDynamic/Likes/" + eventDetail.getEventGUID() + ".htm";
		RequestParams params = new RequestParams();
		params.put("isLike", Boolean.valueOf(flag));
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(context);

		httpUtilCommon.get(urlString, params, new HttpCallback()
		{

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo)
			{
				if (flag == true)
				{
					eventDetail.setLikes(eventDetail.getLikes() + 1);
				}
				else
				{
					eventDetail.setLikes(eventDetail.getLikes() - 1);
				}
				eventDetail.setIsLike(flag);
				notifyDataSetChanged();
			}

			@Override
			public void onStart()
			{
				// A progress dialog stays up while the request runs and is hidden in onFinish.
				UCProgressDialog.showProgressDialog(context, "", "正在提交...");
			}

			@Override
			public void onFinish()
			{
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo)
			{
				Toast.makeText(context, "提交失败", 300)
				.show();
			}

		});
	}

	/**
	 * 
	 * 功能 删除事件
	 * 
	 * @param eventDetail
	 * @param position
	 */
	private void delectEvent(final EventDetail eventDetail, final int position)
	{
		// Removes the event on the server. On success it drops the same object from the shared
		// list, rebinds, and raises the static LADDynamic.DYNAMIC_DELETE flag. On failure it shows
		// the server's message.
		String urlString = "autobots/Driver/Im/api/PerDynamic/Del/" + eventDetail.getEventGUID() + ".htm";

		System.out.println(">>>>699>>>urlString=" + urlString);
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(context);

		httpUtilCommon.get(urlString, new HttpCallback()
		{

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo)
			{
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
				// Removes the deleted event itself, since the stored position can be
				// stale if rows moved after this row was bound.
				eventDetails.remove(eventDetail);
				notifyDataSetChanged();
				LADDynamic.DYNAMIC_DELETE = true;
			}

			@Override
			public void onFinish()
			{
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo)
			{
				Toast.makeText(context, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * The popup views and listeners are built only when currentWindow is null. Both actions
	 * dismiss the popup before leaving it, and a tap on the background or the close area just
	 * dismisses it.
	 */
	private View.OnClickListener ibtnCurrent_onClick = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if (currentWindow == null)
			{
				final View popView = inflater.inflate(R.layout.pop_current_task, null);
				LinearLayout lltRoad = (LinearLayout) popView.findViewById(R.id.lltRoad);
				LinearLayout lltSend = (LinearLayout) popView.findViewById(R.id.lltSend);
				final LinearLayout lltClose = (LinearLayout) popView.findViewById(R.id.lltClose);

				// true makes the window focusable.
				currentWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				lltRoad.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						currentWindow.dismiss();
						// Uses request code 100 and the LADMyselfDynamic cast, like the send
						// action, so any other context type throws ClassCastException.
						SendFeedback.loadLocation((LADMyselfDynamic) context, 100);
					}
				});

				lltSend.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						currentWindow.dismiss();
						// An implicit intent resolved by this action string. Its result returns to
						// LADMyselfDynamic with request code 100.
						Intent intentEventWaitRun = new Intent("action.com.tormevik.android.bumblebee.app.ladtask.LADSendDynamic");
						((LADMyselfDynamic) context).startActivityForResult(intentEventWaitRun, 100);

					}
				});

				popView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						currentWindow.dismiss();
					}
				});

				lltClose.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						currentWindow.dismiss();
					}
				});
			}

			currentWindow.setBackgroundDrawable(new BitmapDrawable());
			// Anchors at the bottom of the tapped header's window. With MATCH_PARENT size it
			// covers the whole screen.
			currentWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	};

	/**
	 * One per row view, reused when the row is recycled. boundEvent is the key the async callbacks
	 * compare against to tell whether the row still shows their event.
	 */
	private class ViewHolder
	{
		ImageView imvLike,imvMessage;
		TextViewFixTouchConsume tvLikeName;
		TextView tvContent,tvLikeCount,tvMessageCount,tvLocation,tvTime,tvTop;
		LinearLayout lltLocation,lltLike,lltMessage,lltLikeDO,lltMessageDO,lltDelete;
		NoScrollListview noScrollListView;
		MyGridView gridView;
		EventDetail boundEvent;
	}

}
