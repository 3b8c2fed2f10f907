/*
 * Shows favorited news items in a header and footer list with a single row layout. Each VH fills
 * title, first cover image and a media badge from its NewsEntity, and reads the adapter's
 * selectMode to show a check button whose clicks update isChecked and call the shared
 * NewsCheckListener. Tapping the row itself opens the news item through BannerJumpUtils.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.BannerJumpUtils;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class FavoriteAdapterNews extends HeaderFooterAdapter<NewsEntity> {
    private boolean selectMode;
    private NewsCheckListener checkListener;

    public FavoriteAdapterNews(List<NewsEntity> items, Context context) {
        super(items, context);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        // Every item row gets this one layout; this adapter defines no per-item view types.
        return new VH(inflater.inflate(R.layout.item_layout_favorite, null), context);
    }

    public void setCheckListener(NewsCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public interface NewsCheckListener {
        void onCheckChanged();
    }

    public class VH extends ItemViewHolder<NewsEntity> {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.btn_check)
        ImageButton btnCheck;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_video_time)
        TextView tvVideoTime;

        public VH(View view, Context context) {
            super(view, context);
            btnCheck.setOnClickListener(view1 -> {
                btnCheck.setSelected(!btnCheck.isSelected());
                data.isChecked = btnCheck.isSelected();
                if (checkListener != null) {
                    checkListener.onCheckChanged();
                }
            });
            // The cast assumes the adapter's context is an Activity; data is read at click time,
            // so the row opens whichever item was last bound to this holder.
            view.setOnClickListener(view1 -> BannerJumpUtils.openNews((Activity) context, data));
        }

        @Override
        protected int getPlaceholderRes() {
            return R.drawable.bg_placeholder;
        }

        @Override
        public void bindData() {
            super.bindData();

            tvTitle.setText(data.title);

            // Only the first cover is shown; a null or empty covers list hides the image instead
            // of leaving a recycled one visible.
            if (data.covers != null && data.covers.size() > 0) {
                iv.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(imageRequest, iv, data.covers.get(0).fileUrl);
            } else {
                iv.setVisibility(View.GONE);
            }

            btnCheck.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            btnCheck.setSelected(data.isChecked);

            // A missing media object maps to -1 so it takes the default branch. Type 1 shows the
            // type icon, type 2 shows the duration text, anything else hides both; each branch
            // sets both views because holders are recycled.
            switch (data.media == null ? -1 : data.media.type) {
                case 1:
                    ivType.setVisibility(View.VISIBLE);
                    tvVideoTime.setVisibility(View.GONE);
                    break;
                case 2:
                    ivType.setVisibility(View.GONE);
                    tvVideoTime.setVisibility(View.VISIBLE);
                    tvVideoTime.setText(data.media.duration);
                    break;
                default:
                    ivType.setVisibility(View.GONE);
                    tvVideoTime.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
