/*
 * Bound service that gives the system account framework the authenticator's binder. It builds the
 * authenticator in onCreate, using itself as the expiry listener and a KeysProvider from Koin, and
 * turns each expiry callback into a SESSION_EXPIRED local broadcast.
 */
package io.moj.mobile.android.motion.service.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.moj.java.sdk.auth.OnAccessTokenExpiredListener;
import io.moj.motion.base.event.LocalEvent;
import io.moj.motion.base.event.LocalEventManager;
import io.moj.motion.util.providers.KeysProvider;

import org.koin.java.KoinJavaComponent;

public class MojioAccountAuthenticatorService extends Service implements OnAccessTokenExpiredListener {

    private MojioAccountAuthenticator authenticator;

    public MojioAccountAuthenticatorService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new MojioAccountAuthenticator(this, this, KoinJavaComponent.get(KeysProvider.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system calls onCreate before onBind, so the authenticator is always set here.
        return authenticator.getIBinder();
    }

    @Override
    public void onAccessTokenExpired() {
        LocalEventManager.INSTANCE.broadcast(this, LocalEvent.SESSION_EXPIRED);
    }
}
