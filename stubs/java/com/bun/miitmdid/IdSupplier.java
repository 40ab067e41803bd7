// Stand-in for the outside device-id (OAID) service (no registry serves it): not the real service.
package com.bun.miitmdid;

public interface IdSupplier {
    String getOAID();
}
