/*
 * Builds a share panel in code: a row of four labelled targets and a Cancel row. A target click
 * hands the stored ShareEntity to AuthManager for that platform. Target clicks and Cancel both end
 * in finish, which is the only path to CallBack. The panel never hides itself; it only reports
 * back.
 */
package com.galvinia.mobileen.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.entity.ShareEntity;

/**
 * 分享面板：一排分享目标（微信、微博、QQ、Facebook）和一个取消按钮。
 * 点击目标时用 AuthManager 把 setShareEntity 给定的内容分享出去；点击目标或取消后都回调 CallBack。
 */
public class ShareView extends LinearLayout {
    private ShareEntity shareEntity;
    private CallBack callBack;

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // 16 dp of vertical padding is applied to both the target row and Cancel.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout targets = new LinearLayout(context);
        targets.setOrientation(HORIZONTAL);
        targets.setPadding(0, padding, 0, padding);
        addTarget(targets, "WeChat", AuthManager.Platform.WX);
        addTarget(targets, "Weibo", AuthManager.Platform.WB);
        addTarget(targets, "QQ", AuthManager.Platform.QQ);
        addTarget(targets, "Facebook", AuthManager.Platform.FB);
        // Width 0 with weight 1, set in addTarget, splits the row evenly among the four targets.
        addView(targets, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("Cancel");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(v -> finish());
        addView(cancel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addTarget(LinearLayout parent, String label, AuthManager.Platform platform) {
        TextView target = new TextView(getContext());
        target.setText(label);
        target.setGravity(Gravity.CENTER);
        target.setOnClickListener(v -> {
            // If setShareEntity was never called, nothing is shared, but the panel still reports
            // finish.
            if (shareEntity != null) {
                AuthManager.getInstance(getContext()).share(platform, shareEntity);
            }
            finish();
        });
        parent.addView(target, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * finish neither removes nor hides the view. With no CallBack set, a click closes nothing.
     */
    private void finish() {
        if (callBack != null) {
            callBack.onFinish();
        }
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onFinish();
    }
}
