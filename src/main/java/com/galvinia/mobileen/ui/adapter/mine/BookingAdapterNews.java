/*
 * Shows booked news items in a RecyclerView with an optional header and footer, picking one of
 * four card layouts for each item from its coverStyle. getItemViewType turns a position into 1 for
 * the header, 2 for the footer, or the item's coverStyle; onCreateViewHolder passes that value to
 * createHolder, which inflates the matching layout; onBindViewHolder goes through bindItem, which
 * skips header and footer and hands the entity to the holder's bindData. Each inner holder extends
 * a news card holder, hides its total count, and adds a category header row (icon, name) plus a
 * publish date formatted with the server's current time.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.news.NOImageVH;
import com.galvinia.mobileen.ui.adapter.news.NewsGridVH;
import com.galvinia.mobileen.ui.adapter.news.NewsHorizontalVH;
import com.galvinia.mobileen.ui.adapter.news.NewsVerticalVH;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BookingAdapterNews extends HeaderFooterAdapter<NewsEntity> {

    /**
     * Read by three of the inner holders when they format the publish date; VHBookingVertical
     * shadows it with its own field.
     */
    AppPreferences settingsHelper;

    public BookingAdapterNews(List dataList, Context context) {
        super(dataList, context);
        settingsHelper = AppPreferences.getInstance(context);
    }

    @Override
    public ItemViewHolder<NewsEntity> createHolder(ViewGroup parent, int viewType) {
        LogUtil.logString("viewType:" + viewType);
        // 1 = header, 2 = footer, other values are the news cover style
        switch (viewType) {
            case 1:
                return new ItemViewHolder(headerView, context);
            case 2:
                return new ItemViewHolder(footerView, context);
            // Cover styles 30, 10 and 11 select the grid, horizontal and vertical cards; any other
            // value falls through to the no-image card in default.
            case 30:
                // With a null parent the inflated root gets no parent ViewGroup, so its layout_
                // attributes are not applied at inflation.
                return new VHBookingGrid(inflater.inflate(R.layout.item_news_grid_booking, null), context);
            case 10:
                return new VHBookingHorizontal(inflater.inflate(R.layout.item_news_horizontal_booking, null), context);
            case 11:
                return new com.galvinia.mobileen.ui.adapter.mine.BookingAdapterNews.VHBookingVertical(inflater.inflate(R.layout.item_news_vertical_booking, null), context);

            default:
                return new com.galvinia.mobileen.ui.adapter.mine.BookingAdapterNews.VHBookingNoImage(inflater.inflate(R.layout.item_news_no_image_booking, null), context);
        }
    }


    @Override
    protected ItemViewHolder createItemHolder() {
        // Returns null; holders for this adapter are built by createHolder, which
        // onCreateViewHolder calls directly.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every branch of createHolder returns an ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        // Header and footer rows hold their own views and have no entity, so they return before
        // any item is read.
        if (getItemViewType(position) == 1) {
            return;
        }
        if (getItemViewType(position) == 2) {
            return;
        }
        // With a header, position 0 is the header, so items shift by one; for example position 3
        // reads getItems().get(2).
        holder.data = getItems().get(headerView == null ? position : position - 1);
        holder.bindData();

    }


    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) return 1;
        if (footerView != null && position == getItemCount() - 1) return 2;
        // The entity's coverStyle doubles as the view type that createHolder switches on; with a
        // header, position 2 returns the coverStyle of item 1.
        return getItems().get(headerView == null ? position : position - 1).coverStyle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent argument is passed through, but createHolder does not use it.
        return createHolder(parent, viewType);

    }

    /**
     * No-image news card with the booking header row added; its fields are filled by the matching
     * _ViewBinding class when the parent constructor binds.
     */
    class VHBookingNoImage extends NOImageVH {
        @BindView(R.id.rl_header)
        RelativeLayout rlHeader;
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_date)
        TextView tvDate;

        VHBookingNoImage(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void bindData() {
            // The parent fills the shared card fields first; the lines below then hide the total
            // count and add the header row.
            super.bindData();
            // Gives the entity's formatter the server's current time from the adapter's
            // settingsHelper.
            tvDate.setText(data.getFormatPublishTimes(settingsHelper.getServerCurrentTime()));
            tvNewsTotal.setVisibility(View.GONE);

            // With no category the header row is hidden and binding stops; the else branch shows
            // it again because a recycled holder may have hidden it for an earlier item.
            if (data.category == null) {
                rlHeader.setVisibility(View.GONE);
                return;
            } else {
                rlHeader.setVisibility(View.VISIBLE);
            }
            // An icon that passes ListUtils.isNotEmpty is loaded by URL through the holder's
            // imageRequest; otherwise the small placeholder is drawn, which also replaces an icon
            // left over from a recycled row.
            if (ListUtils.isNotEmpty(data.category.icon)) {
                ImageLoader.displayUrl(imageRequest, ivHeader, data.category.icon);
            } else {
                ImageLoader.display(context, ivHeader, R.mipmap.ic_placeholder_small);
            }
            tvName.setText(data.category.name);

        }
    }

    class VHBookingVertical extends NewsVerticalVH {
        @BindView(R.id.rl_header)
        RelativeLayout rlHeader;
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_date)
        TextView tvDate;

        /**
         * Shadows the adapter's settingsHelper with an instance fetched from this holder's context
         * in the constructor.
         */
        AppPreferences settingsHelper;

        VHBookingVertical(View itemView, Context context) {
            super(itemView, context);
            settingsHelper = AppPreferences.getInstance(context);

        }

        @Override
        public void bindData() {
            super.bindData();
            tvDate.setText(data.getFormatPublishTimes(settingsHelper.getServerCurrentTime()));
            tvNewsTotal.setVisibility(View.GONE);

            // Same hide-or-show rule as the other booking holders, so recycled vertical cards also
            // reset their header row.
            if (data.category == null) {
                rlHeader.setVisibility(View.GONE);
                return;
            } else {
                rlHeader.setVisibility(View.VISIBLE);
            }
            if (ListUtils.isNotEmpty(data.category.icon)) {
                ImageLoader.displayUrl(imageRequest, ivHeader, data.category.icon);
            } else {
                ImageLoader.display(context, ivHeader, R.mipmap.ic_placeholder_small);
            }
            tvName.setText(data.category.name);

        }
    }

    /**
     * Horizontal news card with the booking header row; bindData follows the same steps as the
     * other booking holders.
     */
    class VHBookingHorizontal extends NewsHorizontalVH {
        @BindView(R.id.rl_header)
        RelativeLayout rlHeader;
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_date)
        TextView tvDate;

        VHBookingHorizontal(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void bindData() {
            super.bindData();
            tvDate.setText(data.getFormatPublishTimes(settingsHelper.getServerCurrentTime()));
            tvNewsTotal.setVisibility(View.GONE);

            // When the category is null, the name and icon are left untouched because the whole
            // row is hidden.
            if (data.category == null) {
                rlHeader.setVisibility(View.GONE);
                return;
            } else {
                rlHeader.setVisibility(View.VISIBLE);
            }
            if (ListUtils.isNotEmpty(data.category.icon)) {
                ImageLoader.displayUrl(imageRequest, ivHeader, data.category.icon);
            } else {
                ImageLoader.display(context, ivHeader, R.mipmap.ic_placeholder_small);
            }
            tvName.setText(data.category.name);

        }
    }

    /**
     * Grid news card with the booking header row; like the horizontal and no-image holders, it
     * reads the adapter's settingsHelper.
     */
    class VHBookingGrid extends NewsGridVH {
        @BindView(R.id.rl_header)
        RelativeLayout rlHeader;
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_date)
        TextView tvDate;

        VHBookingGrid(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void bindData() {
            super.bindData();
            tvDate.setText(data.getFormatPublishTimes(settingsHelper.getServerCurrentTime()));
            tvNewsTotal.setVisibility(View.GONE);

            if (data.category == null) {
                rlHeader.setVisibility(View.GONE);
                return;
            } else {
                rlHeader.setVisibility(View.VISIBLE);
            }
            // The icon choice happens on every bind, so a grid cell reused for an item without an
            // icon shows the placeholder instead of the previous icon.
            if (ListUtils.isNotEmpty(data.category.icon)) {
                ImageLoader.displayUrl(imageRequest, ivHeader, data.category.icon);
            } else {
                ImageLoader.display(context, ivHeader, R.mipmap.ic_placeholder_small);
            }
            tvName.setText(data.category.name);

        }
    }
}
