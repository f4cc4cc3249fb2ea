/*
 * Dialog for entering a vehicle plate as a province character plus up to seven letters and digits,
 * typed on two custom keyboards instead of the system one. The province goes into a TextView and
 * the rest into an EditText. One FrameLayout holds whichever keyboard is active, and
 * switchKeyboardModel swaps them. The constructor must look up views before initViews builds and
 * attaches the keyboards, and listeners are bound last. On confirm, the two parts are joined and
 * passed to an optional OnCarNumberSelectListener, which gets the province first.
 */
package com.tormevik.android.bumblebee.app.ui.addcarnumber;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.resources.R;
import com.tormevik.android.bumblebee.app.util.InputUtils;
import apl.compact.util.StringUtils;

/**
 * 车牌号码对话框
 * 
 *
 */
public class CarNumberDialog extends Dialog {

	/**
	 * Mode codes passed to switchKeyboardModel; any other value leaves the keyboard area
	 * unchanged.
	 */
	public static final int KEYBOARD_MODEL_LETTER_NUMBER = 0; // 字母数字键盘
	public static final int KEYBOARD_MODEL_PROVINCE = 1;	// 省份键盘
	/**
	 * Static, so a change here affects every dialog constructed afterwards, not only one instance.
	 */
	public static int KEYBOARD_MODEL_DEF = KEYBOARD_MODEL_PROVINCE;
	
	private EditText etCarNumber; // 车牌号码输入框
	private FrameLayout flKeyBoard;	// 键盘布局
	private TextView tevProvince; // 省份汉字
	private View letterNumberKeyboard; // 车牌号码键盘
	private View provinceKeyboard; // 汉字键盘
	private Button btnConfirm; // 确定按钮
	
	/**
	 * Starts at -1, which matches neither mode, so the first switchKeyboardModel call always
	 * attaches a keyboard.
	 */
	private int keyboardModelNow = -1; // 当前正显示的键盘
	private OnCarNumberSelectListener onCarNumberSelectListener; // 车牌号码选择监听器
	
	public CarNumberDialog(Context context) {
		super(context, R.style.commondialog_style);
		setContentView(R.layout.car_number_dialog);
		
		findViews();
		initViews();
		bindListener();
		
		// Makes the dialog cancelable, centres it and sets its width to 91% of the screen, e.g.
		// 1080 * 0.91 = 982.8, truncated to 982 pixels.
		setDialogPath(this, true, Gravity.CENTER, 0.91);
	}
	
	private void findViews(){
		etCarNumber = (EditText)this.findViewById(R.id.dialog_content);
		flKeyBoard = (FrameLayout)this.findViewById(R.id.flKeyBoard);
		tevProvince = (TextView)this.findViewById(R.id.tevProvince);
		btnConfirm = (Button)this.findViewById(R.id.btnConfirm);
	}

	/**
	 * 控制对话框在屏幕的位置
	 * 
	 * @param Gravity
	 *            Gravity.TOP：在屏幕的上方 Gravity.Center：在屏幕的中间（默认位置）
	 *            Gravity.BOTTOM：在屏幕的下方
	 * @param height
	 *            比例 (0-1) 宽度占屏幕的比例
	 */
	public static void setDialogPath(Dialog dialog, boolean flag, int Gravity,
			double height) {
		dialog.setCancelable(flag);
		Window win = dialog.getWindow();
		win.setGravity(Gravity);
		Display d = win.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = win.getAttributes(); // 获取对话框当前的参数值
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
		// Despite its name, the height argument scales the width; the height always wraps its
		// content.
		p.width = (int) (d.getWidth() * height); // 宽度按屏幕比例设置
		p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN; // 进入对话框时始终隐藏软键盘
		win.setAttributes(p);
	}

	/**
	 * Preloads the dialog from an existing plate. An empty value shows whatever the fields already
	 * hold. A leading ASCII letter or digit means there is no province prefix, so the whole string
	 * goes into the number field and the province label is left unchanged. Otherwise the first
	 * char becomes the province, e.g. "京A12345" gives province "京" and number "A12345".
	 */
	public void show(String carNumber) {
		if(StringUtils.isEmpty(carNumber)){
			super.show();
		}else{
			if(isNumberOrLetter(carNumber.charAt(0))){
				etCarNumber.setText(carNumber);
			}else{
				tevProvince.setText(carNumber.substring(0,1));
				etCarNumber.setText(carNumber.substring(1));
			}
			// Puts the cursor after the last character so typed keys append.
			etCarNumber.setSelection(etCarNumber.getText().length());
			super.show();
		}
	}

