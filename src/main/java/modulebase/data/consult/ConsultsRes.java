package modulebase.data.consult;

/**
 * A consult shown on a doctor's card.
 */
public class ConsultsRes {
    public String id;
}
