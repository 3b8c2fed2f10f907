/*
 * Builds the account settings list: a header slot, one row per MineAccountSettingEntity, and an
 * optional footer. Entities with itemType 0 become section titles, others become setting rows;
 * tapping a row picks a target Activity and request code from the entity's type and fills a Bundle
 * from its value or from the user info given through setUserInfo or setCompleteUserInfo.
 * getItemCount, getItemViewType and bindItem all treat position 0 as the header, so item i sits at
 * position i + 1.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.mine.CompleteUserInfoEntity;
import com.galvinia.mobileen.entity.mine.MineAccountSettingEntity;
import com.galvinia.mobileen.entity.mine.UserInfoEntity;
import com.galvinia.mobileen.ui.activity.mine.ChangeNameActivity;
import com.galvinia.mobileen.ui.activity.mine.SetCompanyInfoActivity;
import com.galvinia.mobileen.ui.activity.user.BindAccountActivity;
import com.galvinia.mobileen.ui.activity.user.IndustryActivity;
import com.galvinia.mobileen.ui.activity.user.RoleCheckActivity;
import com.galvinia.mobileen.ui.activity.user.UpdatePwdActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class MineAccountSettingAdapter extends HeaderFooterAdapter {

    /**
     * Both user objects are read only at click time, for industry, position and password state,
     * and either may be null.
     */
    private UserInfoEntity userInfo;
    private CompleteUserInfoEntity completeUserInfo;
    private boolean selectMode;
    /**
     * Forwarded as isComplete to the industry and role screens, so setComplete must run before
     * rows are tapped.
     */
    private boolean complete;

    public MineAccountSettingAdapter(List items, Context context) {
        super(items, context);
    }

    @Override
    public int getItemCount() {
        // A header slot is always counted; the footer slot only when a footer view is set (a
        // holder cannot wrap a null view). Two items with a footer give four positions.
        return getItems().size() + (footerView != null ? 2 : 1);
    }

    // View types: 0 header, 2 footer, 3 setting item, 4 section title
    @Override
    public ItemViewHolder<MineAccountSettingEntity> createHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 wrap the adapter's header and footer views; unknown types fall back to a
        // setting row rather than null.
        switch (viewType) {
            case 0:
                return new ItemViewHolder<>(headerView, context);
            case 2:
                return new ItemViewHolder<>(footerView, context);
            case 3:
                return new ItemVH(inflater.inflate(R.layout.item_mine_setting, null), context);
            case 4:
                return new SectionVH(inflater.inflate(R.layout.item_mine_setting_section, null), context);
            default:
                return new ItemVH(inflater.inflate(R.layout.item_mine_setting, null), context);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        bindItem(vh, position);
    }

    public void setCompleteUserInfo(CompleteUserInfoEntity completeUserInfo) {
        this.completeUserInfo = completeUserInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        return null;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        if (getItemViewType(position) == 0
                || getItemViewType(position) == 2) return;

        // Always subtracts one because position 0 is reserved for the header; with two items,
        // positions 1 and 2 read items 0 and 1.
        holder.data = getItems().get(position - 1);
        holder.bindData();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; the last position is the footer when one is set.
        if (position == 0) return 0;
        if (footerView != null && position == getItemCount() - 1) return 2;

        // item type 0 marks a section title
        if (((MineAccountSettingEntity) getItems().get(position - 1)).itemType == 0) {
            return 4;
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public void setComplete(boolean complete){
        this.complete = complete;
    }

    public class SectionVH extends ItemViewHolder<MineAccountSettingEntity> {
        @BindView(R.id.tv_section)
        TextView tvSection;

        public SectionVH(View view, Context context) {
            super(view, context);
        }

        @Override
        public void bindData() {
            tvSection.setText(data.name);
        }
    }

    public class ItemVH extends ItemViewHolder<MineAccountSettingEntity> {

        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.iv_ok)
        ImageView ivOk;

        public ItemVH(View view, Context context) {
            super(view, context);
            // The Bundle is created once per holder and reused for every click, so keys put by an
            // earlier click stay in it unless a later case overwrites them.
            Bundle bundle = new Bundle();
            view.setOnClickListener(view1 -> {
                Class<? extends Activity> page;
                int requestCode;
                // Each type maps to a screen and request code: 0 and 4 open ChangeNameActivity
                // with type 0 or 1 and codes 7 or 12, 1 opens SetCompanyInfoActivity with code 8,
                // 2 and 3 open the industry and role pickers with codes 9 and 10, 6 opens
                // UpdatePwdActivity with -1, 5 starts BindAccountActivity without a result, and
                // other types do nothing.
                switch (data.type) {
                    case 0:
                    case 4:
                        bundle.putString("CHANGE_NAME", data.value);
                        bundle.putInt("type", data.type == 0 ? 0 : 1);
                        page = ChangeNameActivity.class;
                        requestCode = data.type == 0 ? 7 : 12;
                        break;
                    case 1:
                        bundle.putString("companyInfo", data.value);
                        page = SetCompanyInfoActivity.class;
                        requestCode = 8;
                        break;
                    case 2:
                        if (userInfo != null) {
                            bundle.putString("industry", userInfo.identityIndustry);
                        }
                        // When both user objects are set, this runs second and its comma-joined
                        // industry list replaces the userInfo value under the same key; the
                        // position case below works the same way.
                        if (completeUserInfo != null) {
                            bundle.putString("industry", StringHelper.join(completeUserInfo.industry, ","));
                        }
                        bundle.putBoolean("isComplete",complete);
                        bundle.putBoolean("isLead",false);
                        page = IndustryActivity.class;
                        requestCode = 9;
                        break;
                    case 3:
                        if (userInfo != null) {
                            bundle.putString("position", userInfo.identityPosition);
                        }
                        if (completeUserInfo != null) {
                            bundle.putString("position", completeUserInfo.position);
                        }
                        bundle.putBoolean("isComplete",complete);
                        bundle.putBoolean("isLead",false);
                        page = RoleCheckActivity.class;
                        requestCode = 10;
                        break;
                    case 5:
                        ActivityNavigator.startActivity(((Activity) context), BindAccountActivity.class);
                        return;
                    case 6:
                        // Without userInfo the screen opens in set-password mode; otherwise the
                        // flag is true only when the user has no password yet.
                        bundle.putBoolean("isSetPwd", userInfo != null ? !userInfo.hasPassword : true);
                        page = UpdatePwdActivity.class;
                        requestCode = -1;
                        break;
                    default:
                        return;
                }
                startPage(page, requestCode, bundle);
            });
        }

        private void startPage(Class<? extends Activity> page, int requestCode, Bundle bundle) {
            // The context must be an Activity, otherwise this cast throws ClassCastException on
            // click.
            ActivityNavigator.startActivityForResultWithExtras(((Activity) context), page, bundle, requestCode);
        }

        @Override
        public void bindData() {
            tvLeft.setText(data.name);
            // Rows that can't be clicked drop the arrow; setCompoundDrawables draws nothing
            // without bounds, hence setBounds to the drawable's intrinsic size.
            if (!data.isCanClick) {
                tvRight.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_arrow_right);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvRight.setCompoundDrawables(null, null, drawable, null);
            }
            // The else branch clears the text so a reused holder doesn't keep a previous row's
            // value.
            if (ListUtils.isNotEmpty(data.value)) {
                tvRight.setText(data.value);
                if (selectMode) {
                    ivOk.setVisibility(View.VISIBLE);
                }
            } else {
                if (selectMode) {
                    ivOk.setVisibility(View.GONE);
                }
                tvRight.setText("");
            }

        }
    }
}
