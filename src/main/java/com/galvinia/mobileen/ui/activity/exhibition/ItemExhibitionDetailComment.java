/*
 * Shows an exhibition's comments as a non-scrolling list ending in an "all comments" row, or an
 * empty-state panel when there are none. bindData stores the exhibition and switches which of the
 * two is visible. The inner adapter reads detail.comments directly, so it holds no copy and
 * reflects the current detail after each notify. Tapping the last row opens the full comment list
 * for a result, and tapping the empty-state image sends a broadcast named by the fixed string
 * below.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.comment.CommentEntity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.ui.activity.comment.CommentListActivity;
import com.galvinia.mobileen.ui.adapter.comment.CommentVM;
import com.galvinia.mobileen.ui.base.BaseView;
import com.galvinia.mobileen.ui.view.ExpandedListView;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class ItemExhibitionDetailComment extends BaseView<Object> implements View.OnClickListener {

    @BindView(R.id.elv_comment)
    ExpandedListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Created on the first non-empty bind and reused after that.
     */
    CommentListAdapter adapter;
    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailComment(Context context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    public void bindData(ExhibitionDetailEntity detail) {
        this.detail = detail;
        if (ListUtils.isNotEmpty(detail.comments)) {
            listView.setVisibility(View.VISIBLE);
            // Scrolling and touch on the list are switched off, so it behaves as a static block
            // within the page.
            listView.setScrollContainer(false);
            listView.setEnabled(false);
            llEmpty.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new CommentListAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A further refresh is queued on the list's message queue, so it runs after the
            // current pass, once the list has taken its new visibility.
            listView.post(() -> {
                adapter.notifyDataSetChanged();
            });
        } else {
            // INVISIBLE rather than GONE keeps the list's space in the layout while the empty
            // panel shows.
            listView.setVisibility(View.INVISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_comment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The comment list receives type 3 and the exhibition id under "newsId", and is started
        // for a result with request code 1.
        bundle.putInt("type", 3);
        bundle.putString("newsId", detail.id);
        ActivityNavigator.startActivityForResultWithExtras((Activity) context, CommentListActivity.class, bundle, 1);
    }

    class CommentListAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            // There are two row types: comment rows and the trailing "more" row.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the "more" row: with 3 comments getCount is 4, positions 0
            // to 2 give 0 and position 3 gives 1.
            return position < getCount() - 1 ? 0 : 1;
        }

        @Override
        public int getCount() {
            if (detail == null)
                return 0;
            if (detail.comments == null)
                return 0;
            // One extra slot holds the "more" row.
            return detail.comments.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // This is valid only for comment positions; getView never passes the last position,
            // which has no comment.
            return detail.comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            switch (getItemViewType(position)) {
                case 0:
                    CommentVM holder = null;
                    // Comment rows reuse convertView and its CommentVM tag; ListView only hands
                    // back a recycled view of the same row type.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
                        holder = new CommentVM(context, convertView, true, true) {
                        };
                        convertView.setTag(holder);
                    } else {
                        holder = (CommentVM) convertView.getTag();
                    }

                    CommentEntity item = (CommentEntity) getItem(position);
                    // Delete is switched off on the shared comment entity itself each time it is
                    // shown, before the holder reads it.
                    item.isCanDelete = false;
                    holder.setData(item);
                    holder.initViews();
                    break;
                case 1:
                    // The more row is inflated anew each time instead of reusing convertView.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_more, parent, false);
                    convertView.setClickable(true);
                    convertView.setOnClickListener(ItemExhibitionDetailComment.this::onClick);
                    TextView tv = convertView.findViewById(R.id.tv);
                    tv.setText(String.format("all comments", detail.comments.size()));
                    break;
            }
            return convertView;
        }
    }

    @OnClick(R.id.iv_empty)
    public void onClickComment(View view) {
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ItemExhibitionDetailComment");
    }
}
