/*
 * Fetches every dictionary type from the server and caches the result locally. requestAllDictData
 * sends dictType 0 together with the last stored refresh time, then parses the returned data as a
 * list of DictInfo. On a non-empty list it saves the list, then a new refresh time, through
 * DictDataStorage, and only then notifies the optional listener. A null or empty list leaves the
 * cache and refresh time as they were and reports onGetEmptyData, while a failed request reports
 * onFailure.
 */
package apl.compact.util;

import android.content.Context;
import android.util.Log;

import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class DictDataUtils
{
	public static final String TAG = "DictDataUtils";
	
	/**
	 * 全部字典类型
	 */
	public static final int ALL_DICT_TYPE = 0;

	/**
	 * Result callbacks: onSuccess after the data is saved, onGetEmptyData for a null or empty
	 * list, and onFailure when the request fails.
	 */
	public interface OnRequestAllDictDataListener
	{
		void onSuccess();

		void onFailure();

		void onGetEmptyData();
	}

	/**
	 * Silent refresh with no listener and no progress dialog.
	 */
	public static void requestAllDictData(final Context context)
	{
		requestAllDictData(context, null,false);
	}
		
	public static void requestAllDictData(final Context context,final OnRequestAllDictDataListener listener,final boolean showDialog)
	{
		final String urlString = "autobots/common/Bs/api/BasicData/GetDictData.htm";
		RequestParams params = new RequestParams();
		params.put("dictType", ALL_DICT_TYPE);
		params.put("lastRefreshTime", DictDataStorage.getLastRefreshTime(context));
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(context);
		httpUtilCommon.get(urlString, params, new HttpCallback()
		{
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo)
			{
				List<DictInfo> retList = JsonUtils.getMyGson().fromJson(retMsgInfo.getData(), new TypeToken<List<DictInfo>> ()
						{
						}.getType());

				// The refresh time is advanced only after a non-empty list has been saved, so an
				// empty reply keeps the old time for the next request.
				if (retList != null && retList.size() != 0)
				{					
					DictDataStorage.saveDictInfo(retList,context);
					DictDataStorage.saveLastRefreshTime(context);
					Log.e(TAG, "requestAllDictData.onSuccess");
					if (listener != null)
					{
						listener.onSuccess();
					}
				}
				else
				{
					Log.e(TAG, "requestAllDictData.onGetEmptyData");
					if (listener != null)
					{
						listener.onGetEmptyData();
					}
				}
				
									
			}
		

			@Override
			public void onStart()
			{
				Log.e(TAG, "requestAllDictData.onStart");
				
				if(showDialog){
					UCProgressDialog.showProgressDialog(context);
				}
				
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo)
			{
				Log.e(TAG, "requestAllDictData.onFailure");
				if (listener != null)
				{
					listener.onFailure();
				}
			}
			
			@Override
			public void onFinish()
			{
				Log.e(TAG, "requestAllDictData.onFinish");				
				if (showDialog) {
					UCProgressDialog.hideDialog();
				}
			}
		});
	}
}
