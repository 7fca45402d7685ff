// Stand-in for androidx.webkit's boundary interface of service-worker settings (no member is called).
package org.chromium.support_lib_boundary;

public interface ServiceWorkerWebSettingsBoundaryInterface {
}
