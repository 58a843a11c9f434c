/*
 * Doctor data for the home screen, holding only the list of doctor profiles to show.
 */
package dranodor.net.res.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import java.util.List;

import modulebase.net.res.doc.DocRes;

/**
 * 首页医生信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocHomeRes implements Serializable {
    public List<DocRes> docs;
}
