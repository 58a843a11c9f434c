/*
 * Lists a screening questionnaire with one row per question and gathers the answers for
 * submission. The type string of each question picks the row kind: TEXT and TEXTAREA rows hold an
 * edit box whose text is written into the question's content, while MULTIPLE_CHOICE and
 * SINGLE_CHOICE rows embed a QuestionSelectAdapter that fills the question's ids. The question
 * objects in questionList are shared state: rows write answers into them, and getQuestionList and
 * isAllNotEmpty read those answers back. setData replaces the list and redraws, and the two
 * reading methods work on whatever list it last set.
 */
package brirolin.ui.adapter.screening;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewDrawableUtil;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.req.screening.ScreeningSubmitReq;
import brirolin.net.res.screening.QuestionnaireInfoVo;
import modulebase.nav.AppConfig;

public class ScreenQuestionAdapter extends RecyclerView.Adapter {

    private List<QuestionnaireInfoVo.QuestionListBean> questionList = new ArrayList<>();
    private Context context;

    public ScreenQuestionAdapter(Context context) {
        this.context = context;
    }

    /**
     * These are the view type codes returned by getItemViewType; the two text types share one
     * layout and the two choice types share another.
     */
    final int TYPE_1 = 1;   // 文本
    final int TYPE_2 = 2;   // 文本框
    final int TYPE_3 = 3;   // 多选
    final int TYPE_4 = 4;   // 单选

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 inflate the text layout and types 3 and 4 the list layout, so one holder
        // class serves each pair.
        switch (viewType){
            case TYPE_1 :
            case TYPE_2 :
                return new TextQuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_type_text,parent,false));
            case TYPE_3 :
            case TYPE_4 :
                return new ListQuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_type_list,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        QuestionnaireInfoVo.QuestionListBean questionListBean = questionList.get(position);
        // Binding tests the type string again rather than the view type, so these tests must stay
        // in line with getItemViewType or the holder cast fails.
        if ("TEXT".equals(questionListBean.questionType) ||
                "TEXTAREA".equals(questionListBean.questionType)){
            TextQuestionViewHolder textQuestionViewHolder = (TextQuestionViewHolder) holder;
            // The title is the show index followed by the description, and the drawable helper is
            // called in both branches, so a recycled title gets its icon set anew for this
            // question.
            textQuestionViewHolder.titleText.setText(questionListBean.getShowIndex() + questionListBean.questionDesc);
            boolean required = questionListBean.requiredStatus;
            if (required){
                TextViewDrawableUtil.setTextDrawable(context, textQuestionViewHolder.titleText, R.drawable.asterisk_red_icon,0);
            }else {
                TextViewDrawableUtil.setTextDrawable(context, textQuestionViewHolder.titleText, 0,0);
            }
            // A TEXT answer gets a box fixed at 45 dp with its text centered vertically; a
            // TEXTAREA answer gets a box that grows with its text from at least 100 dp, with the
            // text aligned left. Each branch sets fresh layout params, because a recycled holder
            // may come from the other text type.
            if ("TEXT".equals(questionListBean.questionType)){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) AppConfig.getInstance().dpToPx(45));
                textQuestionViewHolder.textInput.setLayoutParams(layoutParams);
                textQuestionViewHolder.textInput.setGravity(Gravity.CENTER_VERTICAL);
            }
            if ("TEXTAREA".equals(questionListBean.questionType)){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textQuestionViewHolder.textInput.setLayoutParams(layoutParams);
                textQuestionViewHolder.textInput.setMinHeight((int)AppConfig.getInstance().dpToPx(100));
                textQuestionViewHolder.textInput.setGravity(Gravity.LEFT);
            }
            // The watcher of an earlier bind is removed and the text reset, so a recycled input
            // shows and writes only this question's answer.
            if (textQuestionViewHolder.watcher != null)
                textQuestionViewHolder.textInput.removeTextChangedListener(textQuestionViewHolder.watcher);
            // The stored answer is filled in before the new watcher is attached, so loading it
            // does not fire the watcher.
            textQuestionViewHolder.textInput.setText(questionListBean.content);
            // The watcher is kept in the holder so that the next bind can detach it.
            textQuestionViewHolder.textInput.addTextChangedListener(textQuestionViewHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // On every edit this replaces the content of the question at the position
                    // captured at bind time with the whole current text.
                    QuestionnaireInfoVo.QuestionListBean questionListBean1 = questionList.get(position);
                    questionListBean1.content = s.toString();
                }
            });
        }
        if ("MULTIPLE_CHOICE".equals(questionListBean.questionType) ||
                "SINGLE_CHOICE".equals(questionListBean.questionType)) {
            ListQuestionViewHolder listQuestionViewHolder = (ListQuestionViewHolder) holder;
            listQuestionViewHolder.titleText.setText(questionListBean.getShowIndex() + questionListBean.questionDesc);
            boolean required = questionListBean.requiredStatus;
            if (required){
                TextViewDrawableUtil.setTextDrawable(context, listQuestionViewHolder.titleText, R.drawable.asterisk_red_icon,0);
            }else {
                TextViewDrawableUtil.setTextDrawable(context, listQuestionViewHolder.titleText, 0,0);
            }
            // The nested adapter receives this question and its options; taps on the options then
            // write straight into this question's ids and option flags, which getQuestionList and
            // isAllNotEmpty read.
            listQuestionViewHolder.optionAdapter.setData(questionListBean,questionListBean.questionOptionsList);
        }
    }

    class TextQuestionViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText;
        private EditText textInput;
        private TextWatcher watcher;

        public TextQuestionViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.question_title_tv);
            textInput = (EditText) itemView.findViewById(R.id.question_text_tv);
        }
    }

    class ListQuestionViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText;
        private QuestionSelectAdapter optionAdapter;
        private RecyclerView optionList;

        public ListQuestionViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.question_title_tv);
            optionList = (RecyclerView) itemView.findViewById(R.id.question_list_recy);
            // Each list holder owns an option adapter and a layout manager, created once here and
            // given new data on every bind.
            optionAdapter = new QuestionSelectAdapter(context);
            optionList.setLayoutManager(new LinearLayoutManager(context));
            optionList.setAdapter(optionAdapter);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the question's type string to a view type code; any other string gives 0.
        switch (questionList.get(position).questionType){
            case "TEXT":
                // 文本
                return TYPE_1;
            case "TEXTAREA":
                // 文本框
                return TYPE_2;
            case "MULTIPLE_CHOICE":
                // 多选
                return TYPE_3;
            case "SINGLE_CHOICE":
                // 单选
                return TYPE_4;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    public void setData(List<QuestionnaireInfoVo.QuestionListBean> list) {
        questionList.clear();
        questionList.addAll(list);
        notifyDataSetChanged();
    }

    public List<ScreeningSubmitReq.QuestionnaireQuestionVo> getQuestionList() {
        // Builds one submit entry per question, in list order, carrying the id and either the text
        // reply or the chosen options. The ids list is assigned rather than copied, so a later
        // option tap still changes an entry that has already been built.
        List<ScreeningSubmitReq.QuestionnaireQuestionVo> questionnaireQuestionVos = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            QuestionnaireInfoVo.QuestionListBean questionListBean = questionList.get(i);
            ScreeningSubmitReq.QuestionnaireQuestionVo questionnaireQuestionVo = new ScreeningSubmitReq.QuestionnaireQuestionVo();
            questionnaireQuestionVo.id = questionListBean.id;
            if (questionListBean.isTextType()){
                // 文本或者文本框
                questionnaireQuestionVo.questionReply = questionListBean.content;
            }
            if (questionListBean.isListType()){
                // 单选或者多选
                questionnaireQuestionVo.questionOptionsList = questionListBean.ids;
            }
            questionnaireQuestionVos.add(questionnaireQuestionVo);
        }
        return questionnaireQuestionVos;
    }

    /**
     * 必填项是否填写完全
     */
    public boolean isAllNotEmpty() {
        // Counts required questions and, separately, the required ones that are answered: a text
        // type needs non-empty content, and a list type needs a non-null, non-empty ids list. The
        // result is true only when the two counts match. Three required questions with two
        // answered give 2 against 3 and return false, while an empty questionnaire gives 0 against
        // 0 and returns true. A required question that is neither a text type nor a list type can
        // never count as answered.
        List<Boolean> isFillNumList = new ArrayList<>();
        // 是否为必填项的总数
        int requiredNum = 0;
        for (int i = 0; i < questionList.size(); i++) {
            QuestionnaireInfoVo.QuestionListBean questionListBean = questionList.get(i);
            if (questionListBean.requiredStatus){
                // 是否为必填项
                requiredNum++;
                if (questionListBean.isTextType()){
                    // 属于文本类型的
                    if (!TextUtils.isEmpty(questionListBean.content)){
                        isFillNumList.add(true);
                    }
                }
                if (questionListBean.isListType()){
                    // 属于列表类型的
                    if (questionListBean.ids != null && questionListBean.ids.size() != 0){
                        isFillNumList.add(true);
                    }
                }
            }
        }
        if (isFillNumList.size() == requiredNum){
            return true;
        }
        return false;
    }
}
