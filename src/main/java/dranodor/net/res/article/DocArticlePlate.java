/*
 * Article section holding the list of department categories shown in it.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import java.util.List;

/**
 * 文章板块
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticlePlate implements Serializable {
    public List<DocArticleDept> deptList;
}
