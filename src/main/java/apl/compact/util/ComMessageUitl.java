/*
 * Resolves an IM user's GUID into a FriendDriverInfo record, avatar and display name, reading the
 * local FriendDriverInfoDao table first and falling back to the GetStrangerDetail HTTP endpoint.
 * Every network path goes through netTaskGetStrangerInfo, and each successful, parseable response
 * is written back with createOrUpdate, so later lookups by the same GUID can be served from the
 * database. getDetailsByImGuid binds results straight to optional views, requestPersonImInfo
 * reports through RequestListener, and updateMyImInfo only refreshes the stored row for the
 * current user. getSuitableName picks the shown name from remark, nickname, enterprise name and
 * mobile.
 */
package apl.compact.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.R;
import apl.compact.db.dao.FriendDriverInfoDao;
import apl.compact.info.UserInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.SimpleCallback;

import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

public class ComMessageUitl {
	
	/**
	 * Receives the parsed record after it has been stored, or failure text that comes either from
	 * the server response or from the fixed parse-failure message.
	 */
	public interface RequestListener{
		void onSuccess(FriendDriverInfo qfdi);
		void onFailure(String failMsg);
	}
	
	/**
	 * Both views are optional, and each null view is skipped. A cached row is shown at once.
	 * Otherwise the views are filled later from the network callback, and on any failure the name
	 * falls back to the raw GUID and the head to the default blue image. An empty GUID with no
	 * cached row leaves both views untouched, because the network helper then never calls back.
	 */
	public static void getDetailsByImGuid(Context context, String ImGuid,
			final ImageView headImv,
			final TextView nameTev) {
		
		final FriendDriverInfoDao dao = new FriendDriverInfoDao(context);
		final FriendDriverInfo info = dao.queryByImGUID(ImGuid);
		
		if (info != null) {
			if(headImv != null){
			// The placeholder colour for the avatar is chosen by ContactUitl from the record's
			// mobile, passed through StringUtils.isEmptyByString.
			ImageLoader.getInstance().displayImage(
					info.getHDpic(),
					headImv,
					ContactUitl
							.getDisplayImageOptionsByPhoneNumber(
									StringUtils
											.isEmptyByString(info
													.getMobile()),context));
			}
			if(nameTev != null){
			nameTev.setText(getSuitableName(info));
			}
		} else {
			netTaskGetStrangerInfo(context, ImGuid, new HttpCallback() {
				public void onSuccess(RetMsgInfo retMsgInfo) {

					final FriendDriverInfo fi = JsonUtils.toObject(
							retMsgInfo.getData(), FriendDriverInfo.class);
					if (fi == null) {
						// An unparseable body is handled like a network failure. The null argument
						// is harmless because onFailure never reads it.
						onFailure(null);
					} else {
						if(headImv != null){
						ImageLoader.getInstance().displayImage(
								fi.getHDpic(),
								headImv,
								ContactUitl
										.getDisplayImageOptionsByPhoneNumber(
												StringUtils
														.isEmptyByString(fi
																.getMobile()),context));
						}
						if(nameTev != null){
						nameTev.setText(getSuitableName(fi));
						}
						// Storing the fetched record lets the next call for this GUID take the
						// database branch.
						dao.createOrUpdate(fi);
					}
				}

				public void onFailure(RetMsgInfo retMsgInfo) {
					if(nameTev != null){
					nameTev.setText(ImGuid);
					}
					if(headImv != null){
					headImv.setImageResource(R.drawable.userhead_blue);
					}
				}
			});
		}
	}


	/**
	 * Issues a GET with the single imGuid parameter. When the GUID is empty it only logs, and the
	 * callback is never invoked, so callers get neither success nor failure.
	 */
	private static void netTaskGetStrangerInfo(Context context, final String ImGuid, final HttpCallback httpCallback) {
		if (StringUtils.isEmpty(ImGuid)) {
			Logger.e("requestPersonImInfo.ImGuid is null");
		} else {
			RequestParams params = new RequestParams();
			params.put("imGuid", ImGuid);
			new HttpUtilCommon(context).get(
					"autobots/Driver/Im/api/Friend/GetStrangerDetail.htm",
					params, httpCallback);

		}
	}
	
