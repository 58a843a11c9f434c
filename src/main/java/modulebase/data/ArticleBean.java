package modulebase.data;

/**
 * An article shared into a consult chat (the reply's JSON content).
 */
public class ArticleBean {
    public String id;
}
