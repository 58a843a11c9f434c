package modulebase.data.consult;

/**
 * One consult: its fee (fen), type ("VIDEO" or picture), question, status, last reply and praises.
 */
public class ConsultInfo {
    public String id;
    public String patId;
    public String payFee;
    public String consultType;
    public String lastReplyTime;
    public String consultContent;
    public String consultStatus;
    public String replyContent;
    public int praiseNum;
}
