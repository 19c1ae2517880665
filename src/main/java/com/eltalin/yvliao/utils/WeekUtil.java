/*
 * Builds the Monday-to-Sunday list of formatted dates for the week holding a given day, optionally
 * putting the today label in that day's slot, and names weekdays. getDayOfWeek maps
 * Monday–Saturday to 1–6 and moves a Sunday calendar back to Saturday. getTimeInterval relies on
 * that move to step back to Monday.
 */
package com.eltalin.yvliao.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// 获取本周日期
public class WeekUtil {

    private static final String TODAY_TAG = "今日";

    public static List<String> getTimeIntervalOfCurrentDay() {
        return getTimeInterval(new SimpleDateFormat("MM.dd", Locale.CHINA), new Date(), true);
    }

    public static List<String> getTimeIntervalOfCurrentDay(SimpleDateFormat simpleDateFormat, boolean appendTodaySuffix) {
        return getTimeInterval(simpleDateFormat, new Date(), appendTodaySuffix);
    }

    /**
     * @param appendTodaySuffix 是否用标签【今日】替换当天的日期
     */
    public static List<String> getTimeInterval(SimpleDateFormat simpleDateFormat, Date selectDate, boolean appendTodaySuffix) {
        List<String> result = new ArrayList<>();
        Calendar cd = Calendar.getInstance();
        cd.setTime(selectDate);
        boolean isSunday = Calendar.SUNDAY == cd.get(Calendar.DAY_OF_WEEK);
        int sDayOfWeek = getDayOfWeek(cd);
        System.out.println(sDayOfWeek);

        // firstDayOfWeek is Monday (2) here, so the shift is 1 − sDayOfWeek. Wednesday (3) moves
        // back 2 days; a Sunday, already moved to Saturday (6), moves back 5 more and lands on the
        // same Monday.
        cd.add(Calendar.DAY_OF_MONTH, cd.getFirstDayOfWeek() - sDayOfWeek - 1); //从select日期往前推相差天数,时间被修改为本周一的位置(按国内显示方式显示日期顺序)
        for (int day = 1; day <= 7; day++) {//按周一（索引为1）到周日
            String text = simpleDateFormat.format(cd.getTime());
            // Slots run Monday = 1 to Sunday = 7; Sunday was reported as 6, so isSunday restores
            // slot 7.
            if (day == (isSunday ? 7 : sDayOfWeek) && appendTodaySuffix) {
                text = TODAY_TAG;
            }
            cd.add(Calendar.DAY_OF_MONTH, 1);
            result.add(text);
        }

        return result;
    }

    /**
     * 返回当前日期是周几 范围 [1~6]，周日按周六计
     */
    public static int getTodayOfWeek() {
        Calendar cd = Calendar.getInstance();
        return getDayOfWeek(cd);
    }

    /**
     * Mutates the passed calendar: a Sunday is shifted one day back and the first day of the week
     * is set to Monday.
     */
    public static int getDayOfWeek(Calendar cd) {
        if (Calendar.SUNDAY == cd.get(Calendar.DAY_OF_WEEK)) {
            cd.add(Calendar.DAY_OF_MONTH, -1);
        }
        cd.setFirstDayOfWeek(Calendar.MONDAY);
        return (cd.get(Calendar.DAY_OF_WEEK) - 1);
    }

    public static String getWeekNameOfCurrentDay() {
        return getWeekOfDate(new Date());
    }

    public static String getWeekOfDate(Date date) {
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs 1 (Sunday) to 7, giving indexes 0–6 into the names array.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (intWeek < 0) {
            intWeek = 0;
        }
        return weekDaysName[intWeek];
    }


}
