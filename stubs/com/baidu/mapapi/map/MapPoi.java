package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK (not served): a place drawn on the map's base layer. The stand-in
 * draws no base layer, so no such place is ever tapped.
 */
public class MapPoi {
}
