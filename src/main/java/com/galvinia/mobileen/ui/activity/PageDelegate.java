/*
 * Shared page helper used by activities and fragments that implement BasePageView. bindView is the
 * entry point: it finds the base frame's toolbar, content, cover and root views, sets up the
 * toolbar from the page's hooks, inflates the page's content layout, runs ButterKnife and
 * initViews, and then checks login before calling loadData. Login is started with request code 3,
 * and its result comes back through onActivityResult, where it either cancels the page or resumes
 * loading. The empty/loading view is created lazily in the cover layout, and permission requests
 * go through the PermissionUtil singleton.
 */
package com.galvinia.mobileen.ui.activity;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.PermissionUtil;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.SwipeBackLayout;
import com.galvinia.mobileen.ui.MenuButton;
import com.galvinia.mobileen.ui.activity.user.CompanyLoginActivity;
import com.galvinia.mobileen.ui.activity.user.LoginActivity;

public class PageDelegate {

    public FrameLayout contentLayout;
    public View rootView;
    private Toolbar toolbar;
    private SwipeBackLayout swipeBackLayout;
    private LoadingTransformer requestManager;
    private EmptyView emptyView;
    private LayoutInflater inflater;
    // Also answers requests made outside this page (the update check asks for storage).
    private PermissionUtil permissionUtils = PermissionUtil.getInstance();
    private BasePageView pageView;
    private boolean isFragment;
    private Fragment fragment;
    private Activity activity;
    private Context context;
    private FrameLayout rootFrame;
    private FrameLayout coverLayout;

    /**
     * Casts the activity to BasePageView, so this constructor only accepts activities that
     * implement it.
     */
    public PageDelegate(Activity activity) {
        this.activity = activity;
        pageView = (BasePageView) activity;
        inflater = LayoutInflater.from(activity);
        context = activity;
        requestManager = LoadingTransformer.create(context);
    }

    /**
     * context and activity are read from the fragment at construction time, so the fragment must
     * already be attached.
     */
    public PageDelegate(Fragment fragment) {
        isFragment = true;
        this.fragment = fragment;
        pageView = (BasePageView) fragment;
        context = fragment.getContext();
        activity = fragment.getActivity();
        inflater = LayoutInflater.from(context);
        requestManager = LoadingTransformer.create(context);
    }

    private ImageButton createIconButton(MenuButton menuItem) {
        ImageButton fab = new ImageButton(context);
        return fab;
    }

