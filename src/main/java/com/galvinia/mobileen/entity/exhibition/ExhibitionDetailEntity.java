/*
 * Exhibition detail data whose nullable startTime and finishTime, in epoch milliseconds, drive
 * helpers for days to start, days since start, days to finish, and whether the event has started
 * or ended. Each helper reads the clock on every call, so its results shift as time passes.
 */
package com.galvinia.mobileen.entity.exhibition;

import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.comment.NavigationEntity;
import com.galvinia.mobileen.entity.news.ADEntity;
import com.galvinia.mobileen.entity.news.ImageEntity;
import com.galvinia.mobileen.entity.news.NewsEntity;

import java.util.Calendar;
import java.util.List;

public class ExhibitionDetailEntity {

    public String id;
    public String title;
    public String subTitle;// 别名
    public String holdDate;
    public String holdTime;
    public String area;
    public String traffic;//交通
    public String scope;//会展范围
    public String visitor;//观众群体
    public String status; // 报名中(不显示)  报名结束(不显示) 即将报名  跳转至url urlModal is2Tag=true
    public String statement;
    public ImageEntity mainImage;//主图
    public List<ExhibitionImage> images;
    public String intro;
    public String shareImage;
    public String shareLink;
    public String shareSummary;
    public String shareTitle;
    public ImageEntity layoutImage;//封面
    public ImageEntity layoutImageLarge;//封面
    public String subBuildingName;
    public String subBuildingAddress;
    public String longitude;
    public String latitude;
    public String countryEn;
    public String cityEn;
    public String price;// 门票只是一个数字 前端自己拼接币种
    public List<ExhibitionZone> zones;//官方专区列表  1：主题馆   2:场内活动     3：活动 专栏
    public List<ExhibitionActivity> activitys;//活动专栏列表
    public String subscribeUrl;
    /**
     * Long rather than long, so null is possible; every time helper below checks for null first.
     */
    public Long startTime;
    public Long finishTime;

    public List<ADEntity> exhibitionAdverts;//快递直通车
    public List<NewsEntity> news;//实时新闻

    public List<CommentEntity> comments;//热议评论
    public String company;//组织方

    public String website;
    public boolean websiteDisplay;
    public boolean join; // 收藏状态
    public List<RelationsEntity> relations;
    public List<NavigationEntity> maps;

    public String getDayToStart() {
        // Start is cut to local midnight of its day before now is subtracted, then days are
        // rounded up: at 10:00 on day D with start at 14:00 on D+3 this gives 2.58, so "3". After
        // that midnight the result drops to 0 and then goes negative, e.g. -1.4 gives "-1".
        if (startTime == null) return "0";
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(startTime);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        long currentTime = System.currentTimeMillis();// 当前时间
        return String.valueOf((int) Math.ceil((calendarStart.getTimeInMillis() - currentTime) / 1000. / 60 / 60 / 24));
    }

    public String getStartDay() {
        if (startTime == null) return "0";
        // Elapsed days rounded up, so the start day counts as 1: 1 ms after start gives "1", 36
        // hours after gives "2", and any time before start gives "0".
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime < 0) {
            return "0";
        } else {
            return String.valueOf((int) Math.ceil(currentTime / 1.0f / 1000 / 60 / 60 / 24));
        }
    }

    public boolean isStart() {
        if (startTime == null) return false;
        // The comparison is strict, so exactly at startTime the result is still false.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        return now.after(start);
    }

    public boolean isTimeout() {
        // A missing finish time counts as ended; otherwise this is true only once now is strictly
        // past it.
        if (finishTime == null) return true;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar finish = Calendar.getInstance();
        finish.setTimeInMillis(finishTime);
        return now.after(finish);
    }

    public String getDayToFinish() {
        if (finishTime == null) return "0";
        // There is no midnight cut here: a finish 25 hours ahead gives 1.04, so "2", and one 30
        // hours past gives -1.25, so "-1".
        long currentTime = System.currentTimeMillis();
        return String.valueOf((int) Math.ceil((finishTime - currentTime) / 1000. / 60 / 60 / 24));
    }
}
