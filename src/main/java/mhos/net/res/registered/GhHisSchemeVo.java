/*
 * One department's schedule; YyghYyysVo.deptSchemeList holds these, each wrapping WsScheme
 * entries.
 */
package mhos.net.res.registered;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 一个科室的排班
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GhHisSchemeVo implements Serializable {
    public String ksid;
    public String ksmc;
    public List<WsScheme> schemeList;
}
