package com.meituan.passport.plugins;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.api.OpenApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLException;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * To decorate {@link retrofit.RestAdapter} based on the hook which returns by sub-classes, eg. endpoint,
 * converter.
 *
 * @see com.meituan.passport.plugins.PassportPlugins
 */
public class RestAdapterHook {

    private final AtomicReference<RestAdapter> passportRestAdapter = new AtomicReference<RestAdapter>();

    private final AtomicReference<RestAdapter> openRestAdapter = new AtomicReference<RestAdapter>();

    private final AtomicReference<RestAdapter> captchaRestAdapter = new AtomicReference<RestAdapter>();

    private ErrorHandler errorHandler() {
        return new ErrorHandler() {
            @Override
            public Throwable handleError(RetrofitError retrofitError) {
                if (retrofitError.getCause() instanceof ApiException) {
                    return retrofitError.getCause();
                } else {
                    return retrofitError;
                }
            }
        };
    }

    private RestAdapter getCaptchaRestAdapter() {
        if (captchaRestAdapter.get() == null) {
            RestAdapter.Builder builder = new RestAdapter.Builder();
            builder.setClient(wrapClient())
                    .setEndpoint(captchaEndpoint())
                    .setConverter(new BitmapConverter())
                    .setLogLevel(RestAdapter.LogLevel.BASIC);
            captchaRestAdapter.compareAndSet(null, builder.build());
        }
        return captchaRestAdapter.get();
    }

    private RestAdapter getOpenRestAdapter() {
        if (openRestAdapter.get() == null) {
            RestAdapter.Builder builder = new RestAdapter.Builder();
            builder.setClient(wrapClient())
                   .setEndpoint(openEndpoint())
                   .setConverter(converter())    // decorate GsonConverter
                   .setErrorHandler(errorHandler())
                   .setLogLevel(logLevel());
            openRestAdapter.compareAndSet(null, builder.build());
        }
        return openRestAdapter.get();
    }

    private RestAdapter getPassportRestAdapter() {
        if (passportRestAdapter.get() == null) {
            RestAdapter.Builder builder = new RestAdapter.Builder();
            builder.setClient(wrapClient())
                   .setEndpoint(passportEndpoint())
                   .setConverter(converter())
                   .setErrorHandler(errorHandler()) // show real error code
                   .setLogLevel(logLevel());
            passportRestAdapter.compareAndSet(null, builder.build());
        }
        return passportRestAdapter.get();
    }

    /**
     * The endpoint for image request, the default endpoint is
     * <code>http://www.service.example/account</code>.
     * The method provide a hook for subclasses to overwrite it.
     *
     * @return Endpoint
     */
    protected Endpoint captchaEndpoint() {
        return Endpoints.newFixedEndpoint("http://www.service.example/account");
    }

    /**
     * This method provide a hook for subclasses to overwrite it.
     *
     * @return a Http client or <code>null</code>
     */
    protected Client client() {
        return null;
    }

    /**
     * The json converter which unwraps the data element and throws {@link ApiException} for error
     * responses, backed by <code>Gson</code>.
     * The method provide a hook for subclasses to overwrite it.
     *
     * @return a json converter and never be <code>null</code>
     */
    protected Converter converter() {
        return new ConverterDecorator();
    }

    /**
     * Creates a retrofit.RestAdapter.RestAdapter implementation for the API endpoint.
     * Public access to this method is for platform support not application developers.
     *
     * @param serviceClass Java interface of the retrofit.RestAdapter.RestAdapter API
     * @param <T> API type
     *
     * @return API implementation
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> serviceClass) {
        if (CaptchaApi.class.equals(serviceClass)) {
            return getCaptchaRestAdapter().create(serviceClass);
        } else if (OpenApi.class.equals(serviceClass)) {
            return getOpenRestAdapter().create(serviceClass);
        } else {
            return getPassportRestAdapter().create(serviceClass);
        }
    }

    /**
     * The log level, the default level is <code>NONE</code> which means no log.
     * The method provide a hook for subclasses to overwrite it.
     *
     * @see retrofit.RestAdapter.LogLevel
     * @return LogLevel
     */
    protected RestAdapter.LogLevel logLevel() {
        return RestAdapter.LogLevel.NONE;
    }

    /**
     * The endpoint for open api request, the default endpoint is
     * <code>https://open.service.example</code>.
     * The method provide a hook for subclasses to overwrite it.
     *
     * @return Endpoint
     */
    protected Endpoint openEndpoint() {
        return Endpoints.newFixedEndpoint("https://open.service.example");
    }

    /**
     * The endpoint for soa request, the default endpoint is
     * <code>https://passport.service.example/api</code>.
     * The method provide a hook for subclasses to overwrite it.
     *
     * @return Endpoint
     */
    protected Endpoint passportEndpoint() {
        return Endpoints.newFixedEndpoint("https://passport.service.example/api");
    }

    /**
     * This client passes every connection exception on; a request made over <code>https</code>
     * is never resent over <code>http</code>
     */
    /*package*/ Client wrapClient() {
        Client customClient = client();
        final Client client = customClient == null ? new OkClient() : customClient;

        return new Client() {
            @Override
            public Response execute(Request request) throws IOException {
                try {
                    return client.execute(request);
                } catch (SSLException e) {
                    // https 证书错误
                    throw e;
                }
            }
        };
    }

    /**
     * Provides a way to decorate retrofit converters
     */
    static class ConverterDecorator implements Converter {
        Converter jsonConverter = new GsonConverter(new Gson());
        JsonParser jsonParser = new JsonParser();

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            InputStreamReader freader = null;
            try {
                freader = new InputStreamReader(body.in(), "UTF-8");
                JsonElement jreader = jsonParser.parse(freader);

                if (!jreader.isJsonObject()) {
                    throw new ConversionException("root is not a json object");
                }
                JsonObject root = jreader.getAsJsonObject();
                // convert error
                // {"error":{"message":"","type":"","code":403}}
                JsonElement error = root.get("error");
                if (error != null) {
                    JsonObject errorObject = error.getAsJsonObject();
                    throw new ApiException(
                            errorObject.get("message").getAsString(),   // error message
                            errorObject.get("code").getAsInt(),      // error code
                            errorObject.get("type").getAsString()       // error type
                    );
                }

                // convert result
                // {"data":{}}
                JsonElement data = root.get(User.class.equals(type) ? "user" : "data");
                if (data == null) {
                    throw new ConversionException("there are not data element");
                }
                TypedInput definedInput = new TypedByteArray(body.mimeType(), data.toString().getBytes("UTF-8"));
                return jsonConverter.fromBody(definedInput, type);

            } catch (IOException e) {
                throw new ConversionException(e);
            } finally {
                if (freader != null) {
                    try {
                        freader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            return jsonConverter.toBody(object);
        }
    }

    /**
     * Converter which decode binary data to bitmap.
     */
    static class BitmapConverter implements Converter {
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            if (type != Bitmap.class) {
                throw new IllegalArgumentException("Type must be Bitmap");
            }
            InputStream bodyStream = null;
            try {
                bodyStream = body.in();
                return BitmapFactory.decodeStream(bodyStream);
            } catch (IOException e) {
                throw new ConversionException(e);
            } finally {
                if (bodyStream != null) {
                    try {
                        bodyStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            throw new UnsupportedOperationException();
        }
    }
}
