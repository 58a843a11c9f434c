package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * An answer that carries one object, a list, or both.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MBaseResultObject<T> extends MBaseResult {
    public T obj;
    public List<T> list;
    /**
     * The page of the list that this answer holds.
     */
    public int page;
}
