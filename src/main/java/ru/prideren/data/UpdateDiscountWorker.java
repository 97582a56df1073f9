/*
 * Background WorkManager job that fetches discounts from the repository and reports success once
 * the fetch emits, discarding the list itself. Dependencies are field-injected in the constructor,
 * so they are set before createWork runs.
 */
package ru.prideren.data;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import io.reactivex.Single;

import notification.DiscountNotifier;

import java.util.List;

import javax.inject.Inject;

import ru.prideren.data.repository.DiscountRepository;
import ru.prideren.englishwords.EnglishWordsApp;

public class UpdateDiscountWorker extends RxWorker {

    @Inject
    DiscountRepository discountRepository;

    @Inject
    DiscountNotifier discountNotifier;

    public UpdateDiscountWorker(Context context, WorkerParameters params) {
        super(context, params);
        EnglishWordsApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    public Single<Result> createWork() {
        // An error from getDiscounts propagates through the Single, which RxWorker turns into a
        // failed result.
        return discountRepository.getDiscounts().map(UpdateDiscountWorker::successResult);
    }

    private static Result successResult(List discounts) throws Exception {
        return Result.success();
    }
}
