/*
 * Binds the label dialog's save button and text input from its content view into the dialog's
 * fields, and clears both fields again on unbind.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ActivityExhibitionNoteAdd$MyDialog_ViewBinding implements Unbinder {
    private ActivityExhibitionNoteAdd.MyDialog dialog;

    public ActivityExhibitionNoteAdd$MyDialog_ViewBinding(ActivityExhibitionNoteAdd.MyDialog dialog, View source) {
        this.dialog = dialog;

        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view has another type.
        dialog.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        dialog.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    }

    @Override
    public void unbind() {
        ActivityExhibitionNoteAdd.MyDialog target = dialog;
        // The dialog reference is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        dialog = null;

        target.tvSave = null;
        target.etInput = null;
    }
}
