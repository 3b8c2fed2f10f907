/*
 * Binds one note from an exhibition brand's note lists into a row. bind stores the brand as data
 * and chooses either the user's own notes or the public notes. bindItem then fills the avatar,
 * name, content, date, a private/public label, the delete label and a divider for the entry at
 * pos. bindImage shows only a note's first image and opens the preview with that single URL,
 * converted by StringHelper.toStaticViewUrl.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.entity.exhibition.PublicNotesBean;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitionOneImage extends ItemViewHolder<ExhibitionBrand> {

    @BindView(R.id.civ_header)
    CircleImageView circleImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_is_private)
    TextView tvIsPrivate;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.aa_line1)
    View vDivider;

    public VHExhibitionOneImage(View itemView, Context context) {
        super(itemView, context);
    }


    /**
     * Only images.get(0) is used, and notes without images hide the view. The click listener
     * captures list and i, so a tap previews the note from the bind that set the listener.
     */
    private void bindImage(List<PublicNotesBean> list, int i) {
        if (ListUtils.isNotEmpty(list.get(i).images)) {
            ivImage.setVisibility(View.VISIBLE);
            ImageLoader.displayUrlSafe(imageRequest, ivImage, list.get(i).images.get(0).fileUrl);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> images = new ArrayList<>();
                    final String url = list.get(i).images.get(0).fileUrl;
                    images.add(StringHelper.toStaticViewUrl(url));
                    Bundle bundle = new Bundle();
                    // For this one-element list the position is 1 - 1 = 0.
                    bundle.putInt("position", images.size() - 1);
                    bundle.putStringArrayList("images", (ArrayList<String>) images);
                    ActivityNavigator.startActivityWithExtras((Activity) context, ImagePreviewActivity.class, bundle);
                }
            });
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    private void bindItem(List<PublicNotesBean> list, int i) {
        // list.get(i) is fetched again for each field. i must be a valid index into list.
        ImageLoader.displayUrlSafe(imageRequest, circleImageView, list.get(i).avatar);
        tvName.setText(list.get(i).userName);
        tvContent.setText(list.get(i).content);
        bindImage(list, i);
        tvDate.setText(list.get(i).addTime);
        // Status "2" shows Private and any other non-empty value shows Public. An empty status
        // clears the label.
        if (!TextUtils.isEmpty(list.get(i).status))
            tvIsPrivate.setText(list.get(i).status.equals("2") ? "Private" : "Public");
        else
            tvIsPrivate.setText("");
        // The delete label is shown only for notes marked deletable; no click handling is attached
        // here.
        if (list.get(i).isCanDelete) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        // The divider is hidden only under the last entry. For example, with three notes, pos 2
        // has no line below it.
        if (i == list.size() - 1) vDivider.setVisibility(View.GONE);
        else vDivider.setVisibility(View.VISIBLE);
    }

    /**
     * pos indexes into the chosen list. myNote true selects data.notes.myNotes. When myNote is
     * false, the inner condition is also false, so data.notes.publicNotes is used.
     */
    public void bind(ExhibitionBrand t, int pos, boolean myNote) {
        super.data = t;
        bindItem(myNote ? data.notes.myNotes : (myNote ? null : data.notes.publicNotes), pos);
    }
}
