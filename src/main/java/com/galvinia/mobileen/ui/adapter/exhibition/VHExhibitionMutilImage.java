/*
 * Shows one note from an ExhibitionBrand's note lists in a list row: avatar, name, text, a
 * three-column grid of its images, date, privacy label, delete control and a trailing divider. The
 * constructor sets up the grid and its adapter once. bind picks the note list by isMine, then
 * bindNotes fills every view from the note at the given position. The position indexes the chosen
 * note list, not a list of brands.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.entity.exhibition.PublicNotesBean;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitionMutilImage extends ItemViewHolder<ExhibitionBrand> {
  /**
   * Created once per holder and refilled by replaceAll on each bind, so a recycled row reuses the
   * same grid adapter.
   */
  private AdapterExhibitionMutilImage adapter;


  @BindView(R.id.civ_header)
  CircleImageView circleImageView;

  @BindView(R.id.tv_name)
  TextView tvName;

  @BindView(R.id.tv_content)
  TextView tvContent;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.tv_date)
  TextView tvDate;

  @BindView(R.id.tv_is_private)
  TextView tvIsPrivate;

  @BindView(R.id.tv_delete)
  TextView tvDelete;

  @BindView(R.id.aa_line1)
  View vDivider;

  public VHExhibitionMutilImage(View itemView, Context context) {
    super(itemView, context);

    // Three image cells per grid row; setHasFixedSize tells the RecyclerView that adapter changes
    // do not alter its own size.
    final GridLayoutManager manager = new GridLayoutManager(context, 3);
    recyclerView.setLayoutManager(manager);
    recyclerView.setHasFixedSize(true);
    adapter = new AdapterExhibitionMutilImage(new ArrayList<>(), context);
    recyclerView.setAdapter(adapter);
  }

  /**
   * position must be a valid index into list, and list and that entry must be non-null, since
   * every line reads list.get(position) without checks.
   */
  private void bindNotes(List<PublicNotesBean> list, int position) {
    ImageLoader.displayUrlSafe(imageRequest, circleImageView, list.get(position).avatar);
    tvName.setText(list.get(position).userName);
    tvContent.setText(list.get(position).content);
    adapter.replaceAll(list.get(position).images);

    tvDate.setText(list.get(position).addTime);

    if (!TextUtils.isEmpty(list.get(position).status)) {
      // Status "2" shows as Private and any other non-empty value as Public. An empty status
      // clears the label.
      tvIsPrivate.setText(list.get(position).status.equals("2") ? "Private" : "Public");
    } else {
      tvIsPrivate.setText("");
    }
    // GONE removes the delete control from layout, so it takes no space when the note can't be
    // deleted.
    if (list.get(position).isCanDelete) tvDelete.setVisibility(View.VISIBLE);
    else tvDelete.setVisibility(View.GONE);
    // Only the last note hides its divider; for a list of 3, position 2 hides it and positions 0
    // and 1 show it.
    if (position == list.size() - 1) vDivider.setVisibility(View.GONE);
    else vDivider.setVisibility(View.VISIBLE);
  }

  public void bind(ExhibitionBrand data, int position, boolean isMine) {
    // Stores the brand in the inherited data field before the notes are read from it.
    this.data = data;
    List<PublicNotesBean> notes;
    // isMine true reads myNotes and false reads publicNotes; data.notes must be non-null for
    // either.
    if (isMine) notes = this.data.notes.myNotes;
    else if (!isMine) notes = this.data.notes.publicNotes;
    else return;
    bindNotes(notes, position);
  }
}
