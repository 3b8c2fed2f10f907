/*
 * Search screen that switches between a hot-search list and a history list depending on whether
 * the search box holds text. initViews inflates the header and footer views, and loadData attaches
 * them to the two lists along with adapters. Each adapter gets its own copy of a fixed two-entry
 * string list. loadData relies on initViews having run first, because it reads the header and
 * footer fields that initViews fills. Typing text shows the history list and hides the hot list.
 * Clearing the box or tapping cancel restores the hot list, and cancel also hides the keyboard.
 */
package com.galvinia.mobileen.ui.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.textView.CleanableEditText;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.search.HistorySearchAdapter;
import com.galvinia.mobileen.ui.adapter.search.HotSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 模糊搜索页面
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.hotSearchList)
    AppRecyclerView hotSearchList;
    @BindView(R.id.historySearchList)
    AppRecyclerView historySearchList;
    @BindView(R.id.et_search)
    CleanableEditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public int getToolbarLayoutId() {
        return R.layout.layout_search_header;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    /**
     * Null until initViews inflates them; loadData passes them to the lists as header and footers.
     */
    private View hotSearchHeader, hotSearchFooter, historySearchFooter;

    @Override
    public void loadData() {
        // getDeviceInfo builds a new list on each call, so the hot and history adapters never
        // share a backing list.
        HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(getDeviceInfo(), this);
        hotSearchList.setHeaderView(hotSearchHeader);
        hotSearchList.setFooterView(hotSearchFooter);
        hotSearchList.setAdapter(hotSearchAdapter);
        HistorySearchAdapter historySearchAdapter = new HistorySearchAdapter(getDeviceInfo(), this);
        historySearchList.setFooterView(historySearchFooter);
        historySearchList.setAdapter(historySearchAdapter);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Inflated with a null parent, so the layout_ attributes on each root element are not
        // applied until the list attaches the view.
        hotSearchHeader = inflater.inflate(R.layout.item_hot_search_header, null);
        hotSearchFooter = inflater.inflate(R.layout.item_hot_search_footer, null);
        hotSearchFooter.findViewById(R.id.tv_hot_refresh).setOnClickListener(v -> {
        });
        historySearchFooter = inflater.inflate(R.layout.item_history_footer, null);
        historySearchFooter.findViewById(R.id.tv_clear_history).setOnClickListener(v -> {
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The box is checked rather than s, with the same result. The visibility test
                // makes the swap happen only on a transition. Typing "a" into an empty box finds
                // history GONE, so history is shown and hot is hidden. Typing "ab" finds it
                // already VISIBLE and does nothing. Deleting back to empty swaps the lists back.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    if (View.GONE == historySearchList.getVisibility()) {
                        // 历史记录列表可见
                        historySearchList.setVisibility(View.VISIBLE);
                        hotSearchList.setVisibility(View.GONE);
                    }
                } else {
                    if (View.VISIBLE == historySearchList.getVisibility()) {
                        // 历史记录不可见
                        historySearchList.setVisibility(View.GONE);
                        hotSearchList.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning false leaves the editor action unconsumed, so the IME's default handling still
        // runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // 表示已经按下了回车键
                }
            }
            return false;
        });
    }

    /**
     * The search text is not cleared, so the next edit to a non-empty box brings the history list
     * back.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        KeyboardUtils.hideSoftInput(this, etSearch);
        historySearchList.setVisibility(View.GONE);
        hotSearchList.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a new list of two hard-coded strings used as adapter data for both lists.
     */
    private List<String> getDeviceInfo() {
        List<String> data = new ArrayList<>();
        data.add("冯提莫、阿冷呗曝陪土豪");
        data.add("马化腾辞职腾讯董事长职务");
        return data;
    }
}
