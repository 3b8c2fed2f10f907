/*
 * Grid widget for choosing images from a gallery. It shows each chosen image with a delete button,
 * plus an add tile while fewer than maxCount are chosen. populate builds the add tile, and its
 * button opens the gallery for the remaining count. The host Activity receives the result and
 * passes the Intent to setIntentData, which appends the paths and rebuilds the grid through
 * ImageAdapter. placeholderView is created only in populate, so populate must run before
 * setIntentData or any delete click.
 */
package com.galvinia.mobileen.comm.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.cn.lanbetec.GalleryBuilder;
import com.cn.lanbetec.activity.GalleryActivity;
import com.galvinia.mobileen.AppResources;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.widget.grid.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class UploadImageLayout extends GridLayout {

    /**
     * Local file paths chosen so far; new selections are appended here.
     */
    private List<String> uploadImgs;
    /**
     * Cap on total images; the gallery is only asked for the remainder.
     */
    private int maxCount;
    private RequestBuilder imageLoader;
    /**
     * Add tile that is left off the grid once maxCount is reached and re-attached after a
     * deletion.
     */
    private View placeholderView;
    private int columnCount;
    /**
     * Zero keeps the tile's own image; a positive id replaces it with this background.
     */
    private int placeholderRes;

    public UploadImageLayout(Context context) {
        super(context);
        initLoader();
    }

    public UploadImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.ImageStyleables.UploadImage);
        // attribute 1 holds the maximum image count, attribute 0 the column count
        maxCount = ta.getInteger(1, 0);
        columnCount = ta.getInteger(0, 0);
        ta.recycle();
        initLoader();

    }

    private void initLoader() {
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.cacheEnabled = false;
        imageLoader = ImageLoader.loadBitmap(getContext(), options);
        uploadImgs = new ArrayList<>();
    }

    @Override
    protected void populate() {
        setColumnCount(columnCount);
        placeholderView = inflate(getContext(), R.layout.item_upload_placeholder, null);
        // The tile takes one column's width, e.g. 900 px over 3 columns gives 300 px.
        int width = getWidth() / getColumnCount();
        ViewGroup.LayoutParams params = placeholderView.getLayoutParams();
        if (params == null) {
            // -2 is WRAP_CONTENT, so only the width is fixed.
            params = new ViewGroup.LayoutParams(width, -2);
        } else {
            params.width = width;
        }
        placeholderView.setLayoutParams(params);
        addView(placeholderView);
        placeholderView.findViewById(R.id.btn_upload).setOnClickListener(v -> openGallery());
        if (placeholderRes > 0) {
            ImageView placeholder = placeholderView.findViewById(R.id.btn_upload);
            // Clears the source image so only the background resource shows.
            placeholder.setImageResource(0);
            placeholder.setBackgroundResource(placeholderRes);
        }
    }

    public void openGallery() {
        // The context must be an Activity, which gets the result under request code 10. With
        // maxCount 9 and 4 paths held, at most 5 can be picked.
        new GalleryBuilder.Builder().maxCount(maxCount - uploadImgs.size()).build().start((Activity) getContext(), GalleryActivity.SelectMode.MULTI, 10);
    }


    public List<String> getUploadImgs() {
        return uploadImgs;
    }

    private class ImageAdapter extends GridAdapter<String> {

        public ImageAdapter(List<String> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int pos) {
            View view = View.inflate(UploadImageLayout.this.getContext(), R.layout.item_img_upload, null);
            ImageView imageView = view.findViewById(R.id.iv);
            ImageButton button = view.findViewById(R.id.btn_delete);
            String item = this.data.get(pos);
            String path = "file://" + item;
            imageLoader.load(path).into(imageView);
            button.setOnClickListener(v -> {
                // The index is looked up at click time because earlier deletions shift positions.
                // For example, after b is removed from [a,b,c], c's stale pos is 2 but its index
                // is 1. With duplicate paths the first match is removed.
                int current = data.indexOf(item);
                if (current < 0) {
                    return;
                }
                data.remove(current);
                UploadImageLayout.this.removeItemView(current);
                // Adding a view that already has a parent throws, so the tile is re-added only
                // when detached.
                if (placeholderView.getParent() == null) {
                    addView(placeholderView);
                }
            });
            return view;
        }
    }

    public void setIntentData(Intent data) {
        // All views are cleared and rebuilt from the whole list, old and new paths together.
        removeAllViews();
        ArrayList<String> photos = data.getStringArrayListExtra("selectPhotos");
        uploadImgs.addAll(photos);

        ImageAdapter adapter = new ImageAdapter(uploadImgs, getContext());
        setAdapter(adapter);
        // The tile stays off when full, e.g. 9 paths with maxCount 9.
        if (uploadImgs.size() < maxCount)
            addView(placeholderView);
    }

    public void setPlaceHolderImage(int res) {
        this.placeholderRes = res;
    }
}
