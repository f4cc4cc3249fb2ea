/*
 * Compound widget pairing a date text field with a button that opens the platform date picker. A
 * click posts a message to an internal Handler, which builds a DatePickerDialog seeded with the
 * last chosen date, or with today when none has been set. The picked year, month and day are
 * stored in fields and written back to the text field in one of two formats. Callers can also fill
 * the field with the first or last day of the current month, or with arbitrary text.
 */
package apl.compact.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import apl.compact.R;

import java.util.Calendar;

public class BaseDatePicker extends LinearLayout {
	private EditText edtriqi;
	private ImageButton btnriqi;
	/**
	 * Only the exact patterns yyyy-MM-dd and yyyyMMdd are rendered; with any other value, picking
	 * a date leaves the field untouched.
	 */
	private String formatstring = "yyyy-MM-dd";
	private static final int SHOWDATAPICK = 0;
	private static final int DATEDIALOGID = 1;
	private static final int SHOWTIMEPICK = 2;
	private static final int TIMEDIALOGID = 3;
	private int year;
	private int month;
	private int day;
	private Context context;

	public BaseDatePicker(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.basedatepicker, this);
		findViews();
		setOnClick();
	}

	public BaseDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.basedatepicker, this);
		findViews();
		setOnClick();
	}

	public void setDateWidth(int width) {
		// Field width is the given width minus 40 pixels, with a fixed 40-pixel height; for
		// example, 300 gives a 260 by 40 field.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - 40, 40);
		edtriqi.setLayoutParams(params);
		edtriqi.refreshDrawableState();
	}

	public void findViews() {
		edtriqi = (EditText) findViewById(R.id.ediriqi);
		btnriqi = (ImageButton) findViewById(R.id.btnriqi);
	}

	public void setOnClick() {
		btnriqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Message has what 0, which equals SHOWDATAPICK, so the date dialog opens
				// even if the equality check below fails.
				Message msg = new Message();
				if (btnriqi.equals(v)) {
					msg.what = SHOWDATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
	}

	public void setDateTime(String datetime) {
		edtriqi.setText(datetime);
	}

	public void setDateFormat(String formatstring) {
		this.formatstring = formatstring;
	}

	public enum EMUN_DatePicker {
		FIRSTDAY_OF_MONTH, LASTDAY_OF_MONTH;
	}

	public void setDateTime(EMUN_DatePicker enum_datepicker) {
		switch (enum_datepicker) {
		case FIRSTDAY_OF_MONTH:
			setFirstDateTime();
			break;
		case LASTDAY_OF_MONTH:
			setLastDateTime();
			break;
		default:
			break;
		}
	}

	private void setFirstDateTime() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = 1;
		updateDateDisplay();
	}

	private void setLastDateTime() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		// Last day of the current month as the calendar computes it, for example 28 or 29 in
		// February depending on whether the year is a leap year.
		day = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOWDATAPICK:
				onCreateDialog(DATEDIALOGID).show();
				break;
			case SHOWTIMEPICK:
				onCreateDialog(TIMEDIALOGID).show();
				break;
			default:
				break;
			}
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int ofyear, int monthOfYear, int dayOfMonth) {
			year = ofyear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDateDisplay();
		}
	};
	
	private void updateDateDisplay() {
		if (formatstring.equals("yyyy-MM-dd")) {
			// Month is zero-based, so 1 is added before padding; month index 2 and day 5 render as
			// 03 and 05.
			edtriqi.setText(new StringBuilder().append(year).append("-").append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("-").append((day < 10) ? "0" + day : day));
		} else if (formatstring.equals("yyyyMMdd")) {
			edtriqi.setText(new StringBuilder().append(year).append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append((day < 10) ? "0" + day : day));
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dateDialog=null;
		switch (id) {
		case DATEDIALOGID:
			// Year 0 means no date has been picked or set yet, so the dialog opens on today's
			// date.
			if (year == 0) {
				Calendar c = Calendar.getInstance();
				dateDialog=new DatePickerDialog(context,mDateSetListener,c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
			} else {
				dateDialog=new DatePickerDialog(context,mDateSetListener,year,month,day);
			}
			break;
		}
		return dateDialog;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATEDIALOGID:
			((DatePickerDialog)dialog).updateDate(year, month, day);
		}
	}
	/**
	 * Returns whatever the field holds, trimmed, which may be any text set through
	 * setDateTime(String).
	 */
	public String getText(){
		String date=edtriqi.getText().toString().trim();
		return date;
	}

}
