/*
 * Exhibition list item whose nullable startTime in epoch milliseconds feeds a six-month horizon
 * check, days since start and a countdown; each helper reads the clock when called.
 * isSubscribeAble depends only on subscribeUrl.
 */
package com.galvinia.mobileen.entity.exhibition;

import android.text.TextUtils;

import com.galvinia.mobileen.entity.news.ImageEntity;

import java.util.Calendar;

public class ExhibitionEntity {
    public String id;
    public String title;
    public String coverStyle;
    public ImageEntity cover;
    public String holdDate;
    public String holdTime;
    public String address;//地址
    public String subAddress;
    public String subBuildingName;
    public Long startTime;
    public Long finishTime;
    public String scope;//会员范围
    public String status;//报名状态
    public String subscribeUrl;//报名url
    public CityEntity countryInfo;
    public CityEntity cityInfo;

    public boolean isChecked;

    /**
     * 6个月以后
     */
    public boolean isAfterSixMonth() {
        // A null start counts as far off. Otherwise the result is true only when now plus six
        // calendar months falls strictly before the start, which the local named now holds: a
        // start seven months away gives true, five months away gives false.
        if (startTime == null) return true;
        Calendar _6month = Calendar.getInstance();
        _6month.setTimeInMillis(System.currentTimeMillis());
        _6month.add(Calendar.MONTH, 6);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(startTime);
        return _6month.before(now);
    }

    public String getStartDay() {
        // Elapsed days rounded up, so 1 ms after start gives "1" and any time before start gives
        // "0".
        if (startTime == null) return "0";
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime < 0) {
            return "0";
        } else {
            return String.valueOf((int) Math.ceil(currentTime / 1.0f / 1000 / 60 / 60 / 24));
        }
    }

    public boolean isSubscribeAble() {
        // True when subscribeUrl is neither null nor empty.
        return !TextUtils.isEmpty(subscribeUrl);
    }

    public String[] getCountDate() {
        // Splits the time left until start into whole days, hours, minutes and seconds, flooring
        // each part after removing the larger units: 90,061,000 ms gives 1, 1, 1, 1. A null or
        // past start gives four "0" strings.
        if (startTime != null) {
            long currentTime = System.currentTimeMillis();
            long intervalMillisecond = startTime - currentTime;//总时间差 毫秒
            if (intervalMillisecond >= 0) {
                float intervalSecond = intervalMillisecond / 1000f;//总时间差 秒
                float intervalMinute = intervalSecond / 60;//总时间差 分钟
                float intervalHour = intervalMinute / 60;//总时间差 小时
                float intervalDay = intervalHour / 24;//总时间差 天

                int day = (int) Math.floor(intervalDay);//相差天数
                int hour = (int) Math.floor(intervalHour - day * 24);// 相差小时
                int minute = (int) Math.floor(intervalMinute - (hour + day * 24) * 60f);// 相差分钟数
                int seconds = (int) Math.floor(intervalSecond - ((hour + day * 24) * 60f + minute) * 60f);// 相差秒数
                return new String[]{String.valueOf(day), String.valueOf(hour), String.valueOf(minute), String.valueOf(seconds)};
            }
        }

        return new String[]{"0", "0", "0", "0"};
    }
}
