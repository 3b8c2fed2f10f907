/*
 * Shows albums in a RecyclerView, one row per Album with its cover thumbnail, name and selection
 * tag. The context must implement GalleryHost, whose getCurrentAlbum() decides on every bind which
 * row shows the tag. A row click reports that row's album to the listener set through
 * setOnAlbumClickListener, if one is set.
 */
package com.cn.lanbetec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.lanbetec.R;
import com.cn.lanbetec.activity.GalleryHost;
import com.cn.lanbetec.listener.OnAlbumClickListener;
import com.cn.lanbetec.model.Album;
import com.cn.lanbetec.util.ImageLoader;

import java.util.List;

/**
 * 相册列表适配器
 */
public class AlbumAdapter extends RecyclerView.Adapter {
    private List<Album> albums;
    private int thumbWidth, thumbHeight;
    private OnAlbumClickListener<Album> listener;
    private Context context;
    private LayoutInflater inflater;
    private GalleryHost activityHolder;

    public AlbumAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;

        inflater = LayoutInflater.from(context);

        // Unchecked cast: a context that does not implement GalleryHost fails here with
        // ClassCastException.
        activityHolder = (GalleryHost) context;

        // Thumbnails are a 60dp square converted to pixels; at a display density of 2.0 that is
        // 120 by 120.
        thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        thumbHeight = thumbWidth;
    }

    @Override
    public int getItemCount() {
        // A null album list counts as empty instead of throwing.
        return albums == null ? 0 : albums.size();
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_photo_dir, null);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AlbumViewHolder) holder, position);
    }

    public void bindViewHolder(AlbumViewHolder holder, int position) {
        // album must be set before bind(), which reads it; the click handler reads the same field,
        // so a recycled holder reports the album it was last bound to.
        holder.album = albums.get(position);
        holder.bind();
    }

    public void setOnAlbumClickListener(OnAlbumClickListener<Album> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AlbumAdapter.this.createAlbumViewHolder(parent, viewType);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        ImageView selectTag;
        Album album;

        AlbumViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAlbumClick(album);
                }
            });
            cover = itemView.findViewById(R.id.iv);
            name = itemView.findViewById(R.id.tv_dir_name);
            selectTag = itemView.findViewById(R.id.iv_select_tag);
        }

        void bind() {
            Album current = activityHolder.getCurrentAlbum();
            // With no current album, only the item for which getAdapterPosition() is 0 shows the tag.
            if (current == null) {
                if (getAdapterPosition() == 0) {
                    selectTag.setVisibility(View.VISIBLE);
                } else {
                    selectTag.setVisibility(View.GONE);
                }
            } else {
                // Compared with ==, so only the very same Album object gets the tag, not an equal
                // copy.
                selectTag.setVisibility(activityHolder.getCurrentAlbum() == album ? View.VISIBLE : View.GONE);
            }
            name.setText(album.name);
            // The cover is loaded at the 60dp thumbnail size computed in the constructor.
            ImageLoader.load(context, album.coverPath, cover, thumbWidth, thumbHeight);
        }
    }
}
