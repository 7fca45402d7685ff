/*
 * Detaches the service worker client from the given controller by setting it to null.
 */
package app.bridge;

import android.webkit.ServiceWorkerController;

public abstract class ServiceWorkerUtils {
    public static void clearServiceWorkerClient(ServiceWorkerController serviceWorkerController) {
        serviceWorkerController.setServiceWorkerClient(null);
    }
}
