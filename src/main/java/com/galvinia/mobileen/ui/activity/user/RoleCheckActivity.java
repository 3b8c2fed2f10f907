/*
 * Lets the user pick a position from a two-level list: parent roles in one grid and their children
 * in a second grid. loadData fetches the list, getDeviceInfo picks out the items the server marked
 * checked, and setupGrids fills both grids and highlights the selection. Taps then move the
 * selection by updating each entity's checked flag and reloading icons. Confirm either returns the
 * chosen id and name as the result or saves the choice on the server first. When the screen is
 * opened with isLead, a skip link and the step after saving lead to IndustryActivity, and back is
 * blocked while the user is logged in.
 */
package com.galvinia.mobileen.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.grid.GridLayout;
import com.galvinia.mobileen.entity.mine.UserIdentityEntity;
import com.galvinia.mobileen.ui.MenuButton;
import com.galvinia.mobileen.ui.activity.BaseActivity;

import java.util.List;

public class RoleCheckActivity extends BaseActivity {
    @BindView(R.id.gl_parent)
    GridLayout glParent;
    @BindView(R.id.gl_child)
    GridLayout glChild;

    /**
     * Index into identities of the selected parent; starts at the first item.
     */
    private int parentIndex = 0;
    /**
     * Index into the selected parent's childs, or INVALID_POSITION when no child is chosen.
     */
    private int childIndex = AdapterView.INVALID_POSITION;

    private List<UserIdentityEntity> identities;
    private RequestBuilder imageLoader;
    private boolean isLead;
    private boolean isComplete;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_role_check;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public void initViews() {
        super.initViews();
        swipeHelper.showLoading();

        // Shared bitmap request, reused to swap icons when the selection changes.
        imageLoader = ImageLoader.loadBitmap(this);

        // A quarter of the screen width is split between the two sides of the child grid. For
        // example, 1080 px gives 135 px on each side and an 810 px wide grid.
        int margin = getResources().getDisplayMetrics().widthPixels / 4;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) glChild.getLayoutParams();
        layoutParams.leftMargin = layoutParams.rightMargin = margin / 2;
        glChild.setLayoutParams(layoutParams);
        glParent.setItemClickListener(position -> {
            // Tapping the current parent does nothing, so its child choice is kept.
            if (parentIndex == position) {
                return;
            }
            parentIndex = position;
            // A new parent clears the child choice and rebuilds the child grid from that parent's
            // list.
            childIndex = AdapterView.INVALID_POSITION;
            updateSelection(position, glParent, identities);
            glChild.removeAllViews();
            glChild.setAdapter(new RoleAdapter(identities.get(position).childs, this));
        });
        glChild.setItemClickListener(position -> {
            if (position == childIndex) {
                return;
            }
            childIndex = position;
            updateSelection(position, glChild, identities.get(parentIndex).childs);
        });

