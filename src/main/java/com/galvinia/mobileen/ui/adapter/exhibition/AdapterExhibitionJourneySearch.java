/*
 * Presents exhibitor entries as a multi-select list whose chosen entry ids live in the public
 * selectedIds list. Tapping a row's card toggles that entry's id in selectedIds and rebinds all
 * rows. bindData then fills the texts and the address and picks the checked or unchecked checkbox
 * image by membership in selectedIds, so that list is the only selection state.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.BoothsBean;
import com.galvinia.mobileen.entity.exhibition.ContentBean;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AdapterExhibitionJourneySearch extends HeaderFooterAdapter<ContentBean> {

    /**
     * Ids of the selected entries. Callers read the result here, and an id appears at most once
     * because a click removes it when it is present.
     */
    public List<String> selectedIds = new ArrayList<>();
    public AdapterExhibitionJourneySearch(List<ContentBean> list, Context context) {
        super(list, context);
    }
    @Override
    protected ItemViewHolder createItemHolder()
    {
        // A throwaway LinearLayout parent, not attached, lets the row root receive LinearLayout
        // params from its layout attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_exhibition_journey_search, new LinearLayout(context), false);
        return new VHAddNoteSelect(view, context);
    }

    class VHAddNoteSelect extends ItemViewHolder<ContentBean> {
        @BindView(R.id.tv_image)
        ImageView tvImage;
        @BindView(R.id.add_note_company)
        TextView addNoteCompany;
        @BindView(R.id.add_note_company_stub)
        TextView addNoteCompanyStub;
        @BindView(R.id.add_note_text)
        TextView addNoteText;
        @BindView(R.id.add_note_address)
        TextView addNoteAddress;

        public VHAddNoteSelect(View view, Context context) {
            super(view, context);
        }

        @OnClick(R.id.cardView)
        public void onClickCardView(View v) {
            // The first click on an entry adds its id, and a second click removes it.
            if (selectedIds.contains(data.id))
                selectedIds.remove(data.id);
            else
                selectedIds.add(data.id);
            // A full rebind is needed because bindData sets the checkbox image from selectedIds;
            // without it the image would stay stale.
            AdapterExhibitionJourneySearch.this.notifyDataSetChanged();
        }
        @Override
        public void bindData() {
            String address = "";
            addNoteCompany.setText(data.companyName);
            String companyStub = ListUtils.isNotEmpty(data.brandName) ? String.format("#%1$s#", data.brandName) : "";
            addNoteCompanyStub.setText(companyStub);
            String text = ListUtils.isNotEmpty(data.style) ? String.format("\u5c55\u793a\u9898\u6750: %1$s", data.style) : "" ;
            addNoteText.setText(text);
            String building = "";
            // Names pass through ListUtils.nullToEmpty before joining, with no separators. The
            // buildings, halls and booths lists are read without a check and must be non-null.
            // Building "B", hall "2" and booths "05" and "06" give "B20506".
            for(int i = 0; i < data.buildings.size(); i++)
            {
                building = data.buildings.get(i).buildingName;
                address += ListUtils.nullToEmpty(building);
                for(int j =0; j< data.buildings.get(i).halls.size(); j++)
                {
                    String hall = data.buildings.get(i).halls.get(j).hallName;
                    address += ListUtils.nullToEmpty(hall);
                    for(int k = 0; k< data.buildings.get(i).halls.get(j).booths.size(); k++)
                    {
                        String booth = ((BoothsBean) data.buildings.get(i).halls.get(j).booths.get(k)).booth;
                        address += ListUtils.nullToEmpty(booth);
                    }
                }
            }
            addNoteAddress.setText(address);
            // Set on every bind, so a recycled holder never keeps another entry's checked state.
            tvImage.setImageResource(selectedIds.contains(data.id) ? R.mipmap.ic_checkbox_checked : R.mipmap.ic_checkbox_normal);
        }
    }

}
