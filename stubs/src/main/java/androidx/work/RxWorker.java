// Stand-in for androidx.work.RxWorker (androidx.work:work-rxjava2, which Maven Central here does not serve):
// a small working replacement with the members the app's worker uses, on the real WorkManager (work-runtime).
// startWork() subscribes to createWork() on the worker's background executor and completes the future with
// the Result; an error completes it exceptionally, which WorkManager takes as a failed run.
package androidx.work;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    public abstract Single<Result> createWork();

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = SettableFuture.create();
        createWork().subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .subscribe(future::set, future::setException);
        return future;
    }
}
