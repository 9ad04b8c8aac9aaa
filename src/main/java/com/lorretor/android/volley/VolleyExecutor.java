/*
 * The execute method checks connectivity first; when offline it reports a NoNetworkConnection to
 * the callback and queues nothing. Otherwise it wraps the Request in an HttpRequest tagged with
 * that same Request, so cancelRequest can later find it by tag. One static queue is built lazily
 * and shared by every instance, so cancelRequests also reaches requests sent through other
 * executors. HttpRequest reads URL, headers, content type and body from the Request when Volley
 * asks for them, and deliverResponse decodes the reply with its declared charset before the
 * preprocessor sees it.
 */
package com.lorretor.android.volley;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.Request;
import com.lorretor.android.network.RequestCallback;
import com.lorretor.android.network.RequestResponse;
import com.lorretor.android.network.SetHeaders;
import com.lorretor.android.network.executor.RequestExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends Requests over HTTP through Volley's default request queue, so the reply cache is the one
 * Volley.newRequestQueue keeps. Params go into the query string for GET and DELETE and beside a
 * body, and into a form body otherwise; a Request with parts is sent as multipart/form-data made
 * of its parts. On a reply the preprocessor processes the body and the callback gets
 * done(result, null, null); on a failure done(null, error, message). Both run on the UI thread.
 * Params and headers whose value is null are not sent.
 */
public class VolleyExecutor implements RequestExecutor {

    private static RequestQueue sQueue;

    /**
     * Does no work: the request queue is made when the first request is sent.
     */
    public VolleyExecutor() {
    }

