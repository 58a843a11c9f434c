/*
 * One knowledge section, given by its id and module name.
 */
package dranodor.net.res.know;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 知识板块
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocKnowPlateRes implements Serializable {
    public String id;
    public String moduleName;
}
