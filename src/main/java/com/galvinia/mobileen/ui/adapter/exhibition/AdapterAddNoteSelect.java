/*
 * Shows a single-choice list of exhibitor entries. Each row holds a company name, a brand tag,
 * theme text, a checkbox image and an address built from the entry's buildings, halls and booths.
 * onCreateViewHolder and onBindViewHolder go straight to createHolder and bindItem, and
 * getItemCount counts only the item list, so the adapter position is used directly as the index
 * into getItems(). A row click stores its position in selectedPosition and rebinds every row.
 * Binding the selected row then shows the checked image and reports the position to the
 * OnSelectListener.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.BoothsBean;
import com.galvinia.mobileen.entity.exhibition.ContentBean;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class AdapterAddNoteSelect  extends HeaderFooterAdapter {
    /**
     * -1 means no row is chosen; at most one position is selected at a time.
     */
    private int selectedPosition = -1;
    private OnSelectListener listener;
    public interface OnSelectListener{
        void onSelect(int position);
    }
    public AdapterAddNoteSelect(List<ContentBean> list, Context context,AdapterAddNoteSelect.OnSelectListener listener) {
        super(list, context);
        this.listener = listener;
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        // Not used to create rows here, since onCreateViewHolder builds holders through
        // createHolder.
        return null;
    }
    @Override
    public int getItemCount() {
        return getItems().size();
    }
    @Override
    public ItemViewHolder<ContentBean> createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_add_note_select, null);
        return new VHAddNoteSelect(v, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        super.bindItem(holder, position);
        String address = "";
        ContentBean bean = (ContentBean)getItems().get(position);
        VHAddNoteSelect vh = (VHAddNoteSelect) holder;
        vh.addNoteCompany.setText(bean.companyName);
        // A brand of "Acme" becomes "#Acme#"; otherwise the text is cleared, so a recycled row
        // keeps no old tag.
        vh.addNoteCompanyStub.setText(ListUtils.isNotEmpty(bean.brandName) ? String.format("#%1$s#", bean.brandName) : "");
        vh.addNoteText.setText(ListUtils.isNotEmpty(bean.style) ? String.format("Them: %1$s", bean.style) : "" );
        // Parts are joined without separators: building sub name "B", hall "2" and booths "05" and
        // "06" give "B20506". A null buildings list leaves the address empty; the halls and booths
        // lists are read without a check and must be non-null.
        for(int i = 0; ((ContentBean)getItems().get(position)).buildings != null && i < ((ContentBean)getItems().get(position)).buildings.size(); i++)
        {
            address += ((ContentBean)getItems().get(position)).buildings.get(i).buildingSubName;
            for(int j =0; j< ((ContentBean)getItems().get(position)).buildings.get(i).halls.size(); j++)
            {
                address += ((ContentBean)getItems().get(position)).buildings.get(i).halls.get(j).hallName;
                for(int k = 0; k< ((ContentBean)getItems().get(position)).buildings.get(i).halls.get(j).booths.size(); k++)
                {
                    address += ((BoothsBean) ((ContentBean)getItems().get(position)).buildings.get(i).halls.get(j).booths.get(k)).booth;
                }
            }
        }
        vh.addNoteAddress.setText(address);
        vh.addNoteSelectLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; notifyDataSetChanged rebinds
                // every row, so the previously checked row is reset.
                selectedPosition = position;
                notifyDataSetChanged();

            }
        });
        // Both branches set the image because holders are recycled. onSelect runs during binding,
        // so it fires each time the selected row is bound again, not only on the click.
        if (selectedPosition != position)
            vh.tvImage.setImageResource(R.mipmap.ic_checkbox_normal);
        else {
            vh.tvImage.setImageResource(R.mipmap.ic_checkbox_checked);
            listener.onSelect(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    class VHAddNoteSelect extends ItemViewHolder<ContentBean> {
        @BindView(R.id.add_note_select_ll)
        RelativeLayout addNoteSelectLL;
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
    }

}
