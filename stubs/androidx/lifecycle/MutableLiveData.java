// Stand-in for androidx.lifecycle's MutableLiveData: holds the last value set.
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) { super.setValue(value); }
}
