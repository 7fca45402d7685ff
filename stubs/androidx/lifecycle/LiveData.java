// Stand-in for androidx.lifecycle's LiveData: a value and the observers that hear each change (no lifecycles).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData<T> {
    private final List<Observer<? super T>> observers = new ArrayList<>();
    private T value;

    public T getValue() { return value; }

    protected void setValue(T value) {
        this.value = value;
        for (Observer<? super T> observer : new ArrayList<>(observers)) observer.onChanged(value);
    }

    /** The observer hears the current value at once, then every change. */
    public void observeForever(Observer<? super T> observer) {
        if (observers.contains(observer)) return;
        observers.add(observer);
        if (value != null) observer.onChanged(value);
    }

    public void removeObserver(Observer<? super T> observer) { observers.remove(observer); }
}
