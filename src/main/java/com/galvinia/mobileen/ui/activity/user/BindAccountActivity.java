/*
 * Shows the user's linked phone, email and third-party accounts in a list, and lets each row be
 * bound or unbound. initViews builds the rows from a bundled JSON asset, and loadBindAccounts
 * overwrites their values from the server. A row click records accountType, which startThirdLogin,
 * bindThirdAccount and unbindAccount all read afterwards. Binding starts a platform login through
 * AuthManager: most platforms answer through loginListener, while WeChat answers through a
 * broadcast caught by the receiver registered in loadData. A successful bind or unbind reloads the
 * list, and so does an OK result for request code 16 or 17.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.content.Intent;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.receiver.WXReceiver;
import com.galvinia.mobileen.comm.utils.AuthManager;
import com.galvinia.mobileen.comm.utils.FileUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.dialog.ConfirmDialog;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.entity.account.BindAccountEntity;
import com.galvinia.mobileen.entity.account.BindInfo;
import com.galvinia.mobileen.entity.account.ThirdAccountEntity;
import com.galvinia.mobileen.entity.mine.LoginEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.mine.BindAccountAdapter;

import java.io.IOException;
import java.util.List;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;


/**
 * Description:绑定账号
 */
public class BindAccountActivity extends BaseActivity {

    // 第三方账号类型
    public enum ThirdAccountType {
        /**
         * Each constant carries a display label used in the unbind prompt, while the constant's
         * name() is what gets sent to the server as the account type.
         */
        weixin("WeChat"), weibo("微博"), qq("QQ"), FB("FaceBook"), TW("Twitter"), GG("Google");

        String label;

        ThirdAccountType(String label) {
            this.label = label;
        }

        /**
         * Maps a server type string to a constant; strings other than the five listed cases, such
         * as "google", fall through to GG.
         */
        public static ThirdAccountType fromTypeName(String name) { // 其实就是根据服务器类型来判断，放枚举了
            switch (name) {
                case "weixin":
                    return weixin;
                case "weibo":
                    return weibo;
                case "qq":
                    return qq;
                case "facebook":
                    return FB;
                case "twitter":
                    return TW;
                default:
                    return GG;
            }
        }
    }

    @BindView(R.id.app_recycler_view)
    AppRecyclerView appRecyclerView;

    /**
     * Rows read from the asset in initViews; loadBindAccounts relies on index 0 being the phone
     * row and index 1 the email row.
     */
    private List<BindInfo> bindInfos;
    private BindAccountAdapter adapter;
    private ConfirmDialog unbindDialog;
    /**
     * Platform of the row last clicked; the click listener must set it before startThirdLogin,
     * bindThirdAccount or unbindAccount run, since all three read it.
     */
    private ThirdAccountType accountType;

    /**
     * Created in loadData and removed in onDestroy; its callback feeds the WeChat authorisation
     * code into requestThirdLogin.
     */
    private WXReceiver wxReceiver;

    // 处理微信登录回调
    private void requestThirdLogin(String code) {
        // 执行登录
        AuthManager.getInstance(this).requestWeChatToken(code, (openid, token) -> {
            // The token exchange finishes asynchronously, so binding is skipped if the activity is
            // already closing by then.
            if (!isFinishing()) {
                bindThirdAccount(openid, token);
            }
        });
    }

    /**
     * Result path for every platform except WeChat; startThirdLogin hands it to AuthManager.login,
     * and a success goes straight on to bindThirdAccount.
     */
    private AuthManager.LoginCallback loginListener = new AuthManager.LoginCallback() {
        @Override
        public void onLoginSuccess(AuthManager.Platform platform, String openid, String token) {
            bindThirdAccount(openid, token);
        }

        @Override
        public void onLoginFailure(String msg) {
            swipeHelper.showShortToast(msg);
        }
    };

