/*
 * Base for views built from a layout or from an existing root, bound with Butter Knife and given a
 * Glide bitmap request whose placeholder and error resources come from getCacheMode and
 * getItemType. Only the data constructor runs onPostInflate and initViews; setData stores new data
 * and runs initViews again.
 */
package com.galvinia.mobileen.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.comm.image.ImageLoader;

public abstract class BaseView<T>  {
    private View rootView;
    protected Context context;
    private LayoutInflater inflater;

    protected RequestBuilder<Bitmap> imageRequest;

    protected T data;

    public BaseView(Context context) {
        initialize(context);

        // Inflated without a parent, so the root stays detached until a caller adds getRootView()
        // to a container.
        rootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
    }

    public BaseView(Context context, View rootView) {
        // This constructor skips initialize, so inflater stays null for views built this way.
        this.context = context;
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = getCacheMode();
        options.errorRes = getItemType();
        imageRequest = ImageLoader.loadBitmap(context, options);
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    private void initialize(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        // getCacheMode and getItemType run during construction, before subclass fields are
        // initialised, so overrides should return constants.
        options.placeholderRes = getCacheMode();
        options.errorRes = getItemType();
        imageRequest = ImageLoader.loadBitmap(context, options);
    }

    public BaseView(Context context, T data) {
        initialize(context);

        this.data = data;

        rootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);

        // onPostInflate runs after binding and before initViews, so bound views and data are both
        // available to it.
        onPostInflate();
        initViews();
    }

    public abstract void initViews();

    protected abstract int getLayoutId();

    protected void onPostInflate() {

    }

    protected int getCacheMode() {
        return -1;
    }

    protected int getItemType() {
        return -1;
    }

    public void setData(T data) {
        this.data = data;
        // initViews runs again on every call, so it must tolerate repeated calls on the same bound
        // views.
        initViews();
    }

    public View getRootView() {
        return rootView;
    }

}
