/*
 * Shows a selectable grid of industries fetched from the server, then returns or uploads the
 * checked ones. loadData requests the options, passing any "industry" extra, and builds the
 * adapter. initViews adds a header and a footer row to the grid and wires the footer's complete
 * button. That button either hands the checked ids and English names back through returnResult, or
 * first sends the ids to the server. When the "isLead" extra is set, a successful upload or the
 * skip control clears the activity stack and opens MainActivity instead.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.request.UpdateIndustryParams;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ActivityStack;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.entity.mine.UserIdentityEntity;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.MenuButton;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.mine.UserIdentityAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndustryActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    AppRecyclerView recyclerView;

    /**
     * Created in loadData's response callback; getSpanSize, getDeviceInfo and getCheckedNames all
     * read from it.
     */
    private UserIdentityAdapter adapter;

    @Override
    public int getTitleRes() {
        return -1;
    }

    /**
     * Read from extras in initViews. It decides whether the skip control is shown, and whether a
     * successful upload opens MainActivity or returns a result.
     */
    private boolean isLead;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_industry;
    }

    @Override
    public void loadData() {
        // Stays null when no extras were passed, and is then sent as null in the request.
        String industry = null;
        if (extras != null){
            industry = extras.getString("industry");
        }
        swipeHelper.bindRequest(ApiClient.getInstance().createService(MineApiService.class).getUserIdentity("industry",  null, industry),
                LoadingTransformer.LoadingType.INIT_LOADING)
                .subscribe(new ApiObserver<UserIdentityEntity>() {
                    @Override
                    protected void onResponse(Response<UserIdentityEntity> response) {
                        super.onResponse(response);
                        // The adapter is rebuilt from response.list on each successful response,
                        // replacing any earlier one.
                        adapter = new UserIdentityAdapter(response.list, IndustryActivity.this);
                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void initViews() {
        super.initViews();

        recyclerView.setHeaderView(inflater.inflate(R.layout.layout_user_identity_top_tip, null));

        View footView = inflater.inflate(R.layout.layout_industry_footer, null);
        recyclerView.setFooterView(footView);

        // This casts the recycler's existing layout manager, so the layout must supply a
        // GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Position 0 and the last position get 4 spans, and every other position gets 1. For
            // example, with an item count of 10, positions 0 and 9 take 4 spans each and positions
            // 1 to 8 take 1 each.
            @Override
            public int getSpanSize(int position) {
                //headerView和footView要占一整行
                if (position == 0 || position == adapter.getItemCount() -1 )
                    return 4;
                else
                    return 1;
            }
        });
        footView.findViewById(R.id.btn_complete).setOnClickListener(v -> {
            // A true isComplete means the caller only wants the selection back, so no update
            // request is sent.
            boolean isComplete = extras.getBoolean("isComplete");
            if (isComplete){
                returnResult(getDeviceInfo());
                return;
            }
            UpdateIndustryParams params = new UpdateIndustryParams();
            // The ids are kept on params so the success path returns exactly what was uploaded.
            params.industrys = getDeviceInfo();
            swipeHelper.bindRequest(ApiClient.getInstance().createService(MineApiService.class).updateUserIndustry(params),
                    LoadingTransformer.LoadingType.LOADING)
                    .subscribe(new ApiObserver<String>() {
                        @Override
                        protected void onData(String s) {
                            super.onData(s);
                            // A lead flow ends by wiping every open activity and starting
                            // MainActivity; otherwise the caller receives the uploaded ids with
                            // RESULT_OK.
                            if (isLead) {
                                ActivityStack.getInstance().finishAll();
                                ActivityNavigator.startActivity(IndustryActivity.this, MainActivity.class);
                            } else {
                                returnResult(params.industrys);
                            }
                        }
                    });
        });

        isLead = extras.getBoolean("isLead");
        if (!isLead) {
            findViewById(R.id.tv_skip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_skip).setOnClickListener(v -> {
                ActivityStack.getInstance().finishAll();
                ActivityNavigator.startActivity(this, MainActivity.class);
            });
        }
    }

    /**
     * Puts the checked ids, joined with ",", under "industry" and the checked English names under
     * "industry_name", then finishes with RESULT_OK.
     */
    private void returnResult(List<String> industry) {
        Intent intent = new Intent();
        intent.putExtra("industry", StringHelper.join(industry, ","));
        intent.putExtra("industry_name", getCheckedNames());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Collects the id of each checked adapter item in list order, and returns an empty list when
     * nothing is checked.
     */
    public List<String> getDeviceInfo() {
        List<UserIdentityEntity> items = adapter.getItems();
        List<String> device = new ArrayList<>();
        for (UserIdentityEntity item : items) {
            if (item.checked) {
                device.add(item.id);
            }
        }
        return device;
    }

    /**
     * Walks the items the same way as getDeviceInfo but takes nameEn, so both extras set by
     * returnResult list the items in the same order.
     */
    public String getCheckedNames() {
        List<UserIdentityEntity> items = adapter.getItems();
        List<String> industry = new ArrayList<>();
        for (UserIdentityEntity item : items) {
            if (item.checked) {
                industry.add(item.nameEn);
            }
        }
        return StringHelper.join(industry, ",");
    }

    @Override
    public MenuButton[] getMenuItems() {
        // iconRes carries the view id tv_skip, the same id initViews looks up to hide this control
        // or give it a click handler.
        MenuButton _skip = new MenuButton();
        _skip.label = "Skip";
        _skip.kind = MenuButton.Kind.TEXT;
        _skip.iconRes = R.id.tv_skip;

        return new MenuButton[]{_skip};
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isLead", isLead);
    }
}
