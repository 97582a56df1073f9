/*
 * Callbacks for loading-progress changes and a received reward.
 */
package ru.prideren.englishwords.main;

public interface MainViewCallbacks {
    void onProgressChanged(boolean loading);
    void onRewardReceived();
}
