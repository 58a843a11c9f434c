package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK (not served): the options of a new MapView; the stand-in draws
 * nothing, so there are none to set.
 */
public class BaiduMapOptions {
}
