/*
 * Base holder for every list row: it keeps the context and the bound data and prepares a bitmap
 * request with overridable placeholder and error resources. It also binds annotated view fields,
 * so subclasses can use them right after their super call.
 */
package com.galvinia.mobileen.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.comm.image.ImageLoader;

/**
 * 最上层对象
 */
public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;
    public T data;
    public RequestBuilder<Bitmap> imageRequest;

    public ItemViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        // These getters run inside the constructor, before any subclass field initialisers, so
        // overrides may only return values that need no subclass state.
        options.placeholderRes = getPlaceholderRes();
        options.errorRes = getErrorRes();
        imageRequest = ImageLoader.loadBitmap(context, options);

        ButterKnife.bind(this, itemView);
    }

    protected int getPlaceholderRes() {
        return -1;
    }

    protected int getErrorRes() {
        return -1;
    }

    public void bindData() {

    }
}
