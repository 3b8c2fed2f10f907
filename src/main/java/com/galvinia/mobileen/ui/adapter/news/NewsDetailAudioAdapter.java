/*
 * Turns an audio news detail into a flat list of typed rows and maps each type code to its view
 * holder. Callers set the detail, related, recommended and comment lists, then call buildItems,
 * which composes the rows in a fixed order and hands them to replaceAll. The row count stays zero
 * until a detail is set. getItemViewType reads each row's type, createHolder picks the holder for
 * that type, and bindItem pushes the row data into it.
 */
package com.galvinia.mobileen.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobileen.entity.news.NewsDetailsEntity;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.activity.comment.CommentListActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAudioAdapter extends HeaderFooterAdapter {

    NewsDetailsEntity newsDetail;
    List<NewsEntity> recommendList;
    List<CommentEntity> commentList;
    List<NewsEntity> relatedList;

    public NewsDetailAudioAdapter(Context context) {
        super(new ArrayList<ItemDataNewsDetailAudio>() {
        }, context);
    }


    @Override
    public int getItemCount() {
        // Reports no rows before setNewsDetail, so the list stays blank until the detail arrives,
        // even if items exist.
        if (newsDetail == null) {
            return 0;
        }

        return getItems().size();
    }

    /**
     * Holders here depend on the view type, so they are created in createHolder, which
     * onCreateViewHolder calls directly.
     */
    @Override
    protected ItemViewHolder createItemHolder() {
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        ItemDataNewsDetailAudio itemData = (ItemDataNewsDetailAudio) getItems().get(position);

        return itemData.type;

    }


    @Override
    public ItemViewHolder<ItemDataNewsDetailAudio> createHolder(ViewGroup parent, int viewType) {
        // Type codes match those assigned in buildItems: 1 main detail, 2 catalog, 3 recommend
        // header, 4 related-list block, 5 one recommended item, 6 comment header, 7 one comment, 8
        // the more-comments link; any other code yields null.
        switch (viewType) {
            case 1:
                return new NewsDetailAudioBaseVH((Activity) context);

            case 2:
                return new NewsDetailAudioCagegoryVH(context);

            case 3:
                return new NewsDetailAudioRecommendHeaderVH(context);

            case 4:
                return new NewsDetailAudioNewsHeaderVH(context);

            case 5:
                return new NewsDetailAudioHorizontalVH(inflater.inflate(R.layout.item_news_horizontal_audio, null), context);

            case 6:
                return new NewsDetailCommentHeaderVM(inflater.inflate(R.layout.news_detail_audio_comment_header, null), context);

            case 7:
                return new NewsDetailCommentVH(context);

            case 8:
                // Inflated against the parent with attachToRoot false, so the row keeps its layout
                // params; a tap opens the comment list with type 2 and the news id as extras.
                View view = LayoutInflater.from(context).inflate(R.layout.item_comment_more, parent, false);
                view.setOnClickListener(v -> {

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    // newsDetail is read at tap time, so the link uses whichever detail is current
                    // then.
                    bundle.putString("newsId", newsDetail.id);
                    ActivityNavigator.startActivityWithExtras((Activity) context, CommentListActivity.class, bundle);
                });
                return new ItemViewHolder(view, context);


            default:
                return null;

        }


    }


    /**
     * Delegates straight to createHolder, so each adapter position is a typed row with no header
     * or footer offset.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((ItemViewHolder) holder, position);
    }

    public void setNewsDetail(NewsDetailsEntity newsDetail) {
        this.newsDetail = newsDetail;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {

        // Positions index the item list directly, matching getItemViewType.
        ItemDataNewsDetailAudio item = (ItemDataNewsDetailAudio) getItems().get(position);

        // The comment header shows its empty-state view when the comment list is null or empty;
        // this is decided here because the row data carries no comment list.
        if (item.type == 6) {
            NewsDetailCommentHeaderVM vm = (NewsDetailCommentHeaderVM) holder;
            vm.llEmpty.setVisibility(commentList == null || commentList.size() < 1 ? View.VISIBLE : View.GONE);

        }

        // data must be set before bindData, because the holder renders from it.
        holder.data = item;
        holder.bindData();


    }


    /**
     * Rebuilds every row from the current fields. Example: with a catalog, no related news, two
     * recommendations and three comments, the types are 1, 2, 3, 5, 5, 6, 7, 7, 7, 8.
     */
    public void buildItems() {
        List<ItemDataNewsDetailAudio> items = new ArrayList<>();
        if (newsDetail != null) {
            items.add(new ItemDataNewsDetailAudio(1, false, newsDetail));

        }

        if (newsDetail.catalog != null) {

            items.add(new ItemDataNewsDetailAudio(2, false, newsDetail));


        }


        if (ListUtils.isNotEmpty(relatedList)) {
            items.add(new ItemDataNewsDetailAudio(4, false, newsDetail, relatedList));


        }
        if (recommendList != null && recommendList.size() > 0) {
            items.add(new ItemDataNewsDetailAudio(3, false, newsDetail));

            for (int i = 0; i < recommendList.size(); i++) {
                NewsEntity newsEntity = recommendList.get(i);
                items.add(new ItemDataNewsDetailAudio(5, false, newsDetail, newsEntity));

            }

        }

        // The comment header is added unconditionally so its empty state can appear, while the
        // more-comments link follows only when comments exist.
        items.add(new ItemDataNewsDetailAudio(6, false, newsDetail));


        if (commentList != null && commentList.size() > 0) {
            for (int i = 0; i < commentList.size(); i++) {
                CommentEntity commentEntity = commentList.get(i);

                items.add(new ItemDataNewsDetailAudio(7, false, newsDetail, commentEntity));

            }


            items.add(new ItemDataNewsDetailAudio(8, false, newsDetail));

        }
        super.replaceAll(items);
    }


    /**
     * The setters only store their values; nothing changes on screen until buildItems runs
     * replaceAll.
     */
    public void setRecommendList(List<NewsEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    public void setRelatedList(List<NewsEntity> relatedList) {
        this.relatedList = relatedList;
    }
}
