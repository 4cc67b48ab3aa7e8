package com.meituan.android.common.locate.reporter;

import android.content.Context;

import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.SystemInfoProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one report cache per provider type. All caches share the three providers built from the
 * constructor's context.
 */
public class ReportInfoCacheMananger {
    //report info caches keyed by provider type
    private Map<Integer,ReportInfoCache> hashMap = null;
    //cellid info provider for creating tasks
    private RadioInfoProvider radioInfoProvider = null;
    //System info provider for creating tasks
    private SystemInfoProvider systemInfoProvider = null;
    //Wifi info provider for creating tasks
    private WifiInfoProvider wifiInfoProvider = null;
    //context used to record the application infos of new caches
    private Context myContext = null;

    /**
     * With a null context the providers stay null, and caches created later receive null
     * providers.
     */
    public ReportInfoCacheMananger(Context context){
        if(context != null){
            myContext = context;
            radioInfoProvider = new RadioInfoProvider(myContext);
            systemInfoProvider = new SystemInfoProvider(myContext);
            wifiInfoProvider = new WifiInfoProvider(myContext);
        }
    }



    /**
     * Every cache is stopped before the map is emptied, so its scan pools are shut down.
     */
    public void clear(){
        if(hashMap != null){
            try{
                for(Integer type : hashMap.keySet()){
                    ReportInfoCache reportInfoCache = hashMap.get(type);
                    if(reportInfoCache != null){
                        reportInfoCache.stop();
                    }
                }
            }catch (Exception e){
                LogUtils.log(getClass(),e);
            }

            hashMap.clear();
        }
    }
    //initiates the collect tasks and returns the tasks which are in hashMap
    public ReportInfoCache getLocationReportInfo(int type){
        // Returns null until startLocation has created the map, and for any type other than 0 or
        // 1. A new cache records application infos before it is stored.
        ReportInfoCache reportInfoCache = null;
        if(hashMap != null){
            reportInfoCache = hashMap.get(type);
            if(reportInfoCache == null){
                switch (type){
                    case 0:
                        //Creating gps Report tasks
                        reportInfoCache = new GpsReportInfoCache(radioInfoProvider,systemInfoProvider,wifiInfoProvider);
                        break;
                    case 1:
                        //Creating Network Report tasks
                        reportInfoCache = new BaiduReportInfoCache(radioInfoProvider,systemInfoProvider,wifiInfoProvider);
                        break;
                    default:
                        LogUtils.d("ReportInfoCacheMananger create reportInfoCache error type "+type);
                        break;
                }
                if(reportInfoCache != null){
                    reportInfoCache.recordApplicationInfos(myContext);
                    hashMap.put(type,reportInfoCache);
                }

            }
        }
        return reportInfoCache;

    }
    //save the reportInfo to File
    public void saveLocationReportInfoToFile() {
        // Nothing is saved without a jar manager. GPS caches that hold no location are skipped.
        CollectorJarManager jar = CollectorJarManager.getInstance();
        if(hashMap != null){
            try{
                for(Integer type : hashMap.keySet()){
                    ReportInfoCache info = hashMap.get(type);
                    if(info instanceof GpsReportInfoCache){
                        //skip gps caches without any location
                        if(!info.haveLocation()){
                            continue;
                        }
                    }
                    if (jar != null) {
                        jar.saveReportInfoCache(info);
                    } else {
                        break;
                    }
                }
            }catch (Exception e){
                LogUtils.log(getClass(), e);
            }
        }



    }

    /**
     * Creates the map on first use and empties it on every call. The caches dropped here are
     * stopped through clear(), so their scan pools are shut down.
     */
    public void startLocation(){
        if(hashMap == null){
            hashMap = new HashMap<Integer, ReportInfoCache>();
        }
        clear();
    }


}
