package dranodor.net.res.hos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医院导航详情: content 为 html, image 为图片地址的 JSON 数组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HosDetailsRes implements Serializable {
    public String id;
    public String content;
    public String image;
    public String hosAddress;
}
