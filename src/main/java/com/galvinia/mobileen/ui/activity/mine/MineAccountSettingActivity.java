/*
 * Shows the signed-in user's account settings as a list whose rows come from the mine_setting.json
 * asset and whose values come from the user-info API. loadData builds the list, header and footer,
 * then getDeviceInfo fills fixed row positions 1 to 5. Editing screens report back through
 * onActivityResult. Some request codes update userInfo and a row directly, while others first call
 * a MineApiService change method and write locally only when it returns data. reloadData logs out
 * on the server, clears the stored login and closes the screen.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.content.Intent;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.ImageUploader;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.comm.utils.FileUtils;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.entity.mine.MineAccountSettingEntity;
import com.galvinia.mobileen.entity.mine.UserInfoEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.mine.MineAccountSettingAdapter;
import com.galvinia.mobileen.ui.adapter.mine.MineAccountSettingFooterVM;
import com.galvinia.mobileen.ui.adapter.mine.MineAccountSettingHeaderVM;

import java.io.IOException;
import java.util.List;

public class MineAccountSettingActivity extends BaseActivity implements DataLoadable {

    @BindView(R.id.app_recycler_view)
    AppRecyclerView appRecyclerView;

    /**
     * Several methods address these rows by index, so the asset's order decides which row shows
     * name (1), self info (2), industry (3), position (4) and company name (5).
     */
    private List<MineAccountSettingEntity> settingItems;
    private MineAccountSettingAdapter adapter;
    private MineAccountSettingHeaderVM headerVM;

    private MineApiService apiService;
    /**
     * Null until the profile response arrives. The request-code 9 and 10 branches and every update
     * callback write into it, so they need that response first.
     */
    private UserInfoEntity userInfo;

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public int getTitleRes() {
        return R.string.account_setting;
    }

    @Override
    public void loadData() {
        try {
            // The TypeToken makes Gson build a typed List of MineAccountSettingEntity instead of
            // generic maps.
            settingItems = new Gson().fromJson(FileUtils
                            .readText(getAssets().open("mine_setting.json")),
                    new TypeToken<List<MineAccountSettingEntity>>() {
                    }.getType());
            // For company logins the second-to-last row is dropped; for example, with 8 rows the
            // row at index 6 is removed.
            if (AppPreferences.getInstance(this).getValue("isCompanyLogin", boolean.class)) {
                settingItems.remove(settingItems.size() - 2);
            }
            adapter = new MineAccountSettingAdapter(settingItems, this);
            headerVM = new MineAccountSettingHeaderVM(this);
            appRecyclerView.setHeaderView(headerVM.getRootView());
            appRecyclerView.setFooterView(new MineAccountSettingFooterVM(this).getRootView());
            appRecyclerView.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        }
        apiService = ApiClient.getInstance().createService(MineApiService.class);
        getDeviceInfo();
    }

    @Override
    public void reloadData() {
        // Here reload means sign out. The logout call shows a loading indicator, and once it
        // returns data the local session is cleared before the activity finishes.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class).loginOut(), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        super.onData(s);
                        LoginSession.clearLoginInfo();
                        finish();
                    }
                });
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and request codes not listed fall through the
        // switch.
        if (resultCode == RESULT_OK) {
            MineAccountSettingEntity entity;
            String value;
            switch (requestCode) {
                case 6:
                    // Code 6 carries a list of picked photo paths, and only the first is uploaded.
                    uploadAvatar(data.getStringArrayListExtra("selectPhotos").get(0));
                    break;
                case 7:
                    updateName(data.getStringExtra("CHANGE_NAME"));
                    break;
                case 8:
                    updateSelfInfo(data.getStringExtra("companyInfo"));
                    break;
                // Codes 9 and 10 send no request here. The id and display name go onto userInfo,
                // and the display name is shown in row 3 or row 4.
                case 9:
                    userInfo.identityIndustry = data.getStringExtra("industry");
                    userInfo.identityIndustryName = data.getStringExtra("industry_name");
                    entity = settingItems.get(3);
                    value = userInfo.identityIndustryName;
                    entity.value = value;
                    adapter.notifyDataSetChanged();
                    break;
                case 10:
                    userInfo.identityPosition = data.getStringExtra("position");
                    userInfo.identityPositionName = data.getStringExtra("position_name");
                    entity = settingItems.get(4);
                    value = userInfo.identityPositionName;
                    entity.value = value;
                    adapter.notifyDataSetChanged();
                    break;
                case 12:
                    updateCompanyName(data.getStringExtra("CHANGE_NAME"));
                    break;
            }
        }
    }

    /**
     * A two-stage update. The file is uploaded first, then the first returned URL is saved as the
     * avatar. The header shows it only after that second call returns data, and an upload failure
     * is shown as a short toast with the reason.
     */
    private void uploadAvatar(String path) {
        ImageUploader.uploadFile(path, ImageUploader.UploadType.AVATAR, new ImageUploader.UploadCallback() {
            @Override
            public void onFailure(String reason) {
                swipeHelper.showShortToast(reason);
            }

            @Override
            public void onSuccess(List<UploadImgResponse> images) {
                swipeHelper.bindRequest(apiService.updateUserAvatar(images.get(0).fileUrl), LoadingTransformer.LoadingType.NORMAL)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void onData(String s) {
                                super.onData(s);
                                headerVM.setData(images.get(0).fileUrl);
                            }
                        });
            }
        });
    }

    /**
     * Row 1 and userInfo.name change only inside onData, so the list keeps the old name until the
     * request delivers data.
     */
    private void updateName(String changeName) {
        swipeHelper.bindRequest(apiService.changeName(changeName), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        super.onData(s);
                        userInfo.name = changeName;
                        settingItems.get(1).value = changeName;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Follows the same pattern as updateName, writing the company name to userInfo and row 5.
     */
    private void updateCompanyName(String name) {
        swipeHelper.bindRequest(apiService.changeCompanyName(name), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        super.onData(s);
                        userInfo.companyName = name;
                        settingItems.get(5).value = name;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Follows the same pattern, writing the self-info text to userInfo and row 2.
     */
    private void updateSelfInfo(String infoString) {
        swipeHelper.bindRequest(apiService.changeInfo(infoString), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        super.onData(s);
                        userInfo.selfInfo = infoString;
                        settingItems.get(2).value = infoString;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Loads the user profile, stores it as userInfo, passes it to the adapter and sets the header
     * avatar. It then fills rows 1 to 5, and a single notifyDataSetChanged redraws them.
     */
    private void getDeviceInfo() {
        swipeHelper.bindRequest(apiService.getUserInfoEntity(), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<UserInfoEntity>() {

                    @Override
                    protected void onData(UserInfoEntity infoEntity) {
                        super.onData(infoEntity);
                        userInfo = infoEntity;
                        adapter.setUserInfo(infoEntity);
                        headerVM.setData(infoEntity.avatar);
                        settingItems.get(1).value = infoEntity.name;
                        settingItems.get(2).value = infoEntity.selfInfo;
                        settingItems.get(3).value = infoEntity.identityIndustryName;
                        settingItems.get(4).value = infoEntity.identityPositionName;
                        settingItems.get(5).value = infoEntity.companyName;

                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
