package com.common.view.dialog.picker.datepicker.picker;

import android.app.Activity;

import com.common.view.dialog.picker.basepicker.WheelPicker;
import com.common.view.dialog.picker.basepicker.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 年月日选择框。月、日为两位数字（如 "05"），年为四位。
 */
public class DatePicker extends WheelPicker {

    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    private WheelView yearView, monthView, dayView;
    private final List<String> years = new ArrayList<String>();
    private final List<String> months = new ArrayList<String>();
    private final List<String> days = new ArrayList<String>();

    public DatePicker(Activity activity) {
        super(activity);
        Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH) + 1;
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    private static String pad(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    private int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay(int year, int month) {
        return (year == startYear && month == startMonth) ? startDay : 1;
    }

    private int lastDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return (year == endYear && month == endMonth) ? Math.min(endDay, max) : max;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    @Override
    protected List<WheelView> makeWheels() {
        selectedYear = clamp(selectedYear, startYear, endYear);
        years.clear();
        for (int y = startYear; y <= endYear; y++) {
            years.add(String.valueOf(y));
        }
        yearView = new WheelView(activity);
        monthView = new WheelView(activity);
        dayView = new WheelView(activity);
        yearView.setItems(years, selectedYear - startYear);
        fillMonths();
        fillDays();
        yearView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                selectedYear = startYear + index;
                if (resetWhileWheel) {
                    selectedMonth = firstMonth(selectedYear);
                    selectedDay = firstDay(selectedYear, selectedMonth);
                }
                fillMonths();
                fillDays();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(index, item);
                }
            }
        });
        monthView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                selectedMonth = Integer.parseInt(item);
                if (resetWhileWheel) {
                    selectedDay = firstDay(selectedYear, selectedMonth);
                }
                fillDays();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(index, item);
                }
            }
        });
        dayView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                selectedDay = Integer.parseInt(item);
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(index, item);
                }
            }
        });
        List<WheelView> wheels = new ArrayList<WheelView>();
        wheels.add(yearView);
        wheels.add(monthView);
        wheels.add(dayView);
        return wheels;
    }

    private void fillMonths() {
        int first = firstMonth(selectedYear);
        selectedMonth = clamp(selectedMonth, first, lastMonth(selectedYear));
        months.clear();
        for (int m = first; m <= lastMonth(selectedYear); m++) {
            months.add(pad(m));
        }
        monthView.setItems(months, selectedMonth - first);
    }

    private void fillDays() {
        int first = firstDay(selectedYear, selectedMonth);
        int last = lastDay(selectedYear, selectedMonth);
        selectedDay = clamp(selectedDay, first, last);
        days.clear();
        for (int d = first; d <= last; d++) {
            days.add(pad(d));
        }
        dayView.setItems(days, selectedDay - first);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(selectedYear), pad(selectedMonth), pad(selectedDay));
        }
    }

    /**
     * 年月日选择回调
     */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * 滚轮滚动回调
     */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
