/*
 * Shows a company's contact person when the viewer is logged in, and a login prompt otherwise.
 * bindData switches between the contact block and the prompt on data.company.login, and fills or
 * hides each contact line. The prompt's login button hands off to the hosting
 * ActivityCompanyDetail.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.recruitment.JobManagerEntity;
import com.galvinia.mobileen.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

class VHCompanyDetailConnection extends ItemViewHolder<RecruitmentAdapter.RecruitmentItem> {
    @BindView(R.id.llc_info)
    LinearLayoutCompat llcInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;

    public VHCompanyDetailConnection(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * Does nothing unless the holder was built with an ActivityCompanyDetail as its context. The
     * call is made on that activity.
     */
    @OnClick(R.id.tv_login)
    public void onClickLogin(View view) {
        if (context instanceof ActivityCompanyDetail) {
            ((ActivityCompanyDetail) context).getDeviceInfo();
        }
    }

    @Override
    public void bindData() {
        // companyLinkman is read only in the logged-in branch, so logged-out data never touches
        // it.
        if (data.company.login) {
            JobManagerEntity entity = data.company.companyLinkman;
            // Both containers are set on every bind, because a recycled holder may have shown the
            // other state before.
            llcInfo.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            // Each contact field with an empty value is hidden on its own. For example, a contact
            // with only a mobile number shows just tvPhone.
            if (ListUtils.isNotEmpty(entity.name)) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(entity.name);
            } else {
                tvName.setVisibility(View.GONE);
            }
            if (ListUtils.isNotEmpty(entity.position)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(entity.position);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (ListUtils.isNotEmpty(entity.tel)) {
                tvTel.setVisibility(View.VISIBLE);
                tvTel.setText(entity.tel);
            } else {
                tvTel.setVisibility(View.GONE);
            }

            if (ListUtils.isNotEmpty(entity.mobile)) {
                tvPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(entity.mobile);
            } else {
                tvPhone.setVisibility(View.GONE);
            }
            if (ListUtils.isNotEmpty(entity.email)) {
                tvEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(entity.email);
            } else {
                tvEmail.setVisibility(View.GONE);
            }
        } else {
            // The contact lines inside llcInfo keep the text and visibility from the last
            // logged-in bind. They are hidden only through their container.
            llcInfo.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }
}
