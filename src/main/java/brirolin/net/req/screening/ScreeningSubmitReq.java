/*
 * Request body for submitting a questionnaire. It carries the patient's identity and address
 * fields plus a list of answered questions. Each question holds its reply text and, for choice
 * questions, the ids of the chosen options.
 */
package brirolin.net.req.screening;

import java.util.List;

import modulebase.net.req.MBaseReq;

public class ScreeningSubmitReq extends MBaseReq {
    /**就诊人身份证
     */
    public String patIdcard;
    /**
     * 就诊人地址
     */
    public String patAddress;
    /**
     * 就诊人手机号码
     */
    public String patMobile;
    /**
     * 就诊人的名称
     */
    public String patName;
    /**
     * 户籍地址
     */
    public String householdAddress;
    /**
     * 问卷id
     */
    public String questionnaireId;
    /**
     * 用户常用就诊人ID
     */
    public String compatId;
    /**
     * 问卷问题回复
     */
    public List<QuestionnaireQuestionVo> questionList;


    public static class QuestionnaireQuestionVo {
        /**
         * 问卷问题ID
         */
        public String id;
        /**
         * 问卷问题类型 1，多选，2，单选，3输入框
         */
        public String questionType;
        /**
         * 问卷问题回复
         */
        public String questionReply;
        /**
         * Chosen options for this question, each carrying only an id.
         */
        public List<QuestionnaireQuestionOptions> questionOptionsList;

        public static class QuestionnaireQuestionOptions {
            public String id;

            /**
             * Lets callers build an option entry directly from its id.
             */
            public QuestionnaireQuestionOptions(String id) {
                this.id = id;
            }
        }

    }
}
