/*
 * Backs a picker list of city or date entries that shows each entry's English name and highlights
 * one selected row. setSelectedPosition stores the choice and invalidates the list, so getView
 * repaints every row's background against the new position.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.exhibition.CityEntity;
import com.galvinia.mobileen.entity.exhibition.DateEntity;

import java.util.List;

public class ExhibitionLocationAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<Object> items;

    /**
     * -1 highlights nothing, since no position equals it; assigning this public field directly
     * does not refresh the list.
     */
    public int selectedPosition = -1;

    public ExhibitionLocationAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        super.notifyDataSetInvalidated();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled row when one is given, but looks up the title view again on every
            // call.
            convertView = inflater.inflate(R.layout.item_exhibition_localtion, null, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        Object item = items.get(position);
        // Any entry that is not a CityEntity is cast to DateEntity, so the list may hold only
        // these two types.
        tvTitle.setText(item instanceof CityEntity ? ((CityEntity) item).nameEn : ((DateEntity) item).nameEn);
        tvTitle.setBackgroundResource(selectedPosition == position ? R.color.whiteColor : R.color.color_f0);
        return convertView;
    }
}
