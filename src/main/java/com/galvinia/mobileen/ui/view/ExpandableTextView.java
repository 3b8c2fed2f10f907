/*
 * Shows at most three lines ending in an ellipsis and toggles to the full text on each click. The
 * expanded flag and the line limit always change together.
 */
package com.galvinia.mobileen.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可展开的文本：默认最多显示3行，超出部分以省略号结尾；点击在收起与全文之间切换。
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    /**
     * 设置新文本后回到收起状态。
     */
    public void setText(String text) {
        // Only calls with a String argument reach this reset. A CharSequence argument resolves to
        // TextView's own setText and keeps the current state.
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        super.setText(text);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the line limit so every line shows. Collapsing restores the
        // three-line limit and its ellipsis.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
