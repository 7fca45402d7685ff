// Stand-in for androidx.lifecycle's obfuscated default lifecycle observer (w0_2): a LifecycleObserver.
package androidx.lifecycle

interface w0_2 : LifecycleObserver
