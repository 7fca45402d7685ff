// Stand-in for an obfuscated Runnable of package B2; kind 12 ends a subchannel's delayed
// transport shutdown (target: the TaskDispatcher that scheduled it).
package B2

import app.async.TaskDispatcher
import app.bridge2.SubchannelPool
import app.rpc.Status

class m_2(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 12) {
            val pool = (target as TaskDispatcher).target as SubchannelPool
            val transport = pool.shutdownTransport
            pool.shutdownTask = null
            pool.shutdownTransport = null
            transport?.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"))
        }
    }
}
