/*
 * Shows the options of one choice question as cancelable radio buttons and keeps that question's
 * list of chosen ids in step with taps. setData must come first: it stores the question whose type
 * and ids the click handler uses, and copies the options into the adapter's own list. A tap sets
 * the option's isCheck flag, then goes to singleSelect for a SINGLE_CHOICE question or to
 * changeData for any other type. Both methods write to the question's ids list, which the
 * screening adapter later sends as the answer.
 */
package brirolin.ui.adapter.screening;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.req.screening.ScreeningSubmitReq;
import brirolin.net.res.screening.QuestionnaireInfoVo;
import brirolin.ui.view.CancelRadioButton;

/**
 * 单、多选类型
 */

public class QuestionSelectAdapter extends RecyclerView.Adapter<QuestionSelectAdapter.OptionViewHolder> {
    private List<QuestionnaireInfoVo.QuestionListBean.QuestionOptionsListBean> questionList = new ArrayList<>();
    private Context context;
    private QuestionnaireInfoVo.QuestionListBean questionListBean;

    public QuestionSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_select, parent, false)) ;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // The listener below writes to this same option object, so its isCheck flag survives
        // rebinding and scrolling.
        final QuestionnaireInfoVo.QuestionListBean.QuestionOptionsListBean questionOptionsListBean = questionList.get(position);
        holder.optionText.setText(questionOptionsListBean.optionDesc);
        // The button is set on every bind, both ways, since a recycled row may still show another
        // option's state.
        if ( questionOptionsListBean.isCheck){
            holder.radioButton.setChecked(true);
        }else {
            holder.radioButton.setChecked(false);
        }
        holder.radioButton.setCancelRadioButtonListener(new CancelRadioButton.CancelListener() {
            @Override
            public void onCheckChanged(boolean isCheck) {
                questionOptionsListBean.isCheck = isCheck;
                if ("SINGLE_CHOICE".equals(questionListBean.questionType)){
                    // 单选
                    singleSelect(questionOptionsListBean);
                }else {
                    // 多选
                    changeData(questionOptionsListBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder{
        private TextView optionText;
        private CancelRadioButton radioButton;

        public OptionViewHolder(View itemView) {
            super(itemView);
            radioButton = (CancelRadioButton) itemView.findViewById(R.id.question_select_rb);
            optionText = (TextView) itemView.findViewById(R.id.question_select_tv);
        }
    }

    /**
     * 选择数据改变
     */
    private void changeData(QuestionnaireInfoVo.QuestionListBean.QuestionOptionsListBean questionOptionsListBean) {
        // 是否存在
        boolean isExist = false;
        // A linear scan looks for an entry with this option's id in the chosen list; equals is
        // called on the option's id, so that id must be non-null.
        for (int i = 0; i < questionListBean.ids.size(); i++) {
            ScreeningSubmitReq.QuestionnaireQuestionVo.QuestionnaireQuestionOptions questionOptions = questionListBean.ids.get(i);
            if (questionOptionsListBean.id.equals(questionOptions.id)){
                isExist = true;
                break;
            }
        }
        // Only two cases change the list: a present id whose option is now unchecked is removed,
        // and an absent id whose option is now checked is added. Any other combination leaves the
        // list as it is, so this method never adds a duplicate.
        if (isExist) {
            // 已经存在的进行移除
            if (!questionOptionsListBean.isCheck){
                for (ScreeningSubmitReq.QuestionnaireQuestionVo.QuestionnaireQuestionOptions questionOptions : questionListBean.ids) {
                    if (questionOptions.id.equals(questionOptionsListBean.id)){
                        // The remove inside the for-each is followed at once by return, so the
                        // iteration never resumes over the changed list.
                        questionListBean.ids.remove(questionOptions);
                        return;
                    }
                }
            }
        }else {
            // 不存在的进行添加
            if (questionOptionsListBean.isCheck){
                questionListBean.ids.add(new ScreeningSubmitReq.QuestionnaireQuestionVo.QuestionnaireQuestionOptions(questionOptionsListBean.id));
                return;
            }
        }
    }

    /**
     * 单选情况处理
     */
    private void singleSelect(QuestionnaireInfoVo.QuestionListBean.QuestionOptionsListBean questionOptionsListBean) {
        // The list is emptied and refilled with at most the tapped option, then every option's
        // flag is recomputed, so at most one stays checked. With A checked, checking B leaves ids
        // holding only B and sets the flags to A false, B true; unchecking B then leaves ids empty
        // and all flags false.
        questionListBean.ids.clear();
        if (questionOptionsListBean.isCheck){
            questionListBean.ids.add(new ScreeningSubmitReq.QuestionnaireQuestionVo.QuestionnaireQuestionOptions(questionOptionsListBean.id));
        }
        for (QuestionnaireInfoVo.QuestionListBean.QuestionOptionsListBean option : questionList) {
            option.isCheck = questionOptionsListBean.isCheck && option.id.equals(questionOptionsListBean.id);
        }
        // A full redraw is needed because the buttons in the other rows change too.
        notifyDataSetChanged();
    }

    public void setData(QuestionnaireInfoVo.QuestionListBean questionListBean,List<QuestionnaireInfoVo.QuestionListBean.QuestionOptionsListBean> list) {
        this.questionListBean = questionListBean;
        questionList.clear();
        questionList.addAll(list);
        notifyDataSetChanged();
    }
}
