/*
 * Builds the content of a filter popup in one of four modes. Modes 0, 1 and 3 show two lists:
 * tapping a row on the left picks a group from filterEntity, and the right list shows that group's
 * children. Mode 2 shows a range seekbar whose values are labelled in K. The two adapters share
 * state through menuAdapter.selectedPosition and dataAdapter.selectedItems, and each click handler
 * refreshes both lists. The host reads results through getSelectedData, getSelectedMenu or
 * getValueRange, and while attached the view listens for a load-data broadcast that is filtered by
 * mode.
 */
package com.galvinia.mobileen.ui.adapter.recruitment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.galvinia.mobileen.entity.exhibition.CityEntity;
import com.galvinia.mobileen.entity.recruitment.RecruitmentFilterKeyResponseEntity;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentFilterView extends LinearLayout implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver {

    //=======================================================================================
    //=================================成员变量=================================================
    //=======================================================================================
    PopupWindow popupWindow;

    //类型：0 地区，1 行业，2 数值区间，3 更多
    int mode;

    /**
     * Source of all menu and child names; when it is null both adapters report zero rows.
     */
    RecruitmentFilterKeyResponseEntity filterEntity;

    LayoutInflater inflater;

    ListView menuList;

    ListView dataList;

    ImageView loadingImage;

    /**
     * Assigned only in modes 0, 1 and 3, as is dataAdapter; getSelectedMenu and getSelectedData
     * read through them, so in mode 2 they are null.
     */
    MenuAdapter menuAdapter;

    DataAdapter dataAdapter;

    AnimationDrawable loadingAnimation;

    TextView seekbarValueText;

    /**
     * Assigned only in mode 2, which is the only mode where getValueRange has a seekbar to read.
     */
    CrystalRangeSeekbar rangeSeekbar;

    protected DalvoRoBroadcastManager broadcastManager;

    //=======================================================================================
    //=================================构造方法=================================================
    //=======================================================================================
    public RecruitmentFilterView(PopupWindow popupWindow, Context context, int mode, RecruitmentFilterKeyResponseEntity filterEntity) {
        super(context);
        this.mode = mode;
        this.popupWindow = popupWindow;
        this.filterEntity = filterEntity;

        requestHelper = LoadingTransformer.create(context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);

        inflater = LayoutInflater.from(context);

        View view;

        // Case 0 has no statements of its own and falls through to the case 1 and 3 branch, so
        // those three modes share one layout; a mode outside 0..3 inflates nothing.
        switch (mode) {
            case 0:

            case 1:
            case 3:
                view = inflater.inflate(R.layout.pager_recruitment_search_pop, null, false);
                // -1 is MATCH_PARENT for both width and height, so the inflated layout fills this
                // view.
                addView(view, new LayoutParams(-1, -1));

                menuList = (ListView) view.findViewById(R.id.lv_menu);
                dataList = (ListView) view.findViewById(R.id.lv_data);
                loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
                menuAdapter = new MenuAdapter();
                menuList.setAdapter(menuAdapter);

                dataAdapter = new DataAdapter();
                dataList.setAdapter(dataAdapter);

                // The cast requires the iv_loading image to hold an AnimationDrawable; otherwise
                // construction throws ClassCastException.
                loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

                break;
            case 2:
                view = inflater.inflate(R.layout.pager_recruitment_search_pop_selector, null, false);
                addView(view, new LayoutParams(-1, -1));
                // Tapping the cover area around the selector closes the popup.
                view.findViewById(R.id.v_cover).setOnClickListener(v -> popupWindow.dismiss());
                seekbarValueText = (TextView) view.findViewById(R.id.tv_seekbar_value);
                rangeSeekbar = (CrystalRangeSeekbar) view.findViewById(R.id.seekbar);
                // Each change rewrites the label; for example, 5 and 30 are shown as "5K － 30K".
                rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> seekbarValueText.setText(String.format("%1$dK － %2$dK", minValue.intValue(), maxValue.intValue())));
                // The seekbar uses integer steps of 1 over 1..100 with zero gap and starts at
                // 1..50; apply() is called after all the setters so the settings take effect.
                rangeSeekbar.setDataType(CrystalRangeSeekbar.DATA_TYPE_INTEGER);
                rangeSeekbar.setGap(0f);
                rangeSeekbar.setSteps(1f);
                rangeSeekbar.setMinValue(1f);
                rangeSeekbar.setMaxValue(100f);
                rangeSeekbar.setMinStartValue(1f);
                rangeSeekbar.setMaxStartValue(50f);
                rangeSeekbar.apply();

                // The positive button only dismisses the popup, just as the cover does.
                view.findViewById(R.id.tv_positive).setOnClickListener(v -> popupWindow.dismiss());
                break;

        }
        // Tying this listener to the view makes broadcast registration follow attach and detach
        // (see onViewAttachedToWindow).
        addOnAttachStateChangeListener(this);
    }

    void reload() {

    }

    /**
     * @param data 类型
     */
    public void handleBroadcast(Context context, Intent intent, Integer data) {

        // A null payload is ignored, and a payload for another mode returns early, so only the
        // popup whose mode matches reaches reload; the Integer is unboxed for the comparison.
        if (data != null) {
            if (data != mode) {
                return;
            }
            reload();
        }
    }

    //获取选择的数据
    public SparseArray<List<Integer>> getSelectedData() {
        // Keys are menu positions and values are the chosen child indexes under that group; for
        // example, {2: [0, 3]} means children 0 and 3 of group 2.
        return dataAdapter.selectedItems;
    }

    //获取选择的Menu
    public Integer getSelectedMenu() {
        // Stays -1 until a menu row has been tapped.
        return menuAdapter.selectedPosition;
    }

    //获取seekbar选择的值
    public String getValueRange() {
        // Returns "min-max" without the K suffix; for example, "5-30".
        return String.format("%1$d-%2$d", rangeSeekbar.getSelectedMinValue(), rangeSeekbar.getSelectedMaxValue());
    }
    //=======================================================================================
    //=================================内部类=================================================
    //=======================================================================================

    //左侧menu适配器类
    class MenuAdapter extends BaseAdapter implements View.OnClickListener {


        /**
         * -1 means no group is chosen; DataAdapter.getCount returns 0 until a menu row is tapped.
         */
        int selectedPosition = -1;

        @Override
        public int getCount() {
            // The row count is the number of groups for the current mode; mode 2 has no menu rows.
            if (filterEntity == null) {
                return 0;
            }

            switch (mode) {
                case 0:
                    return ListUtils.isNotEmpty(filterEntity.areas) ? filterEntity.areas.items.size() : 0;
                case 3:
                    return ListUtils.isNotEmpty(filterEntity.more) ? filterEntity.more.items.size() : 0;
                case 1:
                    return ListUtils.isNotEmpty(filterEntity.industrys) ? filterEntity.industrys.items.size() : 0;
                case 2:
                    return 0;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The click listener and the hidden badge are set only once per inflated row, and
            // recycled rows keep them; the position tag is rewritten on every bind so onClick
            // reads the row currently shown.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_recruitment_search, parent, false);
                convertView.setOnClickListener(this);

                // Only the industry mode shows a count badge.
                if (mode != 1) {
                    convertView.findViewById(R.id.tv_selected).setVisibility(View.GONE);
                }

            }
            convertView.setTag(R.id.position, position);
            RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            TextView textView = (TextView) convertView.findViewById(R.id.tv);
            // The chosen group is drawn on white and the others are transparent.
            relativeLayout.setBackgroundColor(selectedPosition == position ? Color.WHITE : Color.TRANSPARENT);

            switch (mode) {
                case 0:
                    textView.setText(filterEntity.areas.items.get(position).name);
                    break;
                case 3:
                    textView.setText(filterEntity.more.items.get(position).name);
                    break;
                case 1:
                    // The badge shows how many children are picked under this group; for example,
                    // 3 picks show "3", while 0 hides it with INVISIBLE. getSelection creates an
                    // empty entry for groups never opened.
                    int length = dataAdapter.getSelection(position).size();
                    textView.setText(filterEntity.industrys.items.get(position).name);
                    TextView selectedTextView = (TextView) convertView.findViewById(R.id.tv_selected);

                    selectedTextView.setText(String.valueOf(length));
                    selectedTextView.setVisibility(length > 0 ? View.VISIBLE : View.INVISIBLE);

                    break;
                case 2:
                    break;
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Reads the position tag written in getView; the data adapter is notified too, so the
            // right list switches to the new group's children.
            selectedPosition = (int) v.getTag(R.id.position);
            notifyDataSetChanged();
            dataAdapter.notifyDataSetChanged();
        }
    }


    //右侧data适配器类
    class DataAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * Chosen child indexes per menu position, created lazily by getSelection.
         */
        SparseArray<List<Integer>> selectedItems = new SparseArray<>();

        public List<Integer> currentSelection() {
            // Keyed by menuAdapter.selectedPosition, so the right list's picks follow the group
            // chosen on the left.
            return getSelection(menuAdapter.selectedPosition);
        }

        /**
         * Never returns null: a missing entry is created and stored first, so callers may add to
         * the returned list directly.
         */
        public List<Integer> getSelection(int position) {
            List<Integer> selections = selectedItems.get(position);
            if (selections == null) {
                selections = new ArrayList<>();
                selectedItems.append(position, selections);
            }
            return selections;
        }

        @Override
        public int getCount() {
            if (filterEntity == null)
                return 0;
            // Nothing shows on the right until a group is chosen.
            if (menuAdapter.selectedPosition == -1) return 0;
            switch (mode) {
                case 0:
                    return ListUtils.isNotEmpty(filterEntity.areas) ? filterEntity.areas.items.get(menuAdapter.selectedPosition).items.size() : 0;
                case 3:
                    return ListUtils.isNotEmpty(filterEntity.more) ? filterEntity.more.items.get(menuAdapter.selectedPosition).items.size() : 0;
                case 1:
                    // Industry children are laid out two per row, so 5 children give ceil(5 / 2f)
                    // = 3 rows.
                    return ListUtils.isNotEmpty(filterEntity.industrys) ? (int) Math.ceil(filterEntity.industrys.items.get(menuAdapter.selectedPosition).items.size() / 2f) : 0;
                case 2:
                    break;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            int view_id;

            switch (mode) {
                case 0:
                    view_id = R.layout.item_recruitment_search_data;
                    if (convertView == null) {
                        convertView = inflater.inflate(view_id, parent, false);
                        convertView.setOnClickListener(this);
                    }

                    textView = (TextView) convertView.findViewById(R.id.tv);
                    textView.setText(filterEntity.areas.items.get(menuAdapter.selectedPosition).items.get(position).name);
                    // Picked children are shown in orange text and the others in black; the tag
                    // stored below is read back by onClick.
                    textView.setTextColor(android.support.v4.app.ActivityCompat.getColor(getContext(), currentSelection().contains(position) ? R.color.orangeColor : R.color.blackColor));
                    convertView.setTag(R.id.position, position);

                    break;
                case 1:
                    view_id = R.layout.item_recruitment_search_data_two;
                    if (convertView == null) {
                        convertView = inflater.inflate(view_id, parent, false);
                        // Both cells of a paired row use this adapter as their listener and are
                        // told apart by their position tags.
                        convertView.findViewById(R.id.tv_left).setOnClickListener(this);
                        convertView.findViewById(R.id.tv_right).setOnClickListener(this);
                    }

                    CityEntity industryEntity = filterEntity.industrys.items.get(menuAdapter.selectedPosition);
                    // Row 2 holds child indexes 4 and 5; with 5 children, index 5 is out of range,
                    // so the right cell is made INVISIBLE below.
                    int leftPosition = position * 2;
                    int rightPosition = leftPosition + 1;

                    TextView leftTextView = (TextView) convertView.findViewById(R.id.tv_left);
                    TextView rightTextView = (TextView) convertView.findViewById(R.id.tv_right);

                    if (leftPosition < industryEntity.items.size()) {
                        leftTextView.setTag(R.id.position, leftPosition);
                        leftTextView.setText(industryEntity.items.get(leftPosition).name);
                        // Picked cells get an orange background and the others get the bordered
                        // drawable.
                        leftTextView.setBackgroundResource(currentSelection().contains(leftPosition) ? R.color.orangeColor : R.drawable.bg_border_recruitment_icon);
                    }

                    if (rightPosition < industryEntity.items.size()) {
                        rightTextView.setVisibility(View.VISIBLE);
                        rightTextView.setTag(R.id.position, rightPosition);
                        rightTextView.setText(industryEntity.items.get(rightPosition).name);
                        rightTextView.setBackgroundResource(currentSelection().contains(rightPosition) ? R.color.orangeColor : R.drawable.bg_border_recruitment_icon);
                    } else {
                        rightTextView.setVisibility(View.INVISIBLE);
                    }

                    // The bottom spacer appears only on the last row; for example, row 2 of 3.
                    convertView.findViewById(R.id.v_bottom).setVisibility(position >= getCount() - 1 ? View.VISIBLE : View.GONE);

                    break;
                case 3:
                    view_id = R.layout.item_recruitment_search_data;
                    if (convertView == null) {
                        convertView = inflater.inflate(view_id, parent, false);
                        convertView.setOnClickListener(this);
                    }

                    textView = (TextView) convertView.findViewById(R.id.tv);
                    textView.setText(filterEntity.more.items.get(menuAdapter.selectedPosition).items.get(position).name);
                    textView.setTextColor(android.support.v4.app.ActivityCompat.getColor(getContext(), currentSelection().contains(position) ? R.color.orangeColor : R.color.blackColor));
                    convertView.setTag(R.id.position, position);

                    break;
                case 2:
                    break;
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.position);
            List<Integer> selections;
            // Mode 0 clears every group's picks, so at most one area is picked overall; mode 3
            // clears only the current group, allowing one pick per group; mode 1 keeps multiple
            // picks.
            if (mode == 0) {
                selectedItems.clear();
                selections = currentSelection();
            } else if (mode == 3) {
                selections = currentSelection();
                selections.clear();
            } else {
                selections = currentSelection();
            }

            // After the clear in modes 0 and 3 the list is empty, so tapping an already picked
            // child picks it again instead of removing it; only mode 1 can deselect.
            if (selections.contains(position)) {
                // The cast selects remove(Object), which removes the value rather than the element
                // at that index.
                selections.remove((Integer) position);
            } else {
                selections.add(position);
            }

            notifyDataSetChanged();
            // Refreshes the menu as well, so the mode 1 badge counts follow the change.
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object object) {
        // A non-Integer payload throws ClassCastException here; null passes through to
        // handleBroadcast, which ignores it.
        Integer integer = (Integer) object;
        handleBroadcast(context, intent, integer);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The receiver is held only while the view is attached and is released on detach.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.bid.ACTION_LOAD_DATA");

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        broadcastManager.unregisterReceiver(this);
    }

    LoadingTransformer requestHelper;
}
