/*
 * Callbacks the splash presenter invokes on its screen: animations, navigation, and the
 * no-connection dialog.
 */
package ru.prideren.englishwords.splash;

import com.hannesdorfmann.mosby3.mvp.MvpView;

interface SplashView extends MvpView {

    void startCrossfade();

    void openNextScreen(boolean isFirstRun, boolean needToSetLanguage);

    void slideUp();

    void showNoInternetDialog();

}
