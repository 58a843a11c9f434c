package evnelia.net.res.prescriptions.photo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;

/**
 * 拍照处方统计结果
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoPresCountRes extends MBaseResult {

    /**
     * 全部
     */
    public int allCount;

    /**
     * 申请中
     */
    public int applyCount;

    /**
     * 已失效
     */
    public int cancleCount;

    /**
     * 可申请续方
     */
    public int continuationCount;
}
