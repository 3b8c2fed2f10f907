/*
 * Questionnaire question widget with two modes. In answer mode, setQuestion supplies a question
 * whose answers become ItemQuestion rows with a selector and an optional text field. Clicks change
 * selectedItems by question type: "1" toggles, "2" replaces, and "3" uses a text field instead.
 * Callers then read the answers back through isRequiredUnanswered, getAnswerId and
 * getAnswerParams. In result mode, setResultQuestion draws a pie and a percentage row for each
 * answer, highlighting the answers the user chose. Both modes need the child views from
 * onFinishInflate, so a question set before inflation is populated only then.
 */
package com.galvinia.mobileen.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.request.QuestionnaireAnswerParams;
import com.galvinia.mobileen.comm.http.request.QuestionnaireParams;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.entity.questionnaire.QuestionAnswerEntity;
import com.galvinia.mobileen.entity.questionnaire.QuestionEntity;
import com.galvinia.mobileen.ui.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutQuestion extends LinearLayoutCompat implements View.OnClickListener {
    public interface OnAnswerSelectedListener {
        void onAnswerSelected(String answerId);
    }

    LayoutInflater inflater;
    LinearLayoutCompat container;
    TextView titleView;
    QuestionEntity question;
    OnAnswerSelectedListener listener;
    List<ItemQuestion> items = new ArrayList<>();
    /**
     * Holds the chosen rows in the order they were picked; getAnswerParams sends answers in this
     * order.
     */
    List<ItemQuestion> selectedItems = new ArrayList<>();

    public LinearLayoutQuestion(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public LinearLayoutQuestion(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    public LinearLayoutQuestion(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Runs from both setQuestion and onFinishInflate, and the null check makes whichever comes
     * first a no-op, so the rows are built once both the question and the views exist.
     */
    void populateAnswers() {
        if (question == null) return;
        titleView.setText(question.title);
        // A required question shows no icon at first; an optional one gets the "unrequest" mark on
        // the left.
        titleView.setCompoundDrawablesWithIntrinsicBounds(question.required ? 0 : R.mipmap.ic_questionnaire_unrequest, 0, 0, 0);
        for (QuestionAnswerEntity it : question.answers) {
            ItemQuestion item = new ItemQuestion(getContext(), question, it);
            item.initViews();
            item.llSelector.setOnClickListener(this);
            // Answers the server already marked selected start in selectedItems, so a reopened
            // questionnaire counts as answered without a click.
            if (it.selected != null && it.selected) selectedItems.add(item);
            items.add(item);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            container.addView(item.getRootView(), new LayoutParams(-1, -2));
        }
    }

    public void setQuestion(QuestionEntity question, OnAnswerSelectedListener listener) {
        this.question = question;
        this.listener = listener;
        if (container != null) populateAnswers();

    }

    /**
     * For a text question, the first row's trimmed input is checked; for choice questions, any
     * selection counts. A text question therefore needs at least one answer entity to have a row
     * to read.
     */
    public boolean isRequiredUnanswered() {
        if (!question.required) {
            return false;
        }else if("3".equals(question.type)){
            LogUtil.logString("必答,文本题");
            return items.get(0).buildAnswerParams().answerText.equals("");
        }else {
            LogUtil.logString("必答,选择题:" + selectedItems);
            if (selectedItems.isEmpty()) {
                return true;
            } else {
                return false;
            }
        }
    }

    //显示必填标志
    public void showRequiredMark() {
        LogUtil.logString("显示必填图标");
        // This only ever switches to the "request" mark; nothing here switches it back once the
        // question is answered.
        if (question.required && isRequiredUnanswered()) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_questionnaire_request, 0, 0, 0);
        }
    }

    //获取问题的答案
    public String getAnswerId() {
        // Only a single-choice ("2") question gives an id, namely its one selection; multi-choice
        // and text questions return null.
        if (selectedItems.isEmpty()) {
            return null;
        }
        if ("2".equals(question.type)) {
            return selectedItems.get(0).getAnswerId();
        }
        return null;
    }

    //构建问题答案
    public QuestionnaireParams.Answer getAnswerParams() {
        // A text question always yields exactly one answer, even with empty text, while a choice
        // question with no selection yields null, so callers must handle both.
        if ("3".equals(question.type)) {
            QuestionnaireParams.Answer answer = new QuestionnaireParams.Answer();
            answer.questionId = question.id;
            answer.answers = new ArrayList<>();
            answer.answers.add(items.get(0).buildAnswerParams());
            return answer;
        } else {
            if (selectedItems.isEmpty()) {
                return null;
            }
            QuestionnaireParams.Answer answer = new QuestionnaireParams.Answer();
            answer.questionId = question.id;
            answer.answers = new ArrayList<>();
            for (ItemQuestion selectedItem : selectedItems) {
                answer.answers.add(selectedItem.buildAnswerParams());
            }
            return answer;
        }
    }

    public QuestionEntity getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return question.id;
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the owning ItemQuestion in initViews, which maps the clicked view
        // back to its row.
        ItemQuestion item = (ItemQuestion) v.getTag();
        if ("1".equals(question.type)) {//如果是多选
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
        } else if ("2".equals(question.type)) {//如果是单选
            selectedItems.clear();
            selectedItems.add(item);
        }
        // Every row is refreshed instead of only the clicked one, so a single-choice click also
        // clears the row that was selected before.
        for (ItemQuestion item2 : items) {
            item2.setUserAnswered(selectedItems.contains(item2));
            item2.updateSelection(selectedItems.contains(item2));
        }
        // Fires with the clicked answer even when a multi-choice click removed it.
        if (listener != null) listener.onAnswerSelected(item.getAnswerId());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (LinearLayoutCompat) findViewById(R.id.llc_container);
        titleView = (TextView) findViewById(R.id.tv_title);
        populateAnswers();
    }

    static class ItemQuestion extends BaseView<QuestionAnswerEntity> {
        @BindView(R.id.ll_selector)
        LinearLayout llSelector;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.v_flag)
        View vFlag;
        @BindView(R.id.tv_title)
        TextView tvtitle;
        @BindView(R.id.iv_selector)
        ImageView ivSelector;
        @BindView(R.id.ll_et)
        LinearLayout llEt;
        @BindView(R.id.et)
        EditText et;

        /**
         * Glide request with a 120000 ms timeout and a small placeholder; it is built once per row
         * and used to load the answer image.
         */
        protected RequestBuilder<Drawable> imageRequest2;

        public QuestionEntity question;

        @Override
        protected int getLayoutId() {
            return R.layout.item_question_selector;
        }


        public ItemQuestion(Context context, QuestionEntity question, QuestionAnswerEntity data) {
            super(context);
            // data and question must be set before initViews, which reads both.
            this.data = data;
            this.question = question;
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.timeout(120000);
            requestOptions.placeholder(R.drawable.bg_placeholder_small);
            imageRequest2 = Glide.with(context).asDrawable().apply(requestOptions);
        }

        @Override
        public void initViews() {
            llSelector.setTag(this);
            // Text questions hide the selector row and show a 120dp input in its place, so their
            // rows are never clicked.
            if ("3".equals(question.type)) {
                llSelector.setVisibility(GONE);
                llEt.setVisibility(VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llEt.getLayoutParams();
                params.height = DensityUtils.dp2px(context, 120);
                llEt.setLayoutParams(params);
                et.setHint("请输入答案...");
            } else {
                tvtitle.setText(data.title);
                // A null selected flag counts as unselected.
                updateSelection(data.selected == null ? false : data.selected);
                // With no image, the image view is removed and the vFlag marker is shown in its
                // place.
                if (data.image == null) {
                    iv.setVisibility(GONE);
                    vFlag.setVisibility(VISIBLE);
                } else {
                    imageRequest2.load(data.image.fileUrl).into(iv);
                }
            }
        }

        public void updateSelection(boolean isSelect) {
            if (isSelect) {
                ivSelector.setSelected(true);
                // Here the answer's own type is checked, not the question's; a selected answer of
                // type "2" also reveals its text field.
                if ("2".equals(data.type)) {
                    llEt.setVisibility(VISIBLE);
                }
            } else {
                ivSelector.setSelected(false);
                // Deselecting hides the keyboard, hides the field and clears it, so
                // buildAnswerParams reports empty text for that answer afterwards.
                if (llEt.getVisibility() != GONE) {
                    KeyboardUtils.hideSoftInput(context, et);
                    llEt.setVisibility(GONE);
                    et.setText("");
                }
            }
        }

        public void setUserAnswered(boolean userAnswered) {
            // Written into the shared answer entity; setResultQuestion later reads isUserAnswered
            // from it to pick the yellow colours.
            data.isUserAnswered = userAnswered;
        }

        public QuestionnaireAnswerParams buildAnswerParams() {
            QuestionnaireAnswerParams itemAnswer = new QuestionnaireAnswerParams();
            itemAnswer.answerId = data.id;
            itemAnswer.answerValue = data.value;
            // The trimmed text is always filled in, as "" when nothing was typed, which
            // isRequiredUnanswered relies on.
            itemAnswer.answerText = (et.getText().toString().trim());
            return itemAnswer;
        }

        public String getAnswerId() {
            return data.id;
        }
    }

    public void setResultQuestion(QuestionEntity question) {
        this.question = question;
        // Without inflated views the question is only stored; nothing is drawn.
        if (container == null) {
            return;
        }
        titleView.setText(question.title);
        int grayColor = android.support.v4.app.ActivityCompat.getColor(getContext(), R.color.color_progress_gray_bg);
        int grayColorBar = android.support.v4.app.ActivityCompat.getColor(getContext(), R.color.color_progress_gray_bar);
        int yellowColor = android.support.v4.app.ActivityCompat.getColor(getContext(), R.color.color_progress_yellow_bg);
        int yellowColorBar = android.support.v4.app.ActivityCompat.getColor(getContext(), R.color.color_progress_yellow_bar);
        for (QuestionAnswerEntity it : question.answers) {
            View view = inflater.inflate(R.layout.item_question_result, null);
            ProgressPieView ppv = (ProgressPieView) view.findViewById(R.id.ppv);
            TextView tvPer = (TextView) view.findViewById(R.id.tv_percentage);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            // Answers the user chose get the yellow pair; all others are drawn gray.
            ppv.setBackgroundColor(it.isUserAnswered ? yellowColor : grayColor);
            ppv.setProgressColor(it.isUserAnswered ? yellowColorBar : grayColorBar);
            ppv.setProgress(it.percentage);
            // For example, a percentage of 42 displays as "42%"; %d needs an integer value.
            tvPer.setText(String.format("%1$d%%", it.percentage));
            tvTitle.setText(it.title);
            container.addView(view, new LayoutParams(-1, -2));
        }
        // Adds a fixed 10dp blank view after the last result row as bottom spacing.
        container.addView(new View(getContext()), new LayoutParams(-1, DensityUtils.dp2px(getContext(), 10)));
    }
}
