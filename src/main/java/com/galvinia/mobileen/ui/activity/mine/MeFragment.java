/*
 * Hosts two MineContentFragment children in mine_content_view, switches between them, and shares
 * the app through a ShareDialog. loadData builds both children with type arguments 1 and 0 and
 * then calls toggleContent, which flips showFirst and replaces the container's fragment. share
 * fetches the app share info through MineApiService and delegate.bindRequest, keeps it in
 * shareEntity, and then shows the dialog. showMessage passes a title and a page index to the host
 * activity, but only when onAttach found that the host implements PageView.
 */
package com.galvinia.mobileen.ui.activity.mine;

import io.reactivex.Observable;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.comm.widget.dialog.ShareDialog;
import com.galvinia.mobileen.entity.ShareEntity;
import com.galvinia.mobileen.entity.mine.AppShareInfoEntity;
import com.galvinia.mobileen.ui.PageView;
import com.galvinia.mobileen.ui.activity.BaseFragment;

public class MeFragment extends BaseFragment implements MineView {

    /**
     * Starts true, so the toggle in loadData flips it to false and secondFragment (type 0) is the
     * first child shown.
     */
    private boolean showFirst = true;

    private MineContentFragment firstFragment;

    private MineContentFragment secondFragment;

    private ShareDialog shareDialog;

    /**
     * Null until a share-info response arrives, so share sends the request again on every call
     * while it stays null.
     */
    private ShareEntity shareEntity;
    /**
     * Set only in onAttach, and only when the context implements PageView.
     */
    private PageView listener;

    /**
     * Puts the value in the new fragment's arguments under the key "type". loadData passes 1 for
     * firstFragment and 0 for secondFragment.
     */
    private MineContentFragment createContentFragment(int firstEntry) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", firstEntry);
        MineContentFragment first = new MineContentFragment();
        first.setArguments(bundle);
        return first;
    }

    /**
     * Copies link, icon, name and summary from the response into a new ShareEntity, which replaces
     * any earlier one.
     */
    private void fillShareEntity(AppShareInfoEntity entity) {
        shareEntity = new ShareEntity();
        shareEntity.linkUrl = entity.link;
        shareEntity.previewImgUrl = entity.icon;
        shareEntity.title = entity.name;
        shareEntity.shareDescription = entity.summary;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Sets the message as the host's title and moves the host to page index 1. With no PageView
     * host the call does nothing.
     */
    @Override
    public void showMessage(String message) {
        if (listener != null) {
            listener.showTitle(message);
            listener.setPageIndex(1);
        }
    }

    /**
     * Both children are created before toggleContent runs, because toggleContent reads them.
     */
    @Override
    public void loadData() {
        firstFragment = createContentFragment(1);
        secondFragment = createContentFragment(0);
        toggleContent();
    }

    @Override
    public void initViews() {
        super.initViews();
        applyStatusBarPadding();
    }

    /**
     * Each call shows the other child. For example, when showFirst goes from false to true,
     * firstFragment (type 1) replaces secondFragment.
     */
    @Override
    public void toggleContent() {
        showFirst = !showFirst;
        MineContentFragment fragment = showFirst ? firstFragment : secondFragment;
        getChildFragmentManager().beginTransaction().replace(R.id.mine_content_view, fragment).commit();
    }

    /**
     * Only the onData path fills shareEntity, so the dialog appears right away only after one
     * fetch has succeeded.
     */
    @Override
    public void share() {
        if (shareEntity != null) {
            showShareDialog();
        } else {
            MineApiService mineApi = ApiClient.getInstance().createService(MineApiService.class);
            Observable<Response<AppShareInfoEntity>> shareObservable = mineApi.getAppShareInfo();
            delegate.bindRequest(shareObservable, LoadingTransformer.LoadingType.LOADING)
                    .subscribe(new ApiObserver<AppShareInfoEntity>() {
                        @Override
                        protected void onData(AppShareInfoEntity entity) {
                            super.onData(entity);
                            fillShareEntity(entity);
                            showShareDialog();
                        }
                    });
        }
    }

    /**
     * Builds a fresh dialog on every call from the current shareEntity.
     */
    public void showShareDialog() {
        shareDialog = new ShareDialog(getActivity());
        shareDialog.setShareEntity(shareEntity);
        shareDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PageView) {
            listener = (PageView) context;
        }
    }

    /**
     * Sets a white status bar through delegate, then applies StatusBarUtils to the host activity.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delegate.setStatusBarColor(Color.WHITE);
        StatusBarUtils.applyStatusBar(getActivity());
    }
}
