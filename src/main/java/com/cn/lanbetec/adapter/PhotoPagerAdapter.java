package com.cn.lanbetec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cn.lanbetec.lib.photoview.PhotoView;
import com.cn.lanbetec.model.Photo;
import com.cn.lanbetec.util.ImageLoader;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<Photo> photos;
    private Context context;

    public PhotoPagerAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.load(context,photos.get(position).path,photoView,-1,-1);
        // The view is both added and returned as the page key. Removal casts the key back to View,
        // and isViewFromObject(View, Object) compares them by identity, so they must be the same object.
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return photos == null ? 0 : photos.size();
    }

    /**
     * Returns the list held by the adapter, not a copy.
     */
    public List<Photo> getPhotos() {
        return photos;
    }
}
