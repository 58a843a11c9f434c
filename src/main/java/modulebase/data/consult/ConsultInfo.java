package modulebase.data.consult;

/**
 * One consult: its fee (fen), type ("VIDEO" or picture) and last reply.
 */
public class ConsultInfo {
    public String id;
    public String patId;
    public String payFee;
    public String consultType;
    public String lastReplyTime;
}
