/*
 * Provides a time picker dialog configured through its nested Builder, which fills one
 * PickerConfig and passes it to build(). Building calls initialize(), which stores the config and
 * inflates the layout in initView(). initView() labels the toolbar and hooks the cancel and
 * confirm texts to onClick(). On confirm, sureClicked() reads year, month, day, hour and minute
 * from the TimeWheel and turns them into epoch milliseconds. It stores that value, hands it to the
 * config's callback and dismisses the dialog. The public constructor alone sets no content; only
 * the Builder path inflates the view.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.jzxiang.pickerview.TimeWheel;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.jzxiang.pickerview.listener.OnDateSetDialogListener;
import com.sd.lib.dialoger.impl.FDialoger;

import java.util.Calendar;

public class LiveTimePickerDialog extends FDialoger implements View.OnClickListener
{
	PickerConfig mPickerConfig;
	private TimeWheel mTimeWheel;
	/**
	 * Stays 0 until confirm is pressed; getCurrentMillSeconds() treats 0 as "not picked".
	 */
	private long mCurrentMillSeconds;

	public LiveTimePickerDialog(Activity activity)
	{
		super(activity);

		setPadding(0, 0, 0, 0);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

	}

	/**
	 * Private, so the Builder's build() is the only way to get a dialog with its content set.
	 */
	private static LiveTimePickerDialog newIntance(PickerConfig pickerConfig, Activity activity)
	{
		LiveTimePickerDialog dialog = new LiveTimePickerDialog(activity);
		dialog.initialize(pickerConfig);
		return dialog;
	}

	private void initialize(PickerConfig pickerConfig)
	{
		this.mPickerConfig = pickerConfig;
		setContentView(initView());

		setPadding(0,0,0,0);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * mPickerConfig must already be assigned, because its fields are read here without a null
	 * check.
	 */
	public View initView()
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.timepicker_layout, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);
		TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
		tvSure.setOnClickListener(this);

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		View toolbar = view.findViewById(R.id.toolbar);

		tvTitle.setText(mPickerConfig.mTitleString);
		tvCancel.setText(mPickerConfig.mCancelString);
		tvSure.setText(mPickerConfig.mSureString);
		toolbar.setBackgroundColor(mPickerConfig.mThemeColor);

		// sureClicked() reads every picked value from this wheel, so confirm only works after
		// initView() has run.
		mTimeWheel = new TimeWheel(view, mPickerConfig);

		// The width fills the parent, while the height comes from the picker_height dimension
		// resource.
		int height = getContext().getResources().getDimensionPixelSize(R.dimen.picker_height);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

		return view;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.tv_cancel)
		{
			dismiss();
		} else if (id == R.id.tv_sure)
		{
			sureClicked();
		}
	}

	public static class Builder
	{
		/**
		 * build() passes this same object on rather than a copy, so later setter calls on the
		 * Builder change the config of a dialog already built.
		 */
		PickerConfig mPickerConfig = new PickerConfig();
		Activity mActivity;

		public Builder(Activity activity)
		{
			mActivity = activity;
		}

		public Builder setType(Type type)
		{
			mPickerConfig.mType = type;
			return this;
		}

		public Builder setThemeColor(int color)
		{
			mPickerConfig.mThemeColor = color;
			return this;
		}

		/**
		 * Despite the name, this takes the label text itself, which initView() sets directly on
		 * the TextView.
		 */
		public Builder setCancelStringId(String string)
		{
			mPickerConfig.mCancelString = string;
			return this;
		}

		public Builder setSureStringId(String string)
		{
			mPickerConfig.mSureString = string;
			return this;
		}

		public Builder setTitleStringId(String string)
		{
			mPickerConfig.mTitleString = string;
			return this;
		}

		public Builder setToolBarTextColor(int color)
		{
			mPickerConfig.mToolBarTVColor = color;
			return this;
		}

		public Builder setWheelItemTextNormalColor(int color)
		{
			mPickerConfig.mWheelTVNormalColor = color;
			return this;
		}

		public Builder setWheelItemTextSelectorColor(int color)
		{
			mPickerConfig.mWheelTVSelectorColor = color;
			return this;
		}

		public Builder setWheelItemTextSize(int size)
		{
			mPickerConfig.mWheelTVSize = size;
			return this;
		}

		public Builder setCyclic(boolean cyclic)
		{
			mPickerConfig.cyclic = cyclic;
			return this;
		}

		/**
		 * The min, max and current bounds are each wrapped in a WheelCalendar built from epoch
		 * milliseconds.
		 */
		public Builder setMinMillseconds(long millseconds)
		{
			mPickerConfig.mMinCalendar = new WheelCalendar(millseconds);
			return this;
		}

		public Builder setMaxMillseconds(long millseconds)
		{
			mPickerConfig.mMaxCalendar = new WheelCalendar(millseconds);
			return this;
		}

		public Builder setCurrentMillseconds(long millseconds)
		{
			mPickerConfig.mCurrentCalendar = new WheelCalendar(millseconds);
			return this;
		}

		public Builder setYearText(String yearText)
		{
			mPickerConfig.mYear = yearText;
			return this;
		}

		public Builder setMonthText(String monthText)
		{
			mPickerConfig.mMonth = monthText;
			return this;
		}

		public Builder setDayText(String dayText)
		{
			mPickerConfig.mDay = dayText;
			return this;
		}

		public Builder setHourText(String hourText)
		{
			mPickerConfig.mHour = hourText;
			return this;
		}

		public Builder setMinuteText(String minuteText)
		{
			mPickerConfig.mMinute = minuteText;
			return this;
		}

		public Builder setCallBack(OnDateSetDialogListener l)
		{
			mPickerConfig.mDialogCallBack = l;
			return this;
		}

		public LiveTimePickerDialog build()
		{
			return newIntance(mPickerConfig, mActivity);
		}
	}

	public long getCurrentMillSeconds()
	{
		// Before any confirm this falls back to the present moment, so callers always get a usable
		// time.
		if (mCurrentMillSeconds == 0)
		{
			return System.currentTimeMillis();
		}
		return mCurrentMillSeconds;
	}

	public void sureClicked()
	{
		Calendar c = Calendar.getInstance();
		// Clearing zeroes seconds and milliseconds; otherwise they would carry over from the
		// moment getInstance() ran.
		c.clear();
		c.set(Calendar.YEAR, mTimeWheel.getCurrentYear());
		// The wheel month is 1-based and Calendar.MONTH is 0-based, so a wheel value of 3 (March)
		// becomes 2.
		c.set(Calendar.MONTH, mTimeWheel.getCurrentMonth() - 1);
		c.set(Calendar.DAY_OF_MONTH, mTimeWheel.getCurrentDay());
		c.set(Calendar.HOUR_OF_DAY, mTimeWheel.getCurrentHour());
		c.set(Calendar.MINUTE, mTimeWheel.getCurrentMinute());
		mCurrentMillSeconds = c.getTimeInMillis();

		if (mPickerConfig.mDialogCallBack != null)
		{
			// The first argument is always null, so listeners can only use the milliseconds value.
			mPickerConfig.mDialogCallBack.onDateSet(null, mCurrentMillSeconds);
		}
		dismiss();
	}
}
