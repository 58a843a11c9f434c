/*
 * Body shared by EvaluateManager, which fills type, orderId, score and content, and
 * DictionaryListManager, which fills dicType.
 */
package brirolin.net.req.evaluate;

import modulebase.net.req.MBaseReq;

/**
 * 评价（咨询、护理等服务）；字典标签查询（dicType）
 */
public class EvaluateReq extends MBaseReq {
    public String type;//服务类型
    public String orderId;
    public int score;
    public String content;
    public String dicType;
}
