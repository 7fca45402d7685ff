// Stand-in for androidx.activity's OnBackPressedDispatcher (AAR only): runs the fallback back action.
package androidx.activity

class OnBackPressedDispatcher(private val fallbackOnBackPressed: Runnable?) {
    fun onBackPressed() {
        fallbackOnBackPressed?.run()
    }
}
