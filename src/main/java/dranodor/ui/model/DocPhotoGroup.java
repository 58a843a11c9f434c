/*
 * Groups one case's photos with the selected photo index, which starts at 0.
 */
package dranodor.ui.model;

import java.io.Serializable;
import java.util.List;

import dranodor.net.res.photos.MDocPhotosRes;

/**
 * 单个病例图片组集合
 */
public class DocPhotoGroup implements Serializable {

    public List<MDocPhotosRes> photos;
    public int selectedIndex = 0;

}
