/*
 * Maps numeric banner and content type codes to the screen to open, and starts it through
 * ActivityNavigator with the id in a Bundle. openBanner chooses between an H5 page and content.
 * Content goes through jump, and news content goes on to openNews, which picks the article, audio,
 * video or questionnaire screen from the news type. Code 0 and unknown codes open nothing.
 * isAppForeground checks whether the top task belongs to this app.
 */
package com.galvinia.mobileen.comm.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvinia.mobileen.entity.common.BannerEntity;
import com.galvinia.mobileen.entity.news.MediaEntity;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.activity.bid.ActivityBidDetail;
import com.galvinia.mobileen.ui.activity.exhibition.ActivityExhibitionDetail;
import com.galvinia.mobileen.ui.activity.news.ActivityCategoryDetail;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsDetailAudio;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsDetailVideo;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsQuestionnaire;
import com.galvinia.mobileen.ui.activity.news.NewsDetailsActivity;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityJobDetail;

public class BannerJumpUtils {

    /**
     * type picks the target; subType and entity are used only for news (type 1), where subType
     * becomes the news type given to openNews.
     */
    public static void jump(Activity activity, int type, int subType, String id, MediaEntity entity) {

        switch (type) {
            case 0:
                break;
            case 1:
                openNews(activity, id, subType, entity);
                break;
            case 2:
                // bundle is declared in this case and reassigned in later ones, since all cases of
                // a switch share one scope.
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", id);
                ActivityNavigator.startActivityWithExtras(activity, ActivityCategoryDetail.class, bundle);
                break;
            case 3:
                bundle = new Bundle();
                bundle.putString("exhibitionId", id);
                ActivityNavigator.startActivityWithExtras(activity, ActivityExhibitionDetail.class, bundle);
                break;
            case 4:
                // Jobs and companies open through their own start helpers, with "1" as the last
                // argument.
                ActivityJobDetail.start(activity, id, "1");
                break;
            case 5:
                ActivityCompanyDetail.start(activity, id, "1");
                break;
            case 6:
                bundle = new Bundle();
                bundle.putString("id", id);
                ActivityNavigator.startActivityWithExtras(activity, ActivityBidDetail.class, bundle);
                break;
            case 7:
                bundle = new Bundle();
                bundle.putString("newsId", id);
                ActivityNavigator.startActivityWithExtras(activity, ActivityNewsQuestionnaire.class, bundle);
                break;
            default:
                break;
        }

    }

    public static void openBanner(Activity activity, BannerEntity item) {
        // targetType 1 opens webUrl in H5Activity, and 2 forwards the content fields to jump; item
        // must not be null.
        switch (item.targetType) {
            case 0:
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("h5Url", item.webUrl);
                ActivityNavigator.startActivityWithExtras(activity, H5Activity.class, bundle);
                break;
            case 2:
                BannerJumpUtils.jump(activity, item.contentType, item.contentSubType, item.contentId, item.media);
                break;
            default:
                break;
        }
    }

    public static void openNews(Activity activity, NewsEntity newsEntity) {
        // Uses the entity's own news type and media.
        openNews(activity, newsEntity.getNewsId(), newsEntity.getNewsType(), newsEntity.media);
    }

    public static void openNews(Activity activity, String newsId, int type, MediaEntity media) {
        LogUtil.logString("activity:" + activity + " newsId:" + newsId + " type:" + type + " media:" + media);
        // Types 1 to 3 share the article screen. Types 4 and 5 need media for its playId and open
        // nothing when it is null. Type 8 opens the questionnaire, and 6, 7 and all other values
        // open nothing.
        switch (type) {
            case 1:
            case 2:
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("newsId", newsId);
                ActivityNavigator.startActivityWithExtras(activity, NewsDetailsActivity.class, bundle);
                break;
            case 4:
                if (media == null) break;
                bundle = new Bundle();
                bundle.putString("newsId", newsId);
                bundle.putString("audioId", media.playId);
                ActivityNavigator.startActivityWithExtras(activity, ActivityNewsDetailAudio.class, bundle);
                break;
            case 5:
                if (media == null) break;
                bundle = new Bundle();
                bundle.putString("newsId", newsId);
                bundle.putString("videoId", media.playId);
                // The video screen also gets media.size as videoSize.
                bundle.putString("videoSize", media.size);
                ActivityNavigator.startActivityWithExtras(activity, ActivityNewsDetailVideo.class, bundle);
                break;
            case 8:
                bundle = new Bundle();
                bundle.putString("newsId", newsId);
                ActivityNavigator.startActivityWithExtras(activity, ActivityNewsQuestionnaire.class, bundle);
                break;
            case 6:
            case 7:
            default:
                break;
        }
    }

    public static boolean isAppForeground(Context context) {
        // getRunningTasks(1) asks for the most recent task only; get(0) throws if the returned
        // list is empty.
        String packageName = ((ActivityManager.RunningTaskInfo) ((ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity.getPackageName();
        // Foreground means the top activity's package equals this app's package name.
        if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }
}
