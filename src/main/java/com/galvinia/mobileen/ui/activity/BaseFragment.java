/*
 * Base fragment that hands its page lifecycle to a PageDelegate. onCreateView inflates the shared
 * fragment_base frame once and caches it in rootView, and the delegate then builds the toolbar,
 * inflates the content layout, binds views and loads data. The BasePageView hooks get do-nothing
 * defaults, where -1 or null means "not supplied" and makes the delegate fall back to its common
 * toolbar. Activity results are passed on to the delegate so that a finished login can resume
 * loading.
 */
package com.galvinia.mobileen.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.ui.MenuButton;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public abstract class BaseFragment extends Fragment implements BasePageView {
    protected Bundle savedState;
    protected View rootView;
    protected DalvoRoBroadcastManager broadcastManager;
    protected PageDelegate delegate;
    protected LayoutInflater inflater;

    @Override
    public void onPermissionGranted(int requestCode) {}

    @Override
    public void onPermissionDenied(int requestCode) {}

    @Override
    public MenuButton[] getMenuItems() {
        return null;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void initViews() {}

    @Override
    public void onLoginCancelled() {
        // Cancelling the login screen closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public int getToolbarLayoutId() {
        return -1;
    }

    @Override
    public void onLoggedIn() {}

    @Override
    public int getToolbarIconRes() {
        return -1;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate acts only on the login request code it used itself, so other codes pass
        // through with no effect there.
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // On a later call, such as when the fragment returns from the back stack, the cached root
        // is reused and only detached from its old parent, because a view that still has a parent
        // cannot be added to a new container.
        if (rootView == null) {
            broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
            this.inflater = inflater;
            if (this.savedState != null) {
                this.savedState = savedState;
            }
            View root = inflater.inflate(R.layout.fragment_base, null);
            rootView = root;
            delegate = new PageDelegate(this);
            delegate.bindView(root);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void popBack() {

    }

    /**
     * Uses savedState instead of the fragment arguments whenever savedState is set.
     */
    protected Bundle resolveArguments() {
        if (savedState == null) {
            return getArguments();
        } else {
            return savedState;
        }
    }

    protected void applyStatusBarPadding() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Reads delegate, so this only works after onCreateView has run.
            delegate.rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
    }

    @Override
    public void onReload() {

    }
}
