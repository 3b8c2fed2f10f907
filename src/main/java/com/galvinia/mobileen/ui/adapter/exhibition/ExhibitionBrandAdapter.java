/*
 * Turns one ExhibitionBrand into a list of typed rows. initItems looks at the brand at list index
 * 0 and appends a ViewType for each section that has data. getItemCount, getItemViewType,
 * createHolder and bindItem all read from that rowTypes list. Notes follow their section title (6
 * for myNotes, 7 for publicNotes), and each note row's kind comes from its image count. When a
 * note row binds, locateNote walks back to its section title to work out the note index, and a
 * delete tap is mapped from the row position back to a note id for the NoteDeleteListener.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.entity.exhibition.ExhibitionNotes;
import com.galvinia.mobileen.entity.exhibition.PublicNotesBean;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one brand page as typed rows. The brand is always element 0 of the adapter's list, and
 * the row types are stored in rowTypes rather than derived from the list.
 */
public class ExhibitionBrandAdapter extends HeaderFooterAdapter {
    private int viewMode = 0;

    /**
     * One entry per adapter position, and the int in each entry is the view type used by
     * createHolder and bindItem: 0 brand detail, 1 videosEntity, 2 products/store/factory images,
     * 3 aboutUs, 4 contacts, 5 notes title, 6 and 7 the myNotes and publicNotes titles, 8 to 10
     * note rows, and 11 an empty-note placeholder.
     */
    private List<ViewType> rowTypes = new ArrayList<>();
    /**
     * True while note rows read from myNotes and false for publicNotes; it is set by the
     * section-title binds and by locateNote.
     */
    private boolean showPrivate = false;
    /**
     * Set to 1 by initItems when publicNotes is non-empty, and back to 0 only by replaceAll;
     * dispatchNoteClick uses this flag and hasMyNotes to pick how a position maps to a note.
     */
    private int hasPublicNotes = 0;
    /**
     * Same as hasPublicNotes but for myNotes; when both are 1 the private section comes first in
     * rowTypes.
     */
    private int hasMyNotes = 0;
    /**
     * Indexes into myNotes and publicNotes. Each note row sets them from its position when
     * bound.
     */
    private int myNotesIndex = 0;
    private int publicNotesIndex = 0;

    /**
     * Wraps the int row kind stored in rowTypes.
     */
    class ViewType {
        int type = 0;

        ViewType(int type) {
            this.type = type;
        }

    }

    ;

    /**
     * The list must hold at least one element with the brand at index 0, because initItems reads
     * getItems().get(0) right away; it runs after super so the items are already in place.
     */
    public ExhibitionBrandAdapter(List<ExhibitionBrand> items, Context context, NoteDeleteListener noteDeleteListener) {
        super(items, context);
        initItems();
        this.noteDeleteListener = noteDeleteListener;
    }

    /**
     * Builds a private or public section title row from the shared title layout, using the given
     * text.
     */
    private View createHeaderView(String tv, ViewGroup parent) {
        View headerView = inflater.inflate(R.layout.header_exhibiton_brand_note_private, parent, false);
        TextView textView = (TextView) headerView.findViewById(R.id.tv);
        textView.setText(tv);
        return headerView;
    }

