/*
 * Holds one report's data: Wi-Fi results, cell info with neighbors, accepted locations, merged GPS
 * info, device info and application infos. Cell and Wi-Fi readings run on two single-thread pools,
 * each throttled to one request per 3 seconds, and the workers write into this object's lists.
 * stopThreadPool shuts the pools, run either by stopThread, which the first recordApplicationInfos
 * call starts, or directly by stop(); afterwards cell and Wi-Fi record calls only log and return.
 * Fields marked transient are excluded from Java serialization, and subclasses decide in
 * recordLocationInfo how a location feeds the rest.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.ApplicationInfos;
import com.meituan.android.common.locate.provider.CellInfo;
import com.meituan.android.common.locate.provider.DeviceInfo;
import com.meituan.android.common.locate.provider.GpsInfo;
import com.meituan.android.common.locate.provider.LocInfo;
import com.meituan.android.common.locate.provider.NeighboringInfo;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.SystemInfoProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract  class ReportInfoCache {
    transient RadioInfoProvider radioInfoProvider = null;

    private transient SystemInfoProvider systemInfoProvider = null;

    transient WifiInfoProvider wifiInfoProvider = null;

    /**
     * Filled by the Wi-Fi worker; a scan with results replaces its contents, an empty or null scan
     * keeps the previous list.
     */
    List<String> wifis = new ArrayList<String>();

    /**
     * Replaced by a new empty list on each accepted recordCellInfo call before the worker adds to
     * it.
     */
    List<CellInfo> cells = new ArrayList<CellInfo>();

    /**
     * Grows only through addLocInfo, and only with locations that report an accuracy.
     */
    private List<LocInfo> location = new ArrayList<LocInfo>();

    private GpsInfo gps = new GpsInfo();

    private DeviceInfo device_info = new DeviceInfo();

    String collectTime = "";

    /**
     * Null until recordApplicationInfos runs with a context; a non-null value marks that step as
     * done.
     */
    private ApplicationInfos platformInfo = null;


    private transient ExecutorService cellThreadPool = null;

    private transient ExecutorService wifiThreadPool = null;

    /**
     * Started at most once, by recordApplicationInfos; stop() sets it to null so it is never
     * started after that.
     */
    private transient Thread stopThread = null;

    /**
     * Elapsed-realtime ms of the last accepted cell request; starting at 0, the first call passes
     * once the device has been up for 3 seconds.
     */
    private transient long cellidTime = 0;

    private transient long wifiTime = 0;


    /**
     * Each pool has one thread, so at most one cell task and one Wi-Fi task run at a time and
     * queued ones run in order; the stop thread is only built here.
     */
    protected ReportInfoCache(RadioInfoProvider ri, SystemInfoProvider si, WifiInfoProvider wi) {
        radioInfoProvider = ri;
        systemInfoProvider = si;
        wifiInfoProvider = wi;
        cellThreadPool = Executors.newFixedThreadPool(1);
        wifiThreadPool = Executors.newFixedThreadPool(1);
        stopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                stopThreadPool();
            }
        });
    }


    /**
     * Valid means the location reports an accuracy, whatever its value.
     */
    private boolean isValid(Location location) {
        if(location.hasAccuracy()){
            return true;
        }
        return false;
    }

    /**
     * shutdown lets queued tasks finish but takes no new ones, and the nulls make later record
     * calls return early. Each pool has its own try, so a failure on one still shuts the other;
     * synchronization keeps this from racing with the record methods.
     */
    final synchronized void stopThreadPool() {
        LogUtils.d("ReportInfoCache stopThreadPool");
        try{
            if (cellThreadPool != null) {
                cellThreadPool.shutdown();
                cellThreadPool = null;
            }
        }catch (Exception e){
            LogUtils.log(getClass(),e);
        }

        try{
            if (wifiThreadPool != null) {
                wifiThreadPool.shutdown();
                wifiThreadPool = null;
            }
        }catch (Exception e){
            LogUtils.log(getClass(),e);
        }
    }

    /**
     * Needs a non-null locInfo and an accuracy on loc; loc must be non-null whenever locInfo is,
     * since isValid calls it directly.
     */
    protected void addLocInfo(Location loc, LocInfo locInfo) {
        if(locInfo != null){
            if(isValid(loc)){
                this.location.add(locInfo);
            }
        }
    }

    public List<CellInfo> getCells() {
        return cells;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public DeviceInfo getDevice_info() {
        return device_info;
    }

    public GpsInfo getGps() {
        return gps;
    }

    public List<LocInfo> getLocation() {
        return location;
    }

    public ApplicationInfos getPlatformInfo() {
        return platformInfo;
    }

    public List<String> getWifis() {
        return wifis;
    }

    /**
     * True only for a non-empty list; the saver uses it to skip GPS caches without locations.
     */
    public boolean haveLocation(){
        if(location == null){
            return false;
        }else if(location.size() > 0){
            return true;
        }else{
            return false;
        }
    }


    /**
     * Runs once per cache. The first call with a context starts stopThread, which shuts the scan
     * pools (unless stop() has already shut them and dropped the thread), and then captures the
     * application infos. After that, platformInfo is set and later calls return early, so the
     * thread is never started twice.
     */
    public synchronized void recordApplicationInfos(Context context) {
        if(context == null){
            return;
        }
        if(platformInfo != null){
            return;
        }
        if(stopThread != null){
            stopThread.start();
        }
        platformInfo = new ApplicationInfos(context);
    }




    /**
     * Returns without a request when the provider or pool is missing or the last accepted call was
     * under 3 seconds ago: with cellidTime 10,000, a call at 12,500 is dropped and one at 13,000
     * runs. The time is stamped before queuing, so a task that later fails still blocks the next 3
     * seconds.
     */
    protected synchronized void recordCellInfo() {
        long currentTime = SystemClock.elapsedRealtime();
        if (radioInfoProvider == null) {
            LogUtils.d("ReportInfoCache radioInfoProvider null");
            return;
        }
        if (cellThreadPool == null) {
            LogUtils.d("ReportInfoCache cellThreadPool null");
            return;
        }
        if(currentTime - cellidTime < 3000L){
            LogUtils.d("ReportInfoCache currentTime " + currentTime + " cellidTime " +cellidTime);
            return;
        }
        cellidTime = currentTime;
        cells = new ArrayList<CellInfo>();
        try{
            cellThreadPool.execute(new Runnable() {

                @Override
                public void run() {


                    try {
                        CollectorJarManager jar = CollectorJarManager.getInstance();
                        // Cell recording defaults to on when no jar manager exists; otherwise the
                        // manager's recordLacCid decides.
                        boolean recordLacCid = true;
                        if (jar != null) {
                            recordLacCid = jar.recordLacCid();
                        }
                        if (recordLacCid) {
                            CellInfo cellInfo = radioInfoProvider.getCellInfo();
                            if (cellInfo != null && LocationUtils.isValid(cellInfo)) {
                                cells.add(cellInfo);
                                NeighboringInfo[] neighboringInfos = radioInfoProvider.NeighboringInfo(cellInfo.getNetwork());

                                // Neighbors are rebuilt only when at least one is returned; each
                                // valid neighbor adds its id and strength together, keeping the
                                // two lists the same length.
                                if (neighboringInfos != null && neighboringInfos.length > 0) {
                                    cellInfo.Neighbors.clear();
                                    cellInfo.bfss.clear();
                                    for (NeighboringInfo ni : neighboringInfos) {
                                        String cid = ni.cellid;
                                        if(LocationUtils.isValid(ni)){
                                            cellInfo.Neighbors.add(cid);
                                            cellInfo.bfss.add(ni.basestationStrength);
                                        }
                                    }
                                }

                            }
                        }

                    } catch (Throwable e) {
                        LogUtils.log(this.getClass(), e);
                    }
                }

            });
        }catch (Throwable e){
            LogUtils.log(this.getClass(),e);
        }


    }

    /**
     * Uses systemInfoProvider without a null check, so the cache must be built with a non-null
     * system provider.
     */
    protected void recordDeviceInfo() {
        device_info = systemInfoProvider.getDeviceInfo();
    }

    /**
     * Reads a GpsInfo stored in the location extras under gpsInfo and copies each field that
     * carries a value: empty strings, an empty satellite list and -1 for available, view and speed
     * keep the stored value. An update with nmea set and speed -1 replaces nmea and keeps the old
     * speed. If gps is null, the incoming object becomes gps itself.
     */
    public void recordGpsInfo(Location loc) {
        if(loc != null){
            Bundle bundle = loc.getExtras();
            if(bundle != null){
                GpsInfo info = (GpsInfo)bundle.getSerializable("gpsInfo");
                if(info != null){
                    if(gps == null){
                        gps = info;
                    }
                    if(!TextUtils.isEmpty(info.nmeaTime)){
                        gps.nmeaTime = info.nmeaTime;
                    }
                    if (!TextUtils.isEmpty(info.nmea)) {
                        gps.nmea = info.nmea;
                    }
                    if (info.available != -1) {
                        gps.available = info.available;
                    }
                    if (!TextUtils.isEmpty(info.gpsTime)) {
                        gps.gpsTime = info.gpsTime;
                    }
                    if (!TextUtils.isEmpty(info.lat)) {
                        gps.lat = info.lat;
                    }
                    if (!TextUtils.isEmpty(info.acc)) {
                        gps.acc = info.acc;
                    }
                    if (!TextUtils.isEmpty(info.lng)) {
                        gps.lng = info.lng;
                    }
                    if (info.view != -1) {
                        gps.view = info.view;
                    }
                    if (info.speed != -1f) {
                        gps.speed = info.speed;
                    }
                    if (info.satellite.size() != 0) {
                        // Assigns the incoming list reference; later changes to that list show up
                        // here too.
                        gps.satellite = info.satellite;
                    }
                    if (!TextUtils.isEmpty(info.alt)) {
                        gps.alt = info.alt;
                    }

                }
            }
        }
    }

    /**
     * Subclasses turn a location into record fields, using addLocInfo and the record helpers.
     */
    public abstract void recordLocationInfo(Location loc);


    /**
     * Same 3-second throttle as recordCellInfo, with its own timestamp; a null provider skips
     * without logging.
     */
    protected synchronized void recordWifiInfo() {
        long currentTime = SystemClock.elapsedRealtime();
        if(wifiInfoProvider != null ){
            if(wifiThreadPool == null){
                LogUtils.d("ReportInfoCache recordWifiInfo wifiThreadPool null");
                return;
            }
            if(currentTime - wifiTime < 3000L){
                LogUtils.d("ReportInfoCache recordWifiInfo currentTime " + currentTime + " cellidTime " +cellidTime);
                return;
            }
            wifiTime = currentTime;
            try{
                wifiThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            String[] ssids = wifiInfoProvider.WifiInfo();
                            if (ssids != null && ssids.length > 0) {
                                // Cleared only after a non-empty scan, so a scan returning nothing
                                // keeps the last known networks; empty entries and those rejected
                                // by wifiFilter are dropped.
                                wifis.clear();
                                for (String ssid : ssids) {
                                    if (!TextUtils.isEmpty(ssid) && LocationUtils.wifiFilter(ssid)) {
                                        wifis.add(ssid);
                                    }
                                }
                            }

                        } catch (Throwable e) {
                            LogUtils.log(this.getClass(), e);
                        }
                    }
                });
        }catch (Throwable e){
                LogUtils.log(this.getClass(),e);
            }
        }
    }



    /**
     * Interrupts and drops stopThread so recordApplicationInfos cannot start it later, then shuts
     * the pools directly; a repeated call finds null pools and does nothing more.
     */
    public void stop(){
        try{
            if(stopThread != null){
                stopThread.interrupt();
            }
          }catch (Exception e){
            LogUtils.log(getClass(),e);
        }
        stopThread = null;
        stopThreadPool();
    }
}
