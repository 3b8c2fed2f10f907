/*
 * Connects FeedBackActivity's five view fields to their views inside the given root and routes
 * clicks on btn_submit to onViewClicked. Every lookup is required, so a missing view or a view of
 * the wrong type fails while binding. unbind nulls the fields and removes the submit listener, and
 * a second call throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.UploadImageLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
	private FeedBackActivity target;

	/**
	 * Kept so that unbind can remove the click listener set on it.
	 */
	private View submitButton;

	public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
		this.target = target;

		View view;
		target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", UploadImageLayout.class);
		target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
		target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
		target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
		submitButton = view;
		// DebouncingOnClickListener drops clicks that arrive before its reset runs after an
		// earlier click, so a fast double tap gives a single onViewClicked call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		FeedBackActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.gridLayout = null;
		target.et = null;
		target.etPhone = null;
		target.etEmail = null;
		target.tvWordNum = null;

		// The listener is removed before the reference is dropped, so the button can no longer
		// call into the activity.
		submitButton.setOnClickListener(null);
		submitButton = null;
	}
}
