package modulebase.data.consult;

/**
 * The patient's praise of a consult.
 */
public class ConsultPraiseRecord {
    public String id;
}
