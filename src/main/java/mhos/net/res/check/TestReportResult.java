/*
 * One exam report parsed from JSON; month and year are public fields that can also be stamped
 * after parsing.
 */
package mhos.net.res.check;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 检查报告单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TestReportResult implements Serializable {
    public String inspectitemname;
    public String name;
    public String inspectdate;
    //检查所见
    public String inspectdesc;
    //检查结论
    public String inspectresult;
    //查询时的月份与检查类型
    public String month;
    public String year;

    /**
     * Sets both fields in one call; nothing here parses or checks them.
     */
    public void setDate(String month, String year) {
        this.month = month;
        this.year = year;
    }
}
