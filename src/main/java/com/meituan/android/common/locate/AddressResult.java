/*
 * Holds the five levels of one address, from country down to street; every field is final, so a
 * result never changes after construction.
 */
package com.meituan.android.common.locate;

/**
 * The address found for a location, as LocationAddressCache keeps it.
 */
public class AddressResult {
    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String street;

    public AddressResult(String country, String province, String city, String district, String street) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }
}
