/*
 * Binds one exhibitor entry into a card. Pinned entries get an orange card with a header link, and
 * others get a grey card with an optional footer link, as decided by isTop from the listType
 * passed at construction. bindData flattens the exhibitor's buildings, halls and booths into tags
 * for the TagFlowLayout, then shows each detail row only when its text is non-empty. Both links go
 * through onClickWebsize, which opens the brand detail screen or, once checkLogin finds a stored
 * token, the note screen; both paths cast context to Activity.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.BoothsBean;
import com.galvinia.mobileen.entity.exhibition.ContentBean;
import com.galvinia.mobileen.entity.exhibition.HallsBean;
import com.galvinia.mobileen.ui.activity.user.LoginActivity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.UtilColor;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ItemFragmentExhibitionSquareMerchant extends ItemViewHolder<ContentBean> {

    @BindView(R.id.cd)
    CardView cardView;
    @BindView(R.id.tfl_room)
    TagFlowLayout tflRoom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.ll_country)
    LinearLayout llCountry;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.ll_style)
    LinearLayout llStyle;
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.tv_web)
    TextView tvWeb;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.rl_footer)
    RelativeLayout rlFooter;
    @BindView(R.id.brand_mobile_websit_top)
    TextView brandMobileWebsitTop;
    @BindView(R.id.brand_mobile_websit_bottom)
    TextView brandMobileWebsitBottom;

    /**
     * Chooses which pin flag isTop reads: 2 uses listTop, 1 uses hallTop, and any other value
     * never pins.
     */
    int listType;

    public ItemFragmentExhibitionSquareMerchant(View itemView, Context context, int listType) {
        super(itemView, context);
        this.listType = listType;
    }

    @Override
    public void bindData() {
        // Background, header and footer are set in both branches, so re-binding a card to an entry
        // of the other kind restyles all three.
        if (isTop()) {
            cardView.setCardBackgroundColor(ActivityCompat.getColor(context, R.color.orangeColor));
            rlHeader.setVisibility(View.VISIBLE);
            rlFooter.setVisibility(View.GONE);
            // The top link shows only when a brandId exists, matching the early return in
            // onClickWebsize.
            brandMobileWebsitTop.setVisibility(TextUtils.isEmpty(data.brandId) ? View.GONE : View.VISIBLE);
        } else {
            cardView.setCardBackgroundColor(ActivityCompat.getColor(context, R.color.lightGreyColor));
            rlHeader.setVisibility(View.GONE);
            rlFooter.setVisibility(TextUtils.isEmpty(data.brandId) ? View.GONE : View.VISIBLE);
        }

        // Each booth becomes a new BoothsBean labelled with the hall name followed by the booth
        // code, for example hallName "A1" and booth "05" give "A105", with its color copied over;
        // a null buildings list yields no tags.
        ArrayList<BoothsBean> booths = new ArrayList<>();
        for (int i = 0; data.buildings != null && i < data.buildings.size(); i++) {
            for(HallsBean hall: data.buildings.get(i).halls) {
                for(BoothsBean bean: hall.booths) {
                    BoothsBean item = new BoothsBean();
                    item.booth = String.format("%1$s%2$s", hall.hallName, bean.booth);
                    item.color = bean.color;
                    booths.add(item);
                }
            }
        }

        tflRoom.setAdapter(new TagAdapter<BoothsBean>(booths) {
            @Override
            public View getView(FlowLayout parent, int position, BoothsBean s) {
                // Inflated with no parent, so the layout params on the XML root are not applied;
                // the cast assumes that root is a TextView.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_merchant_room, null, false);
                tv.setText(s.booth);
                // A booth without a color falls back to the same light grey used for plain cards.
                tv.setBackgroundColor(ListUtils.isNotEmpty(s.color) ? UtilColor.parse(s.color) : ActivityCompat.getColor(context, R.color.lightGreyColor));
                return tv;
            }
        });

        tvName.setText(data.companyName);

        if (TextUtils.isEmpty(data.brandName)) {
            llBrand.setVisibility(View.GONE);
        } else {
            llBrand.setVisibility(View.VISIBLE);
            tvBrand.setText(data.brandName);
        }


        // A missing countryInfo hides the row, just as an empty English name does.
        if (data.countryInfo != null) {
            if (TextUtils.isEmpty(data.countryInfo.nameEn)) {
                llCountry.setVisibility(View.GONE);
            } else {
                llCountry.setVisibility(View.VISIBLE);
                tvCountry.setText(data.countryInfo.nameEn);
            }
        } else {
            llCountry.setVisibility(View.GONE);
        }


        // This and the rows below follow one pattern: hidden when the field is null or empty,
        // otherwise shown with its text.
        if (TextUtils.isEmpty(data.style)) {
            llStyle.setVisibility(View.GONE);
        } else {
            llStyle.setVisibility(View.VISIBLE);
            tvStyle.setText(data.style);
        }


        if (TextUtils.isEmpty(data.product)) {
            llProduct.setVisibility(View.GONE);
        } else {
            llProduct.setVisibility(View.VISIBLE);
            tvProduct.setText(data.product);
        }

        if (TextUtils.isEmpty(data.website)) {
            llWeb.setVisibility(View.GONE);
        } else {
            llWeb.setVisibility(View.VISIBLE);
            tvWeb.setText(data.website);
        }

        if (TextUtils.isEmpty(data.tel)) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(data.tel);
        }

        if (TextUtils.isEmpty(data.address)) {
            llAddress.setVisibility(View.GONE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(data.address);
        }
    }

    /**
     * Returns true only when the flag picked by listType passes ListUtils.isNotEmpty and is true.
     */
    boolean isTop() {
        if (listType == 2) {
            // The Boolean is unboxed only after ListUtils.isNotEmpty passes on it.
            return ListUtils.isNotEmpty(data.listTop) && data.listTop;
        } else if(listType == 1) {
            return ListUtils.isNotEmpty(data.hallTop) && data.hallTop;
        } else {
            return false;
        }
    }

    boolean checkLogin() {
        // A non-empty stored token counts as logged in. Otherwise the login screen starts for
        // result with request code 3, and false tells the caller to do nothing.
        if (ListUtils.isNotEmpty(AppPreferences.getInstance(context).getValue("token", String.class))) {
            return true;
        } else {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            // SINGLE_TOP stops a second login screen from launching if one is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) context).startActivityForResult(intent, 3);
            return false;
        }
    }

    @OnClick({R.id.rl_footer, R.id.brand_mobile_websit_top})
    public void onClickWebsize(View view) {
        // Both links need the exhibitor id and a brandId; if either is missing, the tap is
        // ignored.
        if (TextUtils.isEmpty(data.id) || TextUtils.isEmpty(data.brandId)) return;
        Bundle bundle;
        // The header link opens brand detail with data.id as exhibitionId. The footer link opens
        // the note screen with the company id and name, but only after login.
        if (view.getId() == R.id.brand_mobile_websit_top) {
            bundle = new Bundle();
            bundle.putString("exhibitionId", data.id);
            ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionBrandDetail.class, bundle);
        } else {
            if (checkLogin()) {
                bundle = new Bundle();
                bundle.putString("companyId", data.id);
                bundle.putString("companyName", data.companyName);
                ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionNoteAdd.class, bundle);
            }
        }
    }
}
