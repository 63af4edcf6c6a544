/*
 * Bound service that answers every transaction from a bound client by echoing the first int of the
 * request and then writing the identifier string stored under OpenUDIDManager.PREF_KEY.
 */
package com.taldevio.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class  OpenUDIDService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The preferences are read on each transaction, so the reply holds the current
                // stored value, or null if none was saved.
                final SharedPreferences preferences =
                        getSharedPreferences(OpenUDIDManager.PREFS_NAME, Context.MODE_PRIVATE);
                reply.writeInt(data.readInt());
                reply.writeString(
                        preferences.getString(OpenUDIDManager.PREF_KEY, null));
                // Returning true reports every transaction code as handled.
                return true;
            }
        };
    }
}
