/*
 * A footer bar whose single text view switches between the two centres of the mine screen.
 * setTitleByMode styles it for a mode, setting text, colors and right icon, while setTitleByFlag
 * changes only the text. A tap asks the MineView callback to toggle the content.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.activity.mine.MineView;
import com.galvinia.mobileen.ui.base.BaseView;

public class MineCenterFooter extends BaseView {

    @BindView(R.id.tv)
    TextView tv;
    private MineView navigator;

    public MineCenterFooter(Context context, MineView view) {
        super(context);
        navigator = view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_footer_view;
    }

    @Override
    public void initViews() {

    }

    /**
     * Example: editMode 1 shows the mine_center text in blackColor on the primary color with the
     * mine-center icon; any other value shows job_center in opaque white on opaque black with the
     * job-center icon.
     */
    public void setTitleByMode(int editMode) {
        tv.setText(editMode == 1 ?
                context.getResources().getString(R.string.mine_center) : context.getResources().getString(R.string.job_center));
        Drawable drawable = ContextCompat.getDrawable(context,
                editMode == 1 ? R.mipmap.ic_to_mine_center : R.mipmap.ic_to_job_center);
        // setCompoundDrawables uses the bounds as they are, so they are set to the icon's
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv.setBackgroundColor(editMode == 1 ?
                ContextCompat.getColor(context, R.color.colorPrimary) : 0xFF000000);
        tv.setTextColor(editMode == 1 ?
                ContextCompat.getColor(context, R.color.blackColor) : 0xFFFFFFFF);
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Changes only the text; the colors and icon stay as the last setTitleByMode call left them.
     */
    public void setTitleByFlag(boolean companyExist) {
        tv.setText(companyExist ? context.getResources().getString(R.string.job_company_center) : context.getResources().getString(R.string.job_center));
    }

    @OnClick(R.id.tv)
    public void onViewClicked() {
        navigator.toggleContent();
    }
}
