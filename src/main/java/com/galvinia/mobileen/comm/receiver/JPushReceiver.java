/*
 * Turns the JSON payload of an opened JPush notification into activity launches. onReceive reacts
 * to the notification-opened broadcast, and the static openFromPayload is also called by
 * JPushMessageReceiver, so both paths route the same way. The target screen is chosen from the
 * page, pageType and pageId fields, with a bare newsId field as a fallback. If a target exists and
 * BannerJumpUtils reports the app in the foreground, only the target is started. Otherwise
 * MainActivity is started, with the target stacked above it when one was found.
 */
package com.galvinia.mobileen.comm.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.activity.bid.ActivityBidDetail;
import com.galvinia.mobileen.ui.activity.exhibition.ActivityExhibitionDetail;
import com.galvinia.mobileen.ui.activity.news.ActivityCategoryDetail;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsDetailAudio;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsDetailVideo;
import com.galvinia.mobileen.ui.activity.news.NewsDetailsActivity;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityJobDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 广播接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logString("极光接收到广播 :JPushReceiver: " + intent.getAction());
        // Only the notification-opened action leads to navigation; any other broadcast reaching
        // this receiver is just logged.
        if (intent != null && intent.getAction() != null &&
                intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {

            String jsonString = intent.getStringExtra("cn.jpush.android.EXTRA");
            openFromPayload(context, jsonString);
        }
    }

    /**
     * Returns without launching anything when ListUtils does not report the string as non-empty,
     * when the JSON cannot be parsed, when page is "0", or when the routing fields are incomplete
     * and newsId is missing.
     */
    public static final void openFromPayload(Context context, String jsonString) {
        if (!ListUtils.isNotEmpty(jsonString)) {
            return;
        }

        Intent mainIntent = null;
        Intent targetIntent = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optString gives "" for an absent key, so the TextUtils.isEmpty checks below treat
            // missing and empty fields alike.
            String oldnewsId = jsonObject.optString("newsId");
            String page = jsonObject.optString("page");
            String pageId = jsonObject.optString("pageId");
            String pageType = jsonObject.optString("pageType");
            LogUtil.logString("广播参数: " +oldnewsId +"-"+ page +"-"+ pageId +"-"+ pageType);
            // If any of the three routing fields is empty, only newsId counts. For example
            // {"newsId":"42"} opens NewsDetailsActivity with newsId "42", while {} returns with no
            // launch.
            if (TextUtils.isEmpty(page) || TextUtils.isEmpty(pageId) || TextUtils.isEmpty(pageType)) {
                if (TextUtils.isEmpty(oldnewsId)){
                    return;
                }else {
                    targetIntent = new Intent();
                    targetIntent.setClass(context, NewsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("newsId", oldnewsId);
                    targetIntent.putExtras(bundle);
                }
            }else {
                // Page "0" returns before anything is started, not even MainActivity. An unknown
                // page value hits default with no target, so only MainActivity opens.
                switch (page) {

                    case "0":
                        return;
                    case "1": //新闻
                        // pageType "1" to "3" all open the plain news detail. An unlisted pageType
                        // leaves targetIntent null, so only MainActivity is launched.
                        switch (pageType){
                            case "1":
                            case "2":
                                targetIntent= new Intent(context, NewsDetailsActivity.class);
                                break;
                            case "3"://新闻
                                targetIntent= new Intent(context, NewsDetailsActivity.class);
                                break;
                            case "4"://音频
                                // An audio item with a media object holding playId opens the audio
                                // screen. A media object without playId leaves no target. No media
                                // at all falls back to the plain news detail. getJSONObject throws
                                // JSONException if media is not an object, and the outer catch
                                // ends the method.
                                if (jsonObject.has("media")){
                                    JSONObject object = jsonObject.getJSONObject("media");
                                    if (object.has("playId")){
                                        targetIntent= new Intent(context, ActivityNewsDetailAudio.class);
                                        targetIntent.putExtra("newsId",pageId);
                                        targetIntent.putExtra("audioId",object.getString("playId"));
                                    }
                                }else {
                                    targetIntent= new Intent(context, NewsDetailsActivity.class);
                                }
                                break;
                            case "5"://视频
                                if (jsonObject.has("media")){
                                    JSONObject object = jsonObject.getJSONObject("media");
                                    if (object.has("playId")){
                                        targetIntent= new Intent(context, ActivityNewsDetailVideo.class);
                                        targetIntent.putExtra("newsId",pageId);
                                        targetIntent.putExtra("videoId",object.getString("playId"));
                                        // The video size is optional and is passed only when the
                                        // media object has it.
                                        if (object.has("size")){
                                            targetIntent.putExtra("videoSize",object.getString("size"));
                                        }
                                    }
                                }else {
                                    targetIntent= new Intent(context, NewsDetailsActivity.class);
                                }
                                break;
                        }
                        //设置新闻Id
                        if (targetIntent != null) {
                            // Every news target gets pageId as newsId here, including the audio
                            // and video intents that already set the same value above.
                            targetIntent.putExtra("newsId", pageId);
                        }
                        break;
                    case "2": //分类
                        // The remaining pages each map to one detail screen that receives pageId
                        // under its own key. Job and company screens also get source set to "1".
                        targetIntent= new Intent(context, ActivityCategoryDetail.class);
                        targetIntent.putExtra("categoryId", pageId);
                        break;
                    case "3": //专区/展览
                        targetIntent= new Intent(context, ActivityExhibitionDetail.class);
                        targetIntent.putExtra("exhibitionId", pageId);
                        break;
                    case "4": //招聘
                        targetIntent= new Intent(context, ActivityJobDetail.class);
                        targetIntent.putExtra("id", pageId);
                        targetIntent.putExtra("source", "1");
                        break;
                    case "5": //企业
                        targetIntent= new Intent(context, ActivityCompanyDetail.class);
                        targetIntent.putExtra("id", pageId);
                        targetIntent.putExtra("source", "1");
                        break;
                    case "6": //招标
                        targetIntent= new Intent(context, ActivityBidDetail.class);
                        targetIntent.putExtra("id", pageId);
                        break;
                    default:break;
                }
            }

                // The context from a receiver is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                // needed for startActivity to work here.
                if (targetIntent != null && BannerJumpUtils.isAppForeground(context)) {
                    targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(targetIntent);
                    return;
                }

                mainIntent = new Intent();
                mainIntent.setClass(context, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the top instead of
                // stacking a new one, so the target ends up directly above it.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // 没有目标页面时只打开主页
                Intent[] intents = targetIntent != null
                        ? new Intent[]{mainIntent, targetIntent}
                        : new Intent[]{mainIntent};
            // API 20 and above start the stack directly. Older versions send it through a one-shot
            // PendingIntent built from the same array.
            if (Build.VERSION.SDK_INT > 19) {
                context.startActivities(intents);
            } else {
                PendingIntent pendingIntent = PendingIntent.getActivities(context, -1, intents, PendingIntent.FLAG_ONE_SHOT);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled PendingIntent is only printed, and nothing opens.
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            // Malformed JSON or a wrongly typed field stops routing with no navigation at all.
            e.printStackTrace();
            return;
        }
    }

}
