/*
 * Lets the user turn the audio player on or off and choose a stop timer, storing both through the
 * shared AudioPlayerManager. initViews obtains that manager, collects six rows of time texts and
 * check icons, hooks the switch and builds the custom-time dialog, then calls loadData. loadData
 * reads the stored stop minutes and marks the row that matches them. A row click either stores the
 * fixed minutes from the row's tag or opens MyDialog. The dialog's confirm button reports
 * hours*60+minutes through TimeSelectedListener, which stores the value and calls loadData again.
 * onResume can open the dialog once when the launching intent asks for it.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.AudioPlayerManager;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.view.NumberPickerView;
import com.galvinia.mobileen.ui.view.SwitchButton;

/**
 * 音频播放设置
 */
public class ActivityNewsDetailAudioSetting extends BaseActivity {

    AudioPlayerManager settings;

    MyDialog timerDialog;

    @BindView(R.id.sb_switch)
    SwitchButton sbSwitch;

    /**
     * Indexed 0 to 5 in row order; loadData treats index 0 as no timer, 1 to 4 as 15, 30, 60 and
     * 90 minutes, and 5 as a custom value.
     */
    TextView[] timeTexts;
    /**
     * Check icons in the same row order as timeTexts; loadData makes at most one of them visible.
     */
    ImageView[] checkIcons;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_news_details_setting;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_audio_timer_setting;
    }

    @Override
    public void loadData() {
        sbSwitch.setChecked(settings.isAvailable());
        // The tag keeps the stored state.
        sbSwitch.setTag(R.id.value, settings.isAvailable());

        // Row 0's text is always hidden; only its check icon shows, and only when the stored value
        // is 0.
        timeTexts[0].setVisibility(View.GONE);
        checkIcons[0].setVisibility(settings.getStopMinutes() == 0 ? View.VISIBLE : View.GONE);

        timeTexts[1].setText(settings.getStopMinutes() == 15 ? settings.getStopTimeText(): "");
        checkIcons[1].setVisibility(settings.getStopMinutes() == 15 ? View.VISIBLE : View.GONE);

        timeTexts[2].setText(settings.getStopMinutes() == 30 ? settings.getStopTimeText(): "");
        checkIcons[2].setVisibility(settings.getStopMinutes() == 30 ? View.VISIBLE : View.GONE);

        timeTexts[3].setText(settings.getStopMinutes() == 60 ? settings.getStopTimeText(): "");
        checkIcons[3].setVisibility(settings.getStopMinutes() == 60 ? View.VISIBLE : View.GONE);

        timeTexts[4].setText(settings.getStopMinutes() == 90 ? settings.getStopTimeText(): "");
        checkIcons[4].setVisibility(settings.getStopMinutes() == 90 ? View.VISIBLE : View.GONE);

        // the custom item is selected for any value not covered by the fixed items
        boolean selected = true;
        // For example 45 falls through to the custom row, which then shows the stop time text and
        // the check, while -1 marks no row, so every icon stays hidden.
        switch (settings.getStopMinutes()) {
            case -1:
            case 0:
            case 15:
            case 30:
            case 60:
            case 90:
                selected = false;
                break;
        }
        timeTexts[5].setText(selected ? settings.getStopTimeText(): "");
        checkIcons[5].setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        super.initViews();

        // settings must be assigned before the dialog lambda and loadData below, which both read
        // it.
        settings = AudioPlayerManager.getInstance(getActivity());

        timeTexts = new TextView[]{
                findViewById(R.id.tv_01),
                findViewById(R.id.tv_11),
                findViewById(R.id.tv_21),
                findViewById(R.id.tv_31),
                findViewById(R.id.tv_41),
                findViewById(R.id.tv_51),
        };

        checkIcons = new ImageView[]{
                findViewById(R.id.iv_0),
                findViewById(R.id.iv_1),
                findViewById(R.id.iv_2),
                findViewById(R.id.iv_3),
                findViewById(R.id.iv_4),
                findViewById(R.id.iv_5),
        };

        settings.setShowProgress(false);

        sbSwitch.setOnCheckedChangeListener((button, checked) -> {
            // The new state is the listener's checked argument.
            settings.setAvailable(checked);
        });

        // Confirming a custom time stores it and redraws the rows; 1 hour 30 minutes gives 90,
        // which loadData then shows on the fixed 90 row rather than the custom one.
        timerDialog = new MyDialog(this, m -> {
            settings.setStopTimer(m);
            loadData();
        });

        loadData();
    }

    @OnClick({R.id.rl_0, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5})
    public void onClickItem(View view) {
        // Each row's tag must be a numeric string: a null tag makes the string switch throw
        // NullPointerException, and a non-numeric one makes parseInt throw.
        String tag = (String) view.getTag();
        switch (tag) {
            // The custom row carries -1; the isShowing check avoids calling show on a dialog that
            // is already open.
            case "-1":
                if (!timerDialog.isShowing()) {
                    timerDialog.show();
                }
                break;
            default:
                // Fixed rows store their minutes at once, e.g. tag "30" stores 30, and loadData
                // moves the check to that row.
                settings.setStopTimer(Integer.parseInt(tag));
                loadData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The extra is cleared once used, so the picker opens only on the first resume.
        if (getIntent().getBooleanExtra("showSelector", false)) {
            getIntent().removeExtra("showSelector");
            timerDialog.show();
        }
    }

    public static class MyDialog extends Dialog {

        @BindView(R.id.np_hours)
        NumberPickerView npHours;
        @BindView(R.id.np_minutes)
        NumberPickerView npMinutes;

        AudioPlayerManager settings;

        TimeSelectedListener timeSelectedListener;

        public MyDialog(Context context, TimeSelectedListener timeSelectedListener) {
            super(context, R.style.bottom_dialog);

            this.timeSelectedListener = timeSelectedListener;

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_news_detail_audio_setting, null));

            // The dialog is both binding target and view source, so the pickers and click handlers
            // resolve against its own content view, which must be set first.
            ButterKnife.bind(this, this);

            setCancelable(true);
            setCanceledOnTouchOutside(true);

            // The cast requires the context to be an Activity; any other context throws
            // ClassCastException.
            settings = AudioPlayerManager.getInstance((Activity) context);

            // Hours run 0 to 12 and minutes 0 to 59, so the largest custom time is 12*60+59 = 779
            // minutes.
            npHours.setDisplayedValues(getHourValues(), true);
            npMinutes.setDisplayedValues(getMinuteValues(), true);
        }

        String[] getHourValues() {

            String[] hours = new String[13];

            for (int i = 0; i < 13; i++) {

                hours[i] = String.valueOf(i);
            }

            return hours;
        }

        String[] getMinuteValues() {

            String[] minutes = new String[60];

            for (int i = 0; i < 60; i++) {

                minutes[i] = String.valueOf(i);
            }

            return minutes;
        }

        @OnClick({R.id.tv_cancel, R.id.v_outer})
        public void onClickCancel(View view) {

            dismiss();
        }

        @OnClick(R.id.tv_positive)
        public void onClickPositive(View view) {

            if (timeSelectedListener != null) {

                // The pickers show plain digit strings, so parseInt on the current content yields
                // the chosen numbers; 0 and 0 gives 0, which loadData shows on the first row.
                String hour = npHours.getContentByCurrValue();
                String min = npMinutes.getContentByCurrValue();

                timeSelectedListener.onTimeSelected(Integer.parseInt(hour) * 60 + Integer.parseInt(min));
            }

            // The dialog is dismissed whether or not a listener is set.
            dismiss();
        }

        /**
         * Runs on the first show, after the constructor, and stretches the window to the screen's
         * full width and height with bottom gravity.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getContext().getResources().getDisplayMetrics().heightPixels;
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
        }

        /**
         * Receives the chosen total in minutes.
         */
        interface TimeSelectedListener {

            void onTimeSelected(int m);
        }
    }
}
