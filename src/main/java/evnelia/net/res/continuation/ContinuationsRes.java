package evnelia.net.res.continuation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import modulebase.net.res.loading.AttaRes;

/**
 * 续方记录: ContinuationBean with the photos of the prescription
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContinuationsRes extends ContinuationBean {
    public List<AttaRes> attaList;
}
