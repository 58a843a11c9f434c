/*
 * One result line of a lab sheet, parsed by Jackson, which skips unknown JSON fields.
 */
package mhos.net.res.check;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 检验项目的一项结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckDetailResult implements Serializable {
    public String assayitemname;
    //参考范围
    public String refrange;
    public String unit;
    public String result;
    //高, 低, 或正常(空)
    public String resultstate;

    public String getResultstate() {
        // Turns a missing state into "", so a normal result can be compared without a null check.
        return resultstate == null ? "" : resultstate;
    }
}