    private TextView createMenuText(MenuButton menuItem) {
        TextView text = new TextView(context);
        text.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
        text.setText(menuItem.label);
        text.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.text_menu_width), ViewGroup.LayoutParams.MATCH_PARENT));
        text.setClickable(true);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(14);
        // The icon resource also serves as the view id, which gives each text menu entry an id for
        // lookup in the toolbar.
        text.setId(menuItem.iconRes);
        return text;
    }

    /**
     * The empty view sits in coverLayout over the content. Its reload action calls the page's
     * onReload, and the request manager receives it so it can show loading and empty states.
     */
    private void initEmptyView() {
        emptyView = new EmptyView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverLayout.addView(emptyView);
        emptyView.setReloadListener(() -> pageView.onReload());
        requestManager.setEmptyView(emptyView);
    }

    private void setupToolbar() {

        // Only activities on API 21 and 22 that show a toolbar resize the separate statusBar view
        // to the status bar height.
        if (!isFragment && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && pageView.hasToolbar()) {
            View statusBar = rootView.findViewById(R.id.statusBar);
            if (pageView.hasToolbar()) {
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) statusBar.getLayoutParams();
                lp.height = StatusBarUtils.getStatusBarHeight(context);
                statusBar.setLayoutParams(lp);
                statusBar.setVisibility(View.VISIBLE);
            } else {
                statusBar.setVisibility(View.GONE);
            }
        }
        if (!pageView.hasToolbar()) {
            toolbar.setVisibility(View.GONE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusHeight = StatusBarUtils.getStatusBarHeight(context);
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            // The toolbar grows by the status bar height and is padded by the same amount, so its
            // content stays below the status bar. For example, a 24px status bar over a 56px
            // toolbar_height gives an 80px toolbar with 24px top padding.
            lp.height = context.getResources().getDimensionPixelSize(R.dimen.toolbar_height) + statusHeight;
            toolbar.setLayoutParams(lp);
            toolbar.setPadding(0, statusHeight, 0, 0);

            if (!isFragment) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rootFrame.getLayoutParams();
                // Activities then push the content frame down by the whole toolbar height, so it
                // starts below the toolbar.
                params.topMargin = lp.height;
                rootFrame.setLayoutParams(params);
            }
        }
        // A custom toolbar layout replaces the common one entirely, so the title, icon, back
        // button and menu items are set up only for the common layout.
        if (-1 != pageView.getToolbarLayoutId()) {
            inflater.inflate(pageView.getToolbarLayoutId(), toolbar);
        } else {
            inflater.inflate(R.layout.layout_comm_toolbar, toolbar);
            TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
            ImageView toolbarImage = (ImageView) toolbar.findViewById(R.id.tv_iv);

            if (-1 != pageView.getTitleRes()) {
                tvTitle.setText(context.getResources().getString(pageView.getTitleRes()));
            }
            if (-1 != pageView.getToolbarIconRes()) {
                toolbarImage.setImageResource(pageView.getToolbarIconRes());
            }
            toolbar.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the activity first, then lets the page run popBack.
                    activity.finish();
                    pageView.popBack();
                }
            });

            if (pageView.getMenuItems() != null) {
                addMenuItems();
            }
        }
    }

    private void addMenuItems() {
        LinearLayout menuLayout = (LinearLayout) toolbar.findViewById(R.id.ll_right_menus);
        for (MenuButton menu : pageView.getMenuItems()) {
            View view = null;
            // Kinds other than TEXT and BUTTON produce no view and are skipped.
            switch (menu.kind) {
                case TEXT:
                    view = createMenuText(menu);
                    break;
                case BUTTON:
                    view = createIconButton(menu);
                    break;
            }
            if (null != view) {
                menuLayout.addView(view);
            }
        }
    }


    /**
     * A page that needs login but has no stored token opens the login screen instead of loading.
     * Loading then resumes from onActivityResult.
     */
    private void checkLoginAndLoad() {
        if (pageView.needLogin()) {
            if (!isLoggedIn()) {
                startLogin();
            } else {
                pageView.onLoggedIn();
                pageView.loadData();
            }
        } else {
            pageView.loadData();
        }
    }

    public <T> Observable<Response<T>> bindRequest(Observable<Response<T>> bind, LoadingTransformer.LoadingType type) {
        // The empty view is created on the first INIT_LOADING request and reused after that.
        if ((type == LoadingTransformer.LoadingType.INIT_LOADING) && (emptyView == null)) {
            initEmptyView();
        }
        return requestManager.applyLoading(type, bind);
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Treats context as the hosting Activity in order to reach its window.
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            int color1 = window.getStatusBarColor();
            // Skips the window call when the colour is already set.
            if (color1 == color)
                return;
            window.setStatusBarColor(color);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3 is the one startLoginActivity uses. A cancelled login hands off to
        // onLoginCancelled, while a successful one runs the same onLoggedIn-then-loadData order as
        // checkLoginAndLoad.
        if (requestCode == 3 && resultCode == Activity.RESULT_CANCELED) {
            pageView.onLoginCancelled();
        } else if ((requestCode == 3) && (resultCode == Activity.RESULT_OK)) {
            pageView.onLoggedIn();
            pageView.loadData();
        }
    }

    public void requestPermissions(int code, String... permissions) {
        // Below API 23 permissions are granted at install time, so the page is told at once that
        // they are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionUtils.hasPermissions(context, permissions)) {
                pageView.onPermissionGranted(code);
            } else {
                // Falls back to the fragment's current activity when no activity was captured at
                // construction.
                permissionUtils.requestPermissions(code, activity == null ? fragment.getActivity() : activity, permissions);
            }
        } else {
            pageView.onPermissionGranted(code);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only onAllGranted reports a grant to the page; the other two callbacks both report a
        // denial.
        permissionUtils.onRequestPermissionsResult(context, requestCode, permissions, grantResults, new PermissionUtil.PermissionCallback() {
            @Override
            public void onAllGranted(int code) {
                pageView.onPermissionGranted(code);
            }

            @Override
            public void onGranted(int code) {
                pageView.onPermissionDenied(code);
            }

            @Override
            public void onDenied(int code) {
                pageView.onPermissionDenied(code);
            }
        });
    }

    public void bindView(View view) {
        if (activity != null) {
            // The swipe-back layout is looked up only when an activity reference exists, and
            // setSwipeEnabled relies on it.
            swipeBackLayout = (SwipeBackLayout) view.findViewById(R.id.swipeBackLayout);
        }
        rootFrame = (FrameLayout) view.findViewById(R.id.fl_root);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        coverLayout = (FrameLayout) view.findViewById(R.id.fl_cover);
        rootView = view.findViewById(R.id.root);
        // Toolbar setup comes before the content is inflated, and ButterKnife runs after inflation
        // so the content's views exist when they are bound. initViews and the login check run
        // last.
        setupToolbar();
        inflater.inflate(pageView.getContentLayoutId(), contentLayout);
        if (fragment != null) {
            ButterKnife.bind(fragment, view);
        } else {
            ButterKnife.bind(activity, view);
        }
        pageView.initViews();
        checkLoginAndLoad();
    }

    public void setTitle(String title) {
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }

    public void showToast(String text, int icon, int duration) {
        ToastUtils.showIconToast(context, text, icon, duration);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeBackLayout.setDragEnable(enabled);
    }

    public void showLoading() {
        // Creates the view on first use, or reattaches it if removeEmptyView has detached it, then
        // switches it to the loading state.
        if (emptyView == null) {
            initEmptyView();
        } else if (emptyView.getParent() == null) {
            coverLayout.addView(emptyView);
        }
        emptyView.setEmptyType(EmptyView.LoadState.LOADING);
    }

    public void showShortToast(String text) {
        ToastUtils.showToast(context, text);
    }

    public void startLoginActivity(boolean isCompany) {
        Intent intent = new Intent();
        intent.setClass(context, isCompany ? CompanyLoginActivity.class : LoginActivity.class);
        // Request code 3 is the one matched in onActivityResult. Starting from the fragment sends
        // the result to the fragment, and BaseFragment forwards it back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 3);
        } else
            activity.startActivityForResult(intent, 3);
    }

    /**
     * The empty view counts as shown while it is still attached to coverLayout.
     */
    public boolean isEmptyViewShown() {
        return emptyView != null && emptyView.getParent() != null;
    }

    public void removeEmptyView() {
        coverLayout.removeView(emptyView);
    }

    public void startLogin() {
        startLoginActivity(false);
    }

    public void hideBackButton() {
        toolbar.findViewById(R.id.btn_back).setVisibility(View.GONE);
    }

    public boolean isLoggedIn() {
        // Counts as logged in when the "token" value stored in AppPreferences passes
        // ListUtils.isNotEmpty.
        return ListUtils.isNotEmpty(AppPreferences.getInstance(context).getValue("token", String.class));
    }

}
