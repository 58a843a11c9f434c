/*
 * Counts of the user's prescriptions by state, read as plain ints that stay zero when the JSON
 * leaves them out.
 */
package evnelia.net.res.prescriptions.my;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 我的处方数量
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyPresCountRes implements Serializable {
    public int waitHandleRecipeCount; //待处理
    public int waitReceivedRecipeCount; //配送中
}
