/*
 * A placeholder overlay that shows one of three inflated layouts, loading, empty or error, chosen
 * by setEmptyType. The loading layout runs a frame animation taken from its icon's drawable, and
 * that animation starts and stops as the state changes. Text set with setEmptyText or setErrorText
 * is applied only on the next setEmptyType call, since those setters do not refresh the view. The
 * reload button calls the listener and switches itself to a disabled loading label until the error
 * state is shown again.
 */
package com.galvinia.mobileen.comm.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvinia.mobileen.R;

public class EmptyView extends FrameLayout {
    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    private ImageView loadingIcon;
    private TextView errorText;
    private TextView reloadButton;
    /**
     * Starts as LOADING, but initView does not call updateView, so the layouts keep their XML
     * visibility until the first setEmptyType.
     */
    private LoadState emptyType = LoadState.LOADING;
    private String emptyMessage;
    private String errorMessage;
    private ReloadListener reloadListener;
    private AnimationDrawable loadingAnimation;

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_empty, this);
        loadingLayout = findViewById(R.id.rl_loading);
        emptyLayout = findViewById(R.id.rl_empty);
        errorLayout = findViewById(R.id.ll_load_error);
        loadingIcon = findViewById(R.id.iv_loading);
        // The drawable set in the layout must be an AnimationDrawable or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        errorText = errorLayout.findViewById(R.id.tv_load_error);

        emptyIcon = emptyLayout.findViewById(R.id.iv_empty_ic);
        emptyText = emptyLayout.findViewById(R.id.tv_empty);

        reloadButton = findViewById(R.id.btnReload);
        reloadButton.setOnClickListener(view -> {
            // With no listener set, taps do nothing and the button stays enabled.
            if (reloadListener != null) {
                reloadListener.onReload();

                // Disabling blocks repeat reloads; the ERROR case in updateView re-enables the
                // button and restores the reload label.
                view.setEnabled(false);
                ((TextView) view).setText(getResources().getString(R.string.loading));
            }
        });
    }

    private void updateView() {
        switch (emptyType) {
            case LOADING:
                loadingAnimation.start() ;
                loadingLayout.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
                errorLayout.setVisibility(GONE);
                break;
            case EMPTY:
                loadingAnimation.stop() ;
                loadingLayout.setVisibility(GONE);
                emptyLayout.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
                // A null message leaves the text from the layout or from the previous call in
                // place.
                if (emptyMessage != null) {
                    emptyText.setText(emptyMessage);
                }
                break;
            case ERROR:
                loadingAnimation.stop() ;
                loadingLayout.setVisibility(GONE);
                emptyLayout.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);

                reloadButton.setEnabled(true);
                reloadButton.setText(getResources().getString(R.string.reload));
                if (errorMessage != null) {
                    errorText.setText(errorMessage);
                }
                break;
        }
    }

    public LoadState getEmptyType() {
        return this.emptyType;
    }

    public void setEmptyIc(int id) {
        emptyIcon.setImageResource(id);
    }

    public void setEmptyText(String text) {
        this.emptyMessage = text;
    }

    public void setEmptyType(LoadState type) {
        this.emptyType = type;
        // Re-applies visibility even when the type is unchanged, which is how newly set text
        // reaches the screen.
        updateView();
    }

    public void setErrorText(String text) {
        this.errorMessage = text;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public enum LoadState {
        LOADING, EMPTY, ERROR
    }

    public interface ReloadListener {
        void onReload();
    }
}
