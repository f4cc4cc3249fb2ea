/*
 * Shows a confirm dialog with a title, a message and two buttons, built from dialog_okorno_layout
 * with the window title bar removed. Callers set each text, optional colors and each button's
 * click listener through the setters, then call show, which makes the window full width and
 * centered before displaying it. The buttons do not close the dialog by themselves; any dismissal
 * is up to the listeners passed in.
 */
package apl.compact.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.R;

public class OKorNODialog extends Dialog {
	private Button no_btn;
	private Button ok_btn;
	private TextView title_tev;
	private TextView msg_tev;
	private Context mcontext;

	public OKorNODialog(Context context) {
		super(context);
		mcontext = context;
		// requestWindowFeature must come before setContentView, so it runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_okorno_layout);
		title_tev = (TextView) findViewById(R.id.dialog_tvTitle);
		msg_tev = (TextView) findViewById(R.id.dialog_tvMsg);
		ok_btn = (Button) findViewById(R.id.dialog_btnOK);
		no_btn = (Button) findViewById(R.id.dialog_btnCancle);
	}

	public void setTiele(String title) {
		title_tev.setText(title);
	}

	public void setTiele(String title, int colorid) {
		title_tev.setText(title);
		// colorid is a color resource id resolved through the context's resources, not a color
		// value.
		title_tev.setTextColor(mcontext.getResources().getColor(colorid));
	}

	public void setMsg(String msg, int colorid) {
		msg_tev.setText(msg);
		msg_tev.setTextColor(mcontext.getResources().getColor(colorid));
	}

	public void setMsg(String msg) {
		msg_tev.setText(msg);
	}

	public void setOkDialog(String str, View.OnClickListener listener) {
		ok_btn.setText(str);
		// Replaces any earlier listener on the button; passing null leaves the button with no
		// click action.
		ok_btn.setOnClickListener(listener);
	}

	public void setOkDialog(String str, int colorid, View.OnClickListener listener) {
		ok_btn.setText(str);
		ok_btn.setTextColor(mcontext.getResources().getColor(colorid));
		ok_btn.setOnClickListener(listener);
	}

	public void setNoDialog(String str, View.OnClickListener listener) {
		no_btn.setText(str);
		no_btn.setOnClickListener(listener);
	}

	public void setNoDialog(String str, int colorid, View.OnClickListener listener) {
		no_btn.setText(str);
		no_btn.setTextColor(mcontext.getResources().getColor(colorid));
		no_btn.setOnClickListener(listener);
	}

	@Override
	public void show() {
		getWindow();
		// The window attributes are set at show time, so they apply each time the dialog is shown.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
		super.show();
	}
}
