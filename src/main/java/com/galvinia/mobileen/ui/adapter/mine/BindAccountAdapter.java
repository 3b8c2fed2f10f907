/*
 * Shows account-binding entries in a RecyclerView, mixing section header rows and entry rows in
 * one list. getItemViewType reads each BindInfo's isHeader flag to choose view type 4 or 3, and
 * createHolder inflates the matching holder. onBindViewHolder goes through bindItem, which stores
 * the item in the holder's data before bindData renders it. Tapping an entry row opens the phone
 * or email screen for a result, or hands the BindInfo to the listener given to setClickListener.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.entity.account.BindInfo;
import com.galvinia.mobileen.ui.activity.user.BindEmailActivity;
import com.galvinia.mobileen.ui.activity.user.UpdatePhoneActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class BindAccountAdapter extends HeaderFooterAdapter {

    /**
     * Receives taps on entry rows whose type is neither "mobile" nor "email". It may stay null,
     * and then those taps do nothing.
     */
    private BindInfoClickListener clickListener;

    public BindAccountAdapter(List items, Context context) {
        super(items, context);
    }

    @Override
    public ItemViewHolder<BindInfo> createHolder(ViewGroup parent, int viewType) {
        // view type 4 is a section header row
        if (viewType == 4) {
            return new SectionVH(inflater.inflate(R.layout.item_mine_setting_section, null), context);
        } else {
            return new VH(inflater.inflate(R.layout.item_bind_account, null), context);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes header and entry rows alike through bindItem, so both get their BindInfo the same
        // way.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder itemHolder, int position) {
        super.bindItem(itemHolder, position);
        // data has to be set before bindData, because both holders read its fields there. The list
        // is raw, so its element is assigned without a type check.
        itemHolder.data = getItems().get(position);
        itemHolder.bindData();
    }

    public void setClickListener(BindInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item is cast to BindInfo, so the list given to the constructor must hold only
        // BindInfo objects, or this throws ClassCastException.
        BindInfo info = (BindInfo) getItems().get(position);
        if (info.isHeader) {
            return 4;
        } else {
            return 3;
        }
    }

    public class VH extends ItemViewHolder<BindInfo> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public VH(View itemView, Context context) {
            super(itemView, context);
            // data is read at tap time, so a tap acts on whichever item was bound last. context is
            // cast to Activity, so rows need an Activity context. "mobile" starts
            // UpdatePhoneActivity with request code 16, and "email" starts BindEmailActivity with
            // request code 17.
            itemView.setOnClickListener(v -> {
                switch (data.type) {
                    case "mobile":
                        ActivityNavigator.startActivityForResult((Activity) context, UpdatePhoneActivity.class, 16);
                        break;
                    case "email":
                        ActivityNavigator.startActivityForResult((Activity) context, BindEmailActivity.class, 17);
                        break;
                    default:
                        if (clickListener != null) {
                            clickListener.onBindInfoClick(data);
                        }
                }
            });
        }

        @Override
        public void bindData() {
            super.bindData();
            tvName.setText(data.name);
            tvValue.setText(data.value);
            // isVerity true shows "Set" in the primary color; false shows "Not Set" in gray.
            tvStatus.setText(data.isVerity ? "Set" : "Not Set");
            tvStatus.setTextColor(ContextCompat.getColor(context, data.isVerity ? R.color.colorPrimary : R.color.grayColor));
        }
    }

    public class SectionVH extends ItemViewHolder<BindInfo> {

        @BindView(R.id.tv_section)
        TextView tvSection;

        public SectionVH(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void bindData() {
            super.bindData();
            // A header row shows only the item's name; its value and status are not used.
            tvSection.setText(data.name);
        }
    }

    /**
     * Callback for entry rows whose type has no built-in screen.
     */
    public interface BindInfoClickListener {
        void onBindInfoClick(BindInfo info);
    }

}
