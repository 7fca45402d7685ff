/*
 * Keeps a singleton instance and a LazyValue built from ServiceFactory(11). getService casts the
 * result of getValue() to Repository, throwing ClassCastException for any other type.
 */
package app.auth;

import app.bridge.ServiceFactory;
import app.data.Repository;
import app.runtime.LazyFactory;
import app.runtime.LazyValue;

public final class ServiceHolder {
    public static final ServiceHolder instance = new ServiceHolder();

    public static final LazyValue lazyService = LazyFactory.lazy(new ServiceFactory(11));

    public static Repository getService() {
        return (Repository) lazyService.getValue();
    }
}