	/**
	 * Unlike getDetailsByImGuid, this always goes to the network and ignores any cached row. The
	 * result is still saved before the listener hears of it.
	 */
	public static void requestPersonImInfo(Context context, String ImGuid, final RequestListener listener) {

		netTaskGetStrangerInfo(context, ImGuid, new SimpleCallback(context) {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				
				FriendDriverInfo info = JsonUtils.toObject(
						retMsgInfo.getData(), FriendDriverInfo.class);
				if (info != null) {
					FriendDriverInfoDao dao = new FriendDriverInfoDao(context);
					dao.createOrUpdate(info);
					if(listener != null){
						listener.onSuccess(info);
					}
				}else {
					// Replaces the message so the listener receives readable text, then reuses
					// this callback's own onFailure to deliver it.
					retMsgInfo.setMessage("请求数据失败");
					if(listener != null){
						onFailure(retMsgInfo);
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				if(listener != null){
					listener.onFailure(retMsgInfo.getMessage());
				}
			}
		});
		
	}

	/**
	 * Refreshes the current user's own row without reporting back. Failures and unparseable
	 * responses leave the stored row as it was.
	 */
	public static void updateMyImInfo(final Context context) {
		String ImGuid = getMyImGuid(context);
		if (ImGuid != null){
			
		netTaskGetStrangerInfo(context, ImGuid, new HttpCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				FriendDriverInfo info = JsonUtils.toObject(
						retMsgInfo.getData(), FriendDriverInfo.class);
				if (info != null) {
					FriendDriverInfoDao dao = new FriendDriverInfoDao(context);
					dao.createOrUpdate(info);
				}else {
					retMsgInfo.setMessage("请求数据失败");

				}
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
			}
		});
		}
	}

	/**
	 * Takes the GUID of the user info that PreferUtils returns.
	 */
	private static String getMyImGuid(Context context) {
		UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM(context);
		return userInfo.getGUID();
	}

	/**
	 * Database-only lookup with no network fallback. It returns null when no row exists for the
	 * GUID.
	 */
	public static String getPersonIdByImGuid(String imGuid, Context cxt) {
		FriendDriverInfoDao dao = new FriendDriverInfoDao(cxt);
		FriendDriverInfo ffdi = dao.queryByImGUID(imGuid);
		if (ffdi != null) {
			return ffdi.getPersonID();
		}
			return null;
	}

	public static FriendDriverInfo getImInfoFromDb(String ImGuid,Context c) {
		FriendDriverInfoDao dao = new FriendDriverInfoDao(c);
		FriendDriverInfo info = dao.queryByImGUID(ImGuid);
		return info;
	}

	
	/**
	 * Database-only form of the name lookup used by getDetailsByImGuid. It returns null when there
	 * is no row.
	 */
	public static String getNameByImGuid2(String imGuid, Context c) {
		FriendDriverInfoDao dao = new FriendDriverInfoDao(c);
		String uNameRemark = null;
		FriendDriverInfo info = dao.queryByImGUID(imGuid);
		if(info != null){
			uNameRemark = getSuitableName(info);
		}
		return uNameRemark;
	}
	
	/**
	 * Drivers show the remark, else the nickname. Others show the remark with the enterprise name
	 * in brackets (remark R and enterprise E give "R(E)"), else the mobile. Only null is checked,
	 * so an empty remark is still chosen, unlike in ContactUitl.getNameByThree, and the result
	 * itself can be null.
	 */
	private static String getSuitableName(FriendDriverInfo fi){
		String res;
		if (fi.isIsDriver()) {
			if (fi.getNameRemark() != null) {
				res = fi.getNameRemark();
			} else {
				res = fi.getNiChen();
			}
		} else {
			if (fi.getNameRemark() != null) {
				if(fi.getEntName() != null){
				res = fi.getNameRemark() + "(" + fi.getEntName() + ")";
				}else{
					res = fi.getNameRemark();
				}
			} else {
				res = fi.getMobile() ;
			}
		}
		return res;
	}

}
