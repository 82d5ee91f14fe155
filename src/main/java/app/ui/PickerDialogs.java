/*
 * Creates date or time picker dialogs that report a full year, month, day, hour and minute through
 * DateTimeCallback. Any field the picker does not show is filled from the Calendar passed in.
 * createPicker chooses the dialog subclass by mode and returns it without showing it. Both
 * subclasses make the dialog titled and cancelable and give it a cancel button.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import app.webview2.UiStrings;

import java.util.Calendar;

/**
 * 日期/时间选择对话框
 */
public class PickerDialogs {
	public static final int MODE_DATE = 0; // 选择日期
	public static final int MODE_TIME = 1;// 选择时间
	public static final int MODE_DATE_TIME = 2; // 选择日期和时间

	public interface DateTimeCallback {
		void onDateTimeSet(int year, int month, int day, int hour, int minute);
	}

	public static AlertDialog createPicker(Context context, int mode, final Calendar calendar, final DateTimeCallback callback) {
		AlertDialog dialog = null;
		// MODE_DATE_TIME shows only the date picker, and its hour and minute come from the
		// calendar. A mode other than the three constants leaves dialog null, and disableAllCaps
		// then returns null.
		if (mode == MODE_DATE || MODE_DATE_TIME == mode) {
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					if (callback != null) {
						// DatePicker months run from 0 to 11, so 1 is added: picking March arrives
						// as 2 and is reported as 3. The calendar's hour and minute are read when
						// the date is set, not when the dialog is built.
						callback.onDateTimeSet(year, month + 1, day, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
					}
				}
			};
			dialog = new DateDialog(context, dateListener, calendar
					.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
					.get(Calendar.DAY_OF_MONTH));
		} else if (MODE_TIME == mode) {
			TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					if (callback != null) {
						// Calendar.MONTH is also 0-based, so the same +1 keeps both callbacks
						// reporting months from 1 to 12.
						callback.onDateTimeSet(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
					}
				}
			};

			dialog = new TimeDialog(context, timeListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		}
		
		return DialogUtils.disableAllCaps(dialog);
	}


	public static class TimeDialog extends TimePickerDialog {

		public TimeDialog(Context context, OnTimeSetListener listener, int hour, int minute) {
			// true selects the 24-hour clock layout.
			super(context, listener, hour, minute, true);
			setCancelable(true);
			setTitle(UiStrings.selectTime);
			setButton(TimePickerDialog.BUTTON_NEGATIVE, UiStrings.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					cancel();
				}
			});

		}

		// 空实现，不执行父类的 onStop 逻辑
		@Override
		public void onStop() {
		}
	}

	public static class DateDialog extends DatePickerDialog {

		public DateDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
			super(context, listener, year, month, day);
			setCancelable(true);
			setTitle(UiStrings.selectDate);
			setButton(DatePickerDialog.BUTTON_NEGATIVE, UiStrings.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					cancel();
				}
			});
		}

		// 空实现，不执行父类的 onStop 逻辑
		@Override
		public void onStop() {
		}
	}

}
