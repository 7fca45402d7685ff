// Stand-in for androidx.lifecycle's ViewModel: onCleared runs when its store lets it go.
package androidx.lifecycle

abstract class ViewModel {
    open fun onCleared() {}
}
