package mroom.net.res.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 挂号的当前叫号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderCallNumber implements Serializable {
    //挂号id
    public String id;
    //当前叫到的号
    public String callingNo;
}
