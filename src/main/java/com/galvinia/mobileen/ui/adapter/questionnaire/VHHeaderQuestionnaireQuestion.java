/*
 * Renders the header of a survey (image, participant count, title, summary) and its questions as
 * inflated LinearLayoutQuestion rows inside llQuestion, collects the chosen answers into params
 * and submits them. Style "2" surveys show one question at a time. onClickCommitAnswer stores the
 * current answer and moves to the row picked by findNextQuestionIndex, pushing the old index on
 * backStack so onClickPre can go back. Other styles show every question at once and check them all
 * together. Once the server accepts the vote, data.question.commited is set and renderQuestions
 * redraws the card as finished, with per-answer percentages for style "1".
 */
package com.galvinia.mobileen.ui.adapter.questionnaire;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.QuestionnaireParams;
import com.galvinia.mobileen.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.entity.questionnaire.QuestionAnswerEntity;
import com.galvinia.mobileen.entity.questionnaire.QuestionDetailEntity;
import com.galvinia.mobileen.entity.questionnaire.QuestionEntity;
import com.galvinia.mobileen.entity.questionnaire.QuestionVote;
import com.galvinia.mobileen.ui.activity.news.ActivityNewsQuestionnaire;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.view.BarrageView;
import com.galvinia.mobileen.ui.view.LinearLayoutQuestion;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;
import com.dalvoro.frameworkxt.util.UtilDateTime;

import java.util.ArrayList;
import java.util.Stack;

