/*
 * Renders the header of a two-sided poll and sends the user's pick. bindData fills the image,
 * participant count, title, summary and the two answer buttons from the item's question. It tags
 * each button with its answer and a side code, "1" for blue and "2" for red, then calls renderVote
 * to size and style the percentage bars. A tap on either button sends that button's answer for the
 * first question, and the returned vote goes back through renderVote so the chosen side is
 * highlighted.
 */
package com.galvinia.mobileen.ui.adapter.questionnaire;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.request.QuestionnaireAnswerParams;
import com.galvinia.mobileen.comm.http.request.QuestionnaireParams;
import com.galvinia.mobileen.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.ToastUtils;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.entity.questionnaire.QuestionAnswerEntity;
import com.galvinia.mobileen.entity.questionnaire.QuestionDetailEntity;
import com.galvinia.mobileen.entity.questionnaire.QuestionVote;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.view.BarrageView;

import java.util.ArrayList;

public class VHHeaderQuestionnairePK extends ItemViewHolder<QuestionnaireItem> {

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
    @BindView(R.id.tv_blue)
    TextView tvBlue;
    @BindView(R.id.tv_red)
    TextView tvRed;
    @BindView(R.id.v_percentage_blue)
    View vPercentageBlue;
    @BindView(R.id.v_percentage_red)
    View vPercentageRed;
    @BindView(R.id.tv_blue_percentage)
    TextView tvBluePercentage;
    @BindView(R.id.tv_red_percentage)
    TextView tvRedPercentage;
    @BindView(R.id.tv_blue_support)
    TextView tvBlueSupport;
    @BindView(R.id.tv_red_support)
    TextView tvRedSupport;


    public VHHeaderQuestionnairePK(View v, Context context) {
        super(v, context);
    }

