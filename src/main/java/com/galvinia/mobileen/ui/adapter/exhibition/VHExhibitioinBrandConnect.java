/*
 * Shows a brand's contact card. bind copies the brand's company, address, mail, phone, website and
 * WeChat strings into text views, hides each empty one, and hands the contact list to a horizontal
 * nested RecyclerView. The inner MyAdapter creates VHBrandConnect rows and fills them from the
 * outer holder's current data, so bind must run before that list lays out. Tapping the website
 * label opens H5Activity with the bound website. The constructor uses rv right after super, so the
 * view fields must already be bound by then.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.ContactsBean;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitioinBrandConnect extends ItemViewHolder<ExhibitionBrand> {
    @BindView(R.id.rv)               RecyclerView rv;
    @BindView(R.id.connect_company)    TextView     conCompany;
    @BindView(R.id.connect_company_stub)    TextView     conCompanyStub;
    @BindView(R.id.connect_ad)    TextView     conAd;
    @BindView(R.id.connect_mail)    TextView     conMail;
    @BindView(R.id.connect_tel)    TextView     conTel;
    @BindView(R.id.connect_url)    TextView     conUrl;
    @BindView(R.id.connect_wechat)    TextView     conWeChat;
    @BindView(R.id.brand_rl) RelativeLayout  brandRl;
    @BindView(R.id.brand_website) TextView brandWebSite;
    private   LinearLayoutManager layoutManager;
    private   MyAdapter           adapter;

    public VHExhibitioinBrandConnect(View itemView, Context context) {

        super(itemView, context);
        // A horizontal layout puts contacts side by side, and white 5dp vertical dividers separate
        // them.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        // Declares that item changes won't alter rv's own size, so RecyclerView can skip relaying
        // out its parent when contacts change.
        rv.setHasFixedSize(true);
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(context)
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(context, 5))
                .build());

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.findFirstVisibleItemPosition();
                View item = rv.getChildAt(0);
                if(item != null) {
                    int left = item.getLeft();
                }
            }
        });

        // Starts empty; bind fills it through replaceAll.
        adapter = new MyAdapter(new ArrayList<>(), context);
        rv.setAdapter(adapter);
    }

    public void bind(ExhibitionBrand data) {
        this.data = data;
        // bindItem reads the contacts through the outer holder's data, which is why data is
        // assigned on the line before the adapter receives the list.
        adapter.replaceAll(data.contacts);
        conCompany.setText(data.brand.companyName);
        conCompanyStub.setText(data.brand.companySubName);
        conAd.setText(data.brand.address);
        conAd.setVisibility(ListUtils.isNotEmpty(data.brand.address) ? View.VISIBLE : View.GONE);

        conMail.setText(data.brand.email);
        conMail.setVisibility(ListUtils.isNotEmpty(data.brand.email) ? View.VISIBLE : View.GONE);

        conTel.setText(data.brand.tel);
        conTel.setVisibility(ListUtils.isNotEmpty(data.brand.tel) ? View.VISIBLE : View.GONE);

        conUrl.setText(data.brand.website);
        conUrl.setVisibility(ListUtils.isNotEmpty(data.brand.website) ? View.VISIBLE : View.GONE);
        conWeChat.setText(data.brand.weixin);
        conWeChat.setVisibility(ListUtils.isNotEmpty(data.brand.weixin) ? View.VISIBLE : View.GONE);
        // The website alone decides whether the brandRl row and the tappable brandWebSite label
        // appear, and conUrl's text and visibility are set again here to match. Example: an empty
        // website makes all three GONE, so onClickBtn can't be reached.
        if (ListUtils.isNotEmpty(data.brand.website)) {
            conUrl.setText(data.brand.website);
            conUrl.setVisibility(View.VISIBLE);
            brandRl.setVisibility(View.VISIBLE);
            brandWebSite.setVisibility(View.VISIBLE);
        } else {
            conUrl.setVisibility(View.GONE);
            brandRl.setVisibility(View.GONE);
            brandWebSite.setVisibility(View.GONE);

        }
    }


    /**
     * Inner adapter for the contact rows. getItemCount uses the adapter's own items, while
     * bindItem reads the enclosing holder's data.contacts at the same position, so the two lists
     * must stay the same length or get(position) throws.
     */
    class MyAdapter extends HeaderFooterAdapter<ContactsBean> {


        public MyAdapter(List<ContactsBean> items, Context context) {
            super(items, context);
        }

        @Override
        public int getItemCount() {
            return getItems().size();
        }

        @Override
        public void bindItem(ItemViewHolder<ContactsBean> holder, int position) {
            VHBrandConnect brandConnect = (VHBrandConnect) holder;
            brandConnect.connectName.setText(VHExhibitioinBrandConnect.this.data.contacts.get(position).name);
            brandConnect.connectAddress.setText(VHExhibitioinBrandConnect.this.data.contacts.get(position).position);
            brandConnect.connectPhone.setText(VHExhibitioinBrandConnect.this.data.contacts.get(position).tel);

        }

        @Override
        protected ItemViewHolder createItemHolder() {
            // Inflates each row with a null parent, so the layout params on the XML root are not
            // resolved against rv.
            return new VHBrandConnect(inflater.inflate(R.layout.item_exhibition_brand_connect_detail,
                    null), context);
        }

        class VHBrandConnect extends ItemViewHolder<ContactsBean> {
            @BindView(R.id.connect_name)    TextView connectName;
            @BindView(R.id.connect_address) TextView connectAddress;
            @BindView(R.id.connect_phone)   TextView connectPhone;

            public VHBrandConnect(View itemView, Context context) {
                super(itemView, context);
            }


        }
    }
    /**
     * Opens the in-app web page activity and passes data.brand.website under the key "h5Url". The
     * label is visible only when that website is non-empty.
     */
    @OnClick(R.id.brand_website)
    public void onClickBtn(View v) {
        Intent intent = new Intent(context, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", data.brand.website);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
