/*
 * Builds a bottom comment bar as a Dialog: an input field and a Send button, created in the
 * constructor. onCreate stretches the window to screen width at the bottom and keeps the keyboard
 * up. show focuses the input. send trims the text, hands it to the listener, then clears the field
 * and dismisses. Because the field is cleared, one instance can be shown again and starts empty.
 */
package com.galvinia.mobileen.comm.widget.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvinia.mobileen.R;

/**
 * 底部评论输入框：一个输入框和一个发送按钮。点击发送时把去掉首尾空白的非空内容交给
 * OnCommentPosted，然后清空输入框并关闭；内容为空时不发送。
 */
public class CommentInputDialog extends Dialog {
    private EditText etComment;
    private OnCommentPosted onCommentPosted;

    public CommentInputDialog(Context context) {
        super(context, R.style.bottom_dialog);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(padding, padding, padding, padding);

        etComment = new EditText(context);
        etComment.setHint("Write a comment…");
        // The field grows to four lines, then scrolls.
        etComment.setMaxLines(4);
        // Width 0 with weight 1 gives the input all the space left beside Send.
        root.addView(etComment, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView btnSend = new TextView(context);
        btnSend.setText("Send");
        // No right padding, because the root already pads that side.
        btnSend.setPadding(padding, padding / 2, 0, padding / 2);
        btnSend.setOnClickListener(v -> send());
        root.addView(btnSend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 屏幕宽度，贴在底部，弹出时同时弹出键盘
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Display width in pixels, so the bar spans the full screen.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // ADJUST_RESIZE shrinks the window for the keyboard, keeping the bar above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void show() {
        super.show();
        // Focus goes to the input each time the dialog shows, so typing lands there.
        etComment.requestFocus();
    }

    private void send() {
        String content = etComment.getText().toString().trim();
        // Whitespace-only input trims to empty; nothing is sent and the dialog stays open.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Without a listener, the text is still cleared and the dialog closed.
        if (onCommentPosted != null) {
            onCommentPosted.onCommentWritten(content);
        }
        etComment.setText("");
        dismiss();
    }

    public void setOnSendListener(OnCommentPosted listener) {
        this.onCommentPosted = listener;
    }

    public interface OnCommentPosted {
        void onCommentWritten(String comment);
    }
}
