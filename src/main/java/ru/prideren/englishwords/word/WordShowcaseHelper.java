/*
 * Walks the user through word-card controls with highlighted overlays, each shown until the user
 * finishes it once. The constructor injects the settings object that stores the two "already
 * shown" flags. Each show method schedules its work one second later on the fragment's view,
 * re-checks its flag and the fragment's state at that moment, then queues one or more overlays.
 * Only the queue's completion listener sets the flag, so an overlay that fails to build or is
 * never completed is offered again on a later call.
 */
package ru.prideren.englishwords.word;

import android.view.View;

import javax.inject.Inject;

import app.settings.ShowcaseSettings;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;

import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.finnishwords.R;

public class WordShowcaseHelper {

    /**
     * Source of the view, activity and resources, and of the word holder whose controls are
     * highlighted.
     */
    private WordSwipeFragment fragment;

    /**
     * Filled by injectWord in the constructor; it reads and writes the flags that stop each
     * showcase from repeating.
     */
    @Inject
    protected ShowcaseSettings presenter;

    WordShowcaseHelper(WordSwipeFragment fragment) {
        // Injection runs first, so presenter is set before either show method can use it.
        EnglishWordsApp.getInstance().getAppComponent().injectWord(this);
        this.fragment = fragment;
    }

    void showSwipeShowcase() {
        // The view must exist because the delayed task is posted on it, and the activity is needed
        // to build the overlays.
        if (fragment.getView() != null && fragment.getActivity() != null && ShowcaseSettings.isNotApi18()) {
            fragment.getView().postDelayed(() -> {

                // These checks run after the one-second delay, so the showcase is cancelled if in
                // the meantime the flag was set, the page was hidden or swiping was disabled.
                if (!presenter.isSingleBtnHelpShown() && fragment.getUserVisibleHint() && fragment.isSwipeAllowed()) {
                    try {
                        FancyShowCaseView.Builder builder1 = new FancyShowCaseView.Builder(fragment.getActivity())
                                .focusOn(fragment.getWordHolder().swipeLeftText)
                                .focusCircleRadiusFactor(0.7)
                                .backgroundColor(fragment.getResources().getColor(R.color.showcaseBackground))
                                .title(fragment.getResources().getString(R.string.showcase_swipe_left))
                                .titleStyle(R.style.ShowcaseStyle, 16)
                                .closeOnTouch(true);
                        // The left-swipe overlay is built first and queued first, so it appears
                        // before the right-swipe one.
                        FancyShowCaseView showcase1 = builder1.build();

                        FancyShowCaseView.Builder builder2 = new FancyShowCaseView.Builder(fragment.getActivity())
                                .focusOn(fragment.getWordHolder().swipeRightText)
                                .focusCircleRadiusFactor(0.7)
                                .backgroundColor(fragment.getResources().getColor(R.color.showcaseBackground))
                                .title(fragment.getResources().getString(R.string.showcase_swipe_right))
                                .titleStyle(R.style.ShowcaseStyle, 16)
                                .closeOnTouch(true);
                        FancyShowCaseView showcase2 = builder2.build();

                        FancyShowCaseQueue showcaseSequence = new FancyShowCaseQueue();
                        showcaseSequence.add(showcase1);
                        showcaseSequence.add(showcase2);
                        // The flag is set only once the whole two-step queue completes.
                        showcaseSequence.setCompleteListener(() -> presenter.setSingleBtnHelpShown(true));
                        showcaseSequence.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    void showKeyboardShowcase() {
        if (fragment.getView() != null && fragment.getActivity() != null && ShowcaseSettings.isNotApi18()) {
            fragment.getView().postDelayed(() -> {

                // The keyboard button is checked for null here because it is dereferenced right
                // below.
                if (!presenter.isSingleWordKeyboardInputShown() &&
                        fragment.getWordHolder().keyboardButton != null && fragment.getUserVisibleHint() && fragment.isSwipeAllowed()) {
                    // Any exception inside this block is swallowed, leaving the flag unset.
                    try {
                        FancyShowCaseQueue showcaseSequence = new FancyShowCaseQueue();

                        // Counts how many overlays were queued; each button is highlighted only
                        // while visible, the keyboard button first.
                        int pref = 0;
                        if (fragment.getWordHolder().keyboardButton.getVisibility() == View.VISIBLE) {
                            FancyShowCaseView.Builder builder1 = new FancyShowCaseView.Builder(fragment.getActivity())
                                    .focusOn(fragment.getWordHolder().keyboardButton)
                                    .focusCircleRadiusFactor(0.7)
                                    .backgroundColor(fragment.getResources().getColor(R.color.showcaseBackground))
                                    .title("\n\n\n" + fragment.getResources().getString(R.string.showcase_keyboard_input))
                                    .titleStyle(R.style.ShowcaseStyle, 48)
                                    .closeOnTouch(true);
                            FancyShowCaseView showcase1 = builder1.build();
                            showcaseSequence.add(showcase1);
                            pref++;
                        }

                        if (fragment.getWordHolder().showSelectionButton.getVisibility() == View.VISIBLE) {
                            FancyShowCaseView.Builder builder1 = new FancyShowCaseView.Builder(fragment.getActivity())
                                    .focusOn(fragment.getWordHolder().showSelectionButton)
                                    .focusCircleRadiusFactor(0.7)
                                    .backgroundColor(fragment.getResources().getColor(R.color.showcaseBackground))
                                    .title("\n\n\n" + fragment.getResources().getString(R.string.showcase_guessing_game))
                                    .titleStyle(R.style.ShowcaseStyle, 48)
                                    .closeOnTouch(true);
                            FancyShowCaseView showcase1 = builder1.build();
                            showcaseSequence.add(showcase1);
                            pref++;
                        }

                        // With neither button visible nothing is shown and the flag stays unset,
                        // so a later call can try again.
                        if (pref > 0) {
                            showcaseSequence.setCompleteListener(() -> presenter.setSingleWordKeyboardInputShown(true));
                            showcaseSequence.show();
                        }

                    } catch (Exception ignore) {
                    }
                }
            }, 1000);
        }
    }
}
