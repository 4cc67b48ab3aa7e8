/*
 * Static helpers with no shared state: null-safe equality, finding other installed packages signed
 * like this app, an 11-digit phone check, and detecting certificate-validity errors at the root of
 * an exception chain.
 */
package com.meituan.passport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {


    public static boolean equals(Object o1, Object o2) {
        // Two nulls count as equal, and null never equals a non-null value.
        return null == o1 ? null == o2 : o1.equals(o2);
    }

    public static List<PackageInfo> findAppWithSameSignature(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo currentPackageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            //所有已安装的app
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            List<PackageInfo> list = new ArrayList<>();
            //遍历所有app，找出签名相同的app
            for (PackageInfo packageInfo : installedPackages) {
                PackageInfo pi = packageManager.getPackageInfo(packageInfo.packageName, PackageManager.GET_SIGNATURES);
                // Signature arrays must match element by element in the same order, and this app
                // itself is excluded by package name.
                if (Arrays.equals(pi.signatures, currentPackageInfo.signatures) && !packageInfo.packageName.equals(currentPackageInfo.packageName)) {
                    list.add(packageInfo);
                }
            }
            return list;
        } catch (PackageManager.NameNotFoundException e) {
            // A single missing package, such as one uninstalled during the loop, abandons the
            // whole scan and yields an empty list rather than a partial one.
            Log.e("Utils", e.getMessage(), e);
        }
        return Collections.emptyList();
    }

    public static boolean isMobilePhone(String phone) {
        // With length fixed at 11, \d{11} can only match the whole string, so every character must
        // be a digit; "1380013800a" is rejected.
        if (!TextUtils.isEmpty(phone) && (phone.length()) == 11) {
            Pattern p = Pattern.compile("(\\d{11})");
            Matcher m = p.matcher(phone);
            return m.find();
        }
        return false;
    }

    public static boolean isSSLValidError(Throwable e) {
        boolean isSslCertIssue = false;
        if (e != null) {

            /* Retrieve the root cause */
            while (e.getCause() != null) {
                e = e.getCause();
            }
            // Only the innermost cause is tested, so a certificate exception that itself has a
            // cause is not detected.
            if (e instanceof CertificateNotYetValidException ||
                    e instanceof CertificateExpiredException) {
                /* SSL certificate is not valid at the current time */
                isSslCertIssue = true;
            }
        }
        return isSslCertIssue;
    }

}
