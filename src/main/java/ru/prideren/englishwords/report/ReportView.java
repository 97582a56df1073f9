/*
 * Callbacks that ReportPresenter uses to drive the report screen's loading state and result.
 */
package ru.prideren.englishwords.report;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ReportView extends MvpView {
    void showLoading(boolean loading);

    void showError(Throwable throwable);

    void onReportSent();
}
