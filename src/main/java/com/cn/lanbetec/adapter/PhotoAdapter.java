/*
 * Shows photo thumbnails in a RecyclerView and keeps the selection in the path list returned by
 * selector.getSelectedPhotos(). The context supplies selector and listener when it implements
 * PhotoSelector and GalleryHost, and listener.getSelectMode() drives both the check button and row
 * clicks. The row at adapter position 0 works as a camera entry. Thumbnails use one Glide
 * RequestBuilder built in the constructor, which getPreloadRequestBuilder clones for
 * ListPreloader.
 */
package com.cn.lanbetec.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.cn.lanbetec.R;
import com.cn.lanbetec.activity.GalleryActivity;
import com.cn.lanbetec.activity.GalleryHost;
import com.cn.lanbetec.activity.PhotoSelector;
import com.cn.lanbetec.model.Photo;

import java.util.List;

/**
 * 图片列表适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter implements ListPreloader.PreloadModelProvider<Photo> {
    private RequestBuilder<Drawable> requestBuilder;

    private LayoutInflater inflater;
    private int thumbWidth, thumbHeight;

    private List<Photo> photos;
    private PhotoSelector selector;
    private GalleryHost listener;
    private Context context;

    public PhotoAdapter(List<Photo> photos, Context context) {
        this.photos = photos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (context instanceof PhotoSelector) {
            selector = (PhotoSelector) context;
        }
        if (context instanceof GalleryHost) {
            listener = (GalleryHost) context;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Cells are square and a third of the screen width: a screen 1080 pixels wide gives 360 by
        // 360.
        thumbWidth = dm.widthPixels / 3;
        thumbHeight = thumbWidth;

        RequestOptions options = new RequestOptions();
        // Requests time out after 120 * 1000 = 120000 ms, show ic_place_holder while loading, and
        // are center-cropped and resized to the cell size.
        options.timeout(120 * 1000);
        options.placeholder(R.drawable.ic_place_holder);
        options.centerCrop();
        options.override(thumbWidth,thumbHeight);
        requestBuilder = Glide.with(context).asDrawable().apply(options);
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(Photo item) {
        // Cloned so that preload requests do not change the shared builder that bind() loads from.
        return requestBuilder.clone()
                .load("file://" + item.thumbPath);
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_gallery, null);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PhotoViewHolder) holder, position);
    }

    public void bindViewHolder(PhotoViewHolder holder, int position) {
        holder.photo = photos.get(position);
        holder.bind();
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public List<Photo> getPreloadItems(int i) {
        // One preload item per adapter position: i = 5 gives a list holding only photos.get(5).
        return photos.subList(i, i + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PhotoAdapter.this.createPhotoViewHolder(parent, viewType);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private Photo photo;
        private ImageView imageView;
        private Button checkButton;
        private View checkState;

        PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            checkState = itemView.findViewById(R.id.view_check_state);
            checkButton = itemView.findViewById(R.id.btn_cb);
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's selected state flips first; each branch below then brings the
                    // path list and the checkState overlay in line with it, or flips it back.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        // Selecting a path that is already in the list changes nothing else.
                        if (selector.getSelectedPhotos().contains(photo.path)) {
                            return;
                        } else {
                            checkState.setVisibility(View.VISIBLE);
                            // In SINGLE mode the list is cleared so that the add below leaves only
                            // this path. In other modes, with getMaxCount() at 9 and 9 paths held,
                            // a tenth tap shows the toast and undoes the selection.
                            if (listener.getSelectMode() == GalleryActivity.SelectMode.SINGLE) { //单选模式清除已选集合
                                selector.getSelectedPhotos().clear();
                            } else if (selector.getSelectedPhotos().size() >= selector.getMaxCount()) {
                                Toast.makeText(context, String.format("Select up to %1$d images", selector.getMaxCount()),Toast.LENGTH_SHORT).show();
                                v.setSelected(false);
                                checkState.setVisibility(View.GONE);
                                return;
                            }
                        }
                        selector.getSelectedPhotos().add(photo.path);
                        // Other rows may still show the previous single choice, so every row is
                        // rebound.
                        if (listener.getSelectMode() == GalleryActivity.SelectMode.SINGLE) { //单选模式下更新列表
                            PhotoAdapter.this.notifyDataSetChanged();
                        }
                    } else {
                        if (selector.getSelectedPhotos().contains(photo.path)) {
                            checkState.setVisibility(View.GONE);
                            selector.getSelectedPhotos().remove(photo.path);
                        }
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item for which getAdapterPosition() is 0 acts as the camera entry. bind()
                    // hides its check button too.
                    if (getAdapterPosition() == 0) {
                        listener.onCameraClick();
                        return;
                    }
                    switch (listener.getSelectMode()) {
                        case CROP:
                            listener.onCropPhoto(photo.path);
                            break;
                        case SINGLE:
                        case MULTI:
                            // Row 0 is the camera entry, so the preview index is one less than the
                            // layout position: layout position 2 previews index 1.
                            listener.onPhotoPreview(getLayoutPosition() - 1);
                            break;
                    }
                }
            });
        }

        void bind() {
            if (getAdapterPosition() == 0) {
                checkButton.setVisibility(View.GONE);
            } else {
                checkButton.setVisibility(View.VISIBLE);
            }
            // Checked after the position test so that CROP mode hides the check button on every
            // row.
            if (listener.getSelectMode() == GalleryActivity.SelectMode.CROP) {
                checkButton.setVisibility(View.GONE);
            }
            // Button and overlay follow the path list, so a rebound or recycled holder shows the
            // selection for its current photo.
            checkButton.setSelected(selector.getSelectedPhotos().contains(photo.path));
            checkState.setVisibility(selector.getSelectedPhotos().contains(photo.path) ? View.VISIBLE : View.GONE);
            // Loads through the shared builder without cloning it, unlike the preload path.
            requestBuilder.load("file://" + photo.thumbPath).into(imageView);
            if (selector != null) {
                checkState.setVisibility(selector.getSelectedPhotos().contains(photo.path) ? View.VISIBLE : View.GONE);
                checkButton.setSelected(selector.getSelectedPhotos().contains(photo.path));
            }
        }
    }
}
