/*
 * Shows a dialog where a car number is typed on two custom on-screen keyboards instead of the
 * system soft keyboard: a province keyboard that fills a one-character province label and a
 * letter/number keyboard that edits the rest in an EditText. The constructor inflates the layout,
 * looks up views, builds both keyboards and wires listeners, then sizes the window.
 * switchKeyboardModel swaps which keyboard sits in the shared FrameLayout, and most key handlers
 * call it so the dialog moves between the two keyboards as the user types. On confirm, the
 * province and the number are joined and passed to the registered OnCarNumberSelectListener.
 */
package apl.compact.ui.addcarnumber;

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

import apl.compact.R;
import apl.compact.util.StringUtils;

/**
 * Dialog for entering a car number with custom province and letter/number keyboards
 */
public class CarNumberDialog extends Dialog {

    public static final int KEYBOARD_MODEL_LETTER_NUMBER = 0;
    public static final int KEYBOARD_MODEL_PROVINCE = 1;
    /**
     * Not final, so a new value here changes the first keyboard shown by every dialog built
     * afterwards, because initViews reads it at construction time.
     */
    public static int KEYBOARD_MODEL_DEF = KEYBOARD_MODEL_PROVINCE;
    private Button btnConfirm;
    private View letterNumberKeyboard;
    private View provinceKeyboard;
    private EditText etCarNumber;
    private TextView tevProvince;
    private FrameLayout flKeyBoard;
    private OnCarNumberSelectListener onCarNumberSelectListener;
    /**
     * Starts at -1, which matches no mode, so the first switchKeyboardModel call from initViews is
     * not swallowed by the same-mode guard and really fills the keyboard container.
     */
    private int keyboardModelNow = -1;

    public CarNumberDialog(Context context) {
        // The order below matters: findViews needs the content view, initViews uses etCarNumber
        // and flKeyBoard, and the window is sized last.
        super(context, R.style.commondialog_style);
        setContentView(R.layout.car_number_dialog);
        findViews();
        initViews();
        bindListener();
        setDialogPath(this, true, Gravity.CENTER, 0.91D);
    }

    /**
     * find views
     */
    private void findViews() {
        etCarNumber = (EditText) findViewById(R.id.dialog_content);
        flKeyBoard = (FrameLayout) findViewById(R.id.flKeyBoard);
        tevProvince = (TextView) findViewById(R.id.tevProvince);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
    }

    /**
     * set cancelable, gravity and width of the dialog window
     */
    public static void setDialogPath(Dialog dialog, boolean cancelable, int position, double percent_width) {
        dialog.setCancelable(cancelable);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(position);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is a fraction of the display width, truncated by the int cast; for example 1080 px
        // times 0.91 gives 982.8, so 982 px.
        p.width = (int) (d.getWidth() * percent_width);
        dialogWindow.setAttributes(p);
    }

    /**
     * set init carNumber and show
     */
    public void show(String carNumber) {

        // An empty or null number shows the dialog without touching either field, so text left
        // from an earlier use stays visible.
        if (StringUtils.isEmpty(carNumber)) {
            super.show();
        } else {
            // A leading ASCII letter or digit means there is no province prefix, so the whole
            // string goes to the EditText and the province label is left as it was. Otherwise the
            // first character is taken as the province; for example "京A12345" puts "京" in the
            // label and "A12345" in the EditText.
            if (isNumberOrLetter(carNumber.charAt(0))) {
                etCarNumber.setText(carNumber);
            } else {
                tevProvince.setText(carNumber.substring(0, 1));
                etCarNumber.setText(carNumber.substring(1));
            }
            super.show();
        }


    }

