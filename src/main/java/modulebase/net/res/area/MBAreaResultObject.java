package modulebase.net.res.area;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import modulebase.net.res.MBaseResult;

/**
 * The answer with the whole area tree, one entry a province.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MBAreaResultObject extends MBaseResult {
    public List<ProvinceRes> obj;
}
