/*
 * Body for help list and help detail lookups.
 */
package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

/**
 * 帮助：按类型取列表，按资讯id、标题或类型取详情
 */
public class HelpReq extends MBaseReq {
    public String type;
    public String newsId;
    public String title;
}
