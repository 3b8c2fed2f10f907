/*
 * Loads one fixed web address into an AppWebView and forwards the activity's pause and resume to
 * that view.
 */
package com.galvinia.mobileen.ui.activity.mine;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class ActivityAbout extends BaseActivity {
    @BindView(R.id.appWebView)
    protected AppWebView appWebView;

    @Override
    public int getContentLayoutId() {return R.layout.activity_about;}

    @Override
    public int getTitleRes() {
        return R.string.about_me;
    }

    @Override
    public void loadData() {
    // Runs each time loadData is called and reloads the page from that address.
    appWebView.loadUrl("https://www.mobilenews.example/");
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // onPause is looked up by name through reflection and invoked with no arguments. Any
            // lookup or invocation failure is only printed, so the activity's own pause still
            // completes.
            appWebView.getClass().getMethod("onPause").invoke(appWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Same reflective call as in onPause; a failure is printed and does not stop the
            // resume.
            appWebView.getClass().getMethod("onResume").invoke(appWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
