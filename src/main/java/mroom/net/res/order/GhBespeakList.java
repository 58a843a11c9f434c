/*
 * Jackson-mapped order record for booking lists, with unknown JSON keys ignored. Its getters turn
 * raw server strings into display text: empty fields become "" or a default label, ddzt and
 * wlmzType are parsed to ints with -1 as the fallback, and dates and half-days get Chinese labels.
 * Many getters write the normalised value back into the public field, so reading an order can
 * change it.
 */
package mroom.net.res.order;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.util.check.IdCardUtil;
import com.library.baseui.utils.number.NumberParser;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GhBespeakList implements Serializable {
    //    ksid 科室id
    public String ksid;
    //    ksmc 科室名称
    public String ksmc;
    //    ddid 挂号id
    public String ddid;
    /**
     * Read by IsWlmz(), where only the exact text "4" counts as true.
     */
    public String isWlmz;
    //   orderid 订单号
    public String orderid;
    //   ddzt 订单状态
    public String ddzt;
    //   hyrq 后台挂号加号时候提示告知用
    public String hyrq;
    //就诊序号
    public String yyxh;
    public String hisOrderId;
    //处方记录需传visitId,医保检查预约报告需传
    public String visitId;
    //   hysj 后台挂号加号时候提示告知用
    public String hysj;
    //   订单创建时间
    public String czsj;
    public String hzid;
    //   yyid 订单id,检查订单不返回该字段
    public String yyid;
    //   jzkh 就诊卡号
    public String jzkh;
    //   jzrid 就诊人id
    public String jzrid;

    //   zjhm 证件号码
    public String zjhm;
    //   sjh 联系电话
    public String sjh;
    //   jzrq 就诊日期
    public String jzrq;
    //  00是上午，01为下午
    public String jzsj;
    public String yylx;

    public String ysid;
    public String ysxm;
    public String yyqd;
    public String yymc;

    public String qhzt;
    public String patname;
    public String zfzt;


    public String czr;
    public String ghf;
    public String pbid;

    public String numid;

    //取号时间
    public String qhsj;

    public String info;

    public String qhmm;          //取号密码

    public String wlmzType;
    /**
     * 剩余秒数,如果返回0，则表示不需要支付，或者支付已经过期；否则需要支付
     */
    public String remainTime;

    //呼号
    public String callingNo;

    //数量
    public String count;
    public int ycount;
    public String yhxm;

    /**
     * Stores "" into ksmc when it is null or empty, then returns it.
     */
    public String GetKsmc() {
        if (TextUtils.isEmpty(ksmc)) ksmc = "";
        return ksmc;
    }

    @JsonIgnore
    public boolean IsWlmz() {
        return "4".equals(isWlmz);
    }

    /**
     * Null, empty or the literal text "null" all give "0"; unlike most getters here, ghf itself is
     * left unchanged.
     */
    public String getGhf() {
        if (TextUtils.isEmpty(ghf))
            return "0";
        if ("null".equals(ghf))
            return "0";
        return ghf;
    }

    public String getHyrq() {
        if (TextUtils.isEmpty(hyrq)) hyrq = "";
        return hyrq;
    }

    public String getHysj() {
        if (TextUtils.isEmpty(hysj)) hysj = "";
        return hysj;
    }

    public String getJzkh() {
        if (TextUtils.isEmpty(jzkh)) jzkh = "";
        return jzkh;
    }

    /**
     * Drops the first four characters and inserts month and day marks, so YYYYMMDD becomes MMDD,
     * then MM月DD, then MM月DD日. Text shorter than eight characters throws
     * StringIndexOutOfBoundsException, and the formatted value is returned without being stored.
     */
    public String getJzrq() {
        if (TextUtils.isEmpty(jzrq)) jzrq = "";
        else {
            StringBuilder stringBuilder = new StringBuilder(jzrq.substring(4));
            stringBuilder.insert(2, "月");
            stringBuilder.insert(5, "日");
            return String.valueOf(stringBuilder);
        }

        return jzrq;

    }

    @JsonIgnoreProperties
    public String getOrderSate() {
        String state = "";
        switch (getOrderSateType()) {
            case 1:
            case 6:
                state = "待取号";
                break;
            case 2:
                state = "挂号失败";
                break;
            case 3:
                state = "已取消";
                break;
            case 4:
                state = "停诊取消";
                break;
            case 5:
                state = "待评价";
                break;
            case 7:
                state = "待就诊";
                break;
            case 8:
                state = "退款中";
                break;
            case 9:
                state = "待支付";
                break;
            case 10:
                state = "取号失败";
                break;
            case 11:
                state = "已逾期";
                break;
            case 12:
                state = "已评价";
                break;
        }
        return state;
    }

    @JsonIgnoreProperties
    public int getOrderSateType() {
        // -1 is the fallback handed to NumberParser, and getOrderSate leaves it unlabelled.
        return NumberParser.parseInt(ddzt, -1);
    }

    public String getOrderid() {
        // Only null is replaced; an empty string passes through unchanged.
        if (orderid == null) orderid = "";
        return orderid;
    }

    @JsonIgnoreProperties
    public String getPatInfo() {
        // With an id number, adds the gender and age that IdCardUtil derives from it, joined by
        // two spaces; otherwise returns patname alone, which may be null.
        if (!TextUtils.isEmpty(zjhm))
            return patname + "  " + IdCardUtil.getGender(zjhm) + "  " + IdCardUtil.getAge(zjhm) + "岁";
        return patname;
    }

    //    是否超时 剩余秒数,如果返回0，则表示不需要支付，或者支付已经过期；否则需要支付
    public boolean getRemainTime() {
        // Empty counts as timed out; otherwise zero or a negative value does.
        // Non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(remainTime)) {
            // Storing "" turns a null field into an empty one for later reads.
            remainTime = "";
            return true;
        } else
            return Integer.valueOf(remainTime) <= 0;
    }

    public String getSjh() {
        if (TextUtils.isEmpty(sjh)) sjh = "";
        return sjh;
    }

    @JsonIgnoreProperties
    public String getTime() {
        String time = "";
        // Starts from hyrq; getHyrq also stores "" back when it is empty.
        if (!TextUtils.isEmpty(getHyrq()))
            time = getHyrq();
        String yylx = this.yylx;
        // Only yylx "1" or "2" adds a half-day label; the morning label carries trailing spaces
        // and the afternoon one does not.
        if ("1".equals(yylx)) time += "    上午    ";
        if ("2".equals(yylx)) time += "    下午";
        return time;
    }

    @JsonIgnoreProperties
    public int getWlmzSateType() {
        // Parses wlmzType with -1 as the fallback value.
        return NumberParser.parseInt(wlmzType, -1);
    }

    public String getYsmc() {
        // An empty doctor name is replaced in place by the 普通号 label, so ysxm itself reads that
        // label afterwards.
        if (TextUtils.isEmpty(ysxm)) ysxm = "普通号";
        return ysxm;
    }

    public String getYymc() {
        if (TextUtils.isEmpty(yymc)) yymc = "";
        return yymc;
    }


    public String getYyxh() {
        if (TextUtils.isEmpty(yyxh)) yyxh = "";
        return yyxh;
    }

    /*若果没设置证件号码就等于""*/
    public String getZjhm() {
        if (TextUtils.isEmpty(zjhm)) zjhm = "";
        return zjhm;
    }


}
