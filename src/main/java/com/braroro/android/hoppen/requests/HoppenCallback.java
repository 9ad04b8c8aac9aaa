/*
 * Parses a server reply and then dispatches the result to overridable success and failure hooks.
 * process turns the raw JSON into a Response and converts its "data" member into instances of the
 * class given at construction: a list for a JSON array, a single object for a JSON object. It
 * keeps that Response in mResponse. done then uses mResponse to pick onSuccess, with or without
 * pagination, or onFailure. HoppenRequest registers each instance as both preprocessor and
 * callback, and stores the DataRequest on it so a failure can re-run the same request.
 */
package com.braroro.android.hoppen.requests;

import com.android.volley.NoConnectionError;
import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.DataRequest;
import com.lorretor.android.network.Request;
import com.lorretor.android.network.RequestCallback;
import com.lorretor.android.network.RequestResponse;
import com.lorretor.android.parser.Parser;
import com.lorretor.android.parser.json.JSONParser;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.DebugUtils;
import com.braroro.android.hoppen.models.Pagination;

import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoppenCallback<T> implements RequestCallback, RequestResponse {

    /**
     * Set by HoppenRequest after execute, and used by the retry action in onFailure.
     */
    private DataRequest dataRequest;
    /**
     * Target class for the "data" member. Passing JSONArray.class or JSONObject.class keeps the
     * raw JSON.
     */
    private Class mClass;
    private Response mResponse;

    public HoppenCallback(Class outClass){
        mClass = outClass;
    }

    @Override
    public void done(RequestResponse requestResponse, Throwable throwable, String error) {
        // A transport error or error message takes priority over any parsed response.
        if(throwable != null || error != null){
            if(error != null){
                DebugUtils.PrintLogMessage(HoppenCallback.class.getSimpleName(), error, DebugUtils.DebugMessageType.ERROR);
            }
            onFailure(throwable, error);
        } else {
            // When the parsed response is missing or not a success, onFailure runs with no cause.
            if (mResponse != null && mResponse.isSuccess()) {
                // Which onSuccess overload runs depends only on whether the Response carries
                // pagination.
                if(mResponse.getPagination() != null) {
                    onSuccess(getData(), mResponse.getPagination());
                }else{
                    onSuccess(getData());
                }
            } else {
                onFailure(null, null);
            }
        }
    }

    /**
     * Default no-op hook; subclasses override whichever overload they need.
     */
    public void onSuccess(T response) {
    }

    public void onSuccess(T response, Pagination pagination) {

    }

    public void onFailure(Throwable throwable, String error) {
        // With no network, the snackbar offers a retry that runs the stored DataRequest again with
        // this same callback.
        if(throwable instanceof Request.NoNetworkConnection){
            EventSnackbarMessage evt = new EventSnackbarMessage();
            evt.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
            evt.setText(GlobalContext.getString(R.string.hoppen_not_internet));
            evt.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
                @Override
                public void onActionClicked() {
                    getDataRequest().execute(HoppenCallback.this);
                }
            });
            BusProvider.getInstance().postOnUIThreadDelayed(evt, 500);
        }else if(throwable instanceof UnknownHostException || throwable instanceof NoConnectionError){
            EventSnackbarMessage evt = new EventSnackbarMessage();
            evt.setText(GlobalContext.getString(R.string.hoppen_no_server));
            BusProvider.getInstance().postOnUIThreadDelayed(evt, 500);
        }
        // An EventProgressDialog(false) is posted on every failure path, including failures with
        // no cause.
        BusProvider.getInstance().postOnNonUIThread(new EventProgressDialog(false));
    }

    @Override
    public RequestResponse<T> process(String responseText) {
        Parser<Response, JSONObject, JSONArray> parser = new JSONParser();
        try {
            JSONObject jsonResponse = new JSONObject(responseText);
            mResponse = parser.parse(Response.class, jsonResponse);

            Object data = jsonResponse.opt("data");

            // When data is an array, each element is parsed into mClass, e.g. two objects with
            // mClass Group become an ArrayList of two Groups.
            if(data instanceof JSONArray && mClass != JSONArray.class) {
                try {
                    mResponse.setData(parser.parseList(ArrayList.class,  mClass, (JSONArray) data));
                } catch (ClassCastException cce){
                    Object tempResponse = parser.parse(mClass, (JSONObject)data);
                    ArrayList dataResponse = new ArrayList();
                    dataResponse.add(tempResponse);
                    mResponse.setData(dataResponse);
                }
            } else if (data instanceof JSONObject && mClass != JSONObject.class) {
                // A single object is parsed into one mClass instance, not wrapped in a list.
                mResponse.setData(parser.parse(mClass, (JSONObject)data));
            } else {
                // Null data, primitive data, or data whose raw JSON type was requested is stored
                // as it is.
                mResponse.setData(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON clears mResponse, so done then reports onFailure(null, null).
            mResponse = null;
        }
        return this;
    }

    @Override
    public T getData() {
        // Unchecked cast to T. done calls this only after mResponse has been checked as non-null
        // and successful.
        return (T) mResponse.getData();
    }

    @Override
    public String[] pathToData() {
        return new String[0];
    }

    public void setDataRequest(DataRequest dataRequest) {
        this.dataRequest = dataRequest;
    }

    public DataRequest getDataRequest() {
        return dataRequest;
    }
}
