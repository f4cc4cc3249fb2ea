/*
 * Shows a one-button error dialog whose text is looked up in ErrorInfo by id; pressing OK marks
 * the user as logged out and opens the login screen through an implicit intent action.
 */
package apl.compact.exception;

import android.content.Context;
import android.content.Intent;

import apl.compact.util.PreferUtils;
import com.tormevik.android.bumblebee.app.exception.ErrorInfo;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;

/**
 * 功能：异常
 * 
 */
public class AppException {

	public interface ErrorCallback{
		public void onExecMethed();
	}
	
	/**
	 * Any exception while building or showing the dialog is only printed, so callers never see it.
	 */
	public static void gotoLogin(Context context, String id) {
		try {
			showErrDialog(context, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showErrDialog(final Context context, String errinf) {
		final CommonDialog mCommonDialog = new CommonDialog(context);
		mCommonDialog.setTitle("提示");
		// With the cancel button removed, the only button left is OK, and it leads to login.
		mCommonDialog.removeCancelBtn();
		mCommonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

			@Override
			public void onClick() {
				Intent intent = new Intent();
				// The login flag is cleared before the activity starts, so the new screen sees the
				// user as logged out.
				PreferUtils.saveIsLogin(context, false);
				intent.setAction("action.com.tormevik.android.bumblebee.app.ladlogin.LADLogin");
				intent.putExtra("isError", true);
				context.startActivity(intent);
			}
		});

		mCommonDialog.setContentText(ErrorInfo.getEnumForId(errinf).getStrValue());
		mCommonDialog.show();
		DialogUtil.setDialogPath(mCommonDialog);
	}
}
