/*
 * Lists identities as rows, each showing an English name and an icon that a tap toggles between
 * checked and default. The checked flag is stored in the entity, so the click handler and bindData
 * choose the same icon. Because the flag is in the entity, the state also survives row recycling.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.mine.UserIdentityEntity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class UserIdentityAdapter extends HeaderFooterAdapter<UserIdentityEntity> {

    public UserIdentityAdapter(List<UserIdentityEntity> leftItems, Context context) {
        super(leftItems, context);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        return new VH(inflater.inflate(R.layout.item_industry, null), context);
    }

    public class VH extends ItemViewHolder<UserIdentityEntity> {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv)
        TextView tv;

        public VH(View view, Context context) {
            super(view, context);
            view.setOnClickListener(v -> {
                // Reads data when the row is tapped, which is the entity most recently bound to
                // this holder, and flips its flag before reloading the icon.
                data.checked = !data.checked;
                imageRequest
                        .load(data.checked ? data.iconAmChecked : data.iconAmDefault)
                        .into(iv);
            });
        }

        @Override
        public void bindData() {
            super.bindData();
            tv.setText(data.nameEn);
            // Uses iconAmChecked when the item is checked and iconAmDefault otherwise, matching
            // the click handler.
            imageRequest
                    .load(data.checked ? data.iconAmChecked : data.iconAmDefault)
                    .into(iv);

        }
    }
}
