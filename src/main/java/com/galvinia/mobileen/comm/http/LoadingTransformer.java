/*
 * Wraps an API Observable with thread switching and Activity-bound loading UI. Work is subscribed
 * on the IO scheduler and results are delivered on the main thread. Depending on LoadingType, a
 * modal LoadingDialog or an EmptyView placeholder is shown on subscribe and cleared on the next
 * item or on error. Responses that arrive after the activity began finishing are dropped by the
 * filter. The context given to create() must be an Activity, because the filter casts it.
 */
package com.galvinia.mobileen.comm.http;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.dialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 加载状态的Transformer
 */

public class LoadingTransformer {

    public enum LoadingType {
        LOADING,//加载中
        INIT_LOADING,//初始加载中
        NORMAL//没有状态
    }


    /**
     * The dialog is built once per transformer and reused by every applyLoading call on it.
     */
    private LoadingTransformer(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    private Context context;

    private EmptyView emptyView;

    private LoadingDialog loadingDialog;


    public static LoadingTransformer create(Context context) {
        return new LoadingTransformer(context);
    }

    /**
     * doOnSubscribe sits below subscribeOn, so it runs on the thread that calls subscribe rather
     * than on the IO scheduler; NORMAL changes no UI at any stage.
     */
    public <T> Observable<Response<T>> applyLoading(LoadingType loadingType, Observable<Response<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    // A dropped response never reaches doOnNext, so for LOADING the dialog has to
                    // be dismissed here instead.
                    boolean valid = !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
                    // A destroyed activity's windows are gone already, so only a finishing one dismisses.
                    if (!valid && loadingType == LoadingType.LOADING && !((Activity) context).isDestroyed())
                        loadingDialog.dismiss();
                    return valid;
                })
                .doOnSubscribe(disposable -> {
                    switch (loadingType) {
                        case LOADING:
                            loadingDialog.show();
                            break;
                        case INIT_LOADING:
                            // INIT_LOADING does nothing visible unless setEmptyView was called
                            // before subscribing.
                            if (emptyView != null)
                                emptyView.setEmptyType(EmptyView.LoadState.LOADING);
                            break;
                    }
                })
                .doOnNext(response -> {
                    switch (loadingType) {
                        case LOADING:
                            loadingDialog.dismiss();
                            break;
                        case INIT_LOADING:
                            if (emptyView != null) {
                                // On the first response the placeholder is removed from its parent
                                // and forgotten, so later INIT_LOADING runs show nothing until
                                // setEmptyView is called again.
                                ViewGroup viewGroup = (ViewGroup) emptyView.getParent();
                                viewGroup.removeView(emptyView);
                                emptyView = null;
                            }
                            break;
                    }
                })
                .doOnError((Throwable e) -> {
                    switch (loadingType) {
                        case LOADING:
                            loadingDialog.dismiss();
                            break;
                        // On error the placeholder stays in the layout and switches to its ERROR
                        // state instead of being removed.
                        case INIT_LOADING:

                            if (emptyView != null)
                                emptyView.setEmptyType(EmptyView.LoadState.ERROR);
                            break;
                    }
                });
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
    }
}
