package modulebase.data.chat;

/**
 * The patient's follow of the consult's doctor.
 */
public class FollowDocpat {
    public String id;
}