	@SuppressLint("InflateParams") 
	public void initViews() {
		hideSoftInput(etCarNumber);
		// Both keyboards are inflated once and kept, and switching only reattaches them. They must
		// exist before switchKeyboardModel runs at the end of this method.
		letterNumberKeyboard = LayoutInflater.from(getContext()).inflate(R.layout.key_board_letter_number, null);
		setLetterNumberKeyListener();
		provinceKeyboard = LayoutInflater.from(getContext()).inflate(R.layout.key_board_province, null);
		setProvinceKeyListener();
		// With the default mode, the province keyboard shows first and the number field's cursor
		// is hidden.
		switchKeyboardModel(KEYBOARD_MODEL_DEF); // 默认显示的界面为汉字键盘
		InputUtils.setMaxLength(etCarNumber, 7); // 最大字符数为七
	}

	private void bindListener(){
		// 添加车牌号码框的单击事件监听
		etCarNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 避免系统键盘和自定义键盘同时出现
				hideSoftInput(etCarNumber);
			}
		});
		
		// 添加车牌号码框的触摸事件监听
		etCarNumber.setOnTouchListener(new View.OnTouchListener() {
			// Returns false so the EditText still handles the touch itself, placing the cursor and
			// firing the click listener.
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switchKeyboardModel(CarNumberDialog.KEYBOARD_MODEL_LETTER_NUMBER); // 当点击车牌号码输入框时，显示字母数字键盘
				return false;
			}
		});

		// 添加汉字框的单击事件
		tevProvince.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchKeyboardModel(CarNumberDialog.KEYBOARD_MODEL_PROVINCE); // 当点击汉字输入框时，显示汉字键盘
			}
		});

		// 添加确定按钮的单击事件
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs a non-empty province and at least six number characters. "京" + "A1234" is
				// rejected, while "京" + "A12345" is accepted and delivered as "京A12345".
				if(!StringUtils.isEmpty(tevProvince.getText().toString()) && etCarNumber.getText().length() >= 6){
					if(onCarNumberSelectListener != null){
						onCarNumberSelectListener.onCarNumberSelect(tevProvince.getText().toString()+etCarNumber.getText().toString());
					}
					
					// Dismisses on valid input even when no listener is set.
					dismiss();
				}else{
					Toast.makeText(getContext(), "车牌号码格式不对", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Asks the input method service to close the system keyboard for this field's window, so only
	 * the custom keyboard is visible.
	 */
	private void hideSoftInput(EditText editText){
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
	}
	
	/**
	 * 切换键盘模式
	 * @param keyboardModel
	 */
	public void switchKeyboardModel(int keyboardModel){
		// Re-selecting the current mode does nothing, so cursor visibility and position are reset
		// only on a real switch.
		if (keyboardModelNow != keyboardModel) {
			keyboardModelNow = keyboardModel;
			switch (keyboardModelNow) {
			case KEYBOARD_MODEL_LETTER_NUMBER:
				// The same keyboard view objects are reused, and a view can have only one parent,
				// so the old keyboard is removed before the new one is added.
				flKeyBoard.removeAllViews();
				flKeyBoard.addView(letterNumberKeyboard);
				etCarNumber.setCursorVisible(true);
				etCarNumber.setSelection(etCarNumber.getText().length());
				break;

			case KEYBOARD_MODEL_PROVINCE:
				flKeyBoard.removeAllViews();
				flKeyBoard.addView(provinceKeyboard);
				etCarNumber.setCursorVisible(false);
				break;

			default:
				break;
			}
		}
	}
	
	private void setLetterNumberKeyListener(){
		// Shared by every character key. It forces letter mode (a no-op if already active) and
		// then inserts the pressed button's label at the start of the selection.
		View.OnClickListener keyListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchKeyboardModel(KEYBOARD_MODEL_LETTER_NUMBER);
				etCarNumber.setCursorVisible(true);
				etCarNumber.getText().insert(etCarNumber.getSelectionStart(), ((Button)v).getText().toString());//在光标处插入按键字符
			}
		};
		
		// IDs are resolved inside letterNumberKeyboard only, so these are the letter/number
		// layout's buttons. The label text of each button is the character inserted.
		letterNumberKeyboard
			.findViewById(R.id.btn0).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btn1).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btn2).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btn3).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btn4).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btn5).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btn6).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btn7).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btn8).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btn9).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btn0).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnQ).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnW).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnE).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnR).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnT).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnY).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnU).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnI).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnO).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnP).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnA).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnS).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnD).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnF).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnG).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnH).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnJ).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnK).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnL).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnZ).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnX).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnC).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnV).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnB).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnN).setOnClickListener(keyListener);
		
		letterNumberKeyboard
			.findViewById(R.id.btnM).setOnClickListener(keyListener);
		
		// Deletes the character before the cursor. With text present but the cursor at position 0,
		// nothing happens. When the field is empty, it falls back to the province keyboard so the
		// user can edit the prefix next.
		letterNumberKeyboard
			.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Editable editable = etCarNumber.getText();
					int start = etCarNumber.getSelectionStart();
					if(editable !=null && editable.length()>0){
				        if(start>0){
				        	editable.delete(start-1, start);				      
				        }
				    }else{
				    	switchKeyboardModel(KEYBOARD_MODEL_PROVINCE);
				    }
				}
			});
		
		// Closes the dialog without notifying the listener.
		letterNumberKeyboard
			.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CarNumberDialog.this.dismiss();				
				}
			});
	}
	
	public void setProvinceKeyListener(){
		// Any province key replaces the single province character with its label and moves
		// straight to the letter/number keyboard for the rest of the plate.
		View.OnClickListener keyListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tevProvince.setText(((Button)v).getText().toString());
				switchKeyboardModel(KEYBOARD_MODEL_LETTER_NUMBER);
			}
		};
		
		
		// These btn1 to btn34 IDs are looked up inside provinceKeyboard, so they bind that
		// layout's buttons, not the same-named keys of the letter/number keyboard.
		provinceKeyboard
			.findViewById(R.id.btn1).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn2).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn3).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn4).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn5).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn6).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn7).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn8).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn9).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn10).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn11).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn12).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn13).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn14).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn15).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn16).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn17).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn18).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn19).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn20).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn21).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn22).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn23).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn24).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn25).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn26).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn27).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn28).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn29).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn30).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn31).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn32).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn33).setOnClickListener(keyListener);
		
		provinceKeyboard
			.findViewById(R.id.btn34).setOnClickListener(keyListener);
		
		// Clears the province entirely, which leaves confirm disabled until another province is
		// picked.
		provinceKeyboard
			.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					tevProvince.setText("");			
				}
			});
		
		// Closes the dialog without notifying the listener.
		provinceKeyboard
			.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CarNumberDialog.this.dismiss();				
				}
			});
		
		
	}
	
	/**
	 * Checks ASCII ranges only, so 'A', 'z' and '7' return true, while a Chinese character or a
	 * full-width letter returns false. show relies on this to detect a province prefix.
	 */
	public static boolean isNumberOrLetter(char keyChar){
		if((keyChar <= 'Z' && keyChar >= 'A')
				|| ((keyChar <= 'z' && keyChar >= 'a'))
				|| (keyChar <= '9' && keyChar >= '0')){
			return true;
		}
		return false;
	}

	public OnCarNumberSelectListener getOnCarNumberSelectListener() {
		return onCarNumberSelectListener;
	}

	/**
	 * Only one listener is held, and setting a new one replaces the previous one.
	 */
	public void setOnCarNumberSelectListener(
			OnCarNumberSelectListener onCarNumberSelectListener) {
		this.onCarNumberSelectListener = onCarNumberSelectListener;
	}

	/**
	 * Sets the label directly, without checking the value or changing the keyboard mode.
	 */
	public void setProvince(String province){
		tevProvince.setText(province);
	}

	/**
	 * Replaces the number text and moves the cursor to its end; the keyboard mode is left as it
	 * is.
	 */
	public void setCarNumber(String carNumber){
		etCarNumber.setText(carNumber);
		etCarNumber.setSelection(etCarNumber.getText().length());
	}

	/**
	 * 车牌号码选择监听器
	 *
	 */
	public interface OnCarNumberSelectListener {
		/**
		 * Receives the province followed by the number, only after the confirm check passes.
		 */
		public void onCarNumberSelect(String carNumber);
	}
}
