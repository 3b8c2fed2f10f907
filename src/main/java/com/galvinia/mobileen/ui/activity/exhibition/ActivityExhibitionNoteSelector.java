/*
 * Lets the user pick one note type from a list and returns it to the calling activity. onCreate
 * reads the mode and the preselected type id from the intent and turns that id into a list index.
 * loadData then either fills in two fixed Private and Public entries (mode 2) or fetches the types
 * from the server. MyAdapter marks the row at selectedIndex, and a row tap changes that index and
 * rebinds every row, which also sets selectedType. The Done button sends selectedType back with a
 * result code chosen by the mode and closes the screen.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.entity.exhibition.NotesTypeEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActivityExhibitionNoteSelector extends BaseActivity implements View.OnClickListener {
    /**
     * Set in bindItem from selectedIndex, so it stays null until a row has been bound; the Done
     * button returns it.
     */
    private NotesTypeEntity selectedType;
    /**
     * An index into the adapter's items, not a type code; onCreate derives it from the incoming
     * type id, and row taps replace it.
     */
    private int selectedIndex = 0;

    private MyAdapter adapter;
    private String selectedTypeId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<NotesTypeEntity> noteTypes = new ArrayList<>();

    /**
     * Fetches the note types for mode 1. The response list replaces noteTypes, each entry is
     * flagged by whether its code equals the incoming type id, and the adapter is refilled.
     * bindItem later recomputes those flags from selectedIndex. A failure shown as a toast also
     * switches the empty view to its error state.
     */
    private void getDeviceInfo() {
        ExhibitionApiService service = ApiClient.getInstance().createService(ExhibitionApiService.class);
        swipeHelper
                .bindRequest(service.getNoteType(), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<NotesTypeEntity>() {
                    @Override
                    protected void onResponse(Response<NotesTypeEntity> response) {
                        super.onResponse(response);
                        noteTypes = response.list;
                        for (int i = 0; i < noteTypes.size(); i++) {
                            if (noteTypes.get(i).code.equals(selectedTypeId)){
                                noteTypes.get(i).isSelect = true;
                            }else {
                                noteTypes.get(i).isSelect = false;
                            }
                        }
                        adapter.replaceAll(noteTypes);
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_note_selector;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_add_note;
    }


    @Override
    public void loadData() {
        // The adapter is built around the same list object that is then cleared and refilled, so
        // the fixed entries reach it through replaceAll.
        adapter = new MyAdapter(noteTypes, this);
        recyclerView.setAdapter(adapter);
        if (ListUtils.isNotEmpty(noteTypes))
            noteTypes.clear();
        if (listMode == 2) {
            // This order puts Private at index 0 and Public at index 1, which matches the index
            // onCreate picks for type id "2" and for any other id.
            noteTypes.add(new NotesTypeEntity("2", "Just me", "Private"));
            noteTypes.add(new NotesTypeEntity("1", "All Users", "Public"));
            adapter.replaceAll(noteTypes);
        } else {
            getDeviceInfo();
        }

    }

    /**
     * Either 1 or 2, read from the intent's "type" extra in onCreate with a default of 1. It
     * chooses between fixed and fetched entries, whether rows show a tip, and which result code is
     * returned.
     */
    int listMode;


    @Override
    public void initViews() {
        super.initViews();
        // The visibility provider never hides a divider, so every row gets a 1 dp line in the
        // divider colour.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity()).
                colorResId(R.color.driver_line_color)
                .size(DensityUtils.dp2px(getActivity(), 1))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (i, view) -> false)
                .build());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (listMode) {
            case 1:
                intent = new Intent();
                intent.putExtra("type", selectedType);
                setResult(102, intent);

                break;
            case 2:
                intent = new Intent();
                intent.putExtra("type", selectedType);
                setResult(101, intent);

                break;
            default:
                break;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The selection is worked out before super.onCreate. In mode 2, type id "2" maps to row 0
        // and any other id maps to row 1. In other modes the id must be a numeric string and is
        // read as 1-based: "3" gives index 2, and a non-number makes Integer.valueOf throw.
        listMode = getIntent().getIntExtra("type", 1);
        selectedTypeId = this.getIntent().getStringExtra("typeId");
        if (listMode == 2){
            if (!selectedTypeId.equals("2")){
                selectedIndex  = 1;
            }else {
                selectedIndex  = 0;
            }
        }else {
            selectedIndex = Integer.valueOf(selectedTypeId) - 1;
        }
        super.onCreate(savedInstanceState);
        // Adds a Done button, 52 by 29 dp, 20 dp from the right and vertically centred, to the
        // ll_right_menus container; this activity handles its clicks.
        LinearLayout location = (LinearLayout) findViewById(R.id.ll_right_menus);
        TextView tipText = new TextView(this);
        tipText.setOnClickListener(this);
        tipText.setText("Done");
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tipText.setTextColor(ActivityCompat.getColor(this, R.color.blackColor));
        tipText.setBackgroundResource(R.drawable.bg_rectangle_orange);
        LinearLayout.LayoutParams locationParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 52),
                DensityUtils.dp2px(this, 29));
        locationParams.rightMargin = DensityUtils.dp2px(this, 20);
        locationParams.gravity = Gravity.CENTER_VERTICAL;
        location.addView(tipText, locationParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    class MyAdapter extends HeaderFooterAdapter<NotesTypeEntity> {

        public MyAdapter(List<NotesTypeEntity> data, Context context) {
            super(data, context);
        }

        @Override
        public int getItemCount() {
            return getItems().size();
        }

        @Override
        public void bindItem(ItemViewHolder<NotesTypeEntity> holder, int position) {
            if (listMode == 2) {
                VHNoteAdd vhNoteAdd = (VHNoteAdd) holder;
                vhNoteAdd.tvTitle.setText(getItems().get(position).name);
                vhNoteAdd.tvTip.setVisibility(View.VISIBLE);
                vhNoteAdd.tvTip.setText(getItems().get(position).select);
            } else {
                VHNoteAdd vhNoteAdd = (VHNoteAdd) holder;
                vhNoteAdd.tvTitle.setText(getItems().get(position).name);
                vhNoteAdd.tvTip.setVisibility(View.GONE);
            }
            selectedType = getItems().get(selectedIndex);
            VHNoteAdd vhNoteAdd = (VHNoteAdd) holder;
            // A tap stores the row's bound position as the selection and then calls MyAdapter.notifyDataSetChanged().
            vhNoteAdd.ivll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = position;
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
            if (selectedIndex != position) {
                getItems().get(position).isSelect = false;
                vhNoteAdd.ivImage.setVisibility(View.INVISIBLE);
            } else {
                getItems().get(position).isSelect = true;
                vhNoteAdd.ivImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected ItemViewHolder createItemHolder() {
            // Rows are inflated with no parent view.
            return new VHNoteAdd(inflater.inflate(R.layout.item_exhibition_note_selector1, null), context);
        }

        class VHNoteAdd extends ItemViewHolder<NotesTypeEntity> {
            @BindView(R.id.iv)
            ImageView ivImage;
            @BindView(R.id.iv_ll)
            LinearLayout ivll;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_tip)
            TextView tvTip;


            public VHNoteAdd(View itemView, Context context) {
                super(itemView, context);
            }
        }

    }
}
