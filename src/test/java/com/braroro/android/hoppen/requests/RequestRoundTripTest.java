package com.braroro.android.hoppen.requests;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.Meta;
import com.lorretor.android.network.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import hoppenserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A request of the app through HoppenRequest, DataRequest and VolleyExecutor, parsed into its model. */
@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {
    private ApiServer mServer;

    @Before
    public void startServer() {
        Context app = RuntimeEnvironment.getApplication();
        mServer = ApiServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    private static void await(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void metaArrivesParsedWithItsInterests() throws Exception {
        AtomicReference<Meta> meta = new AtomicReference<>();
        GeneralRequestHelper.getMetaData(new HoppenCallback<Meta>(Meta.class) {
            @Override
            public void onSuccess(Meta response) {
                meta.set(response);
            }
        });
        await(meta);
        assertTrue(meta.get().getInterests().size() > 0);
        assertTrue(meta.get().getInterests().get(0).getLabel().length() > 0);
    }

    @Test
    public void noNetworkFailsWithNoNetworkConnection() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        GeneralRequestHelper.getMetaData(new HoppenCallback<Meta>(Meta.class) {
            @Override
            public void onFailure(Throwable throwable, String error) {
                failure.set(throwable);
            }
        });
        await(failure);
        assertEquals(Request.NoNetworkConnection.class, failure.get().getClass());
    }
}
