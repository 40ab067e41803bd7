/*
 * Bridges the device-id service callback to the caller's AppIdsUpdater: getDeviceIds starts the
 * lookup with this object as listener, and the answer arrives later in OnSupport.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.content.Context;

import com.bun.miitmdid.IIdentifierListener;
import com.bun.miitmdid.IdSupplier;
import com.bun.miitmdid.MdidSdkHelper;

/**
 * Asks the device-id (OAID) service for the ids and hands the OAID to the updater.
 */
public class MiitHelper implements IIdentifierListener {
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // Nothing is reported when support is missing, no supplier came back or no updater was
        // given, so the updater may never be called.
        if (isSupport && supplier != null && appIdsUpdater != null) {
            appIdsUpdater.OnIdsValid(supplier.getOAID());
        }
    }

    public interface AppIdsUpdater {
        void OnIdsValid(String oaid);
    }
}
