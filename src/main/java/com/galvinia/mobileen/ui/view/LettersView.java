/*
 * Vertical A–Z index strip. A touch or drag is turned into a letter by its share of the view's
 * height. Each change of letter notifies an optional listener, shows the letter on an optional
 * overlay TextView and redraws the strip with that row highlighted. Lifting the finger clears the
 * highlight and hides the overlay. The listener and overlay are set through plain setters and may
 * stay null.
 */
package com.galvinia.mobileen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galvinia.mobileen.comm.utils.DensityUtils;

public class LettersView extends View {
    /**
     * The row order on screen and the index math both come from this array, so its length sets the
     * row height.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnLetterSelectedListener listener;

    private Paint paint;

    //当前位置
    private int currentIndex = -1;

    /**
     * Shown with the current letter while the finger is down and hidden on ACTION_UP; never owned
     * or created here.
     */
    private TextView overlayView;

    public LettersView(Context context) {
        super(context);
        initPaint();
    }

    public LettersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LettersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // DOWN and MOVE share one path, so a tap and a drag both select; the listener fires only
        // when the index changes, not on every move event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundResource(android.R.color.transparent);
                float y = event.getY();
                Log.i("LettersView","y:"+y);
                int previousIndex = currentIndex;
                // Maps y to a row by proportion, e.g. height 520 and y 130 give 130/520*26 = 6.5,
                // truncated to 6, "G"; the cast truncates toward zero, so a y slightly above the
                // top still gives 0, and a y past the bottom gives 26 or more.
                int index = (int) (y / getHeight() * letters.length);
                Log.i("LettersView","c:"+ index);
                if (previousIndex != index) {
                    // Out-of-range indexes skip the listener and overlay but still fall through to
                    // update currentIndex.
                    if (index >= 0 && index < letters.length) {
                        if (listener != null) {
                            listener.onLetterSelected(letters[index]);
                        }
                        if (overlayView != null) {
                            overlayView.setVisibility(VISIBLE);
                            overlayView.setText(letters[index]);
                        }
                    }
                    // Storing even an out-of-range index means that dragging back onto the strip
                    // counts as a change and fires again.
                    currentIndex = index;
                    invalidate();
                }
                break;
            // Resetting to -1 makes the next DOWN always differ from the previous index, so it
            // always notifies, even on the same letter.
            case MotionEvent.ACTION_UP:
                setBackgroundResource(android.R.color.transparent);
                currentIndex = -1;
                invalidate();
                if (overlayView != null) {
                    overlayView.setVisibility(INVISIBLE);
                }
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }

    public OnLetterSelectedListener getOnLetterSelectedListener() {
        return listener;
    }

    public TextView getOverlayView() {
        return overlayView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer division, so any leftover pixels stay unused at the bottom, e.g. height 530
        // gives rows of 20 and a 10px gap.
        int rowHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(currentIndex == i ? Color.DKGRAY : Color.BLACK);
            paint.setTextSize(DensityUtils.sp2px(getContext(),13));
            float x = (width - paint.measureText(letters[i])) / 2;
            // The y argument is the text baseline, so each letter sits on the bottom edge of its
            // row.
            canvas.drawText(letters[i], x, rowHeight * i + rowHeight, paint);
            // Reset wipes the colour and size as well as the typeface, so bold and anti-aliasing
            // are set again to match initPaint; colour and size are set again at the top of each
            // pass.
            paint.reset();
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
        }
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    public void setOverlayView(TextView overlayView) {
        this.overlayView = overlayView;
    }

    public interface OnLetterSelectedListener {
        void onLetterSelected(String word);
    }
}
