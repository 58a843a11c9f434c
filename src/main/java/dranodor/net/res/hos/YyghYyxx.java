/*
 * A plain, serializable data holder for one hospital record: names, address, phone, map
 * coordinates, area and supplier identifiers, status and display order, plus creator and modifier
 * audit fields. Jackson fills it from JSON, and the class-level annotation makes properties
 * without a matching field be skipped instead of failing the whole read. There is no logic here,
 * so keeping overlapping fields (two name, address and short-name pairs) consistent is left to
 * whoever fills them.
 */
package dranodor.net.res.hos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class YyghYyxx implements Serializable {
    public String id;
    public String yyid;//医院id,对应YY基本信息
    public String yybm;
    public String treebearId;
    public String areaCode;//所在地区,参数信息
    public String modifierId;
    /**
     * Primitive long and double fields such as this one read as 0 when the JSON omits them, while
     * the Integer fields stay null, so callers can tell "absent" from zero only for the boxed
     * ones.
     */
    public long modifyTime;
    public String modifierType;
    public Integer bookCount;//门诊预约订单量
    public String creatorId;
    public long createTime;
    public String hosAddress;//地址
    public String hosPhone;//电话
    public String compatRecord;
    public String hosName;//名称
    public String yylb;//供应商类型
    public String creatorType;
    public Integer numSpecifiedTime;
    public String cityAreaId;
    public String isCmcc;
    public String apiType;
    public String spId;//同步程序名
    public double latitude;//纬度
    public String spHosId;//供应商id
    public String provinceAreaId;
    public String regionAreaId;
    public Integer yyzt;//是否在使用
    public String hosType;//医院类型
    public String qrcode;//二维码
    public String hosPic;//图片
    public String gxsj;//更新时间
    public Integer xsxh;//显示序号
    public String jrsj;//接入时间
    public String hosShortname;//医院简称
    public String yymc;//医院名称
    public String yydz;//医院地址
    public String yyjc;//医院简称
    public String yytp;//医院图片
    public double longitude;//经度
    public String yydj;//医院等级
    public String gwdz;//官网地址
    public String gkdh;//挂号电话
    public String yyms;
    public String yyxz;//医院性质
    public String srm;//输入码
    public String hosContent;
}
