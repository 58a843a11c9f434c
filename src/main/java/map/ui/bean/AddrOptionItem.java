/*
 * Plain mutable holder for one place offered in an address list.
 */
package map.ui.bean;

/**
 * 地址选项: 地图周边或联想搜索到的一个地点
 */
public class AddrOptionItem {

    public boolean isChecked;
    public String name;
    public String area;
    public String city;
    public String address;
    public String latitude;
    public String longitude;
}
