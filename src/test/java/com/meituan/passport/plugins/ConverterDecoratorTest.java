/*
 * Drives the passport client's Retrofit layer, as RestAdapterHook builds it, against the
 * PassportServer that TestServer.start() returns. A new server is made before each test and
 * stopped after it. The first test goes through the shared hook of PassportPlugins: a password
 * login, an SMS login code, a wrong password that comes back as an ApiException carrying the
 * server's code, type and message, and a captcha image. The second gives the hook a client that
 * records each URL and then times out. The third feeds raw bodies straight to ConverterDecorator
 * to pin down which envelopes it takes and the message of each refusal.
 */
package com.meituan.passport.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.meituan.passport.TestServer;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.converter.ConversionException;
import retrofit.mime.TypedByteArray;
import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class ConverterDecoratorTest {
    private PassportServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for every test keeps the in-memory accounts, codes and per-device request
        // counts of one test from reaching the next.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void readsTheUserTheDataAndTheErrorsThatTheServiceAnswers() {
        server.addUser("alice", "13800000001", null, "secret1");
        RestAdapterHook hook = PassportPlugins.getInstance().getRestAdapterHook();
        AccountApi api = hook.create(AccountApi.class);

        // toBlocking().single() blocks until the observable gives its one item, or rethrows its
        // error.
        User user = api.login("alice", "secret1", null, "fp", TestServer.UUID).toBlocking().single();
        assertEquals("alice", user.username);
        assertEquals("13800000001", user.mobile);
        assertFalse(user.token.isEmpty());

        assertTrue(api.mobileLoginCode("13800000001", null, "fp", TestServer.UUID).toBlocking().single().success());
        // The server formats each code with %06d, so it always has six digits, and it keeps the
        // last one per mobile where the test can read it.
        assertEquals(6, server.lastSms("13800000001").length());

        try {
            api.login("alice", "wrong", null, "fp", TestServer.UUID).toBlocking().single();
            fail("a wrong password logged in");
        } catch (RuntimeException e) {
            ApiException error = (ApiException) e.getCause();
            assertEquals(PassportServer.PASSWORD_WRONG, error.code);
            assertEquals("login", error.type);
            // The message is the server's error text as sent, which shows the converter decodes
            // the body as UTF-8.
            assertEquals("密码错误", error.getMessage());
        }

        Bitmap captcha = hook.create(CaptchaApi.class).captcha(TestServer.UUID).toBlocking().single();
        // The server draws 4 digits, each a 12-pixel cell, between two 4-pixel margins: 2*4 + 4*12
        // = 56.
        assertEquals(56, captcha.getWidth());
        // The captcha text is formatted with %04d, so it always has four digits, and is kept per
        // uuid.
        assertEquals(4, server.captchaText(TestServer.UUID).length());
    }

    @Test
    public void aFailedHttpsRequestIsNotResentOverHttp() {
        List<String> urls = new ArrayList<>();
        AccountApi api = new RestAdapterHook() {
            @Override
            protected Client client() {
                // This client records the URL before it throws, so the list counts every attempt,
                // including any retry over a different scheme.
                return request -> {
                    urls.add(request.getUrl());
                    throw new SocketTimeoutException("timeout");
                };
            }
        }.create(AccountApi.class);
        try {
            api.login("alice", "secret1", null, "fp", TestServer.UUID).toBlocking().single();
            fail("a timed out request logged in");
        } catch (RetrofitError e) {
            // A transport failure reaches the caller as a RetrofitError that wraps the
            // IOException, not as an ApiException.
            assertTrue(e.getCause() instanceof SocketTimeoutException);
        }
        // Exactly one attempt, made over HTTPS, shows there was neither a retry nor a fallback to
        // plain HTTP.
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).startsWith("https://"));
    }

    @Test
    public void takesOnlyAnObjectRootWithTheElementOfItsType() throws Exception {
        // Built on its own, with no server, so only the envelope rules are under test.
        RestAdapterHook.ConverterDecorator converter = new RestAdapterHook.ConverterDecorator();
        // The element read depends on the target type: User comes from "user" and Result from
        // "data".
        assertEquals(3L, ((User) convert(converter, "{\"user\":{\"id\":3}}", User.class)).id);
        assertTrue(((Result) convert(converter, "{\"data\":{\"success\":true}}", Result.class)).success());
        assertRefused(converter, "[1]", Result.class, "root is not a json object");
        // A body whose only element belongs to the other type is refused, even though its content
        // would fit.
        assertRefused(converter, "{\"data\":{\"id\":3}}", User.class, "there are not data element");
        assertRefused(converter, "{\"user\":{\"success\":true}}", Result.class, "there are not data element");
    }

    private static void assertRefused(RestAdapterHook.ConverterDecorator converter, String body, Type type, String message) {
        try {
            convert(converter, body, type);
            fail(body);
        } catch (ConversionException e) {
            // A malformed envelope gives a plain ConversionException, which keeps it apart from
            // the ApiException that an error envelope yields.
            assertFalse(e instanceof ApiException);
            assertEquals(message, e.getMessage());
        }
    }

    private static Object convert(RestAdapterHook.ConverterDecorator converter, String body, Type type) throws ConversionException {
        // The body goes in as UTF-8 bytes labelled application/json, as a response body would
        // arrive from the server.
        return converter.fromBody(new TypedByteArray("application/json", body.getBytes(StandardCharsets.UTF_8)), type);
    }
}
