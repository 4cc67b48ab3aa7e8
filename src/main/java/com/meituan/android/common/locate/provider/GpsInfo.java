package com.meituan.android.common.locate.provider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GPS data that travels with a GPS fix in its "gpsInfo" extra. An empty string, -1 or an empty
 * satellite list means "no value".
 */
public class GpsInfo implements Serializable {
    public String nmeaTime = "";
    public String nmea = "";
    public int available = -1;
    public String gpsTime = "";
    public String lat = "";
    public String lng = "";
    public String acc = "";
    public String alt = "";
    public int view = -1;
    public float speed = -1f;
    public List<String> satellite = new ArrayList<String>();
}
