/*
 * An AtomicReference to a Disposable, so the held subscription can be read and swapped atomically.
 */
package streams

import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

class DisposableHolder : AtomicReference<Disposable>()
