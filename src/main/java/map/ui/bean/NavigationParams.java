package map.ui.bean;

/**
 * 导航参数: 出发点(name, latitude, longitude) 和目的地地址(address)
 */
public class NavigationParams {

    public String name;
    public String address;
    public double latitude;
    public double longitude;
}
