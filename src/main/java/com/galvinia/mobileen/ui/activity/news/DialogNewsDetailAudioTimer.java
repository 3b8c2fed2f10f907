/*
 * Shows a bottom sheet for the audio player's sleep timer: an on/off switch, fixed durations of
 * 15, 30, 60 and 90 minutes, a custom slot, and the remaining stop time. Controls only write to
 * the shared AudioPlayerManager. The view is redrawn by refreshTimer, which runs in onCreate and
 * again on each player-stop-time broadcast. The receiver is registered in show and unregistered in
 * dismiss. A tag on the switch records the state last drawn, so the switch listener can ignore
 * changes that came from refreshTimer.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AudioPlayerManager;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.ui.view.SwitchButton;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class DialogNewsDetailAudioTimer extends Dialog implements SwitchButton.OnCheckedChangeListener, DalvoRoBroadcastManager.Receiver<Object> {

    Context context;
    @BindView(R.id.iv_switch)
    SwitchButton sbSwitch;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    @BindView(R.id.tv_tip)
    TextView tvStopTime;
    @BindView(R.id.v_line)
    View vLine;
    /**
     * Both arrays have five entries: indexes 0 to 3 match 15, 30, 60 and 90 minutes, and index 4
     * is the custom slot.
     */
    ImageView[] stepIcons;
    TextView[] stepTexts;
    AudioPlayerManager playerManager;

    public DialogNewsDetailAudioTimer(Context context) {
        super(context, R.style.bottom_dialog);
        // Assigned first, because show and dismiss both use it.
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_news_detail_audio_timer, null));
        ButterKnife.bind(this, this);

        stepIcons = new ImageView[]{
                (ImageView) findViewById(R.id.iv_0), (ImageView) findViewById(R.id.iv_1), (ImageView) findViewById(R.id.iv_2), (ImageView) findViewById(R.id.iv_3), (ImageView) findViewById(R.id.iv_4),};
        stepTexts = new TextView[]{
                (TextView) findViewById(R.id.tv_0), (TextView) findViewById(R.id.tv_1), (TextView) findViewById(R.id.tv_2), (TextView) findViewById(R.id.tv_3), (TextView) findViewById(R.id.tv_4),};


        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The context must be an Activity, or this cast throws ClassCastException.
        playerManager = AudioPlayerManager.getInstance((Activity) context);


        // The tag must hold a Boolean before the listener is attached, since onCheckedChanged
        // unboxes it and would fail on null.
        sbSwitch.setTag(R.id.value, false);
        sbSwitch.setOnCheckedChangeListener(this);

        // Half of one fifth of the screen width: for example, 1080 px gives 216, then a 108 px
        // inset on each side of the line.
        int marginH = (int) ((DensityUtils.getScreenWidth(context) / 5.0) / 2.0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLine.getLayoutParams();
        layoutParams.leftMargin = marginH;
        layoutParams.rightMargin = marginH;
        vLine.setLayoutParams(layoutParams);
    }


    void refreshTimer() {


        // A stop time of 0 means no timer: the switch is off, the choices are hidden and the text
        // reads OFF. The tag is set next to each setChecked call so onCheckedChanged can recognise
        // this change.
        if (playerManager.getStopMinutes() == 0) {
            sbSwitch.setChecked(false);
            sbSwitch.setTag(R.id.value, false);
            llExpand.setVisibility(View.GONE);
            tvStopTime.setText("OFF");
        } else {
            sbSwitch.setChecked(true);
            sbSwitch.setTag(R.id.value, true);
            llExpand.setVisibility(View.VISIBLE);


            // When a timer is on, exactly one of the five slots is highlighted, either its fixed
            // duration or the custom slot.
            stepIcons[0].setImageResource(playerManager.getStopMinutes() == 15 ? R.mipmap.ic_audio_detail_step_1 : R.mipmap.ic_audio_detail_step_0);
            stepIcons[1].setImageResource(playerManager.getStopMinutes() == 30 ? R.mipmap.ic_audio_detail_step_1 : R.mipmap.ic_audio_detail_step_0);
            stepIcons[2].setImageResource(playerManager.getStopMinutes() == 60 ? R.mipmap.ic_audio_detail_step_1 : R.mipmap.ic_audio_detail_step_0);
            stepIcons[3].setImageResource(playerManager.getStopMinutes() == 90 ? R.mipmap.ic_audio_detail_step_1 : R.mipmap.ic_audio_detail_step_0);

            stepTexts[0].setTextColor(ActivityCompat.getColor(context, playerManager.getStopMinutes() == 15 ? R.color.blackColor : R.color.darkGreyColor));
            stepTexts[1].setTextColor(ActivityCompat.getColor(context, playerManager.getStopMinutes() == 30 ? R.color.blackColor : R.color.darkGreyColor));
            stepTexts[2].setTextColor(ActivityCompat.getColor(context, playerManager.getStopMinutes() == 60 ? R.color.blackColor : R.color.darkGreyColor));
            stepTexts[3].setTextColor(ActivityCompat.getColor(context, playerManager.getStopMinutes() == 90 ? R.color.blackColor : R.color.darkGreyColor));

            // Any other non-zero duration counts as a custom timer
            int minutes = playerManager.getStopMinutes();
            // For example, 45 minutes matches none of 15, 30, 60 or 90, so custom is true and slot
            // 4 is lit.
            boolean custom = minutes != 0
                    && minutes != 15
                    && minutes != 30
                    && minutes != 60
                    && minutes != 90;

            stepIcons[4].setImageResource(custom ? R.mipmap.ic_audio_detail_step_1 : R.mipmap.ic_audio_detail_step_0);
            stepTexts[4].setTextColor(ActivityCompat.getColor(context, custom ? R.color.blackColor : R.color.darkGreyColor));

            // The player's own text is shown; if it comes back empty, the label reads OFF instead
            // of staying blank.
            tvStopTime.setText(playerManager.getStopTimeText());
            if (tvStopTime.getText().length() < 1)
                tvStopTime.setText("OFF");

        }

    }


    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        boolean currentValue = (boolean) sbSwitch.getTag(R.id.value);
        // A switch that only caught up with the player's timer (refreshTimer) matches the tag. The
        // listener fires when the switch's animation ends, so a flag set around setChecked can't
        // tell that apart from a tap.
        if (isChecked == currentValue) {
            return;
        }
        // The tag is not changed here; it moves only when refreshTimer redraws. Turning the switch
        // off clears the timer with 0, and turning it on starts the default of 30 minutes.
        if (currentValue) {
            playerManager.setStopTimer(0);
        } else {
            // 打开
            playerManager.setStopTimer(30);
        }


    }


    @Override
    public void dismiss() {
        // Pairs with the registration in show, so a dismissed dialog stops redrawing on
        // broadcasts.
        super.dismiss();
        broadcastManager.unregisterReceiver(this);
    }

    @OnClick({R.id.v_outer, R.id.tv_cancel})
    public void onClickCandel(View v) {
        dismiss();
    }

    @OnClick({R.id.ll_expand})
    public void onClickExpand(View v) {
        Intent intent = new Intent(context, ActivityNewsDetailAudioSetting.class);

        context.startActivity(intent);
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv_15, R.id.tv_30, R.id.tv_60, R.id.tv_90, R.id.tv_other})
    public void onClickTimer(View v) {
        // Every bound view's tag must be a String. "-1" opens the settings screen with its
        // selector shown, and any other value is read as minutes. A null tag makes the switch
        // throw NullPointerException, and a non-numeric tag makes parseInt throw
        // NumberFormatException.
        String value = (String) v.getTag();

        switch (value) {
            case "-1":
                Intent intent = new Intent(context, ActivityNewsDetailAudioSetting.class);
                intent.putExtra("showSelector", true);
                context.startActivity(intent);

                break;
            default:
                playerManager.setStopTimer(Integer.parseInt(value));
                break;
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the display and sits at the bottom. refreshTimer then draws the current
        // timer state once, before any broadcast arrives.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = getContext().

                getResources().

                getDisplayMetrics().

                widthPixels;
        lp.height = getContext().

                getResources().

                getDisplayMetrics().

                heightPixels;
        lp.gravity = Gravity.BOTTOM;
        getWindow().

                setAttributes(lp);

        refreshTimer();
    }


    DalvoRoBroadcastManager broadcastManager;

    @Override
    public void show() {
        super.show();
        // Registered after super.show, and only for the stop-time action handled below.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME");
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object message) {
        // Each stop-time broadcast redraws the whole timer state from the player manager.
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME":
                refreshTimer();
                break;
        }
    }
}