    /**
     * 8: 无图或单图，9: 四张图，10: 其他数量的图
     */
    private void buildNoteItems(int size, List<PublicNotesBean> notes) {
        // Callers pass the list's own size, so each note gets one row in list order. Example:
        // notes with 0, 1, 3 and 4 images give types 8, 8, 10 and 9.
        for (int i = 0; i < size; i++) {
            // A null images list counts as no image.
            if (notes.get(i).images == null || notes.get(i).images.size() <= 0) {
                rowTypes.add(new ViewType(8));
                continue;
            }
            if (notes.get(i).images.size() == 1) {
                rowTypes.add(new ViewType(8));
            } else {
                if (notes.get(i).images.size() == 4) {
                    rowTypes.add(new ViewType(9));
                } else {
                    rowTypes.add(new ViewType(10));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows, not entries of getItems(); the whole page comes from the single brand.
        return rowTypes.size();
    }


    @Override
    protected ItemViewHolder createItemHolder() {
        return null;
    }

    @Override
    public ItemViewHolder<ExhibitionBrand> createHolder(ViewGroup parent, int viewType) {
        // Each case matches a row kind written by initItems or buildNoteItems; the titles 5 to 7
        // and the empty row use a plain ItemViewHolder, since bindItem sets no data on them.
        switch (viewType) {
            case 0:
                View headerView = inflater.inflate(R.layout.header_exhibition_brand_detail, parent, false);
                return new VHExhibitioinBrandDetail(headerView, context);
            case 1:
                View mvView = inflater.inflate(R.layout.item_exhibition_brand, parent, false);
                return new VHExhibitioinBrand(mvView, context);
            case 2:
                View exploreView = inflater.inflate(R.layout.item_exhibition_brand_explore, parent, false);
                return new VHExhibitioinBrandExplore(exploreView, context);
            case 3:
                View aboutView = inflater.inflate(R.layout.item_exhibiton_brand_about, parent, false);
                return new VHExhibitionAbout(aboutView, context);
            case 4:
                View connectView = inflater.inflate(R.layout.item_exhibiton_brand_connect, parent, false);
                return new VHExhibitioinBrandConnect(connectView, context);
            case 5:
                View noteheaderView = inflater.inflate(R.layout.header_exhibiton_brand_note, parent, false);
                return new ItemViewHolder<ExhibitionBrand>(noteheaderView, context);
            case 6:
                View privateView = createHeaderView("Private", parent);
                return new ItemViewHolder<ExhibitionBrand>(privateView, context);
            case 7:
                View publicView = createHeaderView("Public", parent);
                return new ItemViewHolder<ExhibitionBrand>(publicView, context);
            case 8:
                View oneimageView = inflater.inflate(R.layout.item_exhibiton_brand_one_image, parent, false);
                return new VHExhibitionOneImage(oneimageView, context);
            case 9:
                View fourimageView = inflater.inflate(R.layout.item_exhibiton_brand_four_image, parent, false);
                return new VHExhibitionFourImage(fourimageView, context);
            case 10:
                View mutilimageView = inflater.inflate(R.layout.item_exhibiton_brand_mutil_image, parent, false);
                return new VHExhibitionMutilImage(mutilimageView, context);
            case 11:
                View emptyView = inflater.inflate(R.layout.item_empty, parent, false);
                // Sets the empty placeholder's container to 200dp, converted to pixels for the
                // device density, and swaps in a note-specific image and text.
                emptyView.findViewById(R.id.rl).getLayoutParams().height = DensityUtils.dp2px(context, 200);
                ((ImageView) (emptyView.findViewById(R.id.iv))).setImageResource(R.mipmap.bg_empty_note);
                ((TextView) (emptyView.findViewById(R.id.tv))).setText("No Note is available");
                return new ItemViewHolder<ExhibitionBrand>(emptyView, context);
            // Any other type falls back to a plain holder around the VHExhibitionMutilImage
            // layout.
            default:
                View mutil = inflater.inflate(R.layout.item_exhibiton_brand_mutil_image, parent, false);
                return new ItemViewHolder<ExhibitionBrand>(mutil, context);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder from createHolder is an ItemViewHolder, so the cast holds for this
        // adapter's own holders.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ItemViewHolder holder, final int position) {
        // Each brand-section case reads the single brand at index 0; cases 1 to 4 return without
        // binding when the brand lacks the data that initItems required before adding that row.
        switch (getItemViewType(position)) {
            case 0:
                ((VHExhibitioinBrandDetail) holder).bind((ExhibitionBrand) getItems().get(0));
                break;
            case 1:
                if (getItems().get(0) == null || ((ExhibitionBrand) getItems().get(0)).videosEntity == null) {
                    return;
                }
                ((VHExhibitioinBrand) holder).setBrand((ExhibitionBrand) getItems().get(0));
                break;
            case 2:
                if (getItems().get(0) == null || (((ExhibitionBrand) getItems().get(0)).products == null && ((ExhibitionBrand) getItems().get(0)).storeImages == null && ((ExhibitionBrand) getItems().get(0)).factoryImages == null)) {
                    return;
                }
                ((VHExhibitioinBrandExplore) holder).bindBrand((ExhibitionBrand) getItems().get(0));
                break;
            case 3:
                if (getItems().get(0) == null || TextUtils.isEmpty(((ExhibitionBrand) getItems().get(0)).brand.aboutUs)) {
                    return;
                }
                ((VHExhibitionAbout) holder).bindBrand((ExhibitionBrand) getItems().get(0));
                break;
            case 4:
                if (getItems().get(0) == null || (((ExhibitionBrand) getItems().get(0)).contacts == null || ((ExhibitionBrand) getItems().get(0)).contacts.size() <= 0)) {
                    return;
                }
                ((VHExhibitioinBrandConnect) holder).bind((ExhibitionBrand) getItems().get(0));
                break;
            case 5:
                break;
            case 6:
                // The section title's bind switches which counter the following note rows read
                // from. Note rows also locate their section from their position, so binding order
                // does not matter.
                showPrivate = true;
                break;
            case 7:
                showPrivate = false;
                break;
            case 8:
                if (getItems().get(0) == null || ((ExhibitionBrand) getItems().get(0)).notes == null) {
                    return;
                }
                VHExhibitionOneImage vhExhibitionOneImage = (VHExhibitionOneImage) holder;
                // locateNote must run before bindOneImage, because it sets showPrivate and the
                // index that the bind reads.
                locateNote(position);
                bindOneImage(vhExhibitionOneImage, ((ExhibitionBrand) getItems().get(0)).notes);
                // The listener captures this row's position, and dispatchNoteClick turns it back
                // into a note id.
                vhExhibitionOneImage.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchNoteClick(v, position);
                    }
                });
                break;
            case 9:
                VHExhibitionFourImage fourImage = (VHExhibitionFourImage) holder;
                // Same order as the one-image row: locate first, then bind with the index that
                // locateNote set.
                locateNote(position);
                bindFourImage(fourImage, ((ExhibitionBrand) getItems().get(0)).notes);
                fourImage.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchNoteClick(v, position);
                    }
                });
                break;
            case 10:
                VHExhibitionMutilImage mutilimage = (VHExhibitionMutilImage) holder;
                locateNote(position);
                bindMutilImage(mutilimage, ((ExhibitionBrand) getItems().get(0)).notes);
                mutilimage.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchNoteClick(v, position);
                    }
                });
                break;
            case 11:
                break;
        }
    }

    /**
     * Receives note ids from dispatchNoteClick and is assigned in the constructor.
     */
    private NoteDeleteListener noteDeleteListener;

    /**
     * 根据列表位置换算出对应笔记的下标，并回调删除
     */
    private void dispatchNoteClick(View view, int position) {
        // Note rows are the last rows of rowTypes (the private block, then the public title and
        // block), so offsets are counted back from rowTypes.size().
        if (hasMyNotes == 1) {
            int myNotesCount = ((ExhibitionBrand) getItems().get(0)).notes.myNotes.size();
            if (ListUtils.isNotEmpty(((ExhibitionBrand) getItems().get(0)).notes.publicNotes)) {
                int publicNotesCount = ((ExhibitionBrand) getItems().get(0)).notes.publicNotes.size();
                // Example: rows [0, 5, 6, 8, 8, 7, 9] with two myNotes and one publicNote. The
                // first private note row is 7 - (2 + 1 + 1) = 3, so position 4 gives index 1,
                // which is myNotes[1]. Position 6 gives index 3, which is not below 2, so it reads
                // publicNotes at 6 - (7 - 1) = 0.
                int index = position - (rowTypes.size() - (myNotesCount + publicNotesCount + 1));
                if (index < myNotesCount) {
                    noteDeleteListener.onDeleteClick(view, ((ExhibitionBrand) getItems().get(0)).notes.myNotes.get(index).id);
                } else {
                    noteDeleteListener.onDeleteClick(view, ((ExhibitionBrand) getItems().get(0)).notes.publicNotes.get(position - (rowTypes.size() - publicNotesCount)).id);
                }
            } else {
                // Private notes only: the private rows are the last myNotesCount rows.
                noteDeleteListener.onDeleteClick(view, ((ExhibitionBrand) getItems().get(0)).notes.myNotes.get(position - (rowTypes.size() - myNotesCount)).id);
            }
        } else if (hasPublicNotes == 1) {
            // Public notes only: the public rows are the last publicNotesCount rows. For example,
            // 5 rows with 2 public notes put position 3 at publicNotes[0].
            int publicNotesCount = ((ExhibitionBrand) getItems().get(0)).notes.publicNotes.size();
            noteDeleteListener.onDeleteClick(view, ((ExhibitionBrand) getItems().get(0)).notes.publicNotes.get(position - (rowTypes.size() - publicNotesCount)).id);
        }
    }

    /**
     * Binds the note at the current index of the section chosen by showPrivate, and only when that
     * index is inside the list; an index out of range leaves the holder unbound.
     */
    private void bindOneImage(VHExhibitionOneImage oneImage, ExhibitionNotes notes) {
        if (showPrivate) {
            if (notes.myNotes.size() > myNotesIndex) {
                oneImage.bind((ExhibitionBrand) getItems().get(0), myNotesIndex, showPrivate);
                if (notes.myNotes.size() != myNotesIndex) {
                    myNotesIndex++;
                }
                return;
            }
        } else if (!showPrivate) {
            if (notes.publicNotes.size() > publicNotesIndex) {
                oneImage.bind((ExhibitionBrand) getItems().get(0), publicNotesIndex, showPrivate);
                if (notes.publicNotes.size() != publicNotesIndex) {
                    publicNotesIndex++;
                }
            }
        }
    }

    /**
     * Same logic as bindOneImage, for the VHExhibitionMutilImage holder.
     */
    private void bindMutilImage(VHExhibitionMutilImage fourImage, ExhibitionNotes notes) {
        if (showPrivate) {
            if (notes.myNotes.size() > myNotesIndex) {
                fourImage.bind((ExhibitionBrand) getItems().get(0), myNotesIndex, showPrivate);
                if (notes.myNotes.size() != myNotesIndex) {
                    myNotesIndex++;
                }
                return;
            }
        } else if (!showPrivate) {
            if (notes.publicNotes.size() > publicNotesIndex) {
                fourImage.bind((ExhibitionBrand) getItems().get(0), publicNotesIndex, showPrivate);
                if (notes.publicNotes.size() != publicNotesIndex) {
                    publicNotesIndex++;
                }
            }
        }
    }

    /**
     * Same logic as bindOneImage, calling bindBrand on the four-image holder.
     */
    private void bindFourImage(VHExhibitionFourImage fourImage, ExhibitionNotes notes) {
        if (showPrivate) {
            if (notes.myNotes.size() > myNotesIndex) {
                fourImage.bindBrand((ExhibitionBrand) getItems().get(0), myNotesIndex, showPrivate);
                if (notes.myNotes.size() != myNotesIndex) {
                    myNotesIndex++;
                }
                return;
            }
        } else if (!showPrivate) {
            if (notes.publicNotes.size() > publicNotesIndex) {
                fourImage.bindBrand((ExhibitionBrand) getItems().get(0), publicNotesIndex, showPrivate);
                if (notes.publicNotes.size() != publicNotesIndex) {
                    publicNotesIndex++;
                }
            }
        }
    }

    /**
     * Walks back from position to the nearest section title: a 6 selects myNotes and a 7 selects
     * publicNotes, and the note index is the distance from the row after that title. Example: rows
     * [0, 5, 6, 8, 9, 7, 8] at position 4 stop at row 2, so showPrivate becomes true and
     * myNotesIndex becomes 4 - 3 = 1.
     */
    private void locateNote(int position) {
        int start = 0;
        for (int i = position; i >= 0; i--) {
            int type = rowTypes.get(i).type;
            if (type == 6 || type == 7) {
                showPrivate = type == 6;
                start = i + 1;
                break;
            }
        }
        if (showPrivate) {
            myNotesIndex = position - start;
        } else {
            publicNotesIndex = position - start;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read straight from rowTypes, so position must be below getItemCount.
        return rowTypes.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    /**
     * Runs at construction and from replaceAll; rows are appended in display order, so the order
     * of these blocks is the on-screen order of the sections.
     */
    void initItems() {
        // Cleared first so that a rebuild replaces the rows instead of appending after the old
        // ones.
        if (ListUtils.isNotEmpty(rowTypes)) {
            rowTypes.clear();
        }
        /**
         * 第一个永远是头部
         */
        rowTypes.add(new ViewType(0));
        /**
         * 第二个 是视频
         */
        if (getItems().get(0) != null && ListUtils.isNotEmpty(((ExhibitionBrand) getItems().get(0)).videosEntity)) {
            rowTypes.add(new ViewType(1));
        }
        /**
         * 第三个 是产品、门店和工厂图片
         */
        if (getItems().get(0) != null && (ListUtils.isNotEmpty(((ExhibitionBrand) getItems().get(0)).products) || ListUtils.isNotEmpty(((ExhibitionBrand) getItems().get(0)).storeImages) || ListUtils.isNotEmpty(((ExhibitionBrand) getItems().get(0)).factoryImages))) {
            rowTypes.add(new ViewType(2));
        }
        /**
         * 第四个 是关于我们
         */
        if (getItems().get(0) != null && !TextUtils.isEmpty(((ExhibitionBrand) getItems().get(0)).brand.aboutUs)) {
            rowTypes.add(new ViewType(3));
        }
        /**
         * 第五个 是联系人
         */
        if (getItems().get(0) != null && ListUtils.isNotEmpty(((ExhibitionBrand) getItems().get(0)).contacts)) {
            rowTypes.add(new ViewType(4));
        }
        /**
         * 第六个 是notes
         */
        if (getItems().get(0) != null && ((ExhibitionBrand) getItems().get(0)).notes != null && (ListUtils.isNotEmpty(((ExhibitionBrand) getItems().get(0)).notes.myNotes) || ListUtils.isNotEmpty(((ExhibitionBrand) getItems().get(0)).notes.publicNotes))) {
            rowTypes.add(new ViewType(5));
        }
        // The private title and its note rows are added before the public ones, and
        // dispatchNoteClick's offsets depend on that order and on note rows coming last.
        if (getItems().get(0) != null && ((ExhibitionBrand) getItems().get(0)).notes != null && ListUtils.isNotEmpty(((ExhibitionBrand) getItems().get(0)).notes.myNotes)) {
            hasMyNotes = 1;
            rowTypes.add(new ViewType(6));
            buildNoteItems(((ExhibitionBrand) getItems().get(0)).notes.myNotes.size(), ((ExhibitionBrand) getItems().get(0)).notes.myNotes);
        }
        if (getItems().get(0) != null && ((ExhibitionBrand) getItems().get(0)).notes != null && ListUtils.isNotEmpty(((ExhibitionBrand) getItems().get(0)).notes.publicNotes)) {
            hasPublicNotes = 1;
            rowTypes.add(new ViewType(7));
            buildNoteItems(((ExhibitionBrand) getItems().get(0)).notes.publicNotes.size(), ((ExhibitionBrand) getItems().get(0)).notes.publicNotes);
        }
    }

    @Override
    public void replaceAll(List items) {
        super.replaceAll(items);
        // These must be reset before initItems, because initItems only ever sets the flags to 1.
        // Without the reset, a brand that lost its notes would still route delete taps as if it
        // had them.
        showPrivate = false;
        hasPublicNotes = 0;
        hasMyNotes = 0;
        myNotesIndex = 0;
        publicNotesIndex = 0;
        initItems();
        // The row list may change completely, so the whole list is refreshed.
        this.notifyDataSetChanged();
    }


    /**
     * Callback for the delete control on a note row, given the tapped view and the note id.
     */
    public interface NoteDeleteListener {
        void onDeleteClick(View view, String id);
    }
}
