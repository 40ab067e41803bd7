// Stand-in for the outside device-id (OAID) service (no registry serves it): not the real service.
package com.bun.miitmdid;

import android.content.Context;

import java.util.UUID;

/** Answers at once with an OAID made once per process. */
public class MdidSdkHelper {
    private static final String OAID = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(true, () -> OAID);
        return 0;
    }
}
