/*
 * Wires the push SDK's message and click handlers and keeps push state in the SharedPreferences
 * file named by TAG. When the user is logged in, an arriving message becomes a one-unread summary
 * in a JSON list stored under SP_KEY_PUSH_MESSAGE, and a Broad_New_Push_Message broadcast follows;
 * when logged out, the alias is removed instead. The stored list belongs to the IM user recorded
 * as the last user id, and reading it under a different user clears it. PushUtil reads and writes
 * the alias keys here.
 */
package apl.compact.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import apl.compact.util.JsonUtils;
import apl.compact.util.PreferUtils;

import com.easemob.util.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcommpanymessage.info.NoticeIndexInfo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.NoticeBigType;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PushManager {
	public static final String TAG = "PushManager";

	public static final String Broad_New_Push_Message = "Broad_New_Push_Message";

	public final static String SP_KEY_PUSH_MESSAGE = "SP_KEY_PUSH_MESSAGE";

	public static final String Message_Type = "MessageType";

	public static final String Alias_Type = "yunmai";

	public static final String Order_CID = "OrderCID";

	private static int notifyID;

	public static void initPush(Context context) {

		final PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.setDebugMode(true);

		// 自定义消息处理
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			@Override
			public void dealWithNotificationMessage(Context context,
					UMessage msg) {
				Logger.t("Push").d("msg.getRaw-->" + msg.getRaw().toString());
				// 是否登录
				if (PreferUtils.getIsLogin(context)) {
					// PushMsgReceiver shows the notification (PushInitializer hands each message on);
					// this handler keeps it for the messages tab and broadcasts it.
					saveLastPushMessage(msg, context);

					// The save above writes with commit, so it finishes before this broadcast is
					// sent and receivers that reload read the new row.
					Intent intent = new Intent(Broad_New_Push_Message);
					context.sendBroadcast(intent);

				} else {
					// Logged out: unbinds the stored alias from the push service and clears the
					// alias keys, with no listener to notify.
					PushUtil.asyncRemoveAlias(context, null);
				}
			}
		};
		mPushAgent.setMessageHandler(messageHandler);
		// 自定义行为的回调处理
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				// Only messages carrying a known MessageType extra open a screen; others are
				// ignored here.
				if(msg.extra != null && msg.extra.get(Message_Type) != null) {
					Logger.d("Message_Type-->" + msg.extra.get(Message_Type));
					// a type without a screen here (getEnum null) opens nothing
					MessageType messageType = MessageType.getEnum(msg.extra.get(Message_Type));
					if (messageType != null) {
						// The type's action string becomes an implicit intent for the matching
						// screen.
						Intent intent = new Intent(messageType.getActivityAction());
						// NEW_TASK is required because startActivity is called with a non-Activity
						// context here.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

	}

	public static void cancelNotificaton(Context context) {
		NotificationManager mgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only the notification posted under notifyID; other notifications stay.
		mgr.cancel(notifyID);
	}

	/**
	 * Builds a one-unread summary for the message's type. Task uses the text alone, New_Friend
	 * joins title and text; other types get no row in the messages tab and are not stored.
	 */
	public static void saveLastPushMessage(UMessage msg, Context context) {
		// Messages without a MessageType extra are dropped without storing anything.
		if(msg.extra != null && msg.extra.get(Message_Type) != null) {
			MessageType messageType = MessageType.getEnum(msg.extra.get(Message_Type));
			// a stored row the tab doesn't show would shift the tab's row positions
			if (messageType == null) return;
			NoticeIndexInfo lastPushMessage = new NoticeIndexInfo();
			// Always 1, because the merge below replaces an existing same-type row instead of
			// adding to its count.
			lastPushMessage.setUnReadTotal(1);
			if (messageType == MessageType.New_Friend) {
				// Title and text are joined with no separator, so title "Hi" and text "Bob" give
				// "HiBob".
				lastPushMessage.setLastNotice(msg.title+msg.text);
				lastPushMessage.setNoticeType(NoticeBigType.FRIEND.getValue());

			} else if (messageType == MessageType.Task) {
				lastPushMessage.setLastNotice(msg.text);
				lastPushMessage.setNoticeType(NoticeBigType.TASK.getValue());
			}
			// The time is taken when the message is handled, not when it was sent.
			lastPushMessage.setLastNoticeTime(DateUtils.getTimestampString(new Date()));
			saveLastPushMessage(lastPushMessage, context);
		}

	}

	/**
	 * Merges one summary into the stored list. A row of the same notice type is replaced and moved
	 * to the front, and a new type is appended. For example, stored [TASK, FRIEND] plus a new
	 * FRIEND gives [FRIEND, TASK].
	 */
	public static void saveLastPushMessage(NoticeIndexInfo noticeNew, Context context) {
		List<NoticeIndexInfo> list = getLastPushMessage(context);
		if(list != null) {
			NoticeIndexInfo sameType = null;
			for(int i=0;i<list.size();i++) {
				if(list.get(i).getNoticeType() == noticeNew.getNoticeType()) {
					sameType = list.get(i);
					break;
				}
			}
			if(sameType != null) {
				list.remove(sameType);
				list.add(0, noticeNew);
			}else
				list.add(noticeNew);
		}else {
			// Reached when nothing is stored yet or the stored list was just cleared for a user
			// change.
			list = new ArrayList<NoticeIndexInfo>(1);
			list.add(noticeNew);
		}
		saveLastPushMessage(list, context);
	}

	public static void saveLastPushMessage(List<NoticeIndexInfo> list, Context context) {
		// Serializes the whole list with the shared Gson instance and overwrites the previous
		// value.
		String value = JsonUtils.getMyGson().toJsonTree(list).toString();
		saveValue(context, SP_KEY_PUSH_MESSAGE, value);
	}

	public static List<NoticeIndexInfo> getLastPushMessage(Context context) {
		// Gets the current IM user name, which decides whether the stored list may be returned.
		String imGuid = PreferUtils.getUserInfoCheckByPfM(context).getImUserName();
		List<NoticeIndexInfo> list = null;
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// On first use, the current user is recorded so the check below passes.
		if(getLastUserId(context) == null)
			saveLastUserId(context, imGuid);
		// Same user: the stored JSON is decoded, and null is returned if nothing was stored.
		if(getLastUserId(context).equals(imGuid)) {
			String value = sp.getString(SP_KEY_PUSH_MESSAGE, null);
			if (value != null) {
				list = JsonUtils.getMyGson().fromJson(value, new TypeToken<List<NoticeIndexInfo>>() {
				}.getType());
			}
		}else {
			// User changed: the new user is recorded and the previous user's summaries are erased,
			// so this call returns null.
			saveLastUserId(context, imGuid);
			cleanLastPushMessage(context);
		}


		return list;
	}

	public static void openPush(Context context) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
		// Reports app start, then turns on message receiving.
		mPushAgent.onAppStart();
		mPushAgent.enable();
	}

	public static void checkAlias(Context context) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
		// The registration id is only logged; alias binding does not use it.
		String device_token = mPushAgent.getRegistrationId();
		Logger.t("Push").d("token-->" + device_token);

		// A missing or non-"true" flag counts as unregistered, which makes the server fetch run
		// again.
		if (getIsRegisterAlias(context)) {
			Logger.t("Push").d("已添加别名");
		} else {
			Logger.t("Push").d("未添加别名");
			PushUtil.asyncAddAlias(context);
		}

	}

	public static void cleanAll(Context context) {
		// Alias removal runs in the background, while the flag is cleared at once, so the next
		// checkAlias registers again.
		PushUtil.asyncRemoveAlias(context, null);
		cleanIsRegisterAlias(context);
	}

	public static void saveLastUserId(Context context, String userId) {
		saveValue(context, SP_KEY_LAST_USER_ID, userId);
	}

	public static void cleanLastUserId(Context context) {
		cleanValue(context, SP_KEY_LAST_USER_ID);
	}

	public static String getLastUserId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return sp.getString(SP_KEY_LAST_USER_ID,
				null);
	}

	public static void cleanIsRegisterAlias(Context context) {
		cleanValue(context, SP_KEY_IS_REGISTER_ALIAS);
	}

	public static void saveIsRegisterAlias(Context context, String isRegisterAlias) {
		saveValue(context, SP_KEY_IS_REGISTER_ALIAS, isRegisterAlias);
	}

	public static boolean getIsRegisterAlias(Context context) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// parseBoolean(null) is false; only the case-insensitive text "true" reads as registered.
		return Boolean.parseBoolean(sp.getString(SP_KEY_IS_REGISTER_ALIAS, null));
	}

	public static void cleanLastPushMessage(Context context) {
		cleanValue(context, SP_KEY_PUSH_MESSAGE);
	}

	public static void saveAliasType(Context context, String deviceToken) {
		saveValue(context, SP_KEY_ALIAS_TYPE, deviceToken);
	}

	public static String getAliasType(Context context) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return sp.getString(SP_KEY_ALIAS_TYPE,
				null);
	}

	public static void cleanAliasType(Context context) {
		cleanValue(context, SP_KEY_ALIAS_TYPE);
	}

	public static void saveAlias(Context context, String alias) {
		saveValue(context, SP_KEY_ALIAS, alias);
	}

	public static String getAlias(Context context) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return sp.getString(SP_KEY_ALIAS,
				null);
	}

	public static void cleanAlias(Context context) {
		cleanValue(context, SP_KEY_ALIAS);
	}

	private static void saveValue(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		// commit writes synchronously, so a read made right after sees the new value.
		edit.commit();
	}

	private static void cleanValue(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Putting null deletes the key, so later reads return their null default.
		edit.putString(key, null);
		edit.commit();
	}

	/**
	 * Preference keys used in the TAG file, alongside SP_KEY_PUSH_MESSAGE.
	 */
	public final static String SP_KEY_LAST_USER_ID = "SP_KEY_LAST_USER_ID";

	public final static String SP_KEY_IS_REGISTER_ALIAS = "SP_KEY_IS_REGISTER_ALIAS";

	public final static String SP_KEY_ALIAS = "SP_KEY_ALIAS";

	public final static String SP_KEY_ALIAS_TYPE = "SP_KEY_ALIAS_TYPE";
}
