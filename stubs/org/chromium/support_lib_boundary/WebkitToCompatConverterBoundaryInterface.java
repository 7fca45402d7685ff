// Stand-in for androidx.webkit's boundary converter between framework and support-library settings.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebkitToCompatConverterBoundaryInterface {
    Object convertServiceWorkerSettings(InvocationHandler serviceWorkerSettings);

    InvocationHandler convertServiceWorkerSettings(Object serviceWorkerSettings);
}
