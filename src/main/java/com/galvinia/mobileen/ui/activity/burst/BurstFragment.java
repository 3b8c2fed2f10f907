/*
 * Hosts a web view that loads a local file and lets the page pick, compress and upload photos. The
 * page's JS handler is given this fragment as its bridge. onReset opens a multi-select gallery
 * with request code 10. onActivityResult passes the chosen paths to uploadPhotos, which shows a
 * loading dialog, compresses the images and uploads them, then hands the upload results back to
 * the JS handler. onDestroy clears the web cache, disposes any running upload and dismisses the
 * dialog.
 */
package com.galvinia.mobileen.ui.activity.burst;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.cn.lanbetec.GalleryBuilder;
import com.cn.lanbetec.activity.GalleryActivity;
import com.cn.lanbetec.utils.BitmapUtils;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.comm.utils.AppStorage;
import com.galvinia.mobileen.comm.utils.ImageUploader;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.galvinia.mobileen.comm.widget.dialog.LoadingDialog;
import com.galvinia.mobileen.comm.widget.listener.OnIndexChangedListener;
import com.galvinia.mobileen.ui.PageView;
import com.galvinia.mobileen.ui.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@Deprecated
public class BurstFragment extends BaseFragment implements OnIndexChangedListener {

    @BindView(R.id.appWebView)
    AppWebView appWebView;

    /**
     * Set only when the host context implements PageView; it then supplies the storage path
     * instead of the "fileType" argument.
     */
    private PageView pageView;
    /**
     * Kept so that onDestroy can dispose a compression or upload that is still running.
     */
    private Disposable uploadTask;
    /**
     * Created on the first upload and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onIndexChanged(int position) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_webview;
    }

    @Override
    public void initViews() {
        super.initViews();
        this.applyStatusBarPadding();
        appWebView.getJsHandler().setNeedNavBack(true);
        appWebView.getJsHandler().setBridge(this);
    }

    @Override
    public void onReset() {
        // Request code 10 must match the check in onActivityResult, or the selected photos are
        // ignored.
        new GalleryBuilder.Builder().build()
                .start(this, GalleryActivity.SelectMode.MULTI, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                // The gallery returns file paths under "selectPhotos"; a null or empty list
                // returns early and nothing is uploaded.
                ArrayList<String> paths = data.getStringArrayListExtra("selectPhotos");
                if (!ListUtils.isNotEmpty(paths)) {
                    return;
                }
                uploadPhotos(paths);
            }
        }
    }

    private void uploadPhotos(ArrayList<String> paths) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        // compressImages emits the compressed bytes and each emission is uploaded. An upload
        // failure toasts the server message, a compression error toasts a fixed text, and both
        // dismiss the dialog. On success the image info goes back to the page through the JS
        // handler.
        uploadTask = BitmapUtils.compressImages(paths, getActivity())
                .subscribe(bytes ->
                        ImageUploader.uploadBytes(bytes, ImageUploader.UploadType.BURST, new ImageUploader.UploadCallback() {
                            @Override
                            public void onFailure(String message) {
                                loadingDialog.dismiss();
                                delegate.showShortToast(message);
                            }

                            @Override
                            public void onSuccess(List<UploadImgResponse> imgInfo) {
                                loadingDialog.dismiss();
                                appWebView.getJsHandler().setSelectPhotoResult(imgInfo);
                            }
                        }), throwable -> {
                            loadingDialog.dismiss();
                            delegate.showShortToast("image compress failed");
                        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PageView) {
            pageView = (PageView) context;
        }
    }

    @Override
    public void onDestroy() {
        // appWebView may be null here if the view was never bound.
        if (appWebView != null) {
            appWebView.clearCache(true);
        }
        super.onDestroy();
        // The task is acted on only when it exists and isDisposed() is false.
        if (uploadTask != null && !uploadTask.isDisposed()) {
            uploadTask.dispose();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            delegate.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_half));
        } else {
            delegate.setStatusBarColor(Color.WHITE);
        }

        // Enum valueOf throws if "fileType" is missing or is not a StoragePath name, so the
        // argument is required when there is no PageView host.
        AppStorage.StoragePath storagePath;
        if (pageView != null) {
            storagePath = pageView.getDeviceInfo();
        } else {
            storagePath = AppStorage.StoragePath.valueOf(resolveArguments().getString("fileType"));
        }
        appWebView.loadUrl("file://" + AppStorage.getInstance(getActivity()).getPath(storagePath));
    }
}
