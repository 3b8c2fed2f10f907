package com.galvinia.mobileen.comm.http;

import a.a.f;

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

    public <T> f<Response<T>> applyLoading(LoadingType loadingType, f<Response<T>> observable) {
        return observable.b(Schedulers.a())
                .a(AndroidSchedulers.mainThread())
                .a(response -> {
                    boolean valid = !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
                    return valid;
                })
                .c(disposable -> {
                    switch (loadingType) {
                        case LOADING:
                            loadingDialog.show();
                            break;
                        case INIT_LOADING:
                            if (emptyView != null)
                                emptyView.setEmptyType(EmptyView.EmptyType.LOADING);
                            break;
                    }
                })
                .b(response -> {
                    switch (loadingType) {
                        case LOADING:
                            loadingDialog.dismiss();
                            break;
                        case INIT_LOADING:
                            if (emptyView != null) {
                                ViewGroup viewGroup = (ViewGroup) emptyView.getParent();
                                viewGroup.removeView(emptyView);
                                emptyView = null;
                            }
                            break;
                    }
                })
                .a((Throwable e) -> {
                    switch (loadingType) {
                        case LOADING:
                            loadingDialog.dismiss();
                            break;
                        case INIT_LOADING:

                            if (emptyView != null)
                                emptyView.setEmptyType(EmptyView.EmptyType.ERROR);
                            break;
                    }
                });
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
    }
}
