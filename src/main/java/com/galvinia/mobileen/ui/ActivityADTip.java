/*
 * Shows a full-screen launch advert image with no timer, so the screen stays until the user taps
 * the advert or skip. onCreate parses the LaunchResponse from the "launchJson" extra and loads the
 * image. A tap on the advert with a non-empty targetContent stores the response with showAdDetail
 * set on the application before finishing, and every other tap path simply finishes. Unlike the
 * countdown screen it never clears the application's launch response.
 */
package com.galvinia.mobileen.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.comment.LaunchResponse;

public class ActivityADTip extends AppCompatActivity{
    private ImageView adImage;
    private LaunchResponse launchResponse;

    /**
     * Same font-scale pin as the countdown screen: fontScale is forced to 1.0 and scaledDensity
     * reset to density so text keeps its default size.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res == null) return res;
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
     * Empty so the back key cannot dismiss the advert.
     */
    @Override
    public void onBackPressed() {
    }

    public void onClickAD(View v){
        if(launchResponse != null && launchResponse.advert != null) {//查看广告详情
            // With no target there is no detail to open, so the tap only closes the screen.
            if (TextUtils.isEmpty(launchResponse.advert.targetContent)) {
                finish();
                return;
            }
            // The response is handed to the application before finish so it is still held after
            // this activity is gone.
            launchResponse.showAdDetail = true;
            JJRWAApplication.getInstance().setLaunchResponse(launchResponse);
            JJRWAApplication.showPendingOnResume(this);
            finish();
        } else {
            finish();
        }
    }

    public void onClickSkip(View v){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_tip);
        adImage = findViewById(R.id.iv_ad);
        //全屏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);

        String json = getIntent().getStringExtra("launchJson");
        launchResponse = new Gson().fromJson(json, LaunchResponse.class);
        if(launchResponse == null || launchResponse.advert == null){
            finish();
            return;
        }

        // Only type "1" loads anything; String.valueOf keeps a null fileType from throwing.
        switch (String.valueOf(launchResponse.advert.fileType)){
            case "1":
                // A null url returns without finishing: the screen stays blank until the user taps
                // skip or the advert.
                if (launchResponse.advert.fileUrl == null) return;
                if (!launchResponse.advert.fileUrl.startsWith("http")) {
                    launchResponse.advert.fileUrl = StringHelper.toPortalViewUrl(launchResponse.advert.fileUrl);
                }
                ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
                // Only the success callback is overridden, so a failed load leaves the image empty
                // while skip and advert taps still work.
                ImageLoader.loadBitmap(getApplication(),loadOptions).load(launchResponse.advert.fileUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        adImage.setImageBitmap(bitmap);
                    }
                });
                break;
            case "2":
        }
    }
}
