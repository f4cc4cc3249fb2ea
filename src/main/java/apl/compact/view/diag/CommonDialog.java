/*
 * Builds a message dialog from a fixed layout with a title row, a content area and cancel and OK
 * buttons. At construction DialogUtil makes it a centered, cancelable window at the default width
 * fraction. Setters return the dialog so calls can be chained, and they rely on setViewAndListener
 * having found the views, which the base constructor does first. The content area holds one view
 * at a time: the layout's text, a single-line input or a caller's view. Whichever is current gets
 * CONTENT_VIEW_ID so getDialogContentView can find it, and clicking OK or cancel runs the matching
 * listener before dismissing.
 */
package apl.compact.view.diag;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.R;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Id given to whatever view currently fills the content area; the input underline is also
     * placed below the view with this id.
     */
    private final static int CONTENT_VIEW_ID = 123455;
    private LinearLayout dialogLayout;
	private Button mBtnCancel;
	private Button mBtnOk;
	private LinearLayout mBtnLayout;

	private View mBtnSepLine;
	private LinearLayout.LayoutParams mSepLp;

	/**
	 * Created lazily by setInputMode and then reused, so typed text survives repeated calls.
	 */
	private EditText mInputView = null;
	private OnCancelClickListener mCancelListener = null;
	private OnOkClickListener mOkListener = null;

	private TextView mTitleTextView;

	private TextView mConTextView;

	private LinearLayout mBtnAllLayout;

	private View mCancelOkDividerView;
	private LinearLayout mTitleLayout;
	private RelativeLayout mContentLayout;

	public interface OnCancelClickListener {
		void onClick();
	}


	public interface OnOkClickListener {
		void onClick();
	}

	public CommonDialog(Context context) {
		super(context, R.style.commondialog_style, R.layout.dialog_info);
		DialogUtil.setDialogPath(CommonDialog.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * A null text keeps the button's current label, but the listener is always replaced, so
	 * passing null leaves the button only dismissing the dialog.
	 */
	public CommonDialog setCancelBtnTextAndListener(String text,
			OnCancelClickListener listener) {
		if (text != null) {
			mBtnCancel.setText(text);
		}
		mCancelListener = listener;
		return this;
	}

	public CommonDialog setCancelBtnTextAndListener(int resId,
			OnCancelClickListener listener) {
		mBtnCancel.setText(resId);
		mCancelListener = listener;
		return this;
	}

	public CommonDialog setCancelListener(OnCancelClickListener listener) {
		mCancelListener = listener;
		return this;
	}

	public CommonDialog setOkBtnTextAndListener(String text,
			OnOkClickListener listener) {
		if (text != null) {
			mBtnOk.setText(text);
		}
		mOkListener = listener;
		return this;
	}

	public CommonDialog setOkBtnTextAndListener(int resId,
			OnOkClickListener listener) {
		mBtnOk.setText(resId);
		mOkListener = listener;
		return this;
	}

	public CommonDialog setOkBtnListener(OnOkClickListener listener) {
		mOkListener = listener;
		return this;
	}

	/**
	 * Makes the title row visible as well as setting its text.
	 */
	public CommonDialog setDialogTitle(String title) {
		mTitleTextView.setText(title);
		mTitleLayout.setVisibility(View.VISIBLE);
		return this;
	}

	public CommonDialog setDialogTitle(int resId) {
		mTitleTextView.setText(resId);
		mTitleLayout.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Also fills the custom title row; title must be non-null because toString is called on it.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		setDialogTitle(title.toString());
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		setDialogTitle(titleId);
	}

	public CommonDialog setContentText(CharSequence content) {
		mConTextView.setText(content);
		return this;
	}

	public CommonDialog setContentText(int resId) {
		mConTextView.setText(resId);
		return this;
	}

	/**
	 * The divider sits between the two buttons, so removing either one hides it too.
	 */
	public CommonDialog removeCancelBtn() {
		mBtnCancel.setVisibility(View.GONE);
		mCancelOkDividerView.setVisibility(View.GONE);
		return this;
	}

	public CommonDialog removeOkBtn() {
		mBtnOk.setVisibility(View.GONE);
		mCancelOkDividerView.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Each call adds a new separator and then the button with weight 1, so the added buttons share
	 * the row width. The separator is created even when btn is null, but it is attached only
	 * together with a button. Added buttons do not get this dialog as their click listener, so
	 * clicking them does not dismiss it.
	 */
	public CommonDialog addBtn(Button btn) {
		mBtnSepLine = new View(getContext());
		mBtnSepLine.setBackgroundColor(getContext().getResources().getColor(
				R.color.layout_line_color));
		if (btn != null) {
			btn.setTextAppearance(getContext(), R.style.font_normal_style);
			btn.setBackgroundResource(R.drawable.btn_transparent_selector);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			mBtnLayout.addView(mBtnSepLine, mSepLp);
			mBtnLayout.addView(btn, lParams);
		}
		return this;
	}

	@Override
	public void setViewAndListener() {
		dialogLayout = (LinearLayout) findViewById(R.id.llt_dialog);
		mTitleLayout = (LinearLayout) findViewById(R.id.llt_dialog_title);
		mTitleTextView = (TextView) findViewById(R.id.tev_dialog_title);
		mConTextView = (TextView) findViewById(R.id.dialog_content);
		// Tagging the default text with the shared id lets getDialogContentView return it until
		// the content is replaced.
		mConTextView.setId(CONTENT_VIEW_ID);
		mBtnCancel = (Button) findViewById(R.id.dialog_cancel);
		mBtnOk = (Button) findViewById(R.id.dialog_ok);
		mCancelOkDividerView = (View) findViewById(R.id.dialog_cancel_ok_divider);
		mBtnAllLayout = (LinearLayout) findViewById(R.id.dialog_btn_all_layout);
		mBtnLayout = (LinearLayout) findViewById(R.id.dialog_btn_layout);
		mContentLayout = (RelativeLayout) findViewById(R.id.dialog_content_layout);
		// Separators are one line-thickness wide and full row height, with weight 0 so they take
		// no spare width.
		mSepLp = new LinearLayout.LayoutParams(
				getContext().getResources().getDimensionPixelSize(
						R.dimen.layout_height_line),
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		mBtnOk.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	/**
	 * With bIsInput false nothing changes. Otherwise the content area is cleared and refilled with
	 * the centered input and a one-pixel gray strip below it that acts as its underline.
	 */
	public CommonDialog setInputMode(boolean bIsInput, String inputHint) {
		if (bIsInput) {
			if (mInputView == null) {
				mInputView = new EditText(getContext());
				mInputView.setId(CONTENT_VIEW_ID);
			}
			mInputView.setHint(inputHint);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mInputView.setBackgroundDrawable(null);
			mInputView.setSingleLine();

			FrameLayout flayout = new FrameLayout(getContext());
			RelativeLayout.LayoutParams lpunderline = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 1);
			lpunderline.addRule(RelativeLayout.BELOW, mInputView.getId());
			flayout.setBackgroundColor(Color.argb(255, 102, 102, 102));

			mContentLayout.removeAllViews();
			mContentLayout.addView(mInputView, lp);
			mContentLayout.addView(flayout, lpunderline);
		}
		return this;
	}
	
	public void setDialogBackgroundResource(int backgroundResID){
		dialogLayout.setBackgroundResource(backgroundResID);
	}

	/**
	 * Returns an empty string if input mode was never enabled.
	 */
	public String getInputText() {
		return (mInputView != null) ? mInputView.getText().toString() : "";
	}

	/**
	 * Resolves the hint resource even when bIsInput is false.
	 */
	public CommonDialog setInputMode(boolean bIsInput, int hIntRes) {
		String str = getContext().getResources().getString(hIntRes);
		return setInputMode(bIsInput, str);

	}

	/**
	 * The caller's view loses its own id and takes CONTENT_VIEW_ID instead.
	 */
	public CommonDialog setDialogContentView(View v) {
		v.setId(CONTENT_VIEW_ID);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		mContentLayout.removeAllViews();
		mContentLayout.addView(v, lp);
		return this;
	}

	public CommonDialog setDialogContentView(int viewLayoutId) {
		mContentLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating against the content layout without attaching resolves the root's layout
		// attributes, which lp then replaces.
		View v = inflater.inflate(viewLayoutId, mContentLayout, false);
		v.setId(CONTENT_VIEW_ID);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mContentLayout.addView(v, lp);
		return this;
	}

	public View getDialogContentView() {
		return findViewById(CONTENT_VIEW_ID);
	}

	/**
	 * Only the OK and cancel buttons use this listener. Listeners run before dismiss, so they can
	 * still read getInputText.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dialog_cancel) {
			if (mCancelListener != null) {
				mCancelListener.onClick();
			}
		} else if (id == R.id.dialog_ok) {
			if (mOkListener != null) {
				mOkListener.onClick();
			}
		}
		dismiss();
	}

	/**
	 * Takes a View visibility constant such as View.GONE to hide or show the whole button area.
	 */
	public void setBtnLayoutVisible(int visible) {
		mBtnAllLayout.setVisibility(visible);
	}

}
