/*
 * An InstanceSource whose get returns a typed T instead of Object.
 */
package factories

import inject.InstanceSource

interface InstanceFactory<T> : InstanceSource {
    override fun get(): T
}
