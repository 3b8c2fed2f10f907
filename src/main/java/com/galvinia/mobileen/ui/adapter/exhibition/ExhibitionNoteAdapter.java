/*
 * Lists exhibition notes through the shared header/footer adapter and supplies only the row
 * holder, which inflates item_exhibition_note and is handled by VHExhibitionNote.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.exhibition.ExhibitionNote;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class ExhibitionNoteAdapter extends HeaderFooterAdapter<ExhibitionNote> {

    public ExhibitionNoteAdapter(List<ExhibitionNote> items, Context context) {
        super(items, context);
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        // A new holder and view are created each time the base adapter asks for a row holder.
        return new VHExhibitionNote(inflater.inflate(R.layout.item_exhibition_note, null), context);
    }
}
