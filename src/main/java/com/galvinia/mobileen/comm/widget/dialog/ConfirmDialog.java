/*
 * Shows a two-button confirmation dialog whose message and button labels the caller sets, and
 * reports the choice through an optional listener. The layout is inflated and its views are wired
 * in the constructor, so the setters work before the dialog is ever shown.
 */
package com.galvinia.mobileen.comm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvinia.mobileen.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private Button cancelButton;
    private Button sureButton;
    private TextView contentView;
    /**
     * Optional. When it is null, tapping a button still closes the dialog but notifies no one.
     */
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onSure();

        void onCancel();
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_layout, null);
        initViews(view);
        setContentView(view);
    }

    private void initViews(View view) {
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        sureButton = (Button) view.findViewById(R.id.btn_sure);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        // Both buttons share this dialog as their listener, and onClick tells them apart by view
        // id.
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        this.contentView.setText(content);
    }

    public void setSureText(String sureText) {
        this.sureButton.setText(sureText);
    }

    public void setCancelText(String cancelText) {
        this.cancelButton.setText(cancelText);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for either button, so the listener runs after the dialog has started
        // closing. A click from any other view id would only dismiss.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_sure:
                if (listener != null) {
                    listener.onSure();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
