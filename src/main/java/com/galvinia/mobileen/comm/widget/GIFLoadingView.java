/*
 * A list footer implementing LoadingView that switches between a spinning loading icon, a tappable
 * error message and an optional no-more tip, all inside contentView. ButterKnife binds its views
 * from layout_gif_loading. showFooter resets the loading row but keeps the footer invisible,
 * showLoading reveals it and starts the spin, and hideFooter either hides it or, when the tip is
 * enabled, shows the no-more row. Tapping the error text calls the reload listener and swaps back
 * to the loading row.
 */
package com.galvinia.mobileen.comm.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadingView;

public class GIFLoadingView extends FrameLayout implements LoadingView {
    private static final Interpolator interpolator = new LinearInterpolator();
    @BindView(R.id.loadingIcon)
    ImageView loadingIcon;
    @BindView(R.id.loadText)
    TextView loadText;
    @BindView(R.id.ll_no_more)
    View noMore;
    @BindView(R.id.contentView)
    RelativeLayout contentView;
    @BindView(R.id.tv_load_error)
    TextView tvLoadError;
    @BindView(R.id.rl_load_view)
    RelativeLayout loadView;
    boolean needDisplayNoMoreTip;
    private RotateAnimation rotateAnimation;

    LoadingView.ReloadListener reLoadListener;

    public GIFLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GIFLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_gif_loading, this);
        // Binding must run after inflate, because it looks up the annotated views among the
        // children just added.
        ButterKnife.bind(this, this);
        // Stays hidden until showLoading, or hideFooter with the tip enabled, makes it visible.
        contentView.setVisibility(GONE);

        tvLoadError.setOnClickListener(v -> {
            if (reLoadListener != null) {
                reLoadListener.onReload();
            }
            // The loading row is restored whether or not a listener is set.
            tvLoadError.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
        });

        // Turns 720 degrees about the icon's centre in each 1200 ms cycle, so two full turns every
        // 1.2 s at constant speed, repeating until cleared.
        rotateAnimation = new RotateAnimation(0f, 360f * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void showLoading() {
        contentView.setVisibility(VISIBLE);
        // Clearing first makes the rotation restart from 0 if it was already running.
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void hideLoading() {
        tvLoadError.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the footer's height in the list while hiding it, unlike the GONE used in
        // hideFooter.
        contentView.setVisibility(INVISIBLE);
        loadingIcon.clearAnimation();
    }

    @Override
    public void hideFooter() {
        loadingIcon.clearAnimation();
        if (needDisplayNoMoreTip) {
            contentView.setVisibility(VISIBLE);
            loadView.setVisibility(GONE);
            // Only showFooter hides noMore again, so a footer that shows the tip keeps it until
            // then.
            noMore.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(GONE);
        }
    }

    @Override
    public void showError() {
        tvLoadError.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.GONE);
    }

    @Override
    public void showFooter() {
        loadView.setVisibility(View.VISIBLE);
        tvLoadError.setVisibility(View.GONE);
        contentView.setVisibility(INVISIBLE);
        loadingIcon.setVisibility(VISIBLE);
        noMore.setVisibility(GONE);
    }

    public View getView() {
        return this;
    }

    @Override
    public void setNeedDisplayNoMoreTip(boolean yes) {
        this.needDisplayNoMoreTip = yes;
    }

    @Override
    public void setReLoadListener(LoadingView.ReloadListener listener) {
        this.reLoadListener = listener;
    }
}
