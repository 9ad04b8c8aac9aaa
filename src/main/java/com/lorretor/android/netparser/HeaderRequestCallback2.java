/*
 * Adds the ResponseHeadersHandler interface to RequestCallback2 and stays abstract; its three
 * constructors pass their class arguments straight to the matching parent constructors.
 */
package com.lorretor.android.netparser;

import com.lorretor.android.network.ResponseHeadersHandler;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class HeaderRequestCallback2<T> extends RequestCallback2<T> implements ResponseHeadersHandler {

    public HeaderRequestCallback2() {
        super();
    }

    public HeaderRequestCallback2(Class<T> dataClass) {
        super(dataClass);
    }

    public HeaderRequestCallback2(Class dataClass, Class parameterizedClass) {
        super(dataClass, parameterizedClass);
    }
}
