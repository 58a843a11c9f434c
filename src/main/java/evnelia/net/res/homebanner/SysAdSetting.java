package evnelia.net.res.homebanner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 广告（轮播图）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysAdSetting implements Serializable {
    public String adName;
    //图片地址
    public String adUrl;
    //点击事件 NVL URL NEWS DOCARTICLE DOCCARD KNOWLEDGE
    public String clickLayout;
    //点击事件对应业务主键
    public String clickVal;
}
