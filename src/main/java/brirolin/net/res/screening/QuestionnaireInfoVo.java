/*
 * Holds a questionnaire with its questions and each question's options, deserialized from JSON
 * with unknown keys ignored. Each question also carries a list of chosen options, typed by the
 * screening submit request.
 */
package brirolin.net.res.screening;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import brirolin.net.req.screening.ScreeningSubmitReq;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionnaireInfoVo implements Serializable {

    public String id;
    public String questionnaireName;
    public List<QuestionListBean> questionList;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class QuestionListBean implements Serializable {

        public String id;
        public String questionnaireId;
        public String content;
        public String questionDesc;
        public String questionType;
        public boolean requiredStatus;
        public int showIndex;
        public List<QuestionOptionsListBean> questionOptionsList;
        /**
         * Starts empty, so selections can be added without a null check unless deserialization
         * sets the field to null.
         */
        public List<ScreeningSubmitReq.QuestionnaireQuestionVo.QuestionnaireQuestionOptions> ids = new ArrayList<>();

        /**
         * Choice questions show option lists, TEXT and TEXTAREA take typed input, and any other
         * type matches neither check.
         */
        public boolean isListType() {
            return "SINGLE_CHOICE".equals(questionType) || "MULTIPLE_CHOICE".equals(questionType);
        }

        public boolean isTextType() {
            return "TEXT".equals(questionType) || "TEXTAREA".equals(questionType)  ;
        }

        /**
         * Adds 9 to the number before concatenating, so a showIndex of 1 gives "10.".
         */
        public String getShowIndex() {
            return 9 + showIndex + ".";
        }


        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class QuestionOptionsListBean implements Serializable {
            public String id;
            public String questionId;
            public String optionDesc;
            public int showIndex;
            public boolean isCheck;
        }
    }
}
