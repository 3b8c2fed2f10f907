/*
 * Binds one note of an ExhibitionBrand into a row with avatar, author, text, four thumbnails,
 * date, a Private or Public label, a delete label and a divider. bindBrand selects the brand's own
 * notes or its public notes by isMyNotes. It passes that list and the position to bindNote, which
 * reads every field from list.get(position). Tapping a thumbnail opens ImagePreviewActivity with
 * all of the note's image URLs and the tapped index.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobileen.entity.exhibition.ImagesBean;
import com.galvinia.mobileen.entity.exhibition.PublicNotesBean;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitionFourImage extends ItemViewHolder<ExhibitionBrand> {
    @BindView(R.id.civ_header)
    CircleImageView circleImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gl_image)
    GridLayout glImage;
    @BindView(R.id.iv_image1)
    ImageView ivImage1;
    @BindView(R.id.iv_image2)
    ImageView ivImage2;
    @BindView(R.id.iv_image3)
    ImageView ivImage3;
    @BindView(R.id.iv_image4)
    ImageView ivImage4;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_is_private)
    TextView tvIsPrivate;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.aa_line1)
    View vDivider;

    public VHExhibitionFourImage(View itemView, Context context) {
        super(itemView, context);
    }

    @OnClick(R.id.tv_delete)
    public void onClickDelete(View view) {
    }

    /**
     * Stores the brand as the holder's data. position must be a valid index into whichever notes
     * list isMyNotes selects.
     */
    public void bindBrand(ExhibitionBrand data, int position, boolean isMyNotes) {
        this.data = data;
        List<PublicNotesBean> list;
        if (isMyNotes) {
            list = this.data.notes.myNotes;
        } else if (isMyNotes == false) {
            list = this.data.notes.publicNotes;
        } else {
            return;
        }
        bindNote(list, position);
    }

    private void bindNote(List<PublicNotesBean> list, int position) {
        ImageLoader.displayUrlSafe(imageRequest, circleImageView, list.get(position).avatar);
        tvName.setText(list.get(position).userName);
        tvContent.setText(list.get(position).content);
        bindImages(list, position);
        tvDate.setText(list.get(position).addTime);
        // The label is cleared when status is empty. "2" shows Private and any other value
        // shows Public.
        if (!TextUtils.isEmpty(list.get(position).status)) {
            tvIsPrivate.setText(list.get(position).status.equals("2") ? "Private" : "Public");
        } else {
            tvIsPrivate.setText("");
        }
        // The delete label is shown only when the note's isCanDelete flag is set.
        if (list.get(position).isCanDelete) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // The divider is hidden only under the last note. With three notes, position 2 hides it
        // while positions 0 and 1 show it.
        if (position == list.size() - 1) {
            vDivider.setVisibility(View.GONE);
        } else {
            vDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects every image URL of the note in order for the preview, then binds the four
     * thumbnails to entries 0 to 3. The four get calls require the note to hold at least four
     * images.
     */
    private void bindImages(List<PublicNotesBean> list, int position) {
        List<String> images = new ArrayList<>();
        for (ImagesBean imagesBean : list.get(position).images) {
            images.add(imagesBean.fileUrl);
        }
        bindImage(ivImage1, list, position, images, list.get(position).images.get(0).fileUrl, 0);
        bindImage(ivImage2, list, position, images, list.get(position).images.get(1).fileUrl, 1);
        bindImage(ivImage3, list, position, images, list.get(position).images.get(2).fileUrl, 2);
        bindImage(ivImage4, list, position, images, list.get(position).images.get(3).fileUrl, 3);
    }

    /**
     * When the note has images, shows the grid and loads url center-cropped, otherwise hides the
     * whole grid. The listener captures the shared URL list and this thumbnail's index, so the
     * preview opens on the tapped image. context must be an Activity for the cast.
     */
    private void bindImage(ImageView ivImage, List<PublicNotesBean> list, int position, List<String> images, String url, int index) {
        if (ListUtils.isNotEmpty(list.get(position).images)) {
            glImage.setVisibility(View.VISIBLE);
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.displayUrlSafe(imageRequest, ivImage, url);
        } else {
            glImage.setVisibility(View.GONE);
        }
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putInt("position", index);
                // The cast holds because bindImages builds images as an ArrayList.
                extras.putStringArrayList("images", (ArrayList<String>) images);
                ActivityNavigator.startActivityWithExtras((Activity) context, ImagePreviewActivity.class, extras);
            }
        });
    }
}
