/*
 * Request body that names the questionnaire to fetch.
 */
package brirolin.net.req.screening;

import modulebase.net.req.MBaseReq;

public class ScreeningReq extends MBaseReq {
        /**问卷名字
         */
        public String questionnaireName;
}
