/*
 * Builds the Retrofit client for the app's API and supplies a base callback that merges HTTP
 * errors and API status errors into one failure path. Every outgoing request passes through an
 * OkHttp interceptor that adds an API key, the SHA-256 hex digest of a fixed seed, plus a language
 * id. These are appended to the form body when the request has one, or added as query parameters
 * otherwise. ApiUiCallback subclasses implement only onSuccess; onResponse sends error codes and a
 * zero status to onFailure, which logs, shows a snackbar and cancels the progress dialog.
 */
package org.o2o.WorkIt.util;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.o2o.WorkIt.Config;
import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.model.api.response._Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import us.ixbebex.util.AlertUtil;

/**
 * Use for api requests
 */

public class ApiUtil {
    private final String TAG = ApiUtil.class.getSimpleName();


    /**
     * Each call builds a new OkHttpClient and Retrofit instance, so callers get a fresh
     * ApiInterface every time; JSON is converted with the Gson that GsonUtil supplies.
     */
    public static ApiInterface getApiInterface() {

        OkHttpClient okClient = new OkHttpClient.Builder().addInterceptor(
                new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        try {
                            // A non-null body is wrapped rather than rebuilt, so the original
                            // fields are written first and the added pairs follow them.
                            if (original.body() != null) {
                                // not get request, add api key and language to body

                                String lang = LocaleHelper.getLanguage(WorkItApplication.getContext());
                                String langId;
                                // Only the locale code "en" maps to id 1; every other code,
                                // including an unrecognised one, maps to 2.
                                if (lang.equals("en")) {
                                    langId = "1";
                                }else {
                                    langId = "2";
                                }

                                RequestBody body = original.body();
                                // Each wrapper appends "&name=value" after everything written
                                // before it. With two wrappers the body ends in
                                // "...&api_key=<hex>&current_language_id=2".
                                RequestBody bodyWithApiKey = new AddPostParamRequestBody(body, "api_key", getApiKey());
                                RequestBody bodyWithLanguage = new AddPostParamRequestBody(bodyWithApiKey, "current_language_id", langId);


                                // post() sets the method to POST with the wrapped body; the URL is
                                // set again unchanged, and the content type stays the original's
                                // because the wrapper delegates contentType().
                                Request.Builder requestBuilder = original.newBuilder().post(bodyWithLanguage)
                                        .url(original.url());

                                original = requestBuilder.build();
                            } else {
                                // no body, add parameters to the query string
                                String lang = LocaleHelper.getLanguage(WorkItApplication.getContext());
                                String langId;
                                if (lang.equals("en")) {
                                    langId = "1";
                                }else {
                                    langId = "2";
                                }

                                // The query path adds three parameters, including a fixed app name
                                // that the body path does not send; any existing query parameters
                                // are kept and these follow them.
                                HttpUrl url = original.url().newBuilder()
                                        .addQueryParameter("api_key", getApiKey())
                                        .addQueryParameter("app", "local21")
                                        .addQueryParameter("current_language_id", langId)
                                        .build();
                                original = chain.request().newBuilder()
                                        .url(url)
                                        .build();
                            }
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        return chain.proceed(original);
                    }
                }).build();

        return new Retrofit.Builder()
                .client(okClient)
                .baseUrl(Config.API.URL)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                .build()
                .create(ApiInterface.class);
    }

    /**
     * The key is not stored; it is recomputed on every request from the same constant, so it is
     * identical each time.
     */
    private static String getApiKey() throws NoSuchAlgorithmException {
        return hash256("API_KEY_SEED_PLACEHOLDER");
    }

    private static String hash256(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(text.getBytes());
        return bytesToHex(digest.digest());
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        // Adding 0x100 forces a three-digit hex string, so substring(1) keeps exactly two digits
        // with any leading zero: byte 0x0a gives 10+256=266, "10a", then "0a". A 32-byte digest
        // yields 64 characters.
        for (byte byt : bytes)
            result.append(Integer.toString((byt & 0xff) + 0x100, 16).substring(1));
        return result.toString();
    }

    /**
     * Decorator that writes the wrapped body unchanged and then "&name=value"; name and value are
     * written as given, without URL encoding.
     */
    private static class AddPostParamRequestBody extends RequestBody {

        final RequestBody body;
        final String parameter;

        AddPostParamRequestBody(RequestBody body, String name, String value) {
            this.body = body;
            parameter = "&" + name + "=" + value;
        }

        @Override
        public long contentLength() throws IOException {
            // The character count of the pair equals the UTF-8 bytes that writeTo emits only while
            // the pair is ASCII, as the hex key and digit ids are.
            return body.contentLength() + parameter.length();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            body.writeTo(sink);
            sink.writeString(parameter, Charset.forName("UTF-8"));
        }
    }


    /**
     * Subclasses handle only success; a failure from the transport, an HTTP code of 300 or more,
     * or a body whose status parses to 0 all end in onFailure.
     */
    public abstract static class ApiUiCallback<T extends _Response> implements Callback<T> {

        View mSnackBarParent;
        boolean closeDialogOnSuccess;
        ProgressDialog mProgressDialog;

        public ApiUiCallback(View snackBarParent, ProgressDialog dialog, boolean closeDialogOnSuccess) {
            mSnackBarParent = snackBarParent;
            this.mProgressDialog = dialog;
            this.closeDialogOnSuccess = closeDialogOnSuccess;
        }

        @Override
        public void onResponse(Call<T> call, retrofit2.Response<T> response) {
            // The shown message prefers the body's own message and falls back to the HTTP reason
            // phrase, prefixed by the code, e.g. "404: Not Found".
            if (response.code() >= 300) {
                String s = response.message();
                Log.d("ApiUtil", s);

                String errorMsg;
                if (response.body() == null || response.body().getMessage() == null) {
                    errorMsg = s;
                } else {
                    errorMsg = response.body().getMessage();
                }

                Throwable e = new MyThrowable(String.format("%s: %s", response.code(), errorMsg));
                onFailure(call, e);
                return;
            } else if (Integer.parseInt(response.body().getStatus()) == 0) {
                Throwable e = new MyThrowable(response.body().getMessage());
                onFailure(call, e);
                return;
            }

            // On success the dialog is closed only if the caller asked for it, so a dialog can
            // stay open across a chained request; on failure it is always closed.
            if (closeDialogOnSuccess && mProgressDialog != null) {
                this.mProgressDialog.cancel();
            }
            onSuccess(call, response);
        }

        protected abstract void onSuccess(Call<T> call, retrofit2.Response<T> response);

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Log.d("ApiUtil", "failed API request");
            Log.d("ApiUtil", String.valueOf(t.getMessage()));
            Log.d("ApiUtil", call.request().url().toString());

            AlertUtil.showSnackBar(mSnackBarParent, t.getLocalizedMessage());

            if (mProgressDialog != null) {
                mProgressDialog.cancel();
            }

            if (!(t instanceof MyThrowable)) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Marks errors built from server responses, so onFailure can tell them apart from transport
     * exceptions.
     */
    private static class MyThrowable extends Throwable {
        private MyThrowable(String message) {
            super(message);
        }
    }


}
