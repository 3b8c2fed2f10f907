/*
 * Renders one tab of a user-center screen as a list. Type 1 gives a job-center variant and other
 * values give a general one, read from the fragment's arguments. onCreate reads the type and finds
 * a MineView parent. loadData picks the header, footer and JSON asset for that type and login
 * kind, and onResume keeps the page in step with the stored isCompanyLogin flag. For type 1,
 * company logins load statistics and then company header info in sequence, while other logins
 * clear the company info and load job counts.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.FileUtils;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.entity.mine.CompanyInfoEntity;
import com.galvinia.mobileen.entity.mine.JobCountEntity;
import com.galvinia.mobileen.entity.mine.MineEntity;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.adapter.mine.MineAdapter;
import com.galvinia.mobileen.ui.adapter.mine.MineCenterFooter;
import com.galvinia.mobileen.ui.adapter.mine.MineCenterHeaderVM;
import com.galvinia.mobileen.ui.adapter.mine.MineJobCenterHeaderVM;

import java.io.IOException;
import java.util.List;

public class MineContentFragment extends BaseFragment {

    @BindView(R.id.app_recycler_view)
    AppRecyclerView appRecyclerView;

    public int type;
    private MineAdapter adapter;

    /**
     * Stays null when the parent fragment is not a MineView, and is passed as-is to the header,
     * footer and adapter.
     */
    private MineView parentHost;
    private MineCenterFooter footer;

    private MineApiService apiService;
    private MineJobCenterHeaderVM jobCenterHeader;
    /**
     * The login kind as read in loadData. onResume compares it with the current preference to
     * detect a switch.
     */
    private boolean isCompanyLogin;

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void loadData() {
        if (type == 1) {
            jobCenterHeader = new MineJobCenterHeaderVM(getActivity(), parentHost);
            appRecyclerView.setHeaderView(jobCenterHeader.getRootView());
        } else {
            appRecyclerView.setHeaderView(new MineCenterHeaderVM(getActivity(), parentHost).getRootView());
        }

        footer = new MineCenterFooter(getActivity(), parentHost);
        footer.setTitleByMode(type);
        appRecyclerView.setFooterView(footer.getRootView());

        try {
            // This flag also picks the asset. Type 1 uses company_job_center.json for company
            // logins and job_center.json otherwise, and any other type uses mine_center.json.
            isCompanyLogin = AppPreferences.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class);
            if (type == 0) {
                footer.setTitleByFlag(isCompanyLogin);
            }
            List<MineEntity> mineEntityList = new Gson().fromJson(FileUtils
                            .readText(getActivity().getAssets().open(type == 1 ? (isCompanyLogin ? "company_job_center.json" : "job_center.json") : "mine_center.json")),
                    new TypeToken<List<MineEntity>>() {
                    }.getType());
            adapter = new MineAdapter(mineEntityList, getActivity(), type, parentHost);
            adapter.setEditMode(isCompanyLogin);
            appRecyclerView.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the job-center header shows counts, so only type 1 starts the network load here.
        if (type == 1) {
            refreshHeader();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        apiService = ApiClient.getInstance().createService(MineApiService.class);
        if (getParentFragment() instanceof MineView) {
            parentHost = (MineView) getParentFragment();
        }
        type = resolveArguments().getInt("type");
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // For type 1, a changed login kind rebuilds the page through loadData, because the asset
        // and header depend on it. Otherwise only the counts are refreshed. Other types just
        // retitle the footer.
        boolean isLoginDifferent = AppPreferences.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class);
        if (type == 1) {
            if (isCompanyLogin != isLoginDifferent) {
                isCompanyLogin = isLoginDifferent;
                loadData();
            } else {
                refreshHeader();
            }
        } else {
            footer.setTitleByFlag(isLoginDifferent);
        }
    }

    /**
     * Needs jobCenterHeader, which loadData creates only for type 1. Personal logins clear the
     * company info before requesting job counts.
     */
    private void refreshHeader() {
        if (isCompanyLogin) {
            loadCompanyStatistic();
        } else {
            jobCenterHeader.bindCompanyInfo(null);
            loadJobCount();
        }
    }

    private void loadJobCount() {
        delegate.bindRequest(apiService.jobCount(), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<JobCountEntity>() {
                    @Override
                    protected void onData(JobCountEntity countEntity) {
                        super.onData(countEntity);
                        if (jobCenterHeader != null) {
                            jobCenterHeader.setData(countEntity);
                        }
                    }
                });
    }

    /**
     * The company header request starts only after the statistics call delivers data, so the two
     * requests run one after another.
     */
    private void loadCompanyStatistic() {
        delegate.bindRequest(apiService.companyStatistic(), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<JobCountEntity>() {
                    @Override
                    protected void onData(JobCountEntity countEntity) {
                        super.onData(countEntity);
                        if (jobCenterHeader != null) {
                            jobCenterHeader.setData(countEntity);
                        }
                        loadCompanyHeadInfo();
                    }
                });
    }

    private void loadCompanyHeadInfo() {
        delegate.bindRequest(apiService.getCompanyHeadInfo(), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<CompanyInfoEntity>() {
                    @Override
                    protected void onData(CompanyInfoEntity infoEntity) {
                        super.onData(infoEntity);
                        jobCenterHeader.bindCompanyInfo(infoEntity);
                    }
                });
    }

}
