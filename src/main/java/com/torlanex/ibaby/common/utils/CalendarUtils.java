/*
 * Date helpers: one lists the seven yyyy-MM-dd dates of the Monday-to-Sunday week containing a
 * date, and the other reads a server's Date header from a URL as epoch milliseconds.
 */
package com.torlanex.ibaby.common.utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历工具类
 */

public class CalendarUtils {

    /**
     * 获取一周的日历
     *
     * @param calendar 日历
     * @return List<String>
     */
    public static List<String> getWeekCalendars(Calendar calendar) {
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // Sunday (1) becomes 8 so it stays in the week that ends on it. The next line steps back
        // to the preceding Sunday, and the loop advances one day before each format, so a
        // Wednesday (4) yields Monday through Sunday. The passed calendar is changed in place.
        if (week == 1) {
            week = 8;
        }
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - week + 1);
        List<String> calendars = new ArrayList<>(7);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

        for (int i = 0; i < 7; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
            calendars.add(sdf.format(calendar.getTime()));
        }
        return calendars;
    }


    /**
     * 获取网络时间
     * @param url    请求地址
     */
    public static long getNetworkTime(String url)
    {
        try {
            URL url2 = new URL( url );// 取得资源对象
            URLConnection uc = url2.openConnection();
            // 发出连接
            uc.connect();
            // 读取网站日期时间
            return uc.getDate();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 0 is returned on failure; URLConnection.getDate() also returns 0 when no Date header is
        // present.
        return 0;
    }
}
