/*
 * Shows a modal loading indicator that cannot be cancelled, with a frame animation that runs only
 * while the dialog is on screen. The layout is built in onCreate, which runs before onStart on the
 * first show, so the animation reference exists before it is started.
 */
package com.galvinia.mobileen.comm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galvinia.mobileen.R;

public class LoadingDialog extends Dialog {

    private AnimationDrawable animation;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    private void setupWindow() {
        // Back presses and outside taps are both ignored, so only a dismiss call can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        // The cast requires the layout's image to hold an AnimationDrawable.
        animation = (AnimationDrawable) imageView.getDrawable();
        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        animation.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        animation.stop();
    }

}
