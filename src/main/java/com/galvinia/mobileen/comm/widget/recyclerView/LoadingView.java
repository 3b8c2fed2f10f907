/*
 * Controls the load-more footer: loading, error with a retry callback, footer visibility and the
 * no-more tip.
 */
package com.galvinia.mobileen.comm.widget.recyclerView;

public interface LoadingView {

    void showLoading();

    void hideLoading();

    void hideFooter();

    void showError();

    void showFooter();

    void setNeedDisplayNoMoreTip(boolean needDisplayNoMoreTip);

    void setReLoadListener(ReloadListener reloadListener);

    public static interface ReloadListener {

        void onReload();

    }
}
