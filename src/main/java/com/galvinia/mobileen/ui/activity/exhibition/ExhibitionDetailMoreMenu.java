/*
 * Lays a full-screen "more" menu for an exhibition detail over the decor view of the host
 * Activity. The constructor hides the news, activity and photo rows whose lists in the detail have
 * no items, so only entries with content stay visible. Each entry first calls hide, which removes
 * the menu and clears full screen, and then starts a screen with the detail's id in a Bundle. The
 * note entry also needs a login check on the host to pass.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;

public class ExhibitionDetailMoreMenu extends RelativeLayout {

    Context context;
    /**
     * Only show assigns this, and only for an Activity context; hide and every click handler
     * depend on show having run first.
     */
    Activity activity;
    ExhibitionDetailEntity detail;

    public ExhibitionDetailMoreMenu(Context context,ExhibitionDetailEntity detail) {
        super(context);
        this.detail = detail;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.exhibition_detail_more_menu, this, true);
        ButterKnife.bind(this);

        // A row is hidden when ListUtils.isNotEmpty returns false for its list; the sign and note
        // rows stay visible in every case.
        if(!ListUtils.isNotEmpty(detail.news)){
            this.findViewById(R.id.ll_news).setVisibility(GONE);
        }
        if(!ListUtils.isNotEmpty(detail.activitys)){
            this.findViewById(R.id.ll_activity).setVisibility(GONE);
        }

        if(!ListUtils.isNotEmpty(detail.images)){
            this.findViewById(R.id.ll_photo).setVisibility(GONE);
        }

    }

    /**
     * Unlike ExhibitionCardView, this leaves the screen orientation unchanged.
     */
    public void show() {
        if (context instanceof Activity) {
            activity = (Activity) context;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ));

            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    @OnClick({R.id.iv_close})
    public void hide(View v) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((FrameLayout)getParent()).removeView(this);
    }

    @OnClick(R.id.ll_photo)
    public void onClickPhoto(View v) {
        hide(v);
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", detail.id);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionPhoto.class,bundle);
    }

    @OnClick(R.id.ll_activity)
    public void onClickActivity(View v) {
        hide(v);
        Bundle bundle = new Bundle();
        bundle.putString("activityId", detail.id);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionActivity.class,bundle);
    }

    @OnClick(R.id.ll_news)
    public void onClickNews(View v) {
        hide(v);
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", detail.id);
        // mainImage must be non-null, because its fileUrl is read here for the news screen.
        bundle.putString("exhibitionImage", detail.mainImage.fileUrl);
        ActivityNavigator.startActivityWithExtras((Activity)context , ActivityExhibitionNews.class,bundle);
    }

    @OnClick(R.id.ll_sign)
    public void onClickSign(View v) {
        hide(v);
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", detail.subscribeUrl);
        // Besides the subscription URL, H5Activity also receives an image resource and a message
        // text.
        bundle.putInt("imageRes", R.mipmap.bg_empty_explore);
        bundle.putString("text", "展会举办方暂未提供资料，请稍后再试");
        ActivityNavigator.startActivityWithExtras((Activity) context, H5Activity.class,bundle);
    }


    @OnClick(R.id.ll_note)
    public void onClickNote(View v) {
        // The host must be an ActivityExhibitionDetail. When ensureLoggedIn returns false, the
        // menu stays open and no screen starts.
        if(((ActivityExhibitionDetail)context).ensureLoggedIn()) {
            hide(v);
            Bundle bundle = new Bundle();
            bundle.putString("exhibitionId", detail.id);
            // Request code 200 identifies the note screen's result when it returns to the host
            // activity.
            ActivityNavigator.startActivityForResultWithExtras((Activity) context, ActivityExhibitionNoteAdd.class,bundle,
                    200);
        }
    }
}
