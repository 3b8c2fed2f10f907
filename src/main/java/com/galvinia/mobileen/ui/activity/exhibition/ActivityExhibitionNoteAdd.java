/*
 * Composes and posts an exhibition note. The user picks or types a company, writes content,
 * toggles tags, rates five categories from one to five stars and attaches images. Tag presets come
 * from the server in loadData and go into tagPresets, the list the flow-layout adapter draws from,
 * while selectedTags decides which chips are highlighted and sent. Selector screens reply under
 * request code 200, and their result codes set the note type, the Public/Private status or the
 * company. Saving validates the form, compresses and uploads any images, posts the note with their
 * ids, broadcasts a status-dependent code and finishes with result 101.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.lanbetec.utils.BitmapUtils;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ImageUploader;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.UploadImageLayout;
import com.galvinia.mobileen.comm.widget.dialog.LoadingDialog;
import com.galvinia.mobileen.entity.exhibition.AddNotesInfo;
import com.galvinia.mobileen.entity.exhibition.NoteTagsPresetEntity;
import com.galvinia.mobileen.entity.exhibition.NotesTypeEntity;
import com.galvinia.mobileen.entity.exhibition.Ratings;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityExhibitionNoteAdd extends BaseActivity {

    @BindView(R.id.notes_type)
    TextView notesType;
    @BindView(R.id.note_status)
    TextView notesStatus;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.add_note_et)
    EditText addNoteEt;
    @BindView(R.id.gridLayout)
    UploadImageLayout gridLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.quality_star1)
    ImageView qualityStar1;
    @BindView(R.id.quality_star2)
    ImageView qualityStar2;
    @BindView(R.id.quality_star3)
    ImageView qualityStar3;
    @BindView(R.id.quality_star4)
    ImageView qualityStar4;
    @BindView(R.id.quality_star5)
    ImageView qualityStar5;
    @BindView(R.id.quality_text)
    TextView qulityText;
    @BindView(R.id.brand_star1)
    ImageView brandStar1;
    @BindView(R.id.brand_star2)
    ImageView brandStar2;
    @BindView(R.id.brand_star3)
    ImageView brandStar3;
    @BindView(R.id.brand_star4)
    ImageView brandStar4;
    @BindView(R.id.brand_star5)
    ImageView brandStar5;
    @BindView(R.id.brand_text)
    TextView brandText;
    @BindView(R.id.add_company)
    TextView addCompany;
    @BindView(R.id.add_company_select)
    TextView addCompanySelect;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.add_write_company)
    EditText addWriteCompany;
    @BindView(R.id.craft_star1)
    ImageView craftStar1;
    @BindView(R.id.craft_star2)
    ImageView craftStar2;
    @BindView(R.id.craft_star3)
    ImageView craftStar3;
    @BindView(R.id.craft_star4)
    ImageView craftStar4;
    @BindView(R.id.craft_star5)
    ImageView craftStar5;
    @BindView(R.id.craft_text)
    TextView craftText;
    @BindView(R.id.design_star1)
    ImageView designStar1;
    @BindView(R.id.design_star2)
    ImageView designStar2;
    @BindView(R.id.design_star3)
    ImageView designStar3;
    @BindView(R.id.design_star4)
    ImageView designStar4;
    @BindView(R.id.design_star5)
    ImageView designStar5;
    @BindView(R.id.design_text)
    TextView designText;
    @BindView(R.id.serve_star1)
    ImageView serveStar1;
    @BindView(R.id.serve_star2)
    ImageView serveStar2;
    @BindView(R.id.serve_star3)
    ImageView serveStar3;
    @BindView(R.id.serve_star4)
    ImageView serveStar4;
    @BindView(R.id.serve_star5)
    ImageView serveStar5;
    @BindView(R.id.serve_text)
    TextView serveText;

    /**
     * Draws one chip per entry of tagPresets and is redrawn with notifyDataChanged after either
     * tag list changes.
     */
    private TagAdapter<String> tagAdapter;
    /**
     * Created on the first add-label tap and reused afterwards, so its listener and input persist
     * across openings.
     */
    private MyDialog labelDialog;
    /**
     * Type code sent with the note. "1" (shown as Exhibition) makes submitForm require a picked
     * company, and any other code requires a typed store name. Result 102 replaces it.
     */
    private String notesTypeId="1";
    /**
     * Status code, "1" Public or "2" Private. It picks the broadcast sent after a successful save
     * and is replaced by result 101.
     */
    private String notesStatusCode="2";
    /**
     * Chooses which company input is visible: "1" shows the picker row, anything else shows the
     * free-text field. Result 102 sets it together with the type.
     */
    private String notesSelect="1";

    private LoadingDialog loadingDialog;
    private DalvoRoBroadcastManager broadcastManager;
    /**
     * Stays empty until a companyId intent extra or a result 103 fills it. While empty, a type "1"
     * note cannot be saved.
     */
    private String companyId="";
    private String companyName="";
    /**
     * Holds the image-compression stream so onDestroy can dispose it if the screen closes
     * mid-compression.
     */
    private io.reactivex.disposables.Disposable subscription;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_note_add;
    }

    @Override
    public int getTitleRes() {
        return R.string.add_note;
    }

    @Override
    public void loadData() {
        // Only the tag presets are loaded here. Every other field starts from its default.
        getDeviceInfo();

    }

    /**
     * Tag text the user has highlighted. Membership is by string equality, and this list is what
     * gets sent as the note's tags.
     */
    private List<String> selectedTags = new ArrayList<>();
    /**
     * Every chip shown, in adapter order. Server presets are appended first, then custom tags.
     */
    private List<String> tagPresets = new ArrayList<>();
    /**
     * Each rating stays 0 until a star in its row is tapped, so untouched categories are sent as
     * "0".
     */
    private int qualityRating = 0;
    private int craftRating = 0;
    private int designRating = 0;
    private int brandRating = 0;
    private int serveRating = 0;

    @Override
    public void initViews() {
        super.initViews();
        loadingDialog=new LoadingDialog(this);
        broadcastManager=DalvoRoBroadcastManager.getInstance(getActivity());
        // The adapter receives the tagPresets list itself. Appending to that list and then calling
        // notifyDataChanged is how new chips appear.
        tagAdapter = new TagAdapter<String>(tagPresets) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView t = (TextView) inflater.inflate(R.layout.item_bid_label_add, null, false);
                t.setText(s);
                // Highlighting follows selectedTags rather than the position, so a chip keeps its
                // state across redraws.
                if (selectedTags.contains(s)) {
                    t.setBackgroundResource(R.drawable.bg_label_bid_orange);
                    t.setTextColor(android.support.v4.app.ActivityCompat.getColor(getActivity(), R.color.blackColor));
                } else {
                    t.setBackgroundResource(R.drawable.bg_label_bid_gray);
                    t.setTextColor(android.support.v4.app.ActivityCompat.getColor(getActivity(), R.color.darkGreyColor));
                }
                return t;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // position indexes tagPresets because the adapter was built on that same list. A tap
        // toggles the text in or out of selectedTags, then the redraw recolours the chip.
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            String s = tagPresets.get(position);
            if (selectedTags.contains(s)) {
                selectedTags.remove(s);
            } else {
                selectedTags.add(s);
            }
            tagAdapter.notifyDataChanged();
            return true;
        });
        gridLayout.setPlaceHolderImage(R.mipmap.ic_add_image);

        LogUtil.logString(getIntent().getStringExtra("companyId"));
        LogUtil.logString(getIntent().getStringExtra("companyName"));
         // When the launching screen passes a companyId, both the id and the name are prefilled,
         // so a type "1" note needs no picker visit.
         if (getIntent().getStringExtra("companyId")!=null){
             companyId = getIntent().getStringExtra("companyId");
             companyName = getIntent().getStringExtra("companyName");
             addCompanySelect.setText(companyName);
             LogUtil.logString("companyId:"+companyId);
         }


        // Any touch-down on the scroll area hides the soft keyboard. Returning false leaves the
        // event to the scroll view, so scrolling still works.
        scrollView.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                KeyboardUtils.hideSoftInput(this, scrollView);
            }
            return false;
        });
    }
    public void getDeviceInfo() {
        // Requests the tag presets and appends each entity's name to tagPresets, then redraws the
        // chips. Nothing already in the list is removed.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getNoteTagsPreset(), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<NoteTagsPresetEntity>() {
                    @Override
                    protected void onResponse(Response<NoteTagsPresetEntity> response) {
                        super.onResponse(response);
                        for (NoteTagsPresetEntity entity : response.list) {
                            tagPresets.add(entity.name);
                        }
                        tagAdapter.notifyDataChanged();

                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    /**
     * One handler serves the add-label row, the save button and all 25 star views.
     */
    @OnClick({R.id.rl_add_label, R.id.add_note_save,
            R.id.quality_star1, R.id.quality_star2, R.id.quality_star3, R.id.quality_star4, R.id.quality_star5,
            R.id.brand_star1, R.id.brand_star2, R.id.brand_star3, R.id.brand_star4, R.id.brand_star5,
            R.id.craft_star1, R.id.craft_star2, R.id.craft_star3, R.id.craft_star4, R.id.craft_star5,
            R.id.design_star1, R.id.design_star2, R.id.design_star3, R.id.design_star4, R.id.design_star5,
            R.id.serve_star1, R.id.serve_star2, R.id.serve_star3, R.id.serve_star4, R.id.serve_star5
    })
    public void onClickAddLabel(View v) {
        switch (v.getId()) {
            case R.id.rl_add_label:
                if (labelDialog == null) {
                    // The listener reads the dialog's input before MyDialog.onClick clears it.
                    labelDialog = new MyDialog(this, v1 -> {
                        String input = labelDialog.etInput.getText().toString();
                        if (ListUtils.isNotEmpty(input)) {
                            // Only selectedTags is checked. Text already selected is rejected with
                            // a toast, and any other text is appended as a new chip and selected
                            // at once.
                            if (selectedTags.contains(input)) {
                                showToast("the tag exist");
                            } else {
                                tagPresets.add(input);
                                selectedTags.add(input);
                                tagAdapter.notifyDataChanged();
                            }
                        }
                    });
                }
                // Guards against calling show on a dialog that is already showing.
                if (!labelDialog.isShowing()) {
                    labelDialog.show();
                }
                break;
            case R.id.add_note_save:
                 submitForm();
                break;
            case R.id.quality_star1:
                // Each star case passes the icons for stars one to five, a label and a score, and
                // star n marks the first n icons selected. For example, quality_star3 gives three
                // selected stars, two plain ones, "Not Too Bad" and qualityRating = 3.
                setQualityRating(R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, "Unacceptable", 1);
                break;
            case R.id.quality_star2:
                setQualityRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, "Ordinary", 2);
                break;
            case R.id.quality_star3:
                setQualityRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, "Not Too Bad", 3);
                break;
            case R.id.quality_star4:
                setQualityRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, "Good", 4);
                break;
            case R.id.quality_star5:
                setQualityRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, "Excellent", 5);
                break;
            case R.id.brand_star1:
                setBrandRating(R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, "很差", 1);
                break;
            case R.id.brand_star2:
                setBrandRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, "Ordinary", 2);
                break;
            case R.id.brand_star3:
                setBrandRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, "Not Too Bad", 3);
                break;
            case R.id.brand_star4:
                setBrandRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, "Good", 4);
                break;
            case R.id.brand_star5:
                setBrandRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, "Excellent", 5);
                break;
            case R.id.craft_star1:
                setCraftRating(R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, "很差", 1);
                break;
            case R.id.craft_star2:
                setCraftRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, "Ordinary", 2);
                break;
            case R.id.craft_star3:
                setCraftRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star,R.mipmap.ic_star, "Not Too Bad", 3);
                break;
            case R.id.craft_star4:
                setCraftRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, "Good", 4);
                break;
            case R.id.craft_star5:
                setCraftRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, "Excellent", 5);
                break;
            case R.id.design_star1:
                setDesignRating(R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, "Unacceptable", 1);
                break;
            case R.id.design_star2:
                setDesignRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, "Ordinary", 2);
                break;
            case R.id.design_star3:
                setDesignRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star,R.mipmap.ic_star, "Not Too Bad", 3);
                break;
            case R.id.design_star4:
                setDesignRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, "Good", 4);
                break;
            case R.id.design_star5:
                setDesignRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, "Excellent", 5);
                break;
            case R.id.serve_star1:
                setServeRating(R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, "Unacceptable", 1);
                break;
            case R.id.serve_star2:
                setServeRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, R.mipmap.ic_star, R.mipmap.ic_star, "Ordinary", 2);
                break;
            case R.id.serve_star3:
                setServeRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star,R.mipmap.ic_star, "Not Too Bad", 3);
                break;
            case R.id.serve_star4:
                setServeRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star, "Good", 4);
                break;
            case R.id.serve_star5:
                setServeRating(R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, R.mipmap.ic_star_selected, "Excellent", 5);
                break;
        }
    }

    private void submitForm() {
        // Checks run in order and stop at the first failure. A type "1" note must have a company
        // id from the intent or the picker.
        if (notesTypeId.equals("1")&&TextUtils.isEmpty(companyId)){
            ToastUtils.showToast(this,"please select Company/Brand Name");
            return;
        }if (!notesTypeId.equals("1")&& TextUtils.isEmpty(addWriteCompany.getText().toString())){
            ToastUtils.showToast(this,"please input Store Name");
            return;
        }if (TextUtils.isEmpty(addNoteEt.getText().toString())){
            ToastUtils.showToast(this,"please input content");
            return;
        }else {
            // The loading dialog stays up until an image failure, a compression error or the note
            // request's error or success dismisses it.
            loadingDialog.show();

            // With images attached, they are compressed, uploaded as EXHIBITION_NOTE bytes, and
            // the upload responses are handed to submitNote. Without images, the note is posted
            // straight away with no ids.
            if (ListUtils.isNotEmpty(gridLayout.getUploadImgs())) {
                subscription = BitmapUtils.compressImages(gridLayout.getUploadImgs(), this)
                        .subscribe(imgs -> ImageUploader.uploadBytes(imgs, ImageUploader.UploadType.EXHIBITION_NOTE, new ImageUploader.UploadCallback() {
                            @Override
                            public void onFailure(String msg) {
                                swipeHelper.showShortToast(msg);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(List<UploadImgResponse> list) {
                                submitNote(list);
                            }
                        }), throwable -> {
                            swipeHelper.showShortToast("image compress failed");
                            loadingDialog.dismiss();
                        });
            } else {
                submitNote(null);
            }
        }
    }

    private void submitNote(List<UploadImgResponse> uploadImgResponses) {
        // Ids keep the order of the upload responses. A null argument yields an empty list rather
        // than null.
        List<String> imageIds = new ArrayList<>();
        AddNotesInfo addNotesInfo = new AddNotesInfo();
        if (uploadImgResponses != null) {
            for (UploadImgResponse response : uploadImgResponses) {
                imageIds.add(response.id);
            }
        }

        // The constructor order is quality, craft, design, brand, serve. With only quality set to
        // 4, this gives "4", "0", "0", "0", "0".
        Ratings ratings = new Ratings(qualityRating+"", craftRating+"", designRating+"", brandRating+"", serveRating+"");

        addNotesInfo.setType(notesTypeId);
        addNotesInfo.setStatus(notesStatusCode);
        addNotesInfo.setExhibitionId("");
        addNotesInfo.setExhibitionBrandId(companyId);
        // The typed store name is sent for every type, so for type "1" it is usually empty.
        addNotesInfo.setCompany(addWriteCompany.getText().toString());
        addNotesInfo.setContent(addNoteEt.getText().toString());
        addNotesInfo.setImageIds(imageIds);
        addNotesInfo.setTags(selectedTags);
        addNotesInfo.setRatings(ratings);


        // Both the error and success callbacks dismiss the loading dialog opened in submitForm.
        swipeHelper.bindRequest(ApiClient.getInstance().createService(MineApiService.class).addNote(addNotesInfo), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        loadingDialog.dismiss();
                        // Status "2" broadcasts "101" and status "1" broadcasts "102"; any other
                        // code sends nothing. The result 101 and finish happen in every case.
                        if (notesStatusCode.equals("2")){
                            broadcastManager.sendBroadcast("101");
                        }else if (notesStatusCode.equals("1")){
                            broadcastManager.sendBroadcast("102");
                        }
                        setResult(101);
                        finish();
                    }
                });
    }
    /**
     * Sets the five star icons, the row's label and the stored score together, so the icons and
     * the submitted value stay in step. The other four rating setters follow the same pattern.
     */
    private void setQualityRating(int q1, int q2, int q3, int q4, int q5, String des, int num) {
        qualityStar1.setImageResource(q1);
        qualityStar2.setImageResource(q2);
        qualityStar3.setImageResource(q3);
        qualityStar4.setImageResource(q4);
        qualityStar5.setImageResource(q5);
        qulityText.setText(des);
        qualityRating = num;
    }

    private void setBrandRating(int q1, int q2, int q3, int q4, int q5, String des, int num) {
        brandStar1.setImageResource(q1);
        brandStar2.setImageResource(q2);
        brandStar3.setImageResource(q3);
        brandStar4.setImageResource(q4);
        brandStar5.setImageResource(q5);
        brandText.setText(des);
        brandRating = num;
    }

    private void setCraftRating(int q1, int q2, int q3, int q4, int q5, String des, int num) {
        craftStar1.setImageResource(q1);
        craftStar2.setImageResource(q2);
        craftStar3.setImageResource(q3);
        craftStar4.setImageResource(q4);
        craftStar5.setImageResource(q5);
        craftText.setText(des);
        craftRating = num;
    }

    private void setDesignRating(int q1, int q2, int q3, int q4, int q5, String des, int num) {
        designStar1.setImageResource(q1);
        designStar2.setImageResource(q2);
        designStar3.setImageResource(q3);
        designStar4.setImageResource(q4);
        designStar5.setImageResource(q5);
        designText.setText(des);
        designRating = num;
    }

    private void setServeRating(int q1, int q2, int q3, int q4, int q5, String des, int num) {
        serveStar1.setImageResource(q1);
        serveStar2.setImageResource(q2);
        serveStar3.setImageResource(q3);
        serveStar4.setImageResource(q4);
        serveStar5.setImageResource(q5);
        serveText.setText(des);
        serveRating = num;
    }

    /**
     * A bottom-styled dialog for typing one custom tag. Its save click hands off to the supplied
     * listener, then clears and dismisses. The input is also cleared on any dismissal.
     */
    public static class MyDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
        @BindView(R.id.tv_save)
        TextView tvSave;
        @BindView(R.id.et_input)
        EditText etInput;

        View.OnClickListener clickListener = null;

        public MyDialog(Context context, View.OnClickListener c) {
            super(context, R.style.bottom_dialog);
            clickListener = c;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_exhibition_note_add_label, null));
            // The dialog is both the target and the view source, so this must follow
            // setContentView for tv_save and et_input to be found.
            ButterKnife.bind(this, this);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            // tvSave only exists after the bind above, so the listener cannot be set any earlier.
            tvSave.setOnClickListener(this);
            setOnDismissListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(etInput);
            }
            etInput.setText("");
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The dialog is as wide as the screen minus 24dp. If 24dp converts to 72px, a
            // 1080px-wide screen gives a 1008px dialog.
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(), 24);
            getWindow().setAttributes(lp);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Clears the input on back or outside-tap dismissal too, so a reopened dialog starts
            // empty.
            etInput.setText("");
        }

        @Override
        public void show() {
            super.show();
            // Posting to etInput delays the keyboard request until after show() returns and the
            // window is up.
            etInput.post(() -> KeyboardUtils.showKeyboard(getContext(), etInput));
        }
    }

    /**
     * Opens the note selector in mode 1 with the current type code. The reply is read in
     * onActivityResult under request 200.
     */
    public void onClickType(View v) {
        Bundle bundle=new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("typeId",notesTypeId);
        ActivityNavigator.startActivityForResultWithExtras(this, ActivityExhibitionNoteSelector.class, bundle, 200);
    }

    /**
     * Opens the same selector in mode 2 with the current status code.
     */
    public void onClickVisitor(View v) {
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 2);
        bundle3.putString("typeId",notesStatusCode);
        ActivityNavigator.startActivityForResultWithExtras(this, ActivityExhibitionNoteSelector.class, bundle3, 200);
    }

    /**
     * The company label, the picker text and the row all open the company picker. A reply with
     * result 103 carries the id and name.
     */
    @OnClick({R.id.add_company_select, R.id.add_company, R.id.rl_company})
    public void onClickBrand(View v) {
        ActivityNavigator.startActivityForResult(this, ActivityAddNoteSelect.class, 200);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.dispose();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200: results of the note selectors and the company picker
        if (requestCode == 200) {
            // Result 101 sets the status, 102 sets the type and the input mode together, and 103
            // sets the company id and name.
            switch (resultCode) {
                case 101:
                    NotesTypeEntity notesTypeEntity=(NotesTypeEntity)data.getSerializableExtra("type");
                    notesStatusCode=notesTypeEntity.code;
                    setNotesStatusLabel(notesStatusCode);
                    break;
                case 102:
                    NotesTypeEntity notesTypeEntity1=(NotesTypeEntity)data.getSerializableExtra("type");
                    notesTypeId=notesTypeEntity1.code;
                    notesSelect=notesTypeEntity1.select;
                    setNotesTypeLabel(notesTypeId);
                    updateCompanyVisibility(notesSelect);
                    break;
                case 103:
                    companyId=data.getStringExtra("id");
                    companyName=data.getStringExtra("name");
                    addCompanySelect.setText(companyName);
                    break;
            }
        }
        // Checked separately from the 200 block. A successful reply to request 10 is handed to the
        // image grid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    gridLayout.setIntentData(data);
                    break;
            }
        }
    }

    /**
     * "1" shows the picker row and hides the store-name field. Any other value does the reverse.
     */
    private void updateCompanyVisibility(String notesSelect) {
        if (notesSelect.equals("1")){
            rlCompany.setVisibility(View.VISIBLE);
            addWriteCompany.setVisibility(View.GONE);
        }else {
            rlCompany.setVisibility(View.GONE);
            addWriteCompany.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Codes outside "1" to "3" leave the label unchanged.
     */
    private void setNotesTypeLabel(String notesTypeId) {
        switch (notesTypeId) {
            case "1":
                notesType.setText("Exhibition");
                break;
            case "2":
                notesType.setText("Factory");
                break;
            case "3":
                notesType.setText("Store");
                break;
            default:
                break;
        }
    }

    /**
     * Only "1" and "2" change the label. Other codes leave the previous text.
     */
    private void setNotesStatusLabel(String notesStatus) {
        switch (notesStatus) {
            case "1":
                this.notesStatus.setText("Public");
                break;
            case "2":
                this.notesStatus.setText("Private");
                break;
        }
    }
}
