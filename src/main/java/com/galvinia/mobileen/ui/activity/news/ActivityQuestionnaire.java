/*
 * Screen that supplies only the activity_questionnaire layout and a title resource of -1, and
 * loads nothing.
 */
package com.galvinia.mobileen.ui.activity.news;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class ActivityQuestionnaire extends BaseActivity {
    @Override
    public void loadData() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_questionnaire;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }
}
