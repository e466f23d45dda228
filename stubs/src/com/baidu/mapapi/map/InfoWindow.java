// Stand-in for com.baidu.mapapi.map.InfoWindow (Baidu map SDK): a window shown over a map; the
// code only hands instances on to BaiduMap.
package com.baidu.mapapi.map;

public class InfoWindow
{
}
