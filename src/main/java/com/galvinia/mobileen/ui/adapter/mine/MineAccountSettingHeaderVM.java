/*
 * Shows the user's avatar from a URL string held as the view's data and, when tapped, opens a
 * gallery picker in crop mode. The constructor builds the image request once, with a default
 * avatar for both placeholder and error. initViews reuses that request to show the current URL in
 * the avatar view.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.lanbetec.GalleryBuilder;
import com.cn.lanbetec.activity.GalleryActivity;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.ui.base.BaseView;

public class MineAccountSettingHeaderVM extends BaseView<String> {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    public MineAccountSettingHeaderVM(Context context) {
        super(context);
        // Placeholder and error both use the same default avatar, so a missing or broken URL looks
        // like a user with no photo.
        ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
        loadOptions.placeholderRes = R.mipmap.ic_mine_user_normal;
        loadOptions.errorRes = R.mipmap.ic_mine_user_normal;
        imageRequest = ImageLoader.loadBitmap(context, loadOptions);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_account_setting_header;
    }

    @Override
    public void initViews() {
        ImageLoader.displayUrlSafe(imageRequest, ivAvatar, data);
    }

    @OnClick(R.id.iv_avatar)
    public void onViewClicked() {
        // The same pixel value is passed as crop width and height, so the crop is square, 75dp on
        // each side.
        int size = DensityUtils.dp2px(context, 75);
        // The context is cast to Activity, so this view must be built with an Activity context.
        new GalleryBuilder.Builder()
                .crop(size, size)
                .build()
                .start((Activity) context, GalleryActivity.SelectMode.CROP, 6);
    }
}
