package com.meituan.passport.plugins;

/**
 * This class is a container of extra information which application should provide to support
 * SDK's function or implement anti spam strategy. The developers should create an instance of this
 * class to overwrite those methods.
 *
 * @see com.meituan.passport.plugins.PassportPlugins
 */
public class AppInfoHook {

    /**
     * Constructor
     */
    public AppInfoHook() {
        // nothing
    }

    public int smsMode() {
        return 0;
    }

    /**
     * Returns the identifier of the request terminal, all control strategies are based upon this.
     *
     * @return partner id
     */
    public int tatooinePartner() {
        return 101;
    }

    public int versionCode() {
        return 0;
    }

    public int getCityId() {
        return 0;
    }
}
