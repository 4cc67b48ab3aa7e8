// Stand-in for the location SDK's client (obfuscated as com.a.a.c), which can't be had here: a
// requested fix is the platform LocationManager's newest last known fix, handed to the listener on
// the main looper (never inside the request) as
// {"result":{"error":"161"},"content":{"radius":…,"point":{"x":lng,"y":lat}}}, or as
// {"result":{"error":"62"}} when there is none.
package com.a.a;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
    private final Context context;
    private LocationManager locationManager;
    private Handler handler;
    private i listener;
    private boolean started;

    public c(Context context) {
        this.context = context;
    }

    /** Binds the client to the platform LocationManager and the main looper. */
    public void c() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        handler = new Handler(Looper.getMainLooper());
    }

    /** Coordinate type: the stand-in hands fixes on in the platform's coordinates. */
    public void a(String coorType) {
    }

    /** Address fields: the stand-in has no geocoder, so replies carry no address. */
    public void b(String addressFields) {
    }

    /** Mode: the stand-in answers every request at once, in either mode. */
    public void a(a mode) {
    }

    public void a(i listener) {
        this.listener = listener;
    }

    public void a() {
        started = true;
    }

    /** Requests a fix; ignored while the client is stopped. */
    public void e() {
        if (started) {
            handler.post(this::reply);
        }
    }

    public void d() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void b() {
        listener = null;
    }

    private void reply() {
        if (!started || listener == null) {
            return;
        }
        Location fix = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (fix == null || location.getTime() > fix.getTime())) {
                fix = location;
            }
        }
        try {
            JSONObject reply = new JSONObject();
            if (fix == null) {
                reply.put("result", new JSONObject().put("error", "62"));
            } else {
                reply.put("result", new JSONObject().put("error", "161"));
                reply.put("content", new JSONObject().put("radius", fix.getAccuracy())
                        .put("point", new JSONObject().put("x", fix.getLongitude()).put("y", fix.getLatitude())));
            }
            listener.onReceive(reply.toString());
        } catch (JSONException e) {
            listener.onReceive(null);
        }
    }
}
