/*
 * Outer reply wrapper holding the decoded result and the status string that tells failure from
 * success.
 */
package modulebase.net.res.area;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 反地理编码（坐标到地址）返回结果
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class CodeResult {

    public CodeData result;

    // 调用状况 ,0：失败；1：成功
    public String status;
}
