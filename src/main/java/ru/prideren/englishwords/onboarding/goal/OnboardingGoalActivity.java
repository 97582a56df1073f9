/*
 * Onboarding screen for choosing a daily goal from a five-column grid. Each selection updates the
 * hint and enables the next button. Next passes the selected goal to the presenter, which saves it
 * and calls back onGoalSaved. That callback starts the audio download for the selected categories
 * when the launching intent asked for it, then opens the main screen.
 */
package ru.prideren.englishwords.onboarding.goal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.settings.model.DailyGoal;
import ru.prideren.englishwords.AudioDownloadService;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.onboarding.OnboardingHeaderView;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.finnishwords.R;

public class OnboardingGoalActivity extends BaseMvpActivity<GoalView, GoalPresenter> implements GoalView {
    private GoalViewHelper helper = new GoalViewHelper();
    private View nextButton;
    private GoalVariantAdapter variantAdapter;

    AppAnalytics preferences;


    /**
     * The "download_audio" key must match the one read in onGoalSaved.
     */
    public static Intent createIntent(Context context, boolean downloadAudio) {
        return new Intent(context, OnboardingGoalActivity.class)
                .putExtra("download_audio", downloadAudio);
    }


    @Override
    public void onGoalSaved(List<String> categoryIds) {
        if (getIntent().getBooleanExtra("download_audio", false)) {
            preferences.logOnboardingAudioDownloadStart();
            Intent audioDownloadIntent = new Intent(this, AudioDownloadService.class);
            // The ids are sent as one comma-joined string, so ["a","b"] becomes "a,b".
            audioDownloadIntent.putExtra("ids", TextUtils.join(",", categoryIds));
            startService(audioDownloadIntent);
        }

        startActivity(MainActivity.createIntent(this));
        // The main screen fades in while this one holds in place.
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectOnboardingGoal(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_goal);

        // The same default drives the first hint and the adapter's preselected cell, so the text
        // matches the highlight.
        DailyGoal defGoal = DailyGoal.VAL_10;

        nextButton = findViewById(R.id.button_next);
        TextView hintView = findViewById(R.id.onboarding_goal_hint);
        hintView.setText(helper.getGoalHint(defGoal, this));

        // The callback reads the variantAdapter field. It only runs on a click, after the field
        // has been assigned.
        variantAdapter = new GoalVariantAdapter(() -> {
            nextButton.setEnabled(true);
            hintView.setText(helper.getGoalHint(variantAdapter.getSelectedGoal(), this));
        }, helper.calculateCellWidth(this), defGoal);

        RecyclerView variantsRecycler = findViewById(R.id.onboarding_goal_variants_recycler);
        // The span count of 5 matches the five columns assumed in GoalViewHelper.
        variantsRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        variantsRecycler.setAdapter(variantAdapter);
        variantsRecycler.addItemDecoration(helper.createSpacingDecoration(this));

        nextButton.setOnClickListener(v -> getPresenter().saveGoal(variantAdapter.getSelectedGoal()));


        OnboardingHeaderView headerView = findViewById(R.id.header_view);
        headerView.setTitle(R.string.onboarding_goal_title);
        headerView.setSubtitle(R.string.choose_categories_subtitle);
        headerView.setBackButtonClickListener(v -> onBackPressed());
        headerView.hideCollapsedViews();

        // Applies the top system inset as padding on the header.
        ViewCompat.setOnApplyWindowInsetsListener(headerView, PaddingInsetsListener.INSTANCE);
    }
}
