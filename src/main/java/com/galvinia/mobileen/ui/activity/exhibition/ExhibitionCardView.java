/*
 * Shows a building's name and address from an ExhibitionDetailEntity as a full-screen overlay
 * card. show attaches the card over the whole decor view of the hosting Activity, switches the
 * window to full screen and turns a portrait screen to landscape. The close icon calls hide, which
 * reverses these steps and requests portrait.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;

public class ExhibitionCardView extends RelativeLayout {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    Context context;
    /**
     * Only show sets this, and only when the context is an Activity; hide reads it, so hide
     * assumes show has already attached the card.
     */
    Activity activity;
    ExhibitionDetailEntity detail;

    public ExhibitionCardView(Context context, ExhibitionDetailEntity detail) {
        super(context);
        this.context = context;
        this.detail = detail;
        LayoutInflater.from(context).inflate(R.layout.exhibition_card_view, this, true);
        ButterKnife.bind(this);
        tvName.setText(detail.subBuildingName);
        tvAddress.setText(detail.subBuildingAddress);
    }

    public void show() {
        // With a non-Activity context, nothing is attached and the window stays unchanged.
        if (context instanceof Activity) {
            activity = (Activity) context;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ));
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // A screen that is already in landscape is left as it is.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @OnClick(R.id.iv_close)
    public void hide(View v) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((FrameLayout)getParent()).removeView(this);
        // Portrait is requested whatever orientation the screen had before show.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
