/*
 * Lists news categories, each row showing a logo, name, summary, subscriber and post counts, and a
 * subscribe toggle. createItemHolder builds one VH per row, and bindData renders the NewsCategory
 * held in data. Tapping a row opens the category detail screen with the category id. Tapping the
 * icon runs toggleSubscribe, which needs a login, shows a loading dialog and calls the subscribe
 * or cancel endpoint. On success it flips isSubscribe, swaps the icon and broadcasts a data-change
 * action.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.news.NewsApiService;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.dialog.LoadingDialog;
import com.galvinia.mobileen.entity.news.NewsCategory;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.activity.news.ActivityCategoryDetail;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.List;

public class BookingAdapterCategory extends HeaderFooterAdapter<NewsCategory> {

    /**
     * Obtained once in the constructor and used after each successful toggle to announce the
     * change.
     */
    DalvoRoBroadcastManager broadcastManager;

    public BookingAdapterCategory(List<NewsCategory> items, Context context) {
        super(items, context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        return new VH(inflater.inflate(R.layout.item_layout_booking_category, null), context);
    }

    public class VH extends ItemViewHolder<NewsCategory> {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_title_sub)
        TextView tvTitlSub;
        @BindView(R.id.tv_booking)
        TextView tvBooking;
        @BindView(R.id.iv_booking)
        ImageView ivBooking;
        /**
         * Created lazily on the first toggle and reused by later toggles on the same holder.
         */
        LoadingDialog progressDialog;

        public VH(View itemView, Context context) {
            super(itemView, context);

            itemView.setOnClickListener(v -> {
                // Taps that isClickFast flags are ignored before any screen is started.
                if (UtilDateTime.isClickFast()) return;
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", data.id);
                ActivityNavigator.startActivityWithExtras((Activity) context, ActivityCategoryDetail.class, bundle);
            });

            // The icon has its own listener, so tapping it toggles the subscription instead of
            // opening the detail screen.
            ivBooking.setOnClickListener(v -> {
                if (UtilDateTime.isClickFast()) return;
                toggleSubscribe(data);
            });
        }

        @Override
        protected int getPlaceholderRes() {
            return R.drawable.bg_placeholder;
        }

        /**
         * context must be a BaseActivity. When the user is not logged in, the login flow starts
         * and no request is sent, so the user has to tap again afterwards. When isSubscribe is
         * true the cancel call is made, otherwise the subscribe call. The request runs on the IO
         * scheduler, and its callbacks run on the main thread, where the views can be updated.
         */
        public void toggleSubscribe(NewsCategory category) {
            if (!((BaseActivity) context).swipeHelper.isLoggedIn()) {
                ((BaseActivity) context).swipeHelper.startLogin();
                return;
            }
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(context);
            }
            // The check keeps a second tap from calling show again on a dialog that is already
            // visible.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            (category.isSubscribe
                    ? ApiClient.getInstance().createService(NewsApiService.class).cancelSubscribeCategory(category.id)
                    : ApiClient.getInstance().createService(NewsApiService.class).subscribeCategory(category.id))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<String>() {
                        @Override
                        protected void onResponse(Response<String> model) {
                            super.onResponse(model);
                            progressDialog.dismiss();
                            // The flag still holds its value from before the request. For example,
                            // true means cancel was sent, so it becomes false and the icon
                            // switches to add.
                            if (category.isSubscribe) {
                                category.isSubscribe = false;
                                ToastUtils.showToast(context, "cancel success");
                                ivBooking.setImageResource(R.mipmap.ic_booking_center_add);
                            } else {
                                category.isSubscribe = true;
                                ToastUtils.showToast(context, "subscribe success");
                                ivBooking.setImageResource(R.mipmap.ic_booking_center_tick);
                            }
                            // Sent after both outcomes so that any receiver of this action can
                            // reload its data.
                            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.ActivityBooking.ACTION_DATA_CHANGE");
                        }

                        @Override
                        protected void showToast(String s) {
                            super.showToast(s);
                            progressDialog.dismiss();
                            ToastUtils.showToast(context, "network error try again");
                        }
                    });
        }

        @Override
        public void bindData() {
            super.bindData();
            // A non-empty logo URL is loaded through imageRequest; otherwise the small placeholder
            // is shown.
            if (ListUtils.isNotEmpty(data.logo)) {
                ImageLoader.displayUrl(imageRequest, iv, data.logo);
            } else {
                ImageLoader.display(context, iv, R.mipmap.ic_placeholder_small);
            }
            tvTitle.setText(data.name);
            tvTitlSub.setText(data.summary);
            // The icon is set on every bind, so a recycled row never keeps the previous category's
            // state.
            if (data.isSubscribe)
                ivBooking.setImageResource(R.mipmap.ic_booking_center_tick);
            else ivBooking.setImageResource(R.mipmap.ic_booking_center_add);

            // Each part is added only when its text is non-empty. For example, "12" and "3" give
            // "12 Subscribers. 3 Posts." If both are empty, the result is an empty string, which
            // clears the old text.
            StringBuffer text = new StringBuffer();
            if (ListUtils.isNotEmpty(data.getSubscriberText())) {
                text.append(String.format("%1$s Subscribers. ", data.getSubscriberText()));
            }
            if (ListUtils.isNotEmpty(data.getSubjectText())) {
                text.append(String.format("%1$s Posts.", data.getSubjectText()));
            }
            tvBooking.setText(text.toString());
        }
    }
}
