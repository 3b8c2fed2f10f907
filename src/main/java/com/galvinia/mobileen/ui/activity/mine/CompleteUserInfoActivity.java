/*
 * Presents a list of editable profile rows, read from the complete_info.json asset, under an
 * avatar header, and gathers the values that other screens send back. loadData builds the list and
 * wires the skip button. onActivityResult writes each returned value into userInfo and into the
 * matching row, found by fixed index, and then refreshes the adapter. An avatar result (request 6)
 * is handled differently: the file is uploaded, its URL is posted, and only the server's reply
 * updates userInfo and the header. The back key is swallowed, so the skip button, which returns
 * RESULT_OK, is the only way to close the screen.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.FileUtils;
import com.galvinia.mobileen.comm.utils.ImageUploader;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.entity.mine.CompleteUserInfoEntity;
import com.galvinia.mobileen.entity.mine.MineAccountSettingEntity;
import com.galvinia.mobileen.ui.MenuButton;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.mine.MineAccountSettingAdapter;
import com.galvinia.mobileen.ui.adapter.mine.MineAccountSettingHeaderVM;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class CompleteUserInfoActivity extends BaseActivity implements DataLoadable {

    @BindView(R.id.app_recycler_view)
    AppRecyclerView appRecyclerView;

    private MineAccountSettingAdapter adapter;
    private MineAccountSettingHeaderVM headerViewModel;
    /**
     * Rows parsed from the asset. onActivityResult addresses them by position (1, 3, 4, 5, 6), so
     * the asset must list at least seven rows in that order.
     */
    private List<MineAccountSettingEntity> settingItems;
    /**
     * Stays null until the first successful result arrives, and onActivityResult creates it then.
     */
    private CompleteUserInfoEntity userInfo;

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public int getTitleRes() {
        return R.string.complete_info;
    }

    @Override
    public void loadData() {
        swipeHelper.hideBackButton();
        // tv_skip is the view declared by getMenuItems. findViewById must find it here, otherwise
        // setOnClickListener throws.
        findViewById(R.id.tv_skip).setOnClickListener(v -> getDeviceInfo());
        try {
            Type type = new TypeToken<List<MineAccountSettingEntity>>() {
            }.getType();
            // FileUtils reads the whole asset as text, and Gson turns it into the row list through
            // the TypeToken, which keeps the generic element type that a plain List.class would
            // lose.
            settingItems = new Gson().fromJson(FileUtils.readText(getAssets().open("complete_info.json")), type);

            adapter = new MineAccountSettingAdapter(settingItems, this);
            adapter.setCompleteUserInfo(userInfo);
            adapter.setComplete(true);
            headerViewModel = new MineAccountSettingHeaderVM(this);
            // The header view model set here is the one that uploadAvatar later gives the new
            // avatar URL.
            appRecyclerView.setHeaderView(headerViewModel.getRootView());
            appRecyclerView.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks the screen as completed with RESULT_OK and closes it. This is the skip button's only
     * action.
     */
    public void getDeviceInfo() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Left empty so the back key cannot dismiss this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void reloadData() {
    }

    @Override
    public MenuButton[] getMenuItems() {
        // A text button labelled with R.string.stroll. Its view id is tv_skip, the id that
        // loadData attaches the click to.
        MenuButton isEdit = new MenuButton();
        isEdit.label = getResources().getString(R.string.stroll);
        isEdit.kind = MenuButton.Kind.TEXT;
        isEdit.iconRes = R.id.tv_skip;
        return new MenuButton[]{isEdit};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves every field and row untouched.
        if (resultCode == Activity.RESULT_OK) {
            // userInfo is created lazily here so that every case below can write into it.
            if (userInfo == null) {
                userInfo = new CompleteUserInfoEntity();
            }
            switch (requestCode) {
                case 6:
                    // Only the first selected photo is used, and its path goes to the upload. The
                    // list refresh below is skipped for this case because the avatar appears in
                    // the header once the upload finishes.
                    uploadAvatar(data.getStringArrayListExtra("selectPhotos").get(0));
                    break;
                case 7:
                    userInfo.nickname = data.getStringExtra("CHANGE_NAME");
                    settingItems.get(1).value = userInfo.nickname;
                    break;
                case 10:
                    userInfo.position = data.getStringExtra("position");
                    // The row shows the readable position_name, while userInfo keeps the position
                    // value itself.
                    settingItems.get(5).value = data.getStringExtra("position_name");
                    adapter.notifyDataSetChanged();
                    break;
                case 9:
                    // industry arrives as a comma-separated string, so "3,7" becomes ["3", "7"].
                    // The row shows the separate industry_name text instead.
                    userInfo.industry = Arrays.asList(data.getStringExtra("industry").split(","));
                    settingItems.get(4).value = data.getStringExtra("industry_name");
                    adapter.notifyDataSetChanged();
                    break;
                case 12:
                    userInfo.companyName = data.getStringExtra("CHANGE_NAME");
                    settingItems.get(6).value = userInfo.companyName;
                    break;
                case 8:
                    userInfo.selfInfo = data.getStringExtra("companyInfo");
                    settingItems.get(3).value = userInfo.selfInfo;
                    break;
            }
            if (requestCode != 6) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void uploadAvatar(String path) {
        // The upload has two steps: the file is first sent through ImageUploader as an AVATAR,
        // then the first returned fileUrl is passed to updateUserAvatar.
        ImageUploader.uploadFile(path, ImageUploader.UploadType.AVATAR, new ImageUploader.UploadCallback() {
            @Override
            public void onFailure(String message) {
                // An upload failure only shows the message, and userInfo and the header keep their
                // previous avatar.
                swipeHelper.showShortToast(message);
            }

            @Override
            public void onSuccess(List<UploadImgResponse> fileResults) {
                swipeHelper.bindRequest(ApiClient.getInstance().createService(MineApiService.class).updateUserAvatar(fileResults.get(0).fileUrl), LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        // The URL is stored only after the server accepts it. userInfo is non-null
                        // here because onActivityResult created it before starting the upload.
                        userInfo.avatar = fileResults.get(0).fileUrl;
                        headerViewModel.setData(fileResults.get(0).fileUrl);
                    }
                });
            }
        });
    }
}
