// Stand-in for Sentry's obfuscated multi-role class d_2: kept owner and kind; as an Rx consumer it takes the value and does nothing more.
package io.sentry.util;

import io.reactivex.rxjava3.functions.Consumer;

public final class d_2 implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    public d_2() {
        this(null, 0);
    }

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {}
}
