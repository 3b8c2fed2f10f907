/*
 * Renders up to five company addresses as tappable rows and opens a map dialog for the tapped one.
 * bindData fills one row per address, by index 0 to 4, and hides the rest. The click handler reads
 * the row's tag as the list index and builds a NavigationEntity from that address. It hands the
 * entity to one MapMarkDialog, which the holder keeps for its whole life.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.dialog.MapDialog;
import com.galvinia.mobileen.comm.widget.dialog.MapMarkDialog;
import com.galvinia.mobileen.entity.comment.NavigationEntity;
import com.galvinia.mobileen.entity.common.AddressEntity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

class VHCompanyDetailAddress extends ItemViewHolder<RecruitmentAdapter.RecruitmentItem> {
    @BindView(R.id.ll_row0)
    LinearLayout llRow0;
    @BindView(R.id.ll_row1)
    LinearLayout llRow1;
    @BindView(R.id.ll_row2)
    LinearLayout llRow2;
    @BindView(R.id.ll_row3)
    LinearLayout llRow3;
    @BindView(R.id.ll_row4)
    LinearLayout llRow4;
    @BindView(R.id.tv_address0)
    TextView tvAddress0;
    @BindView(R.id.tv_address1)
    TextView tvAddress1;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.tv_address3)
    TextView tvAddress3;
    @BindView(R.id.tv_address4)
    TextView tvAddress4;

    /**
     * Created on the first click and reused afterwards, so repeated taps update one dialog instead
     * of stacking new ones.
     */
    MapDialog mapDialog;

    public VHCompanyDetailAddress(View itemView, Context context) {
        super(itemView, context);
    }

    @OnClick({R.id.ll_row0, R.id.ll_row1, R.id.ll_row2, R.id.ll_row3, R.id.ll_row4})
    public void onClickAddress(View view) {
        // the row's tag holds the index of its address
        int index = Integer.parseInt((String) view.getTag());
        // The index must be below the list size. bindData hides rows past the end of the list, so
        // they cannot be tapped, as long as each row's tag matches its position.
        AddressEntity addressEntity = data.company.companyAddresses.get(index);

        if (mapDialog == null) {
            mapDialog = new MapMarkDialog(context);
        }

        // The name and the address fields both get the same address text. The latitude is taken
        // from dimension.
        NavigationEntity entity = new NavigationEntity();
        entity.buildingName = addressEntity.companyAddress;
        entity.buildingAddress = addressEntity.companyAddress;
        entity.latitude = addressEntity.dimension;
        entity.longitude = addressEntity.longitude;

        // The entity is set before the visibility check, so a dialog already on screen shows the
        // new address instead of being shown again.
        mapDialog.setEntity(entity);
        if (!mapDialog.isShowing()) {
            mapDialog.show();
        }
    }

    @Override
    public void bindData() {
        // Each check runs on its own. With three addresses, rows 0 to 2 show and rows 3 and 4 are
        // hidden. Addresses past the fifth are never shown. The else branches matter when a
        // recycled holder showed more addresses last time.
        if (data.company.companyAddresses.size() > 4) {
            llRow4.setVisibility(View.VISIBLE);
            tvAddress4.setText(data.company.companyAddresses.get(4).companyAddress);
        } else {
            llRow4.setVisibility(View.GONE);
        }

        if (data.company.companyAddresses.size() > 3) {
            llRow3.setVisibility(View.VISIBLE);
            tvAddress3.setText(data.company.companyAddresses.get(3).companyAddress);
        } else {
            llRow3.setVisibility(View.GONE);
        }

        if (data.company.companyAddresses.size() > 2) {
            llRow2.setVisibility(View.VISIBLE);
            tvAddress2.setText(data.company.companyAddresses.get(2).companyAddress);
        } else {
            llRow2.setVisibility(View.GONE);
        }

        if (data.company.companyAddresses.size() > 1) {
            llRow1.setVisibility(View.VISIBLE);
            tvAddress1.setText(data.company.companyAddresses.get(1).companyAddress);
        } else {
            llRow1.setVisibility(View.GONE);
        }

        if (data.company.companyAddresses.size() > 0) {
            llRow0.setVisibility(View.VISIBLE);
            tvAddress0.setText(data.company.companyAddresses.get(0).companyAddress);
        } else {
            llRow0.setVisibility(View.GONE);
        }
    }
}