    /**
     * init views
     */
    @SuppressLint("InflateParams")
    public void initViews() {
        // The system keyboard is hidden here and on every tap of the EditText, because input comes
        // only from the custom keys.
        hideSoftInput(etCarNumber);

        // Both keyboards are inflated once and kept, so switching only re-parents an existing view
        // and typed state is not rebuilt.
        letterNumberKeyboard = LayoutInflater.from(getContext()).inflate(R.layout.key_board_letter_number, null);
        setLetterNumberKeyListener();

        provinceKeyboard = LayoutInflater.from(getContext()).inflate(R.layout.key_board_province, null);
        setProvinceKeyListener();

        switchKeyboardModel(KEYBOARD_MODEL_DEF);
    }

    /**
     * listener
     */
    private void bindListener() {
        etCarNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftInput(etCarNumber);
            }
        });

        etCarNumber.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, so the caret moves to
                // the touched spot after the keyboard switch.
                switchKeyboardModel(KEYBOARD_MODEL_LETTER_NUMBER);
                return false;
            }
        });

        tevProvince.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchKeyboardModel(KEYBOARD_MODEL_PROVINCE);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Accepts only a non-empty province and a number of exactly 6 characters; for
                // example a 5 or 7 character number shows the toast and keeps the dialog open.
                if (!StringUtils.isEmpty(tevProvince.getText().toString()) && etCarNumber.getText().toString().length() == 6) {
                    if (onCarNumberSelectListener != null) {
                        // The callback receives province and number joined with no separator. The
                        // dialog is dismissed even when no listener is set.
                        onCarNumberSelectListener.onCarNumberSelect(tevProvince.getText().toString() + etCarNumber.getText().toString());
                    }
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "车牌号码格式不对", Toast.LENGTH_SHORT).show();
                }



            }
        });

    }

    /**
     * hide input
     */
    private void hideSoftInput(EditText et) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * switch keyBoard
     */
    public void switchKeyboardModel(int model) {

        // Same-mode calls return at once, so key handlers can call this on every press without
        // reattaching the view or moving the caret.
        if (keyboardModelNow != model) {
            // An unknown model value is still stored here, while the default branch leaves the
            // container as it was.
            keyboardModelNow = model;
        } else {
            return;
        }

        switch (model) {
            case KEYBOARD_MODEL_LETTER_NUMBER:
                // The container is emptied first because each keyboard view can have only one
                // parent, and both keyboards share this FrameLayout.
                flKeyBoard.removeAllViews();
                flKeyBoard.addView(letterNumberKeyboard);
                etCarNumber.setCursorVisible(true);
                // The caret jumps to the end only when entering this mode; later key presses
                // insert wherever the caret currently is.
                etCarNumber.setSelection(etCarNumber.getText().length());
                break;
            case KEYBOARD_MODEL_PROVINCE:
                flKeyBoard.removeAllViews();
                flKeyBoard.addView(provinceKeyboard);
                // Hiding the caret signals that keys now go to the province label rather than the
                // EditText.
                etCarNumber.setCursorVisible(false);
                break;

            default:
                break;
        }
    }

    /**
     * set letter number KeyboardListener
     */
    private void setLetterNumberKeyListener() {

        // A single listener serves every letter and digit key: it inserts the button's own label
        // at the caret, so a key's text in the layout is exactly what gets typed. No length limit
        // is kept here; the 6-character rule is checked only on confirm.
        View.OnClickListener letterNumberKeyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing a letter or digit key ensures the letter/number mode is recorded before
                // the insert.
                switchKeyboardModel(KEYBOARD_MODEL_LETTER_NUMBER);
                etCarNumber.setCursorVisible(true);
                Editable editable = etCarNumber.getText();
                int start = etCarNumber.getSelectionStart();
                editable.insert(start, ((Button) v).getText().toString());
            }
        };

        letterNumberKeyboard.findViewById(R.id.btn0).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btn1).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btn2).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btn3).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btn4).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btn5).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btn6).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btn7).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btn8).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btn9).setOnClickListener(letterNumberKeyListener);

        letterNumberKeyboard.findViewById(R.id.btn0).setOnClickListener(letterNumberKeyListener);

        letterNumberKeyboard.findViewById(R.id.btnQ).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnW).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnE).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnR).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnT).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnY).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnU).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnI).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnO).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnP).setOnClickListener(letterNumberKeyListener);

        letterNumberKeyboard.findViewById(R.id.btnA).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnS).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnD).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnF).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnG).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnH).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnJ).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnK).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnL).setOnClickListener(letterNumberKeyListener);

        letterNumberKeyboard.findViewById(R.id.btnZ).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnX).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnC).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnV).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnB).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnN).setOnClickListener(letterNumberKeyListener);
        letterNumberKeyboard.findViewById(R.id.btnM).setOnClickListener(letterNumberKeyListener);

        // Delete removes the character before the caret. With an empty number it instead goes back
        // to the province keyboard without clearing the province; with the caret at position 0 and
        // text present, nothing happens.
        letterNumberKeyboard.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Editable editable = etCarNumber.getText();
                int start = etCarNumber.getSelectionStart();

                if (editable == null || editable.length() <= 0) {
                    switchKeyboardModel(KEYBOARD_MODEL_PROVINCE);
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        });

        // Both back keys close the dialog without calling the listener.
        letterNumberKeyboard.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * set province KeyboardListener
     */
    public void setProvinceKeyListener() {

        // Choosing a province replaces any earlier one and moves straight on to the letter/number
        // keyboard, giving the province-then-number entry order.
        View.OnClickListener provinceKeyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tevProvince.setText(((Button) v).getText().toString());
                switchKeyboardModel(KEYBOARD_MODEL_LETTER_NUMBER);
            }
        };

        // Each province button's label becomes the province text, so these buttons need
        // single-character labels for show(String) to split a full number back the same way.
        provinceKeyboard.findViewById(R.id.btn1).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn2).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn3).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn4).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn5).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn6).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn7).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn8).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn9).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn10).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn11).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn12).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn13).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn14).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn15).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn16).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn17).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn18).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn19).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn20).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn21).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn22).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn23).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn24).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn25).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn26).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn27).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn28).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn29).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn30).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn31).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn32).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn33).setOnClickListener(provinceKeyListener);
        provinceKeyboard.findViewById(R.id.btn34).setOnClickListener(provinceKeyListener);

        provinceKeyboard.findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the province keeps the province keyboard shown, so the user can pick
                // another one at once.
                tevProvince.setText("");
            }
        });

        provinceKeyboard.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * judge is ASCII number or letter
     */
    public static boolean isNumberOrLetter(char c) {

        // Uses ASCII ranges 65 to 90 for 'A' to 'Z', 97 to 122 for 'a' to 'z' and 48 to 57 for '0'
        // to '9'; any other character, including every non-ASCII character, returns false.
        if ((c <= 90 && c >= 65) || (c <= 122 && c >= 97) || (c <= 57 && c >= 48)) {
            return true;
        }

        return false;
    }

    /**
     * get onCarNumberSelectListener
     */
    public OnCarNumberSelectListener getOnCarNumberSelectListener() {
        return onCarNumberSelectListener;
    }

    /**
     * set onCarNumberSelectListener
     */
    public void setOnCarNumberSelectListener(OnCarNumberSelectListener onCarNumberSelectListener) {
        this.onCarNumberSelectListener = onCarNumberSelectListener;
    }

    public interface OnCarNumberSelectListener {
        /**
         * Called with the full number, province first, only after the confirm check passes.
         */
        void onCarNumberSelect(String carNumber);
    }

    /**
     * set province
     */
    public void setProvince(String province) {
        // Sets the label as given, with no length or content check; the 6-character rule on
        // confirm applies only to the number part.
        this.tevProvince.setText(province);
    }

    /**
     * set carNumber
     */
    public void setCarNumber(String carNumber) {
        this.etCarNumber.setText(carNumber);
        // Moving the caret to the end makes the next letter/number key append rather than insert
        // at the start.
        this.etCarNumber.setSelection(this.etCarNumber.getText().length());
    }
}
