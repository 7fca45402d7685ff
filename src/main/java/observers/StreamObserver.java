package observers;

import io.reactivex.rxjava3.disposables.Disposable;

/** Receives a stream's subscription, items, error and completion (Java, so implementers may take a null error). */
public interface StreamObserver {
    void onSubscribe(Disposable container);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