    /**
     * Returns early on a null vote, leaving the bars as they were. The side code in support picks
     * which percentage label is highlighted and which voted marker is shown; any other value
     * resets both sides.
     */
    void renderVote(QuestionVote vote) {
        if (vote == null) {
            return;
        }
        //设置比例条
        LinearLayout.LayoutParams lpLeft = (LinearLayout.LayoutParams) vPercentageBlue.getLayoutParams();
        // Strips the percent sign and scales to a fraction. For example, "60%" gives weight 0.6
        // and a red "40%" gives 0.4, so the row splits the bar 60 to 40. Text that is not a number
        // once the sign is removed makes parseFloat throw NumberFormatException.
        lpLeft.weight = Float.parseFloat(vote.bluePercentage.replace("%", "")) / 100f;
        // Setting the params again makes the view request a new layout, so the changed weight is
        // applied.
        vPercentageBlue.setLayoutParams(lpLeft);

        LinearLayout.LayoutParams lpRight = (LinearLayout.LayoutParams) vPercentageRed.getLayoutParams();
        lpRight.weight = Float.parseFloat(vote.redPercentage.replace("%", "")) / 100f;
        vPercentageRed.setLayoutParams(lpRight);
        tvBluePercentage.setText(String.format("%1$s（%2$s votes）", vote.bluePercentage, vote.blueCount));
        tvRedPercentage.setText(String.format("（%1$s votes）%2$s", vote.redCount, vote.redPercentage));

        // Case "1" highlights blue and then falls through to the red reset after the if chain.
        if ("1".equals(vote.support)) {
            tvBluePercentage.setTextColor(ActivityCompat.getColor(context, R.color.whiteColor));
            tvBluePercentage.setBackgroundResource(R.drawable.bg_pk_text_blue);
            //已投票
            tvBlueSupport.setVisibility(View.VISIBLE);
        } else if ("2".equals(vote.support)) {
            tvBluePercentage.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
            tvBluePercentage.setBackgroundResource(R.color.whiteColor);
            tvBlueSupport.setVisibility(View.INVISIBLE);
            tvRedPercentage.setTextColor(ActivityCompat.getColor(context, R.color.whiteColor));
            tvRedPercentage.setBackgroundResource(R.drawable.bg_pk_text_red);
            //已投票
            tvRedSupport.setVisibility(View.VISIBLE);
            // Red was just highlighted, so the method returns here; running on would undo that by
            // resetting red.
            return;
        } else {
            // No side chosen: blue is reset here and red after the chain, so a reused holder loses
            // styling from an earlier bind.
            tvBluePercentage.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
            tvBluePercentage.setBackgroundResource(R.color.whiteColor);
            tvBlueSupport.setVisibility(View.INVISIBLE);
        }

        tvRedPercentage.setTextColor(ActivityCompat.getColor(context, R.color.darkGreyColor));
        tvRedPercentage.setBackgroundResource(R.color.whiteColor);
        tvRedSupport.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindData() {
        super.bindData();
        QuestionDetailEntity entity = data.question;
        if (data.question == null) {
            return;
        }
        if (entity.mainImage != null) {
            ImageLoader.displayWebUrl(imageRequest, iv, entity.mainImage.fileUrl);
        } else {
            ImageLoader.displayLargePlaceholder(context, iv);
        }
        // Only the exact string "0" shows NEW with an invitation to take part; any other value is
        // shown as it is.
        if ("0".equals(entity.participants)) {
            tvCount.setText("NEW");
            tvCountHint.setText("participate");
        } else {
            tvCount.setText(entity.participants);
            tvCountHint.setText("participated");
        }
        tvTitle.setText(entity.title);
        tvDetail.setText(entity.summary);
        // Only the first question is used, and its first two answers become the blue and red
        // buttons. The tags set here are what onCommitAnswer reads back on a tap.
        if (ListUtils.isNotEmpty(entity.questions) && ListUtils.isNotEmpty(entity.questions.get(0))) {
            QuestionAnswerEntity blueQuestion = entity.questions.get(0).answers.get(0);
            QuestionAnswerEntity redQuestion = entity.questions.get(0).answers.get(1);

            tvBlue.setText(blueQuestion.title);
            tvBlue.setTag(R.id.value, blueQuestion);
            // This side code is later copied into the vote's support so renderVote highlights the
            // tapped side.
            tvBlue.setTag(R.id.position, "1");
            tvRed.setText(redQuestion.title);
            tvRed.setTag(R.id.value, redQuestion);
            tvRed.setTag(R.id.position, "2");
        }
        renderVote(entity.vote);
    }

    @OnClick({R.id.tv_red, R.id.tv_blue})
    public void onCommitAnswer(View v) {
        // A question already marked committed is not sent again; the toast shows the submit limit
        // instead.
        if (data.question.commited != null && data.question.commited) {
            Toast.makeText(context, String.format("voted! Up to %1$s votes for each person", data.question.submitLimit), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads back the answer and side code that bindData stored on the tapped button.
        QuestionAnswerEntity entity = (QuestionAnswerEntity) v.getTag(R.id.value);
        final String position = (String) v.getTag(R.id.position);
        // Builds a request holding one question, the first one, with one answer: the tapped
        // answer's id and value.
        QuestionnaireParams params = new QuestionnaireParams();
        params.surveyId = data.question.id;
        params.questions = new ArrayList<>();
        QuestionnaireParams.Answer question = new QuestionnaireParams.Answer();
        question.questionId = data.question.questions.get(0).id;
        QuestionnaireAnswerParams answer = new QuestionnaireAnswerParams();
        answer.answerId = entity.id;
        answer.answerValue = entity.value;
        question.answers = new ArrayList<>();
        question.answers.add(answer);
        params.questions.add(question);
        // Runs the request behind a loading indicator. On success the vote is rendered, the
        // committed flag is copied back so the next tap is blocked, and the participant count is
        // updated.
        LoadingTransformer.create(context).applyLoading(LoadingTransformer.LoadingType.LOADING, ApiClient.getInstance().createService(QuestionnaireApiService.class).commitSurveyPK(params))
                .subscribe(new ApiObserver() {

                    protected void onVoteSuccess(QuestionVote vote) {
                        super.onData(vote);
                        ToastUtils.showToast(context,"vote success");
                        // Replaces the response's own support value with the tapped side, so the
                        // highlight follows the user's tap.
                        vote.support = position;
                        renderVote(vote);
                        data.question.commited = vote.commited;
                        tvCount.setText(vote.participants);
                        tvCountHint.setText("participated");
                    }
                    @Override
                    protected void onData(Object result) {
                        // The observer passes an untyped result, so it is cast here; a result of
                        // any other type throws ClassCastException.
                        onVoteSuccess((QuestionVote) result);
                    }
                });
    }
}