    /**
     * Synchronized so that two threads sending first requests at once cannot each build a queue;
     * GlobalContext must already hold a context by then.
     */
    private static synchronized RequestQueue getQueue() {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(GlobalContext.getContext());
        }
        return sQueue;
    }

    @Override
    public void execute(final Request request) {
        // The offline check happens before any HttpRequest exists, so the error listener below is
        // never reached in this case.
        if (!isConnected()) {
            GlobalContext.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Request.NoNetworkConnection noNetwork = new Request.NoNetworkConnection();
                    request.getCallback().done(null, noNetwork, noNetwork.getMessage());
                }
            });
            return;
        }

        HttpRequest httpRequest = new HttpRequest(request);
        // A time-out of zero or less falls back to Volley's default; a positive value is cast to
        // int, so 15000 becomes a 15000 ms socket time-out.
        int timeOut = request.getTimeOut() > 0 ? (int) request.getTimeOut() : DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        // No retries, so a slow reply never sends a POST twice.
        httpRequest.setRetryPolicy(new DefaultRetryPolicy(timeOut, 0, 1f));
        // Only GET replies may enter Volley's cache; every other method bypasses it.
        httpRequest.setShouldCache(request.getMethodType() == com.android.volley.Request.Method.GET);
        // cancelAll(request) matches on this tag, so the Request object itself is the cancellation
        // key.
        httpRequest.setTag(request);
        getQueue().add(httpRequest);
    }

    @Override
    public void cancelRequest(Request request) {
        getQueue().cancelAll(request);
    }

    @Override
    public void cancelRequests() {
        // A filter that accepts every queued request, whichever executor added it.
        getQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                return true;
            }
        });
    }

    private static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) GlobalContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Drops entries whose key or value is null; the LinkedHashMap keeps the rest in the order the
     * source map yields them.
     */
    private static Map<String, String> withoutNulls(Map<String, String> map) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    private static String buildUrl(Request request) {
        int method = request.getMethodType();
        // A raw body with no parts takes the body slot, so its params must travel in the URL
        // instead of a form body.
        boolean paramsInQuery = method == com.android.volley.Request.Method.GET
                || method == com.android.volley.Request.Method.DELETE
                || (request.getBody() != null && request.getParts().isEmpty());
        StringBuilder url = new StringBuilder(request.getUrl());
        if (paramsInQuery) {
            try {
                for (Map.Entry<String, String> entry : withoutNulls(request.getParams()).entrySet()) {
                    url.append(url.indexOf("?") < 0 ? '?' : '&')
                            .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is guaranteed by Java, so this only wraps a checked exception.
                throw new RuntimeException(e);
            }
        }
        return url.toString();
    }

    /**
     * Carries a Request through Volley and hands the reply to the Request's preprocessor and
     * callback.
     */
    private static class HttpRequest extends com.android.volley.Request<NetworkResponse> {

        private final Request mRequest;
        /**
         * Built once per HttpRequest, so getBodyContentType and getMultipartBody name the same
         * boundary.
         */
        private final String mBoundary = "----" + UUID.randomUUID().toString();

        HttpRequest(final Request request) {
            // buildUrl runs here, so the query string is fixed when the request is built; the
            // listener captures request because mRequest is not assigned until after super
            // returns.
            super(request.getMethodType(), buildUrl(request), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Prefers the server's error body, decoded with the platform charset, then the
                    // error's message, then toString, so the callback always gets a non-null
                    // message.
                    String message = error.networkResponse != null && error.networkResponse.data != null
                            ? new String(error.networkResponse.data) : error.getMessage();
                    if (message == null) {
                        message = error.toString();
                    }
                    request.getCallback().done(null, error, message);
                }
            });
            mRequest = request;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return withoutNulls(mRequest.getHeaders());
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley's default getBody form-encodes these when neither parts nor a raw body are
            // present.
            return withoutNulls(mRequest.getParams());
        }

        @Override
        public String getBodyContentType() {
            // Same precedence as getBody: parts win, then a raw body, but that body's own content
            // type is used only when one is set.
            if (!mRequest.getParts().isEmpty()) {
                return "multipart/form-data; boundary=" + mBoundary;
            }
            if (mRequest.getBody() != null && mRequest.getContentType() != null) {
                return mRequest.getContentType();
            }
            return super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            try {
                // Checking parts first keeps the body in step with the multipart content type
                // above.
                if (!mRequest.getParts().isEmpty()) {
                    return getMultipartBody();
                }
                if (mRequest.getBody() != null) {
                    return mRequest.getBody().getBytes("UTF-8");
                }
            } catch (IOException e) {
                // Reading a file part can throw IOException, but getBody may only throw
                // AuthFailureError, so it is rethrown unchecked.
                throw new RuntimeException(e);
            }
            // With no parts and no body, Volley encodes getParams as a form, or sends no body when
            // there are none.
            return super.getBody();
        }

        private byte[] getMultipartBody() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Request.Part part : mRequest.getParts()) {
                // A null-valued part writes nothing at all, not even its boundary line.
                if (part.getValue() == null) {
                    continue;
                }
                out.write(("--" + mBoundary + "\r\n").getBytes("UTF-8"));
                if (part.isFile()) {
                    // The file name is the last path segment, so "/sdcard/DCIM/a.jpg" gives
                    // "a.jpg" and a guessed type of image/jpeg; an unknown extension falls back to
                    // application/octet-stream.
                    String fileName = Uri.parse(part.getValue()).getLastPathSegment();
                    String type = URLConnection.guessContentTypeFromName(fileName);
                    out.write(("Content-Disposition: form-data; name=\"" + part.getName() + "\"; filename=\""
                            + fileName + "\"\r\nContent-Type: "
                            + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
                    // The whole file is copied into memory before the request is sent.
                    copy(openFile(part.getValue()), out);
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + part.getName() + "\"\r\n\r\n"
                            + part.getValue()).getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter is the boundary followed by "--".
            out.write(("--" + mBoundary + "--\r\n").getBytes("UTF-8"));
            return out.toByteArray();
        }

        /**
         * A value with a scheme (file://, content://) is opened through the content resolver,
         * anything else as a file path.
         */
        private static InputStream openFile(String pathOrUri) throws IOException {
            if (pathOrUri.contains("://")) {
                return GlobalContext.getContext().getContentResolver().openInputStream(Uri.parse(pathOrUri));
            }
            return new FileInputStream(new File(pathOrUri));
        }

        /**
         * The input is closed in finally even when a read fails; the in-memory output needs no
         * closing.
         */
        private static void copy(InputStream in, ByteArrayOutputStream out) throws IOException {
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
        }

        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            // The reply is passed through unchanged; its cache headers set how long a cached GET
            // stays fresh.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(NetworkResponse response) {
            String body;
            try {
                // Uses the charset from Content-Type, or UTF-8 when none is named; an unsupported
                // name falls back to the platform default.
                body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                body = new String(response.data);
            }
            RequestCallback callback = mRequest.getCallback();
            RequestResponse preprocessor = mRequest.getPreprocessor();
            // Headers are handed over before process runs, so the preprocessor can use them while
            // parsing.
            if (preprocessor instanceof SetHeaders) {
                ((SetHeaders) preprocessor).setHeaders(response.headers);
            }
            // Without a preprocessor the callback gets a null result together with a null error.
            RequestResponse result = preprocessor != null ? preprocessor.process(body) : null;
            callback.done(result, null, null);
        }
    }
}
