/*
 * Creates requests by reflection from a replaceable class, DataRequest by default, and can attach
 * a shared executor set through setExecutor. Each url-taking method sets the url after
 * construction, so the built class's setUrl decides verb and base handling. The class needs an
 * accessible no-argument constructor; otherwise newDataRequest() prints the error and returns
 * null. The url-taking methods require a non-null result.
 */
package com.lorretor.android.network;

import com.lorretor.android.network.executor.FuzzerExecutor;
import com.lorretor.android.network.executor.RequestExecutor;

public class DataRequestFactory {

    private static Class<? extends DataRequestInterface> sDefaultRequestClass = DataRequest.class;
    private static RequestExecutor sExecutor;

    public static void setRequestClass(Class <? extends DataRequestInterface> cls){
        sDefaultRequestClass = cls;
    }

    public static void setExecutor(RequestExecutor executor) {
        sExecutor = executor;
    }

    /**
     * Returns the previous class so a caller can put it back later.
     */
    public static Class <? extends DataRequestInterface> swapRequestClass(Class <? extends DataRequestInterface> cls){
        Class <? extends DataRequestInterface>  oldClass = sDefaultRequestClass;
        sDefaultRequestClass = cls;
        return oldClass;
    }

    public static DataRequestInterface newDataRequest() {
        DataRequestInterface request = null;
        try {
            request =  sDefaultRequestClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The constructor already attached a default executor, which this one replaces. A class whose
     * getRequest returns null, such as NullRequest, gets no executor.
     */
    public static DataRequestInterface newDataRequest(RequestExecutor executor) {
        DataRequestInterface dataRequestInterface = newDataRequest();
        if(dataRequestInterface != null) {
            final Request request = dataRequestInterface.getRequest();
            if(request != null) {
                request.setExecutor(executor);
            }
        }
        return dataRequestInterface;
    }

    public static DataRequestInterface newDataRequest(String url, RequestExecutor executor) {
        DataRequestInterface dataRequestInterface = newDataRequest(executor);
        dataRequestInterface.setUrl(url);
        return dataRequestInterface;
    }

    public static Class<? extends DataRequestInterface> getRequestClass() {
        return sDefaultRequestClass;
    }

    /**
     * Without a shared executor, the request keeps the one its constructor chose.
     */
    public static DataRequestInterface newDataRequest(String url) {
        DataRequestInterface dataRequestInterface = newDataRequest();
        dataRequestInterface.setUrl(url);
        if(sExecutor != null) {
            dataRequestInterface.setExecutor(sExecutor);
        }
        return dataRequestInterface;
    }

    /**
     * Like newDataRequest(url), but always uses a new FuzzerExecutor.
     */
    public static DataRequestInterface newFakeDataRequest(String url) {
        DataRequestInterface dataRequestInterface = newDataRequest();
        dataRequestInterface.setUrl(url);
        dataRequestInterface.setExecutor(new FuzzerExecutor());
        return dataRequestInterface;
    }

    /**
     * Incognito makes DataRequest.execute skip the shared header authorization and timeout.
     */
    public static DataRequestInterface newIncognitoDataRequest(String url) {
        DataRequestInterface dataRequestInterface = newDataRequest();
        dataRequestInterface.setUrl(url);
        dataRequestInterface.setIsIncognito(true);
        if(sExecutor != null) {
            dataRequestInterface.setExecutor(sExecutor);
        }
        return dataRequestInterface;
    }
}
