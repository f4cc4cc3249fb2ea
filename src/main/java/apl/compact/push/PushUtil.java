/*
 * Binds and unbinds this device's push alias. asyncAddAlias fetches the alias from the server and
 * stores it with the fixed type in PushManager's preferences. AddAliasTask then binds it on a
 * background thread and, on success, notifies the server. asyncRemoveAlias unbinds the stored
 * alias, clears the alias keys whatever the outcome, and passes the result to an optional
 * listener.
 */
package apl.compact.push;

import android.content.Context;
import android.os.AsyncTask;

import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;

import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.k;

import org.json.JSONException;

public class PushUtil {
	public static void asyncAddAlias(final Context context) {
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(context);
		String methodName = "autobots/common/Bs/api/Msg/getAlias.htm";
		httpUtilCommon.get(methodName, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// The response data is read as a plain string and used as the alias.
				String alias = retMsgInfo.getData().getAsString();
				PushManager.saveAlias(context, alias);
				PushManager.saveAliasType(context, PushManager.Alias_Type);
				// Stored before binding, so a later removal can find the alias even if binding
				// fails.
				new AddAliasTask(alias, PushManager.Alias_Type, context).execute();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
			}
		});
	}

	public static class AddAliasTask extends AsyncTask<Void, Void, Boolean> {

		String alias ;
		String aliasType ;
		Context context;
		public AddAliasTask(String alias, String aliasType, Context context) {
			this.alias = alias;
			this.aliasType = aliasType;
			this.context = context;
			Logger.t("Push").d(
					"AddAliasTask.alias-->" + alias 
					+"\nAddAliasTask.aliasType-->" + aliasType);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Runs on a background thread because the SDK call is blocking and may throw.
				return PushAgent.getInstance(context).addExclusiveAlias(alias,
						aliasType);
			} catch (k.e e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Any exception yields false, so onPostExecute skips the server report.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Logger.t("Push").d("AddAliasTask result-->" + result);
			if(result){
				HttpUtilCommon httpUtilCommon = new HttpUtilCommon(context);
				String methodName = "autobots/api/Msg/registerAliasSuccessed.htm";
				// A null callback means the server's reply is not handled.
				httpUtilCommon.get(methodName, null);
			}

		}
	}

	public static void asyncRemoveAlias(final Context context, final RemoveAliasListener listener) {
		// The alias comes from preferences and is null if none was stored.
		new RemoveAliasTask(PushManager.getAlias(context), PushManager.Alias_Type,listener, context).execute();
	}

	public static class RemoveAliasTask extends AsyncTask<Void, Void, Boolean> {

		String alias;
		String aliasType;
		RemoveAliasListener listener;
		Context context;

		public RemoveAliasTask(String alias, String aliasType, RemoveAliasListener listener, Context context) {
			this.alias = alias;
			this.aliasType = aliasType;
			this.listener = listener;
			this.context = context;
			Logger.t("Push").d(
					"RemoveAliasTask.alias-->" + alias + "\nRemoveAliasTask.aliasType-->"
							+ aliasType);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				return PushAgent.getInstance(context).removeAlias(alias,
						aliasType);
			} catch (k.e e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Logger.t("Push").d("RemoveAliasTask result-->" + result);

			// Runs after the task for either result, so the local alias is forgotten even when
			// unbinding failed.
			PushManager.cleanAlias(context);
			PushManager.cleanAliasType(context);
			// The listener is optional; a null listener just skips notification.
			if(listener != null)
				listener.onResult(result);
		}
	}

	public interface RemoveAliasListener{
		public void onResult(boolean success);
	}
}
