package com.tormevik.android.bumblebee.app.laddynamic.util;

import android.widget.TextView;

import com.tormevik.android.bumblebee.app.laddynamic.info.EventFbDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *<p/>
 *1、用来缓存点赞的信息列表<p/>
 *2、缓存点赞数量<p/>
 *3、用来缓存评论的信息列表<p/>
 *4、缓存评论数量<p/>
 *5、改变动态界面点赞UI<p/>
 *6、改变动态界面消息UI<p/>
 */
public class LikeAndMessageData {

	/**
	 * All maps are static and keyed by the event id, so entries live for the whole process and are
	 * shared by every screen. Nothing here ever removes an entry.
	 */
	private static Map<String, List<EventFbDetail>> likes = new HashMap<String,List<EventFbDetail>>();
	private static Map<String, List<EventFbDetail>> messages = new HashMap<String,List<EventFbDetail>>();
	private static Map<String, Integer> likeNum = new HashMap<String, Integer>();
	private static Map<String, Integer> messageNum = new HashMap<String, Integer>();
	private static Map<String, Boolean> isLikes = new HashMap<String, Boolean>();
	
	/**
	 * 根据动态id取缓存里面的点赞列表
	 * @param NoticeGUID 动态id
	 */
	public static List<EventFbDetail> getLikesById(String NoticeGUID){
		// Returns the cached list itself, so a caller that adds to it changes the cache. Null
		// means nothing is cached for this id.
		if (likes.containsKey(NoticeGUID)) {
			return likes.get(NoticeGUID);
		}
		
		return null;
	}
	
	/**
	 * 根据动态id取缓存里面的评论列表
	 * @param EventGUID 动态id
	 */
	public static List<EventFbDetail> getMessagesById(String EventGUID){
		if (messages.containsKey(EventGUID)) {
			return messages.get(EventGUID);
		}
		
		return null;
	}
	
	/**
	 * 根据动态id取缓存里面点赞数量
	 * @param NoticeGUID 动态id
	 */
	public static void changLikeTV(TextView likeTV, String NoticeGUID){
		// If no count is cached for this id, the TextView keeps its current text.
		if (likeNum.containsKey(NoticeGUID)) {	
			likeTV.setText(String.valueOf(likeNum.get(NoticeGUID)));
		}
	}
	
	/**
	 * 根据动态id取缓存里面消息数量
	 * @param EventGUID 动态id
	 */
	public static void changMessageTV(TextView messageTV, String EventGUID){
		if (messageNum.containsKey(EventGUID)) {	
			messageTV.setText(String.valueOf(messageNum.get(EventGUID)));
		}
	}
	
	/**
	 * 缓存点赞数目
	 * @param NoticeGUID 动态id 
	 * @param like 点赞数目
	 */
	public static int saveLikeNum(String NoticeGUID, int like){
		likeNum.put(NoticeGUID, like);
		return like;
	}
	
	/**
	 * 缓存消息数目
	 * @param EventGUID 动态id 
	 * @param message 消息数目
	 */
	public static int saveMessageNum(String EventGUID, int message){
		messageNum.put(EventGUID, message);
		return message;
	}

	/**
	 * 取得消息数目
	 * @param EventGUID  动态id 
	 */
	public static int getMessageNum(String EventGUID){
		// A count must have been saved for this id first. A missing key unboxes null and throws
		// NullPointerException.
		int number = messageNum.get(EventGUID);
		return number;
		
	}	
	
	/**
	 * 缓存是否点赞
	 * @param NoticeGUID 动态id 
	 * @param isLike true或false
	 */
	public static boolean saveIsLike(String NoticeGUID, Boolean isLike){
		isLikes.put(NoticeGUID, isLike);
		// The value is stored first and then unboxed, so a null isLike is put in the map and then
		// throws.
		return isLike;
	}
	
	/**
	 * 缓存消息列表
	 * @param EventGUID 取消息数据id
	 * @param list 缓存信息列表
	 */
	public static void saveMessages(String EventGUID,  List<EventFbDetail> list){
		messages.put(EventGUID, list);
	}
	
	/**
	 * 缓存点赞列表
	 * @param NoticeGUID 动态id
	 * @param list 点赞列表
	 */
	public static void saveLikes(String NoticeGUID, List<EventFbDetail> list){
		likes.put(NoticeGUID, list);
	}
	
	
}
