/*
 * Fills the company info card from data.company: the expandable intro, the culture text, the
 * website and a flow of tags. Tapping the website link opens it in an in-app page. The inflater is
 * made once and reused by the tag adapter that each bind builds. bindData changes nothing when the
 * company object is null.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.mine.CompanyInfoEntity;
import com.galvinia.mobileen.entity.recruitment.CompanyTagEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.view.ExpandableTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the company intro, the culture text, the website and the tag list, hiding each part
 * other than the intro that is empty.
 */
class VHCompanyDetailInfo extends ItemViewHolder<RecruitmentAdapter.RecruitmentItem> {
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.tv_web)
    TextView tvWeb;
    @BindView(R.id.tfl_job_tag)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_expandable)
    ExpandableTextView etv;

    /**
     * Created once in the constructor and captured by each TagAdapter, so tag views are inflated
     * without a new lookup per item.
     */
    LayoutInflater inflater;

    public VHCompanyDetailInfo(View itemView, Context context) {
        super(itemView, context);
        inflater = LayoutInflater.from(context);


        // etv is used right after super returns, so the views must already be bound by then. This
        // text stays only until bindData replaces it with entity.intro, which does not happen when
        // the company is null.
        etv.setText("\n" +
                "                             华景集团成立于1990年，注册资金人民币1.308亿元，开拓创新，已成为一家集研发、制造、销售一体的大型专业化综合性办公家具企业，目前总部在广州。\n" +
                "\n" +
                "  华景办公家具作为集团核心事业之一，系中国家具协会理事会单位；集团注重自主研发，拥有自主技术专利一百余项，先后通过ISO9001、ISO14001、OHSAS18001等管理体系认证和十环、环保产品认证，并荣获“广东省著名商标”、“中国办公家具十大创新品牌”等称号；员工200多人，正筹建100多亩的现代化工业园，并引进德国、意大利先进生产设备，产品线涵盖实木油漆、胶板、屏风、五金钢制品、沙发转椅，已成为国内办公家具行业领导品牌。\n" +
                "\n" +
                "  华景集团将继续坚持“员工乐意、客户满意、经营如意、回馈社会“的核心价值观、以”打造中国办公家具第一品牌，致力成为最具幸福感的企业，铸就百年华景“的愿景，携手各界战略合作伙伴，不断创造、永续经营、共创辉煌，共同分享企业成长带来的成就与喜悦。\n" +
                "户感动”的服务理念\n" +
                "                        ");
    }

    @OnClick(R.id.tv_website_more)
    public void onClickWebSite(View view) {
        // Precondition: context is an Activity, or the cast below throws. When the website check
        // fails, the tap does nothing.
        if (ListUtils.isNotEmpty(data.company.company.website)) {
            H5Activity.start((Activity) context, data.company.company.website);
        }
    }

    @Override
    public void bindData() {
        CompanyInfoEntity entity = data.company.company;
        // Returning early leaves every view as the previous bind or the constructor left it.
        if (entity == null) {
            return;
        }
        // The intro is set with no emptiness check, so it is never hidden.
        etv.setText(entity.intro);
        if (ListUtils.isNotEmpty(entity.cultures)) {
            llDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(entity.cultures);
        } else {
            llDesc.setVisibility(View.GONE);
        }
        if (ListUtils.isNotEmpty(entity.website)) {
            llWeb.setVisibility(View.VISIBLE);
            tvWeb.setText(entity.website);
        } else {
            llWeb.setVisibility(View.GONE);
        }
        if (ListUtils.isNotEmpty(data.company.companyTags)) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            // Titles keep the list order. For tags a and b, the layout shows two labels, a then b.
            List<String> titles = new ArrayList<>();
            for (CompanyTagEntity item : data.company.companyTags) {
                titles.add(item.tag);
            }
            // A new adapter is set on every bind, so the tags of a previous company are replaced,
            // not added to.
            tagFlowLayout.setAdapter(new TagAdapter<String>(titles) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflated with a null parent and not attached here. The returned view goes to
                    // TagFlowLayout to place.
                    TextView tv = (TextView) inflater.inflate(R.layout.item_job_label_temptation, null,
                            false);
                    tv.setText(s);
                    return tv;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }
}
