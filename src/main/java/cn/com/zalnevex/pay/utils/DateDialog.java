/*
 * Shows a date-picker dialog whose year, month and day NumberPickers write the user's choices into
 * static strings, which the static getDate, sendDate and getDay read after the dialog closes.
 * onCreate resets those strings, sets the picker ranges and, depending on yearOrDay, shows only
 * the day picker. setBackButton and setConfirmButton must be called before the dialog is first
 * shown, because onCreate reads their values once to label, hide or wire the buttons. The strings
 * are static, so every instance shares one selection.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

public class DateDialog extends Dialog
{
	private Context								context;

	private DialogInterface.OnClickListener	backButtonClickListener;
	private DialogInterface.OnClickListener	confirmButtonClickListener;
	private String								backButtonText;
	private String								confirmButtonText;

	private int									style;
	/**
	 * Value 2 hides the year and month pickers and keeps only the day picker; any other value
	 * leaves the views as the layout defines them.
	 */
	private int									yearOrDay;

	public DateDialog(Context context)
	{
		super(context);
		this.context = context;
	}

	/**
	 * 
	 * @param context
	 *
	 * @param style
	 *            日期样式
	 * @param yearOrDay
	 *            1年月，2日
	 */
	public DateDialog(Context context, int style, int yearOrDay)
	{
		super(context);
		this.context = context;
		this.style = style;
		this.yearOrDay = yearOrDay;
	}

	/**
	 * Read by the static getters. strMonth and strDay hold unpadded numbers such as "3" until
	 * getDate or sendDate pads the month.
	 */
	private static String				strYear		= "2016";
	private static String				strMonth	= "01";
	private static String				strDay		= "1";

	public NumberPicker		np_year, np_month, np_day;
	public TextView				tv_year, tv_month, tv_day;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_date);

		// Resetting here keeps a value picked in an earlier dialog from carrying over. The year
		// starts at the current year to match the picker's minimum.
		strYear = "" + Calendar.getInstance().get(Calendar.YEAR);
		strMonth = "01";
		strDay = "1";

		np_year = (NumberPicker) findViewById(R.id.np_year);
		np_month = (NumberPicker) findViewById(R.id.np_month);
		np_day = (NumberPicker) findViewById(R.id.np_day);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_day = (TextView) findViewById(R.id.tv_day);

		if (yearOrDay == 2)
		{
			np_year.setVisibility(View.INVISIBLE);
			np_month.setVisibility(View.INVISIBLE);
			tv_year.setVisibility(View.INVISIBLE);
			tv_month.setVisibility(View.INVISIBLE);
			np_day.setVisibility(View.VISIBLE);
			tv_day.setVisibility(View.GONE);
		}

		// Years run from the current year to 60 years later, e.g. 2016 to 2076, so no past year
		// can be picked.
		np_year.setMaxValue(Integer.parseInt(strYear) + 60);
		np_year.setMinValue(Integer.parseInt(strYear));
		np_year.setValue(Integer.parseInt(strYear));
		np_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal)
			{
				strYear = "" + np_year.getValue();
			}
		});

		np_month.setMaxValue(12);
		np_month.setMinValue(1);
		np_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal)
			{
				strMonth = "" + np_month.getValue();
			}
		});

		// Capping days at 28 keeps every choice valid in any month, February included.
		np_day.setMaxValue(28);
		np_day.setMinValue(1);
		np_day.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal)
			{
				strDay = "" + np_day.getValue();
			}
		});

		// A null text hides the button. A text with no listener shows a button that gets no click
		// handler here.
		if (backButtonText != null)
		{
			Button dialog_back = (Button) findViewById(R.id.dialog_back);
			dialog_back.setText(backButtonText);
			if (backButtonClickListener != null)
			{
				dialog_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						// The listener is told which button was pressed before the dialog is
						// dismissed.
						backButtonClickListener.onClick(DateDialog.this, DialogInterface.BUTTON2);
						dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v); // 代码埋点
					}
				});
			}
		} else
		{
			findViewById(R.id.dialog_back).setVisibility(View.GONE);
		}

		if (confirmButtonText != null)
		{
			Button dialog_confirm = (Button) findViewById(R.id.dialog_confirm);
			dialog_confirm.setText(confirmButtonText);
			if (confirmButtonClickListener != null)
			{
				dialog_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						confirmButtonClickListener.onClick(DateDialog.this, DialogInterface.BUTTON1);
						dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v); // 代码埋点
					}
				});
			}
		} else
		{
			findViewById(R.id.dialog_confirm).setVisibility(View.GONE);
		}
	}

	public void setBackButton(String backButtonText, DialogInterface.OnClickListener backButtonClickListener)
	{
		this.backButtonText = backButtonText;
		this.backButtonClickListener = backButtonClickListener;
	}

	public void setConfirmButton(String confirmButtonText, DialogInterface.OnClickListener confirmButtonClickListener)
	{
		this.confirmButtonText = confirmButtonText;
		this.confirmButtonClickListener = confirmButtonClickListener;
	}

	public static String getDate()
	{
		// Example: year "2016" and month "3" become "16" and "03", giving "0316" (MMYY). Both are
		// written back, and repeat calls give the same result because the last two characters of
		// "16" are still "16".
		strYear = strYear.substring(strYear.length() - 2);
		if (strMonth.length() < 2)
			strMonth = "0" + strMonth;
		return strMonth + strYear;
	}

	public static String sendDate()
	{
		// Same normalisation as getDate but in YYMM order, e.g. "1603".
		strYear = strYear.substring(strYear.length() - 2);
		if (strMonth.length() < 2)
			strMonth = "0" + strMonth;
		return strYear + strMonth;
	}

	public static String getDay()
	{
		// Returned unpadded, e.g. "5" rather than "05".
		return strDay;
	}

	@Override
	public void show()
	{
		super.show();
	}
}
