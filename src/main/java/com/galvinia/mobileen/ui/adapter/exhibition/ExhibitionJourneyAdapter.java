/*
 * Shows exhibition journeys in a RecyclerView, with one row per brand after each journey and an
 * optional header and footer view around them. replaceAll flattens the incoming journeys into that
 * mixed list. getItemViewType picks the row kind from the position and from whether the entry is a
 * JourneyBrand, and createHolder builds a matching holder. Those holders' click and bind code read
 * the adapter's editMode, selectable and selectedIds. In edit mode a brand tap toggles its id in
 * selectedIds and rebinds every row, while the journey row's Edit/Cancel and Delete controls only
 * send broadcasts and leave the list as it is.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.BrandBean;
import com.galvinia.mobileen.entity.exhibition.ExhibitionJourney;
import com.galvinia.mobileen.ui.activity.exhibition.ActivityExhibitionBrandDetail;
import com.galvinia.mobileen.ui.activity.exhibition.ActivityExhibitionDetail;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionJourneyAdapter extends HeaderFooterAdapter {

    /**
     * When true, brand rows act as checkboxes and journey rows show "Cancel" and no longer open
     * the detail screen.
     */
    private boolean editMode = false;

    /**
     * Gates the Edit/Delete controls on journey rows and lets toggleEditMode work at all.
     */
    private boolean selectable = false;

    /**
     * Holds each brand id at most once, because a click removes an id already present and adds it
     * otherwise; toggleEditMode does not clear it.
     */
    public List<String> selectedIds = new ArrayList<>();

    public ExhibitionJourneyAdapter(List items, Context context) {
        super(items, context);
    }

    @Override
    public ItemViewHolder<ExhibitionJourney> createHolder(ViewGroup parent, int viewType) {
        // Cases follow the ItemType values; any other view type falls through to the null return.
        switch (viewType) {
            case 1:
                return new ItemViewHolder<>(headerView, context);
            case 2:
                return new ItemViewHolder<>(footerView, context);
            case 3:
                return new VHExhibitionJourneyAre(inflater.inflate(R.layout.item_exhibition_journey_are, null), context) {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_edit:
                                Bundle bundle = new Bundle();
                                bundle.putString("exhibitionId", data.getId());
                                // Edit carries the journey's id in the bundle, while the delete
                                // broadcast below sends no extra.
                                DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_EDIT", bundle);
                                break;
                            case R.id.tv_delete:
                                DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_DELETE");
                                break;

                            default:
                                // Outside edit mode, a tap on the row body opens the journey
                                // detail unless the id is empty; the cast requires the adapter to
                                // have been built with an Activity context.
                                if (!editMode) {
                                    if (!ListUtils.isNotEmpty(data.getId()))
                                        break;
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("exhibitionId", data.getId());
                                    ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionDetail.class, bundle1);
                                }
                                break;
                        }
                    }

                    @Override
                    public void bindData() {
                        super.bindData();
                        if (selectable) {
                            tvEdit.setVisibility(View.VISIBLE);
                            tvEdit.setText(editMode ? "Cancel" : "Edit");
                            // Delete appears only in edit mode with at least one selected brand;
                            // brand clicks call notifyDataSetChanged, so this is re-evaluated
                            // after every change in selection.
                            tvDelete.setVisibility(editMode && ListUtils.isNotEmpty(selectedIds) ? View.VISIBLE : View.GONE);
                        } else {
                            tvEdit.setVisibility(View.GONE);
                            tvDelete.setVisibility(View.GONE);
                        }
                    }
                };

            case 4:
                return new VHExhibitionJourneyCompany(inflater.inflate(R.layout.item_exhibition_journey_company, null), context) {
                    @Override
                    public void onClick(View v) {
                        // The cast holds because view type 4 is returned only for JourneyBrand
                        // entries.
                        JourneyBrand journeyBrand = (JourneyBrand) data;
                        if (editMode) {
                            if (selectedIds.contains(journeyBrand.brand.id)) {
                                selectedIds.remove(journeyBrand.brand.id);
                            } else {
                                selectedIds.add(journeyBrand.brand.id);
                            }
                            // A full refresh updates both this row's checkbox icon and the journey
                            // row's Delete visibility.
                            ExhibitionJourneyAdapter.this.notifyDataSetChanged();
                        } else {
                            // Opening brand detail requires a non-empty brandId, while the bundle
                            // carries the brand's id under the "exhibitionId" key.
                            if (!ListUtils.isNotEmpty(journeyBrand.brand.brandId))
                                return;
                            Bundle bundle = new Bundle();
                            bundle.putString("exhibitionId", journeyBrand.brand.id);
                            ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionBrandDetail.class, bundle);
                        }
                    }


                    @Override
                    public void bindData() {
                        super.bindData();
                        if (editMode) {
                            JourneyBrand journeyBrand = (JourneyBrand) data;
                            ivFlag.setImageResource(selectedIds.contains(journeyBrand.brand.id) ? R.mipmap.ic_checkbox_checked : R.mipmap.ic_checkbox_normal);
                        } else {
                            ivFlag.setImageResource(R.mipmap.ic_exhibition_journey_brand);
                        }
                    }
                };
        }
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        // Header and footer holders keep their views as given and get no data.
        if (getItemViewType(position) == ItemType.HEADER)
            return;
        else if (getItemViewType(position) == ItemType.FOOTER)
            return;
        else {
            // With a header, adapter position 1 maps to list index 0; without one, positions and
            // indices match.
            holder.data = getItems().get(position - (headerView != null ? 1 : 0));
        }
        holder.bindData();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        // With a header, a footer and 3 list entries, the count is 1 + 1 + 3 = 5.
        return (headerView != null ? 1 : 0) + (footerView != null ? 1 : 0)
                + (ListUtils.isNotEmpty(getItems()) ? getItems().size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return ItemType.HEADER;
        }
        // The footer always takes the last position, so with that count of 5 it is position 4.
        if (footerView != null && position == getItemCount() - 1) {
            return ItemType.FOOTER;
        }

        // Entries built by replaceAll from brands use the brand layout, and every other entry uses
        // the journey layout.
        if (getItems().get(position - (headerView != null ? 1 : 0)) instanceof JourneyBrand) {
            return ItemType.JOURNEY_BRAND;
        }

        return ItemType.JOURNEY_ARE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Does nothing unless selectable; otherwise it flips the mode and rebinds every row, so labels
     * and icons switch together.
     */
    public void toggleEditMode() {
        if (!selectable)
            return;
        editMode = !editMode;
        notifyDataSetChanged();
    }

    /**
     * Unlike toggleEditMode, this ignores selectable and does not call notifyDataSetChanged().
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }


    @Override
    protected ItemViewHolder createItemHolder() {
        return null;
    }

    /**
     * Values returned by getItemViewType and switched on in createHolder.
     */
    public interface ItemType {
        int HEADER = 1;
        int FOOTER = 2;
        int JOURNEY_ARE = 3;
        int JOURNEY_BRAND = 4;
    }

    // List entry for one brand, placed right after its journey.
    public class JourneyBrand extends ExhibitionJourney {
        ExhibitionJourney journey;
        BrandBean brand;

        public JourneyBrand(ExhibitionJourney journey, BrandBean brand) {
            this.journey = journey;
            this.brand = brand;
        }
    }


    @Override
    public void replaceAll(List list) {
        // Journeys A with brands b1, b2 and B with none become [A, b1, b2, B]; only A is flagged
        // as first, and a null list yields an empty one.
        List<ExhibitionJourney> journeyList = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            ExhibitionJourney journey = (ExhibitionJourney) list.get(i);
            journey.setListFirst(i == 0);
            journeyList.add(journey);
            for (int j = 0; journey.getBrands() != null && j < journey.getBrands().size(); j++) {
                journeyList.add(new JourneyBrand(journey, journey.getBrands().get(j)));
            }
        }
        super.replaceAll(journeyList);
    }
}
