package com.meituan.passport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.plugins.RestAdapterHook;
import com.meituan.passport.plugins.UUIDHook;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import retrofit.Endpoint;
import retrofit.Endpoints;
import server.passport.PassportServer;

/**
 * Starts the sign-in stand-in and points the passport at it: a RestAdapterHook whose endpoints are
 * the server, and a UUIDHook that gives {@link #UUID}.
 */
public final class TestServer {
    public static final String UUID = "test-uuid";

    private TestServer() {
    }

    public static PassportServer start() throws IOException {
        PassportServer server = PassportServer.start();
        Endpoint endpoint = Endpoints.newFixedEndpoint(server.url());
        // A stray request of an earlier test may make a default hook between clear and register.
        while (true) {
            PassportPlugins.clear();
            try {
                PassportPlugins.getInstance().registerRestAdapterHook(new RestAdapterHook() {
                    @Override
                    protected Endpoint passportEndpoint() {
                        return endpoint;
                    }

                    @Override
                    protected Endpoint openEndpoint() {
                        return endpoint;
                    }

                    @Override
                    protected Endpoint captchaEndpoint() {
                        return endpoint;
                    }
                });
                PassportPlugins.getInstance().registerUUIDHook(new UUIDHook() {
                    @Override
                    protected String syncRequestUUID() {
                        return UUID;
                    }
                });
                break;
            } catch (IllegalStateException raced) {
                // again
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
