/*
 * Binds ChangeNameActivity's name field and sends debounced clicks on btn_sure to onViewClicked.
 * unbind clears the field and the listener, and may run only once.
 */
package com.galvinia.mobileen.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
	private ChangeNameActivity target;

	private View sureView;

	public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
		this.target = target;

		target.etName=Utils.findRequiredViewAsType(source,R.id.et_name,"field 'etName'",EditText.class);
		// The button is kept in sureView instead of a field on the activity, so that unbind can
		// remove its listener.
		sureView= Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
		sureView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		ChangeNameActivity target = this.target;
		// A second unbind finds target cleared and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etName=null;

		sureView.setOnClickListener(null);
		sureView=null;
	}
}