    /**
     * 绑定第三方账号
     *
     * @param openId 唯一标识
     * @param token  认证
     */
    private void bindThirdAccount(String openId, String token) {
        // Sends the platform credentials with accountType.name() as the type and a tag built from
        // it, so weixin gives "personal_bind_weixin"; a LOADING indicator is shown, and a
        // successful response reloads the whole list rather than editing one row locally.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
                .loginByThird(
                        accountType.name(),
                        openId,
                        token,
                        String.format("personal_bind_%s", accountType.name())),
                        LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void onData(LoginEntity response) {
                        super.onData(response);
                        loadBindAccounts();
                    }
                });
    }

    private void loadBindAccounts() {
        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
                .bindAccountList(), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<BindAccountEntity>() {
                    @Override
                    protected void onData(BindAccountEntity response) {
                        super.onData(response);
                        // All rows are reset first, so a platform that is no longer in vos, for
                        // example after an unbind, shows as unbound.
                        clearBindInfos();
                        bindInfos.get(0).value = response.mobile;
                        // Only a status of 1 counts as verified; any other value leaves the row
                        // unverified.
                        bindInfos.get(0).isVerity = response.mobileStatus == 1;
                        bindInfos.get(1).value = response.email;
                        bindInfos.get(1).isVerity = response.emailStatus == 1;
                        if (ListUtils.isNotEmpty(response.vos)) {
                            // Each server account is matched to rows by comparing openidType with
                            // the row's type; a matching row is marked bound and shows the
                            // nickname, and rows with no match stay cleared.
                            for (ThirdAccountEntity entity : response.vos) {
                                for (BindInfo info : bindInfos) {
                                    if (entity.openidType.equals(info.type)) {
                                        info.isVerity = true;
                                        info.value = entity.nickname;
                                    }
                                }
                            }
                        }
                        // The rows were changed in place, so the adapter is told to redraw all of
                        // them.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                    }
                });
    }

    /**
     * 清空所有
     */
    private void clearBindInfos() {
        for (BindInfo info : bindInfos) {
            info.isVerity = false;
            // Values become an empty string rather than null.
            info.value = "";
        }
    }

    private void startThirdLogin() {
        AuthManager mAuthManager = AuthManager.getInstance(this);
        AuthManager.Platform platform;
        // WeChat keeps a null callback because its result comes back through wxReceiver and
        // requestThirdLogin instead.
        AuthManager.LoginCallback callback = null;
        switch (accountType) {

            case weixin:
                platform = AuthManager.Platform.WX;
                break;
            case weibo:
                platform = AuthManager.Platform.WB;
                callback = loginListener;
                break;
            case qq:
                platform = AuthManager.Platform.QQ;
                callback = loginListener;
                break;

            case GG:
                platform = AuthManager.Platform.GG;
                callback = loginListener;
                break;
            case TW:
                platform = AuthManager.Platform.TW;
                callback = loginListener;
                break;
            case FB:
                platform = AuthManager.Platform.FB;
                callback = loginListener;
                break;
            default:
                return;
        }
        mAuthManager.login(platform, callback);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public int getTitleRes() {
        return R.string.bind_account;
    }

    @Override
    public void loadData() {
        // The receiver is registered before the first load, so a WeChat result can be caught from
        // then on.
        registerWxReceiver();
        loadBindAccounts();
    }

    public void initUnbindDialog() {
        // Built once and reused; only the message text changes per click.
        if (null == unbindDialog) {
            unbindDialog = new ConfirmDialog(this);
            unbindDialog.setSureText("Unbinding");
            unbindDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure() {
                    // Unbinds the platform held in accountType, which the row click set just
                    // before showing the dialog.
                    unbindAccount();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        try {
            // Reads the starting row list from the assets JSON; if reading fails, the adapter is
            // never set, though the divider below is still added.
            String bindAccountInfo = FileUtils.readText(getAssets().open("bind_account_info.json"));

            bindInfos = new Gson().fromJson(bindAccountInfo,
                    new TypeToken<List<BindInfo>>() {
                    }.getType());
            adapter = new BindAccountAdapter(bindInfos, this);
            adapter.setClickListener(entity -> {
                // The clicked row's type fixes accountType for whichever dialog or login follows.
                accountType = ThirdAccountType.fromTypeName(entity.type);
                if (entity.isVerity) { //已经绑定
                    if (null == unbindDialog) {
                        initUnbindDialog();
                    }
                    // The label fills the prompt; for example, a bound Twitter row gives "Are you
                    // sure unbinding Twitter ?".
                    unbindDialog.setContent(String.format("Are you sure unbinding %s ?", accountType.label));
                    unbindDialog.show();
                } else {
                    // An unbound row starts the platform login, which ends in bindThirdAccount.
                    startThirdLogin();
                }
            });
            appRecyclerView.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        }
        appRecyclerView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorGrey).size(1).marginResId(R.dimen.item_margin, R.dimen.item_margin).build());
    }

    /**
     * 解绑
     */
    private void unbindAccount() {
        // Removes the binding named by accountType.name(), and on success reloads the whole list.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(AccountApiService.class)
                .unBindAccount(accountType.name()), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<String>() {

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                    }

                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        loadBindAccounts();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 使用sso登录获取
        AuthManager mAuthManager = AuthManager.getInstance(this);
        // Every result goes to AuthManager first, whatever its request code; the reload check
        // below is separate from it.
        mAuthManager.onActivityResult(requestCode, resultCode, data);

        // 手机号或邮箱绑定返回后重新拉取
        if (resultCode == RESULT_OK && (requestCode == 17 ||
                requestCode == 16)) {
            // Only OK results for request codes 16 and 17 trigger a reload.
            loadBindAccounts();
        }
    }

    private void registerWxReceiver() {
        // The method reference routes each received code into requestThirdLogin.
        wxReceiver = new WXReceiver(BindAccountActivity.this::requestThirdLogin);
        WXReceiver.register(this, wxReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerWxReceiver, which loadData calls.
        WXReceiver.unregister(this, wxReceiver);
    }
}
