package ru.prideren.englishwords.word.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.word.WordSwipeFragment;
import ru.prideren.englishwords.word.WordSwipeMode;
import ru.prideren.finnishwords.R;

/**
 * Screen of its own for one word mode (new words or review), opened from the main menu and the
 * start menu. It hosts a WordSwipeFragment for the mode; the fragment reads the optional "word_id"
 * extra of this activity's intent to show that word first.
 */
public class WordActivity extends BaseMvpActivity<WordActivityView, WordActivityPresenter>
        implements WordActivityView, WordSwipeFragment.WordSwipeListener {

    ConsentManager consentManager;
    AppAnalytics analytics;
    SpeechPlayer speechPlayer;

    public static Intent newIntent(Context context, WordSwipeMode mode) {
        Intent intent = new Intent(context, WordActivity.class);
        intent.putExtra("mode", mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectWordActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word);

        WordSwipeMode mode = (WordSwipeMode) getIntent().getSerializableExtra("mode");
        if (mode == null) {
            mode = WordSwipeMode.SMART;
        }
        setTitle(mode == WordSwipeMode.NEW_ONLY ? R.string.c_word_activity_new
                : mode == WordSwipeMode.REVIEW_ONLY ? R.string.c_word_activity_review : R.string.c_word_activity_learn);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.word_activity_container, WordSwipeFragment.newInstance(mode))
                    .commit();
        }
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    /**
     * With the experiment on, WordSwipeFragment leaves the speech player to its host.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getAppComponent().experiment().isEnabled()) {
            speechPlayer.init();
        }
    }

    @Override
    protected void onPause() {
        if (getAppComponent().experiment().isEnabled()) {
            speechPlayer.release();
        }
        super.onPause();
    }

    /**
     * This screen has no tabs or counters that follow the words, so nothing is refreshed here.
     */
    @Override
    public void onWordsChanged() {
    }
}
