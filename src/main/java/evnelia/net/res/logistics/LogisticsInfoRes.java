/*
 * Response entry for one logistics company; its price is an integer in fen, so 1200 means 12.00
 * yuan.
 */
package evnelia.net.res.logistics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 物流公司
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LogisticsInfoRes implements Serializable {
    public String logisticsName;
    public int logisticsPrice; //分
}
