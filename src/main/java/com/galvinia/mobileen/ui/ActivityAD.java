/*
 * Shows a full-screen launch advert image and closes it after a per-second countdown, a skip, a
 * failed load or a tap on the advert. onCreate parses the LaunchResponse from the "launchJson"
 * intent extra and loads the image; only when the bitmap arrives are the skip and time views
 * shown, the countdown started and taps accepted. The handler is the timer: message 1 carries the
 * seconds left in arg1 and reposts itself each second, and message 2 clears the application's
 * launch response and finishes.
 */
package com.galvinia.mobileen.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.comment.LaunchResponse;

public class ActivityAD extends AppCompatActivity implements View.OnClickListener {
    private ImageView adImage;
    private TextView skipText;
    private TextView timeText;
    private LaunchResponse launchResponse;

    /**
     * Pins the font scale to 1.0 so the system font-size setting never enlarges this screen's
     * text: scaledDensity is reset to density, e.g. density 3.0 with a user scale of 1.3 gives 3.0
     * instead of 3.9.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res == null) {
            return res;
        }
        if (res.getConfiguration().fontScale != (float) 1.0) {//非默认值
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = (float) 1.0; //设置默认
            DisplayMetrics metrics = res.getDisplayMetrics();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            res.updateConfiguration(configuration, metrics);
            if (Build.VERSION.SDK_INT >= 17) {
                createConfigurationContext(configuration);
            } else {
                res.updateConfiguration(configuration, metrics);
            }
            LogUtil.logString("LauncherActivity 还原字体大小");
        }
        return res;
    }

    /**
     * Left empty so the back key cannot close the advert; it ends only through the countdown,
     * skip, tap or a load failure.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing when the advert or its targetContent is missing, and the countdown keeps
        // running.
        if (launchResponse != null) {//查看广告详情
            if (launchResponse.advert == null) {
                return;
            }
            if (TextUtils.isEmpty(launchResponse.advert.targetContent)) {
                return;
            }
            launchResponse.showAdDetail = true;
            JJRWAApplication.getInstance().setLaunchResponse(launchResponse);
            // Removing message 1 stops a pending tick from later posting message 2, which would
            // set the application's launch response back to null and drop the detail request just
            // stored.
            handler.removeMessages(1);
            JJRWAApplication.showPendingOnResume(this);
            finish();
        }
    }

    public void onClickSkip(View v) {
        // Cancels the pending tick before posting message 2 so the close path runs once.
        handler.removeMessages(1);
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        adImage = findViewById(R.id.iv_ad);
        skipText = findViewById(R.id.tv_skip);
        timeText = findViewById(R.id.tv_time);
        //全屏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);

        String json = getIntent().getStringExtra("launchJson");
        // A missing extra gives a null json string, for which Gson returns null, so the activity
        // finishes at once.
        launchResponse = new Gson().fromJson(json, LaunchResponse.class);
        if (launchResponse == null || launchResponse.advert == null) {
            finish();
            return;
        }

        // String.valueOf turns a null fileType into "null" so the switch cannot throw; only "1"
        // loads an image, and for any other value no message is posted here.
        switch (String.valueOf(launchResponse.advert.fileType)) {
            case "1":
                if (launchResponse.advert.fileUrl == null) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                // Values not starting with "http" are converted by StringHelper.toPortalViewUrl;
                // full URLs are used as they are.
                if (!launchResponse.advert.fileUrl.startsWith("http")) {
                    launchResponse.advert.fileUrl = StringHelper.toPortalViewUrl(launchResponse.advert.fileUrl);
                }
                ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
                ImageLoader.loadBitmap(getApplication(), loadOptions).load(launchResponse.advert.fileUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        adImage.setImageBitmap(bitmap);
                        skipText.setVisibility(View.VISIBLE);
                        timeText.setVisibility(View.VISIBLE);
                        timeText.setText(String.valueOf(launchResponse.advert.displaySeconds));
                        // Example: displaySeconds 3 shows "3"; one second later arg1 3 shows "2",
                        // then arg1 2 shows "1", then arg1 1 is below 2 and closes, about three
                        // seconds in total.
                        Message msg = handler.obtainMessage(1, launchResponse.advert.displaySeconds, 0);
                        handler.sendMessageDelayed(msg, 1000);
                        adImage.setOnClickListener(ActivityAD.this);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed load closes the screen immediately through message 2.
                        handler.sendEmptyMessage(2);
                    }
                });
                break;
            case "2":
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://每秒回调
                    // A displaySeconds of 0 or below also lands here, so the advert closes at the
                    // first tick, one second after the image loads.
                    if (msg.arg1 < 2) {
                        handler.sendEmptyMessage(2);
                        return true;
                    }
                    timeText.setText(String.valueOf(msg.arg1 - 1));
                    Message message = handler.obtainMessage(1, msg.arg1 - 1, 0);
                    handler.sendMessageDelayed(message, 1000);
                    return true;
                case 2:
                    //清空启动广告数据并关闭
                    JJRWAApplication.getInstance().setLaunchResponse(null);
                    finish();
                    return true;
            }
            return true;
        }
    });
}
