// Stand-in for a merged static helper class of the shipped build (obfuscated z0_2): A sends a value to a producer scope, blocking while its channel is full.
package androidx.datastore.preferences.protobuf;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

public final class z0_2 {
    private z0_2() {}

    public static void A(ProducerScope<?> scope, Object value) throws InterruptedException {
        ChannelsKt.trySendBlocking((ProducerScope<Object>) scope, value);
    }
}
