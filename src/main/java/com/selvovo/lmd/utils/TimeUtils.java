/*
 * Formats epoch milliseconds as text with SimpleDateFormat in the default time zone, each method
 * using its own fixed pattern, and builds an HH:mm:ss countdown from a start time.
 */
package com.selvovo.lmd.utils;

import java.text.SimpleDateFormat;

public class TimeUtils {
    //时间戳转时间
    public static String getLongToString(Long time){
        return new SimpleDateFormat("yyyy/MM/dd").format(time);
    }

    public static String getLongDate(Long time){
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(time);
    }

    public static String getLongDate1(Long time){
        return new SimpleDateFormat("yyyyMMdd-HH-mm-ss").format(time);
    }

    public static String getLongDate2(Long time){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    /**
     * 距起始时间24小时的剩余时间，格式 HH:mm:ss
     */
    public static String getHourTime(long startTime){
        StringBuilder sb = new StringBuilder("");
        // A startTime of 0 yields an empty string instead of a countdown.
        if(startTime!=0){
            // The remaining time is 24h minus the time elapsed since startTime. After 24h it stays
            // at 0, which reads "00:00:00".
            long t = Math.max(0, 24*60*60*1000l - (System.currentTimeMillis() - startTime));
            // For example, a start 90 minutes ago leaves 22.5 hours: hour 22, min 30, second 0,
            // shown as "22:30:00"; single digits get a leading 0.
            int hour=(int)(t/(60*60*1000));
            int min=(int)(t%(60*60*1000)/(60*1000));
            int second=(int)(t%(60*1000)/(1000));
            if(hour<10){
                sb.append(0).append(hour);
            }else {
                sb.append(hour);
            }
            sb.append(":");
            if(min<10){
                sb.append(0).append(min);
            }else {
                sb.append(min);
            }
            sb.append(":");
            if(second<10){
                sb.append(0).append(second);
            }else {
                sb.append(second);
            }
        }
        return sb.toString();
    }
}
