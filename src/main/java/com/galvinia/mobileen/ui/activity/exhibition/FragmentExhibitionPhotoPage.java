/*
 * Shows one exhibition image group as a two-column staggered grid. onCreate gets the group from
 * the host activity using the position passed to newInstance. PhotoAdapter sizes each cell to half
 * the screen width, with a height that keeps the image's aspect ratio. Tapping a cell reaches the
 * fragment itself, which reads the index from the view tag set during binding and opens
 * ImagePreviewActivity with every image URL.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionImage;
import com.galvinia.mobileen.entity.news.ImageEntity;
import com.galvinia.mobileen.ui.activity.BaseFragment;
import com.galvinia.mobileen.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

public class FragmentExhibitionPhotoPage extends BaseFragment implements View.OnClickListener {


    /**
     * The position goes into the arguments so onCreate can find the matching group; the host must
     * be ActivityExhibitionPhoto, since onCreate casts to it.
     */
    public static FragmentExhibitionPhotoPage newInstance(int position) {
        FragmentExhibitionPhotoPage f = new FragmentExhibitionPhotoPage();

        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);

        return f;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_exhibition_photo_page;
    }

    @Override
    public void loadData() {
        // The first call creates and attaches the adapter; later calls only redraw from
        // exhibitionImage.
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter();
            recyclerView.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getActivity(), 5)));
        // two columns, vertical orientation
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
    }

    ExhibitionImage exhibitionImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exhibitionImage = ((ActivityExhibitionPhoto) getActivity()).getImage(getArguments().getInt("position"));
    }

    PhotoAdapter photoAdapter;

    @BindView(R.id.prrv)
    RecyclerView recyclerView;

    /**
     * Gives every item half the spacing on each side and pads the list by the same half, so gaps
     * between items equal the gap at the edges. For example, 15 px becomes 7 per side: 14 px
     * between items and 14 px at the edges.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // The padding check means setPadding runs only until it has been applied once, not on
            // every item layout; clipToPadding false lets items scroll through the padding.
            if (parent.getPaddingLeft() != spacing) {
                parent.setPadding(spacing, spacing, spacing, spacing);
                parent.setClipToPadding(false);
            }

            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }


    /**
     * Builds the full URL list so the preview can page through all images, starting at the tapped
     * one.
     */
    @Override
    public void onClick(View v) {
        if (!ListUtils.isNotEmpty(exhibitionImage)) return;

        if (!ListUtils.isNotEmpty(exhibitionImage.items)) return;

        // onBindViewHolder sets this tag to the adapter position.
        int index = (int) v.getTag(R.id.position);

        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < exhibitionImage.items.size(); i++) {
            images.add(StringHelper.toStaticViewUrl(exhibitionImage.items.get(i).fileUrl));
        }

        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putStringArrayList("images", images);
        ActivityNavigator.startActivityWithExtras(getActivity(), ImagePreviewActivity.class, bundle);
    }

    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        RequestBuilder imageOptions;

        /**
         * Half of the screen width minus 5 dp; for example, 1080 px wide at 15 px per 5 dp gives
         * (1080 - 15) / 2 = 532 px.
         */
        int imageWidth = (int) ((getResources().getDisplayMetrics().
                widthPixels - DensityUtils.dp2px(getActivity(), 5)) / 2.0);

        public PhotoAdapter() {
            ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
            options.placeholderRes = R.color.lightGreyColor;
            imageOptions = ImageLoader.loadBitmap(getActivity(), options);
        }

        @Override
        public int getItemCount() {
            if (exhibitionImage == null) return 0;

            if (exhibitionImage.items == null) return 0;

            return exhibitionImage.items.size();
        }

        /**
         * Scales the stored height by the ratio of cell width to original width: a 1000x1500 image
         * at 532 px wide becomes 798 px tall. A null image or a zero dimension falls back to 90
         * dp, which also avoids dividing by zero.
         */
        int calcImageHeight(int width, ImageEntity image) {
            if (image == null || image.width == 0 || image.height == 0) {
                return DensityUtils.dp2px(getActivity(), 90);
            }

            int height = (int) ((float) width / image.width * image.height);

            return height;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageEntity image = exhibitionImage.items.get(position);

            ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv);
            // FIT_XY stretches the bitmap into the box computed here, so the cell size does not
            // depend on when the image finishes loading.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setClickable(true);
            iv.setTag(R.id.position, position);
            iv.setOnClickListener(FragmentExhibitionPhotoPage.this);
            iv.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, calcImageHeight(imageWidth, image)));
            ImageLoader.displayUrl(imageOptions, iv, image.fileUrl);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous ViewHolder is enough because binding finds the image view with
            // findViewById each time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_exhibiton_detail_photo_image, parent, false)) {
            };
        }
    }
}