public class VHHeaderQuestionnaireQuestion extends ItemViewHolder<QuestionnaireItem> implements LinearLayoutQuestion.OnAnswerSelectedListener {

    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count_hint)
    TextView tvCountHint;
    @BindView(R.id.barrageView)
    BarrageView barrageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;

    @BindView(R.id.rl_pre)
    RelativeLayout rlAnswerPre;
    @BindView(R.id.rl_commit)
    RelativeLayout rlAnswerCommit;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;

    /**
     * Position of the visible question in style "2". It is used as an index into both
     * data.question.questions and the children of llQuestion, which renderQuestions builds in the
     * same order with one row per question while answering.
     */
    private int currentIndex;
    // Indices of the previously shown questions, for going back
    private Stack<Integer> backStack = new Stack();
    private LayoutInflater inflater;
    /**
     * Answers collected so far, at most one per question id (see putAnswer), sent unchanged by
     * submitVote. bindData sets surveyId and a fresh list only on the first render.
     */
    private QuestionnaireParams params = new QuestionnaireParams();
    private DalvoRoBroadcastManager broadcastManager;

    /**
     * Looks up the inflater used for question rows and the broadcast manager used to ask the
     * activity to scroll.
     */
    public VHHeaderQuestionnaireQuestion(View view, Context context) {
        super(view, context);
        inflater = LayoutInflater.from(context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);

    }

    @Override
    public void bindData() {
        super.bindData();
        QuestionDetailEntity question = data.question;
        if(data.question == null) {
            return;
        }
        // Rows already inflated means this holder was bound before. Returning keeps the rows,
        // their selections and params instead of rebuilding them.
        if(llQuestion.getChildCount() >0 ) {
            return;
        }
        params.surveyId = question.id;
        params.questions = new ArrayList<>();
        if (question.mainImage != null) {
            ImageLoader.displayWebUrl(imageRequest, iv, question.mainImage.fileUrl);
        } else {
            ImageLoader.displayLargePlaceholder(context, iv);
        }
        // A count of "0" is shown as an invitation ("NEW" / "participate"); any other string is
        // shown as is.
        if ("0".equals(question.participants)) {
            tvCount.setText("NEW");
            tvCountHint.setText("participate");
        } else {
            tvCount.setText(question.participants);
            tvCountHint.setText("participated");
        }
        tvTitle.setText(question.title);
        tvDetail.setText(question.summary);
        renderQuestions();
    }

    /**
     * Rebuilds llQuestion from data.question.questions, choosing between the finished view and the
     * answering view by commited. submitVote calls it again after a successful vote.
     */
    void renderQuestions() {
        QuestionDetailEntity question = data.question;

        if (question.commited != null && question.commited) {

            LogUtil.logString("已经答完题");
            llAnswer.setVisibility(View.GONE);
            llFinish.setVisibility(View.VISIBLE);
            // Only style "1" shows results after commit; any other style hides the question area
            // and leaves just llFinish.
            if ("1".equals(question.style)) {
                // Show the results of every question except type "3"
                llQuestion.setVisibility(View.VISIBLE);
                llQuestion.removeAllViews();
                for (QuestionEntity questionEntity : question.questions) {
                    if ("3".equals(questionEntity.type)) {
                        continue;
                    }
                    LinearLayoutQuestion linearLayoutQuestion = (LinearLayoutQuestion) inflater.inflate(R.layout.item_question, null);
                    linearLayoutQuestion.setResultQuestion(questionEntity);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    llQuestion.addView(linearLayoutQuestion, new LinearLayout.LayoutParams(-1, -2));
                }
            } else {
                llQuestion.setVisibility(View.GONE);
            }
        } else {
            llQuestion.setVisibility(View.VISIBLE);
            llAnswer.setVisibility(View.VISIBLE);
            llFinish.setVisibility(View.GONE);

            llQuestion.removeAllViews();
            for (QuestionEntity questionEntity : question.questions) {
                LinearLayoutQuestion linearLayoutQuestion = (LinearLayoutQuestion) inflater.inflate(R.layout.item_question, null);
                // Passing this registers the holder as the row's listener, so each selection
                // reaches onAnswerSelected.
                linearLayoutQuestion.setQuestion(questionEntity,this);
                // invalidAnswer is set by a failed Next in onClickCommitAnswer, so the required
                // mark survives a re-render.
                if (questionEntity.invalidAnswer) {
                    linearLayoutQuestion.showRequiredMark();
                }
                llQuestion.addView(linearLayoutQuestion, new LinearLayout.LayoutParams(-1, -2));

            }

            if ("2".equals(question.style)) {
                // Multi-level survey: only the first question is shown at first
                tvCommit.setText("Next");
                // Resetting to 0 keeps currentIndex pointing at the one row left visible.
                currentIndex = 0;
                for (int i = 1; i < llQuestion.getChildCount(); i++) {
                    llQuestion.getChildAt(i).setVisibility(View.GONE);
                }
            }else {
                // Non-stepped styles submit in one press, so the button reads Vote.
                tvCommit.setText("Vote");
            }

        }

    }

    @OnClick(R.id.rl_commit)
    public void onClickCommitAnswer(View view) {
        // Drops a tap that comes too soon after the previous one.
        if (UtilDateTime.isClickFast()){
            return;
        }
        if (data.question == null) {
            return;
        }
        if (data.question.loginRequired != null
                && data.question.loginRequired ) {
            // Login is enforced only through the hosting ActivityNewsQuestionnaire. When the
            // context is any other type, or ensureLoggedIn returns false, the tap does nothing.
            if(!(context instanceof ActivityNewsQuestionnaire) || !((ActivityNewsQuestionnaire)context).ensureLoggedIn()){
                return;
            }
        }
        if ("2".equals(data.question.style )) {
            LogUtil.logString("多级");
            QuestionEntity questionEntity = data.question.questions.get(currentIndex);
            LinearLayoutQuestion currentQuestionLayout = (LinearLayoutQuestion) llQuestion.getChildAt(currentIndex);

            // A required question left unanswered stops the step. invalidAnswer keeps the mark
            // across renders, and the activity is asked to scroll up so the mark can be seen.
            if (currentQuestionLayout.isRequiredUnanswered()) {
                LogUtil.logString("当前题目答案无效");
                questionEntity.invalidAnswer = true;
                currentQuestionLayout.showRequiredMark();
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP");
                ToastUtils.showToast(context,"You have not finished all the questions!");
                return;
            }
            // The answer is stored before the next index is computed, so hasAnswer already counts
            // this question in the fallback search.
            putAnswer(currentQuestionLayout.getAnswerParams());
            int index = findNextQuestionIndex(currentQuestionLayout.getAnswerId());
            // -1 means nothing is left to ask, so control falls past this block to submitVote with
            // the answers stored so far.
            if (index != -1) {
                LogUtil.logString("还有下一题");
                backStack.push(currentIndex);
                currentIndex = index;

                // The stack was just pushed, so the back button is always shown at this point.
                rlAnswerPre.setVisibility(backStack.isEmpty() ? View.GONE : View.VISIBLE);

                for (int i = 0; i < llQuestion.getChildCount(); i++) {
                    LinearLayoutQuestion questionLayout = (LinearLayoutQuestion) llQuestion.getChildAt(i);
                    if (currentIndex == i) {
                        questionLayout.setVisibility(View.VISIBLE);
                        // The label changes only when the newly shown row already has a selection,
                        // as after going back and forward again. Otherwise it keeps its text until
                        // onAnswerSelected updates it.
                        if (questionLayout.getAnswerId() != null) {
                            if (findNextQuestionIndex(questionLayout.getAnswerId() ) == -1) {
                                tvCommit.setText("Vote");
                            } else {
                                tvCommit.setText("Next");
                            }
                        }
                    } else {
                        questionLayout.setVisibility(View.GONE);
                    }
                }

                // Asks for an immediate jump to the top without animation, then 300 ms later
                // broadcasts the questionnaire click action.
                Bundle b = new Bundle();
                b.putInt("delay", 0);
                b.putBoolean("smooth", false);
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP",b);
                rlAnswerPre.postDelayed(
                        () -> {
                            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.adapter.questionnaire.ACTION_ONCLICK_QUESTIONNAIRE");
                        }
                        , 300);
                // Returning here keeps submitVote from running while questions remain.
                return;
            }

        } else {
            LogUtil.logString("单级");
            boolean unanswered = false;
            // Every row is checked so each missing required answer gets its mark, but no answer is
            // stored after the first miss. For example, with rows A answered, B missing and C
            // answered, only A is stored, and the list is then cleared below.
            for (int i = 0; i < llQuestion.getChildCount(); i++) {
                LinearLayoutQuestion questionLayout = (LinearLayoutQuestion) llQuestion.getChildAt(i);
                if (questionLayout.isRequiredUnanswered()) {
                    questionLayout.showRequiredMark();
                    unanswered = true;
                }
                if (unanswered == false) {
                    putAnswer(questionLayout.getAnswerParams());
                }
            }
            if(unanswered) {
                // Clearing makes the next attempt rebuild the list from scratch instead of adding
                // to a partial set.
                params.questions.clear();
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP");
                ToastUtils.showToast(context,"You have not finished all the questions!");
                return;
            }
        }
        submitVote();
    }

    /**
     * Keeps one answer per questionId. An older entry for the same question is removed and the new
     * one appended at the end, so a replaced answer moves to the end of the list. Null input is
     * ignored.
     */
    void putAnswer(QuestionnaireParams.Answer answerParams) {
        if (answerParams == null) {
            return;
        }
        for (int i = 0; i < params.questions.size(); i++) {
            QuestionnaireParams.Answer answer = params.questions.get(i);
            if (answer.questionId.equals(answerParams.questionId)) {
                params.questions.remove(answer);
                break;
            }
        }
        params.questions.add(answerParams);
    }

    /**
     * Same lookup as putAnswer without adding; a question with no stored answer leaves the list
     * unchanged.
     */
    void removeAnswer(QuestionnaireParams.Answer answerParams) {
        if (answerParams == null) {
            return;
        }
        for (int i = 0; i < params.questions.size(); i++) {
            QuestionnaireParams.Answer answer = params.questions.get(i);
            if (answer.questionId.equals(answerParams.questionId)) {
                params.questions.remove(answer);
                break;
            }
        }
    }

    /**
     * Returns the index of the question whose precondition contains the given answer id,
     * otherwise the first unanswered question other than the current one, or -1 if none.
     */
    int findNextQuestionIndex(String answerId) {

        int index = -1;
        if (answerId != null) {
            // The first pass returns the first row in child order whose precondition list names
            // answerId; that row is not checked against stored answers.
            for (int i = 0; i < llQuestion.getChildCount(); i++) {
                LinearLayoutQuestion questionLayout = (LinearLayoutQuestion) llQuestion.getChildAt(i);
                // preconditionId is matched as a whole id within its list, not with equals. Null
                // or "0" means the question has no precondition.
                if (questionLayout.getQuestion().preconditionId != null
                        && !questionLayout.getQuestion().preconditionId.equals("0")
                        && containsWholeId(questionLayout.getQuestion().preconditionId, answerId)) {
                    index = i;
                    LogUtil.logString("有下一题ID:" + questionLayout.getQuestionId());
                    break;
                }
            }
        }
        if (index == -1) {

            // sortCode only has to exceed Integer.MIN_VALUE and the loop breaks on the first hit,
            // so this picks the first qualifying row in child order rather than comparing sort
            // codes.
            int minSort = Integer.MIN_VALUE;
            QuestionEntity currentQuestion = data.question.questions.get(currentIndex);
            for (int i = 0; i < llQuestion.getChildCount(); i++) {
                LinearLayoutQuestion questionLayout = (LinearLayoutQuestion) llQuestion.getChildAt(i);
                if (!hasAnswer(questionLayout.getQuestionId())
                        && !questionLayout.getQuestionId().equals(currentQuestion.id)
                        && minSort < questionLayout.getQuestion().sortCode) {
                    LogUtil.logString("有下一题序号:" + questionLayout.getQuestion().sortCode);
                    index = i;
                    minSort = questionLayout.getQuestion().sortCode;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * True when id occurs in ids and is not part of a longer id.
     */
    private static boolean containsWholeId(String ids, String id) {
        // Example: ids "12,123" and id "23": the match at 4 follows '1', an id character, so it is
        // rejected, and the next search from 5 finds nothing, giving false. With id "12" the match
        // at 0 is followed by ',' and is accepted.
        int start = ids.indexOf(id);
        while (start != -1) {
            int end = start + id.length();
            boolean startOk = start == 0 || !isIdChar(ids.charAt(start - 1));
            boolean endOk = end == ids.length() || !isIdChar(ids.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // Searching again from start + 1 rather than from end lets overlapping occurrences be
            // tried.
            start = ids.indexOf(id, start + 1);
        }
        return false;
    }

    /**
     * Letters, digits, '-' and '_' make up ids; any other character, such as a comma or space,
     * separates them.
     */
    private static boolean isIdChar(char c) {
        return Character.isLetterOrDigit(c) || c == '-' || c == '_';
    }

    @OnClick(R.id.rl_pre)
    public void onClickPre(View view) {
        if (UtilDateTime.isClickFast()){
            return;
        }
        // There is nothing to return to on the first question.
        if (backStack.empty()) {
            return;
        }
        // Going back always leaves a later question, so the label is reset to Next.
        tvCommit.setText("Next");
        currentIndex = backStack.pop();

        QuestionEntity questionEntity = data.question.questions.get(currentIndex);
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.adapter.questionnaire.ACTION_ONCLICK_QUESTIONNAIRE");
        rlAnswerPre.setVisibility(backStack.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < llQuestion.getChildCount(); i++) {
            LinearLayoutQuestion questionLayout = (LinearLayoutQuestion) llQuestion.getChildAt(i);

            // The popped index is matched back to a row by question id, and currentIndex is set to
            // that row's position.
            if (questionEntity.id.equals(questionLayout.getQuestionId())) {
                currentIndex = i;
                questionLayout.setVisibility(View.VISIBLE);

                // The previous question gets answered again, so drop its stored answer
                removeAnswer(questionLayout.getAnswerParams());
            } else {
                questionLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Linear scan of params.questions. findNextQuestionIndex uses it to skip rows that already
     * have a stored answer.
     */
    boolean hasAnswer(String questionId) {
        for (QuestionnaireParams.Answer answer : params.questions) {
            if (answer.questionId.equals(questionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends params with a loading indicator. The observer's onData passes the result to
     * onVoteSuccess, which runs the finish steps.
     */
    void submitVote() {
        LogUtil.logString("提交投票最终结果");
        LoadingTransformer.create(context)
                .applyLoading(LoadingTransformer.LoadingType.LOADING, ApiClient.getInstance().createService(QuestionnaireApiService.class)
                        .commitSurveyPK(params))
                .subscribe(new ApiObserver<QuestionVote>() {
                    @Override
                    protected void onData(QuestionVote result) {
                        onVoteSuccess(result);
                    }

                    protected void onVoteSuccess(QuestionVote vote) {
                        super.onData(vote);

                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP");

                        // Setting commited before renderQuestions makes it draw the finished
                        // layout.
                        data.question.commited = true;
                        if ("1".equals(data.question.style)) {
                            // Copy the returned percentages onto the matching answers
                            for (QuestionEntity questionEntity : data.question.questions) {
                                // countMap is keyed by question id. Each returned answer's
                                // percentage is copied onto the local answer with the same id, and
                                // returned ids with no local match are ignored.
                                for (String key : vote.countMap.keySet()) {
                                    if (questionEntity.id.equals(key)) {
                                        for (QuestionAnswerEntity answer : vote.countMap.get(key)) {
                                            for (QuestionAnswerEntity originAnswer : questionEntity.answers) {
                                                if (answer.id.equals(originAnswer.id)) {
                                                    originAnswer.percentage = answer.percentage;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        renderQuestions();

                        // The server's participant count replaces the one shown by bindData.
                        tvCount.setText(vote.participants);
                        tvCountHint.setText("participated");
                    }

                });
    }

    @Override
    public void onAnswerSelected(String answerIds) {
        LogUtil.logString("更新下一题状态");
        if ("1".equals(data.question.style)){
            return;
        }
        if (findNextQuestionIndex(answerIds) == -1) {
            tvCommit.setText("Vote");
        } else {
            tvCommit.setText("Next");
        }
    }

}
