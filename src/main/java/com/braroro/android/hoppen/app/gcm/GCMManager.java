/*
 * Registers the device with Google Cloud Messaging and reports the result as an RxJava Observable.
 * The context is captured when getResitrationId is called. Registration itself runs only when a
 * subscriber arrives, on that subscriber's thread, and gcm.register blocks on the network, so the
 * caller picks the scheduler. Exceptions from register are caught, so a failed registration still
 * emits a GCMRegistration with a null id instead of an error.
 */
package com.braroro.android.hoppen.app.gcm;

import android.content.Context;

import com.lorretor.android.common.GlobalContext;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.utils.GCMUtils;

import java.io.IOException;

import rx.Observable;
import rx.functions.Func1;

public class GCMManager {

    public static Observable<GCMRegistration> getResitrationId() {
        return Observable.just(GlobalContext.getContext()).map(new Func1<Context, GCMRegistration>() {
            @Override
            public GCMRegistration call(Context context) {
                String SENDER_ID = GlobalContext.getString(R.string.gcm_sender_id);
                String mRegistrationId = null;

                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                try {
                    mRegistrationId = gcm.register(SENDER_ID);
                    String msg = "Device registered, registration ID=" + mRegistrationId;
                    // The id is stored only after register succeeds, so a failure leaves the
                    // stored value untouched.
                    GCMUtils.setRegistrationId(mRegistrationId);
                } catch (IOException ex) {
                    String msg = "ERROR : " + ex.getMessage();
                } catch (Exception ex) {
                    String msg = "ERROR : " + ex.getMessage();
                }
                return new GCMRegistration(mRegistrationId);
            }
        });
    }
}
