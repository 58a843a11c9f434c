/*
 * Result wrapper for review lists that adds the reviewed doctor's profile beside the usual
 * payload.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.doc.DocRes;

/**
 * 评价列表, 带被评价的医生
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluateResultObject<T> extends MBaseResultObject<T> {
    public DocRes userDoc;
}
