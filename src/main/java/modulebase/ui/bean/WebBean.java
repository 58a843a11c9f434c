package modulebase.ui.bean;

/**
 * What a web screen shows: type 1 a page (url), types 2 and 3 HTML text (htmlData) under an
 * optional header (titleText, msgText); title is the bar title.
 */
public class WebBean {
    public int type;
    public String id;
    public String title;
    public String url;
    public String htmlData;
    public String titleText;
    public String msgText;
    public boolean hideBar;
    public boolean isShare;
    public String shareIcon;
}
