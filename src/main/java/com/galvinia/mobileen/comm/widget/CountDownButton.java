/*
 * A clickable text view that counts down in whole seconds using a Handler on the thread that
 * created it. start reports the initial value, disables the view and posts a task that decrements
 * the count once a second, calling onTick on each step and onFinish at zero, where it stops and
 * re-enables the view. The count field itself is decremented, so it reads 0 after a full run and
 * must be set again before the next start.
 */
package com.galvinia.mobileen.comm.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountDownButton extends AppCompatTextView {
    private int countDownTime;
    private CountDownCallback callBack;
    private CountDownTask countDownTask;
    private Handler handler = new Handler();
    private boolean counting;

    private class CountDownTask implements Runnable {

        @Override
        public void run() {
            // With countDownTime 3, start sends onTick(3), then this runs after 1 s giving
            // onTick(2), after 2 s onTick(1), and after 3 s onFinish.
            countDownTime--;
            if (countDownTime == 0) {
                stop();
                if (callBack != null) {
                    callBack.onFinish();
                }
            } else {
                if (callBack != null) {
                    callBack.onTick(countDownTime);
                }
                // Removing before reposting keeps at most one pending copy of this task.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000);
            }
        }
    }

    public CountDownButton(Context context) {
        super(context);
        setClickable(true);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void start() {
        // A second start while counting is ignored, so the timer is not restarted.
        if (counting) {
            return;
        }
        counting = true;
        if (callBack != null) {
            callBack.onTick(countDownTime);
        }
        setEnabled(false);
        if (countDownTask != null) {
            handler.removeCallbacks(countDownTask);
            countDownTask = null;
        }
        countDownTask = new CountDownTask();
        handler.postDelayed(countDownTask, 1000);
    }

    public void stop() {
        counting = false;
        if (countDownTask != null) {
            // The view is re-enabled only if a task exists, so a stop before any start leaves it
            // as it was.
            setEnabled(true);
            handler.removeCallbacks(countDownTask);
            countDownTask = null;
        }
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCallBack(CountDownCallback callBack) {
        this.callBack = callBack;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public interface CountDownCallback {
        void onTick(int time);

        void onFinish();
    }
}
