/*
 * Configures and shows a year-month-day wheel picker, and starts the address picker task. The date
 * picker is limited to 1900-01-01 through 2100-12-31 and preselects either the given date or
 * today; the overload without a date passes today's date into the full one. The address picker
 * runs an async task seeded with the chosen province, city and district, falling back to a fixed
 * default triple when any of them is empty.
 */
package com.common.control.pickerutils;

import android.app.Activity;
import android.text.TextUtils;

import com.common.view.dialog.picker.addresspick.CommonAddressPickTask;
import com.common.view.dialog.picker.basepicker.util.ConvertUtils;
import com.common.view.dialog.picker.datepicker.picker.DatePicker;
import com.example.common_libs.R;

import java.util.Calendar;

public class CommonPickerUtils {

	// 显示年月日选择框
	public static void showYearMonthDayPicker(Activity mActivity, int chooseyear, int choosemonth, int chooseday, DatePicker.OnYearMonthDayPickListener onDatePickListener){
		DatePicker picker = new DatePicker(mActivity);
        picker.setCanceledOnTouchOutside(true);
		picker.setUseWeight(true);
		picker.setTopPadding(ConvertUtils.toPx(mActivity, 6));
		picker.setRangeEnd(2100, 12, 31);
        picker.setRangeStart(1900, 1, 1);

        // Each field is checked on its own against fixed bounds, and any failure selects today's
        // date instead of the given one.
        if (chooseyear < 1 || chooseyear > 2100 || choosemonth < 1 || choosemonth > 12 || chooseday < 1 || chooseday > 31) {
            Calendar c = Calendar.getInstance();
            // Calendar months are zero-based, so adding 1 gives the 1 to 12 range the picker
            // expects.
            picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        }else {
            picker.setSelectedItem(chooseyear, choosemonth, chooseday);
        }

		picker.setResetWhileWheel(false);
        picker.setOffset(2);
        picker.setContentPadding(20, 0);
		picker.setTopHeight(50);
		picker.setTopBackgroundResource(R.drawable.common_datepicker_topview);
        picker.setCancelTextColor(0xFF333333);
        picker.setSubmitTextColor(0xFF4CD489);
		picker.setTopLineColor(0xFFEEEEEE);
		picker.setDividerColor(0xFFEEEEEE);


        picker.setOnDatePickListener(onDatePickListener);
		// Wheel events are ignored; the chosen date reaches the caller only through
		// onDatePickListener.
		picker.setOnWheelListener(new DatePicker.OnWheelListener() {
			@Override
			public void onYearWheeled(int index, String year) {
			}
			@Override
			public void onMonthWheeled(int index, String month) {
			}
			@Override
			public void onDayWheeled(int index, String day) {
			}

		});
        picker.show();
	}

    // 显示年月日选择框
    public static void showYearMonthDayPicker(Activity mActivity, DatePicker.OnYearMonthDayPickListener onDatePickListener){
        Calendar c = Calendar.getInstance();
        CommonPickerUtils.showYearMonthDayPicker(mActivity, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), onDatePickListener);
    }


	/**
	 * 显示地址选择
	 */
	public static void showAddressPicker(Activity mActivity, String selectedProvince, String selectedCity, String selectedDistrict, CommonAddressPickTask.Callback callback) {
		CommonAddressPickTask task = new CommonAddressPickTask(mActivity);
		task.setHideProvince(false);
		task.setHideCounty(false);
		task.setCallback(callback);
		// If any one of the three is empty, all three are replaced by the defaults, so a partial
		// selection is not kept.
		if (TextUtils.isEmpty(selectedProvince) || TextUtils.isEmpty(selectedCity) || TextUtils.isEmpty(selectedDistrict)) {
			task.execute("广东省", "广州市", "番禺区");
		}else {
			task.execute(selectedProvince, selectedCity, selectedDistrict);
		}
	}
}
