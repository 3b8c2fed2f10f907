/*
 * Bottom sheet that hosts a ShareView, which receives the content to share through setShareEntity.
 * The ShareView's callback closes the dialog, and onCreate stretches the window to full screen
 * width and pins it to the bottom edge.
 */
package com.galvinia.mobileen.comm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.ShareView;
import com.galvinia.mobileen.entity.ShareEntity;

public class ShareDialog extends Dialog {

    private ShareView shareView;

    public ShareDialog(Context context) {
        super(context, R.style.bottom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(view);
        shareView = (ShareView) view.findViewById(R.id.shareView);
        // The lambda dismisses the dialog whenever ShareView invokes its callback, so the view
        // decides when sharing closes the sheet.
        shareView.setCallBack(() -> dismiss());
    }

    public void setShareEntity(ShareEntity entity) {
        shareView.setShareEntity(entity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }
}
