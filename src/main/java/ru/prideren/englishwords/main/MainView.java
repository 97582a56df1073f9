/*
 * Declares what the main presenter may ask of its view; Screen maps each main screen to an integer
 * code.
 */
package ru.prideren.englishwords.main;

import com.hannesdorfmann.mosby3.mvp.MvpView;

interface MainView extends MvpView {
    enum Screen {
        CATEGORIES(0),
        LEARN(1),
        STATS(2),
        MENU(3);

        private int code;

        Screen(int code) {
            this.code = code;
        }

        /**
         * Searches values() in a linear pass: code 2 gives STATS, while 7 matches nothing and
         * gives CATEGORIES.
         */
        static Screen fromCode(int id) {
            for (Screen item : values()) {
                if (item.code == id) {
                    return item;
                }
            }
            return CATEGORIES; // unknown codes fall back to the categories screen
        }
    }

    void showError(Throwable error);
    void setLoading(boolean loading);
    void showScreen(Screen screen);
    void setPremiumStatus(boolean hasPremium);
    void setHasPremium(boolean hasPremium);
    boolean isRateAllowed();
}
