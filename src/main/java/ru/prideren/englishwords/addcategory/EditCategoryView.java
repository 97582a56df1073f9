/*
 * Callbacks the category presenter uses to report a finished or a failed save.
 */
package ru.prideren.englishwords.addcategory;

import com.hannesdorfmann.mosby3.mvp.MvpView;

interface EditCategoryView extends MvpView {

    void onSaveSuccess();

    void showError(Throwable throwable);
}
