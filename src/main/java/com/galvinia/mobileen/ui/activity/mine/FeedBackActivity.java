/*
 * Collects feedback text, an optional phone number, a required email and optional images, and
 * sends them as one FeedBackParams request. onViewClicked validates a submit click. getDeviceInfo
 * then shows the loading dialog and either compresses and uploads the chosen images first or goes
 * straight to submitFeedback. Each path ends by dismissing the dialog, and a success also closes
 * the screen. onDestroy disposes the compression subscription and dismisses the dialog.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.lanbetec.utils.BitmapUtils;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.FeedBackParams;
import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.comm.utils.ImageUploader;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.UploadImageLayout;
import com.galvinia.mobileen.comm.widget.dialog.LoadingDialog;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.dalvoro.frameworkxt.util.UtilPatternMatcher;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {

	@BindView(R.id.gridLayout)
	UploadImageLayout gridLayout;
	@BindView(R.id.et)
	EditText et;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.et_email)
	EditText etEmail;
	@BindView(R.id.tv_word_num)
	TextView tvWordNum;
	/**
	 * Created in loadData, and every path that ends a submission dismisses it.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Holds the image compression subscription so that onDestroy can dispose it.
	 */
	private io.reactivex.disposables.Disposable submitDisposable;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	public int getTitleRes() {
		return R.string.feed_back;
	}

	@Override
	public void loadData() {
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	public void initViews() {
		super.initViews();
		// Shows the current length against 200, so 5 characters gives "5/200". The same text is
		// recomputed on each change below.
		tvWordNum.setText(String.format("%d/200", et.getText().toString().length()));
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tvWordNum.setText(String.format("%d/200", et.getText().toString().length()));
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 10:
					// Request 10 carries the picked images, which the grid layout reads from the
					// intent.
					gridLayout.setIntentData(data);
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Disposing stops further compression results from reaching this activity after it is
		// destroyed.
		if (submitDisposable != null && !submitDisposable.isDisposed()) {
			submitDisposable.dispose();
		}
		if (loadingDialog != null) {
			// Dismissing keeps the dialog's window from staying attached to a destroyed activity.
			loadingDialog.dismiss();
		}
	}

	@OnClick(R.id.btn_submit)
	public void onViewClicked() {
		// Checks run in order and stop at the first failure: content, then that an email is
		// present, then the email format. The phone number is never required.
		if (TextUtils.isEmpty(et.getText().toString().trim())) {
			swipeHelper.showShortToast("please input content");
		} else if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
			swipeHelper.showShortToast("please input Email");
		} else if (!new UtilPatternMatcher().matchEmail(etEmail.getText().toString().trim())) {
			swipeHelper.showShortToast("email invalid try again");
		} else {
			getDeviceInfo();
		}
	}

	private void submitFeedback(List<UploadImgResponse> imgResponses) {
		List<String> imaIds = new ArrayList<>();
		FeedBackParams p = new FeedBackParams();
		// Without images, imageResIds is left unset rather than set to an empty list.
		if (imgResponses != null) {
			for (UploadImgResponse i : imgResponses) {
				// Only the id of each uploaded image is sent, in the order the upload returned
				// them.
				imaIds.add(i.id);
			}
			p.imageResIds = imaIds;
		}
		p.content = et.getText().toString().trim();
		p.mobile = etPhone.getText().toString().trim();
		p.email = etEmail.getText().toString().trim();

		swipeHelper.bindRequest(ApiClient.getInstance().createService(MineApiService.class).feedBack(p), LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<String>() {
			@Override
			protected void showToast(String message) {
				super.showToast(message);
				loadingDialog.dismiss();
			}

			@Override
			protected void onData(String data) {
				super.onData(data);
				loadingDialog.dismiss();
				// Qualified with the activity so that the activity's showToast is used, not the
				// observer's overridden one.
				FeedBackActivity.this.showToast("feedback success");
				finish();
			}
		});
	}

	private void getDeviceInfo() {
		loadingDialog.show();
		// Images are compressed and then uploaded, and the request is sent with their ids only
		// after the upload succeeds.
		if (ListUtils.isNotEmpty(gridLayout.getUploadImgs())) {
			submitDisposable = BitmapUtils.compressImages(gridLayout.getUploadImgs(), FeedBackActivity.this)
					.subscribe(bytes -> ImageUploader.uploadBytes(bytes, ImageUploader.UploadType.FEEDBACK, new ImageUploader.UploadCallback() {
						@Override
						public void onFailure(String message) {
							swipeHelper.showShortToast(message);
							loadingDialog.dismiss();
						}

						@Override
						public void onSuccess(List<UploadImgResponse> fileResults) {
							submitFeedback(fileResults);
						}
					}), throwable -> {
						// A compression error ends the submission with a toast and closes the
						// dialog.
						swipeHelper.showShortToast("image compress failed");
						loadingDialog.dismiss();
					});
		} else {
			submitFeedback(null);
		}
	}
}