        // Read without a null check, so this screen expects to be opened with extras.
        isLead = extras.getBoolean("isLead");
        if (!isLead) {
            findViewById(R.id.tv_skip).setVisibility(View.GONE);
        } else {
            final View view = findViewById(R.id.tv_skip);
            // Skip passes the same extras on to IndustryActivity.
            view.setOnClickListener(v -> ActivityNavigator.startActivityWithExtras(this, IndustryActivity.class, extras));
            if (swipeHelper.isLoggedIn()) {
                swipeHelper.hideBackButton();
            }
        }


    }

    @Override
    public void loadData() {
        String lastPositionId = null;
        if (extras != null) {
            // The previously chosen id, if any, is sent with the identity request.
            lastPositionId = extras.getString("position");
        }

        swipeHelper.bindRequest(ApiClient.getInstance().createService(MineApiService.class)
                .getUserIdentity("position", lastPositionId, null), LoadingTransformer.LoadingType.INIT_LOADING)
                .subscribe(new ApiObserver<UserIdentityEntity>() {
                    @Override
                    protected void onResponse(Response<UserIdentityEntity> response) {
                        super.onResponse(response);
                        swipeHelper.removeEmptyView();

                        identities = response.list;
                        // With an empty list nothing is set up and both grids stay empty.
                        if (!ListUtils.isNotEmpty(identities)) {
                            return;
                        }
                        getDeviceInfo();//注意先后顺序
                        // setupGrids uses the parentIndex and childIndex set just above to pick
                        // the child list and the highlights.
                        setupGrids(response.list);
                    }
                });

    }

    @Override
    public MenuButton[] getMenuItems() {
        MenuButton item = new MenuButton();
        item.label = getResources().getString(R.string.skip);
        item.kind = MenuButton.Kind.TEXT;
        item.iconRes = R.id.tv_skip;
        return new MenuButton[]{item};
    }

    @Override
    public void onBackPressed() {
        // In the lead flow a logged-in user cannot back out; the press is ignored.
        if (swipeHelper.isLoggedIn() && isLead) {
            //不能返回
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.ll_confirm)
    public void onViewClicked() {
        // With no identities, or a parent without children, confirm just moves on to
        // IndustryActivity with the current extras.
        if (ListUtils.isNotEmpty(identities)) {
            if (ListUtils.isNotEmpty(identities.get(parentIndex).childs)) {
                String position = getSelectedId();

                // When isComplete is set, the choice is only handed back to the caller and no
                // server update happens.
                isComplete = extras.getBoolean("isComplete");
                if (isComplete) {
                    finishWithPosition(position);
                    finish();
                } else {
                    swipeHelper.bindRequest(ApiClient.getInstance().createService(MineApiService.class)
                            .updateUserPosition(position), LoadingTransformer.LoadingType.LOADING)
                            .subscribe(new ApiObserver<String>() {
                                @Override
                                protected void onData(String data) {
                                    super.onData(data);
                                    // In the lead flow the saved choice leads on to
                                    // IndustryActivity; otherwise the id and name go back as the
                                    // result. Either way the screen finishes.
                                    if (isLead) {
                                        Bundle extras = new Bundle();
                                        extras.putBoolean("isLead", isLead);
                                        ActivityNavigator.startActivityWithExtras(RoleCheckActivity.this, IndustryActivity.class, extras);
                                    } else {
                                        finishWithPosition(position);
                                    }
                                    finish();
                                }
                            });
                }
            } else {
                ActivityNavigator.startActivityWithExtras(this, IndustryActivity.class, extras);
            }
        } else {
            ActivityNavigator.startActivityWithExtras(this, IndustryActivity.class, extras);
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        loadData();
    }

    /**
     * Sets the starting selection: the first parent marked checked, then the first checked child
     * of that parent. With no checked parent, parentIndex keeps its value; with no checked child,
     * childIndex keeps its value.
     */
    private void getDeviceInfo() {
        for (int i = 0, size = identities.size(); i < size; i++) {
            if (identities.get(i).checked) {
                parentIndex = i;
                break;
            }
        }
        if (!ListUtils.isNotEmpty(identities.get(parentIndex).childs)) {
            return;
        }

        for (int i = 0, size = identities.get(parentIndex).childs.size(); i < size; i++) {
            if (identities.get(parentIndex).childs.get(i).checked) {
                childIndex = i;
                break;
            }
        }
    }

    /**
     * Returns the chosen child's id, or the parent's id when the parent has no children or no
     * child is chosen.
     */
    private String getSelectedId() {
        UserIdentityEntity entity = identities.get(parentIndex);
        if (ListUtils.isNotEmpty(entity.childs)) {
            if (AdapterView.INVALID_POSITION != childIndex) {
                return entity.childs.get(childIndex).id;
            }
        }
        return entity.id;
    }

    /**
     * Uses the child when one is chosen, otherwise the parent, and returns its English name.
     */
    private String getSelectedName() {
        UserIdentityEntity entity;
        if (AdapterView.INVALID_POSITION == childIndex) {
            entity = identities.get(parentIndex);
        } else {
            entity = identities.get(parentIndex).childs.get(childIndex);
        }
        return entity.nameEn;
    }

    private void setupGrids(List<UserIdentityEntity> entities) {
        glParent.setAdapter(new RoleAdapter(entities, this));
        glChild.setAdapter(new RoleAdapter(entities.get(parentIndex).childs, this));

        // Marks the parent checked and reloads its icon in the checked state; the child grid is
        // highlighted only if a child was preselected.
        entities.get(parentIndex).checked = true;
        bindIconView(glParent.getChildAt(parentIndex), entities.get(parentIndex));
        if (AdapterView.INVALID_POSITION != childIndex) {
            updateSelection(childIndex, glChild, identities.get(parentIndex).childs);
        }
    }

    private void updateSelection(int position, final GridLayout gridLayout, final List<UserIdentityEntity> list) {
        // On a parent change, every child of the newly chosen parent is unchecked, so no earlier
        // child choice shows as selected.
        if (gridLayout.getId() == R.id.gl_parent) {
            if (ListUtils.isNotEmpty(list.get(position).childs)) {
                for (UserIdentityEntity entity : list.get(position).childs) {
                    entity.checked = false;
                }
            }
        }
        // Exactly one item in the list ends up checked. Every grid cell is rebound, which relies
        // on the grid having one child view per list item, in the same order.
        for (int i = 0, size = list.size(); i < size; i++) {
            if (i == position) {
                list.get(i).checked = true;
            } else {
                list.get(i).checked = false;
            }
            View child = gridLayout.getChildAt(i);
            bindIconView(child, list.get(i));
        }
    }

    private void bindIconView(View child, UserIdentityEntity entity) {
        final ImageView iv = child.findViewById(R.id.iv);
        // The icon URL follows the checked flag, so calling this after changing checked swaps the
        // image.
        imageLoader.load(entity.checked ? entity.iconAmChecked : entity.iconAmDefault).into(iv);
    }

    /**
     * Sets an OK result holding the id and English name of the current choice; the caller still
     * has to finish.
     */
    private void finishWithPosition(String position) {
        Intent data = new Intent();
        data.putExtra("position", position);
        data.putExtra("position_name", getSelectedName());
        setResult(Activity.RESULT_OK, data);
    }

    private class RoleAdapter extends GridLayout.GridAdapter<UserIdentityEntity> {

        public RoleAdapter(List<UserIdentityEntity> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(int position) {
            // Each cell starts with the default icon; bindIconView later swaps in the checked one.
            View convertView = RoleCheckActivity.this.inflater.inflate(R.layout.item_industry, null);
            TextView tv = convertView.findViewById(R.id.tv);
            ImageView iv = convertView.findViewById(R.id.iv);
            tv.setText(data.get(position).nameEn);
            ImageLoader.loadBitmap(context).load(data.get(position).iconAmDefault).into(iv);
            return convertView;
        }
    }

}
