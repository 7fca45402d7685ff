// Stand-in for RxJava's obfuscated functions holder: d the empty consumer, c the empty action.
package S8

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

object e_2 {
    @JvmField
    val d = Consumer<Any> {}

    @JvmField
    val c = Action {}
}
