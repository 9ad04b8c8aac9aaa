/*
 * Builds and runs server requests through one shared executor. The first call to getExecutor
 * creates a Volley-based executor and restores the request configuration, setting the base URL
 * from a string resource. execute then fills in the parameters, the "METHOD:/path" endpoint, an
 * optional JSON body, the access-token header and an optional file part. It registers the callback
 * as both preprocessor and result handler, starts the request, and gives the DataRequest back to
 * the callback so it can be retried.
 */
package com.braroro.android.hoppen.requests;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.DataRequest;
import com.lorretor.android.network.DataRequestConfiguration;
import com.lorretor.android.network.executor.RequestExecutor;
import com.lorretor.android.util.StringUtils;
import com.lorretor.android.volley.VolleyExecutor;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.Token;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HoppenRequest {
    public static RequestExecutor sExecutor;


    public static RequestExecutor getExecutor() {
        // Lazy set-up runs once. The base URL is applied inside the restore callback, once the
        // stored configuration has been restored.
        if (sExecutor == null) {
            sExecutor = new VolleyExecutor();
            DataRequest.getConfig().restore(restored -> {
                DataRequestConfiguration requestConfiguration = DataRequest.getConfig();
                requestConfiguration.setBaseURL(GlobalContext.getContext().getString(R.string.base_url));
            });
        } 
        // Sets a static, process-wide HttpsURLConnection option, and does so on every call, not
        // just the first.
        HttpsURLConnection.setFollowRedirects(true);
        return sExecutor;
    }

    public static DataRequest execute(String endpoint, String body, HoppenCallback inCallback, HashMap<String, String> params) {
        // Ordinary requests carry no file part.
        return execute(endpoint, body, inCallback, params, null, null);
    }

    public static DataRequest execute(String endpoint, String body, HoppenCallback inCallback, HashMap<String, String> params, String filesParentName, String filesURI){

        DataRequest request = null;

        // A null or empty endpoint creates no request, returns null and never calls the callback.
        if(StringUtils.stringNotNullOrEmpty(endpoint)) {

            request = new DataRequest(getExecutor());

            if (params != null) {
                request.addParams(params);
            }

            request.setUrl(endpoint);

            // A non-empty body is sent with content type application/json.
            if (StringUtils.stringNotNullOrEmpty(body)) {
                request.withBody(body);
                request.getRequest().setContentType("application/json");
            } 

            request.addHeaders(getHeaders());

            // The file part is added only when both the part name and the URI are given.
            if(filesParentName != null && filesURI != null) {

                request.getRequest().addPart(filesParentName, filesURI, true);

                // params are sent as multipart parts instead
                if (params != null) {
                    // Each parameter is copied into a multipart part and then removed from the map
                    // the caller passed in, which leaves that map empty afterward.
                    for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, String> pairs = it.next();
                        request.getRequest().addPart(pairs.getKey(), pairs.getValue());
                        it.remove();
                    }
                }
            }

            request.addPreprocessor(inCallback);
            request.execute(inCallback);

            // This is stored after execute so HoppenCallback's retry can call execute on the same
            // request again.
            inCallback.setDataRequest(request);
            System.out.println(request.toString());
        }
        return request;
    }

    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        // Every request carries the current token from Token.getToken under X-Access-Token.
        params.put("X-Access-Token", Token.getToken());
        return params;
    }
}
