/*
 * Shows the daily goal screen and, when asked, a goal-reached dialog over it. In REVIEW_ONLY mode
 * the screen offers only a finish button. Otherwise, unless the screen is read-only, the user
 * steps a goal count up or down, and the learn-more button hands that count to GoalPresenter,
 * whose onGoalSaved answer is passed on to the host's Callback. The success dialog hides the
 * content, animates in with confetti, and reports its shown state to the Callback when each show
 * or dismiss finishes. The values set by newInstance must be present before onViewCreated runs,
 * because it relies on them.
 */
package ru.prideren.englishwords.goal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;

import java.util.Arrays;
import java.util.List;

import app.vocabulary.AppConstants;
import app.vocabulary.LearningProgress;
import app.settings.AppSettings;
import app.settings.ShowcaseSettings;
import app.settings.model.DailyGoal;

import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.mvp.BaseMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.share.ShareActivity;
import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.widget.CommonButton;
import ru.prideren.englishwords.word.WordSwipeMode;
import ru.prideren.finnishwords.R;

public class DailyGoalFragment extends BaseMvpPresenter<GoalView, GoalPresenter> implements GoalView {

    /**
     * Lets the host react to a saved goal, to the success dialog appearing or going away, and to
     * the finish button in REVIEW_ONLY mode.
     */
    public interface Callback {
        void onGoalSaved();

        void setSuccessShown(boolean value);

        void onFinishClicked();
    }

    /**
     * None of these fields is assigned in this class; onCreate calls injectGoal before any of them
     * is read.
     */
    AppSettings settings;
    AppAnalytics analytics;
    ShowcaseSettings showcaseSettings;
    DisabledExperiment experiment;

    private Callback callback;

    private LearningProgress learningProgress;
    private WordSwipeMode wordSwipeMode;
    /**
     * Cleared once the dialog has been shown, so a view created again for the same instance starts
     * without the dialog.
     */
    private boolean showSuccess;
    /**
     * When true, no goal controls are wired, the repeat hint is not looked up, and dismissing the
     * dialog leaves the content's visibility alone.
     */
    private boolean readOnly;

    private View helpContainer;
    private TextView repeatHint;
    private View contentRoot;
    private View successDialog;
    private ViewGroup confettiContainer;
    /**
     * Stays null until launchConfetti runs; animateView terminates it so that confetti stops
     * whenever a view fades in or out.
     */
    private ConfettiManager confetti;

    /**
     * Only showSuccessValue goes into the arguments bundle, under "learned_today", where the
     * dialog title and the share text read it; every other value is a plain field.
     */
    public static DailyGoalFragment newInstance(LearningProgress learningProgress, WordSwipeMode wordSwipeMode, Callback callback, int showSuccessValue, boolean showSuccess, boolean readOnly) {
        DailyGoalFragment dailyGoalFragment = new DailyGoalFragment();
        Bundle args = new Bundle();
        args.putInt("learned_today", showSuccessValue);
        dailyGoalFragment.setArguments(args);
        dailyGoalFragment.learningProgress = learningProgress;
        dailyGoalFragment.wordSwipeMode = wordSwipeMode;
        dailyGoalFragment.callback = callback;
        dailyGoalFragment.showSuccess = showSuccess;
        dailyGoalFragment.readOnly = readOnly;

        return dailyGoalFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before any
        // base-class setup.
        getAppComponent().injectGoal(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two layouts carry different controls: the REVIEW_ONLY one needs finish_button, and
        // the other needs the goal value, plus, minus and learn-more views. Both layouts need the
        // content, dialog, confetti and help views.
        return inflater.inflate(wordSwipeMode == WordSwipeMode.REVIEW_ONLY ? R.layout.fragment_daily_goal_new : R.layout.fragment_daily_goal_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentRoot = view.findViewById(R.id.content_root);
        successDialog = view.findViewById(R.id.success_goal_dialog);
        confettiContainer = view.findViewById(R.id.confetti_container);

        // A read-only screen outside REVIEW_ONLY gets no goal listeners at all.
        if (wordSwipeMode == WordSwipeMode.REVIEW_ONLY) {
            view.findViewById(R.id.finish_button).setOnClickListener(v -> callback.onFinishClicked());
        } else if (!readOnly) {
            TextView goalValue = view.findViewById(R.id.edit_goal_value);
            // A missing daily goal or adjusted goal falls back to the value of DailyGoal.VAL_5.
            Long dailyGoal = settings.getDailyGoal().getValue();
            if (dailyGoal == null) {
                dailyGoal = DailyGoal.VAL_5.getValue();
            }
            Long adjustedGoal = learningProgress.getAdjustedGoal();
            if (adjustedGoal == null) {
                adjustedGoal = DailyGoal.VAL_5.getValue();
            }
            // Lowest value the minus button may go down to
            long min = Math.max(1, learningProgress.getCompleted() - adjustedGoal + 1);
            // Example: completed 12, adjustedGoal 5 and dailyGoal 10 give max(5, 7 + 5) = 12. The
            // division by 2 is integer division, so a goal of 5 adds 2.
            goalValue.setText("" + Math.max(dailyGoal / 2, learningProgress.getCompleted() - adjustedGoal + dailyGoal / 2));
            // Focus is put on the value so it is the active field when the screen opens.
            goalValue.requestFocus();

            // With completed 12 and adjustedGoal 5, min is max(1, 8) = 8, so a value of 8 no
            // longer decreases. With completed 2, min is max(1, -2) = 1.
            view.findViewById(R.id.goal_minus_button).setOnClickListener(v -> {
                // The text view is the only place the chosen count is kept, so each button parses
                // it back before changing it.
                int val = Integer.parseInt(goalValue.getText().toString());
                if (val > min) {
                    val--;
                    goalValue.setText(String.valueOf(val));
                }
            });

            view.findViewById(R.id.goal_plus_button).setOnClickListener(v -> {
                int val = Integer.parseInt(goalValue.getText().toString());
                // 999 is the upper bound; the plus button only checks that bound.
                if (val < 999) {
                    val++;
                    goalValue.setText(String.valueOf(val));
                }
            });

            CommonButton learnMoreButton = (CommonButton) view.findViewById(R.id.goal_learn_more_button);
            // Sends the currently shown count to the presenter.
            learnMoreButton.setOnClickListener(v -> {
                int val = Integer.parseInt(goalValue.getText().toString());
                getPresenter().setGoal(settings.getDailyGoal().getValue(), val);
                // Removing the listener after the first tap keeps repeated taps from saving the
                // goal more than once.
                learnMoreButton.setOnClickListener(null);
            });
        }

        helpContainer = view.findViewById(R.id.goal_help_container);
        // The help panel fades in and out through animateView, which also stops any running
        // confetti.
        view.findViewById(R.id.goal_help_button).setOnClickListener(v -> setHelpVisible(true));
        view.findViewById(R.id.goal_help_close_button).setOnClickListener(v -> setHelpVisible(false));

        if (!readOnly) {
            // updateRepeatHint needs this view, so it is looked up first.
            repeatHint = view.findViewById(R.id.goal_repeat_hint);
            updateRepeatHint();
        }

        // The dialog is set up, shown and logged once, then the flag is cleared. On the other
        // path, dismissSuccess(false) shows the content at once, hides the dialog and tells the
        // callback it is not shown.
        if (showSuccess) {
            setupSuccessDialog(view);

            showSuccessDialog();
            analytics.logDailyGoalReachedDialogShown();
            showSuccess = false;
        } else {
            dismissSuccess(false);
        }
    }

    /**
     * The instant path uses INVISIBLE rather than GONE, so the content keeps its place in the
     * layout while the dialog covers it.
     */
    private void setContentVisible(boolean visible, boolean animated) {
        if (animated) {
            animateView(contentRoot, visible);
        } else {
            contentRoot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setHelpVisible(boolean visible) {
        animateView(helpContainer, visible);
    }

    private void setupSuccessDialog(View view) {
        // An empty second title is removed from the layout so that it leaves no blank gap.
        TextView title2 = view.findViewById(R.id.dialog_goal_title_2);
        if (TextUtils.isEmpty(title2.getText())) {
            title2.setVisibility(View.GONE);
        }

        // The share hint appears 500 ms later, and only if the user has never pressed share on
        // this dialog and the hint text is not empty.
        if (!showcaseSettings.isShareOnGoalDialogShown()) {
            TextView shareHint = view.findViewById(R.id.dialog_share_hint);
            if (!shareHint.getText().toString().isEmpty()) {
                view.postDelayed(() -> shareHint.setVisibility(View.VISIBLE), 500L);
            }
        }

        int learnedToday = getArguments().getInt("learned_today");
        ((TextView) view.findViewById(R.id.dialog_goal_title_number)).setText(getResources().getQuantityString(R.plurals.achieved_goal_new_words, learnedToday, learnedToday));
        view.findViewById(R.id.dialog_continue_btn).setOnClickListener(v -> {
            analytics.logDailyGoalReachedDialogContinue();
            dismissSuccess(true);
        });
        view.findViewById(R.id.dialog_share_btn).setOnClickListener(v -> {
            // The share flag is stored before leaving, so the share hint is not offered again.
            showcaseSettings.setShareOnGoalDialogShown(true);
            analytics.logDailyGoalReachedDialogShareClicked();
            shareGoal();
        });

        // launchConfetti reads the container's width and runs after this delay. Its isAdded check
        // covers the fragment being removed in the meantime.
        view.postDelayed(this::launchConfetti, 300L);
    }

    private void animateView(final View v, boolean show) {
        // Any show or hide through this method stops the confetti first.
        if (confetti != null) {
            confetti.terminate();
        }

        if (show) {
            // Alpha is reset to 0 only for a hidden view, so fading in a view that is already
            // visible does not make it flash.
            if (v.getVisibility() != View.VISIBLE) {
                v.setAlpha(0f);
            }
            v.setVisibility(View.VISIBLE);
            v.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(null);
        } else {
            v.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The view becomes INVISIBLE only after the fade ends, and its alpha
                            // stays at 0 until the next show.
                            v.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    /**
     * Requires repeatHint, which onViewCreated sets only when readOnly is false. A null result
     * from formatAchievedGoal empties the hint.
     */
    public void updateRepeatHint() {
        String expire = LinkHelper.formatAchievedGoal(getResources(), learningProgress.getExpiresIn());

        if (expire != null) {
            repeatHint.setText(getString(R.string.achieved_goal_repeat_hint, expire));
        } else {
            repeatHint.setText("");
        }
    }

    @Override
    public void onGoalSaved() {
        // The presenter calls this after the goal is stored. It is forwarded only when a callback
        // was given to newInstance.
        if (callback != null) {
            callback.onGoalSaved();
        }
    }

    private void shareGoal() {
        // The share text uses the same "learned_today" count as the dialog. It is formatted with
        // the Finnish locale, and the count picks the plural form.
        int learnedToday = getArguments().getInt("learned_today");
        startActivity(ShareActivity.newIntent(
                getContext(),
                LinkHelper.formatQuantity(getContext(), AppConstants.FINNISH_LOCALE, R.plurals.share_screen_text_template_goal, learnedToday, learnedToday)
        ));
    }

    private void launchConfetti() {
        // This runs from a delayed post, so it returns early when the fragment is no longer
        // attached; getResources would throw in that case.
        if (!isAdded()) {
            return;
        }

        // Each piece of confetti is a square 5 dp on a side.
        int size = ViewUtils.dpToPx(5f);

        // Small squares in the chart colours serve as confetti pieces
        final Bitmap[] bitmaps = new Bitmap[3];
        bitmaps[0] = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmaps[0].eraseColor(getResources().getColor(R.color.chartCategoryWordLearned));
        bitmaps[1] = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmaps[1].eraseColor(getResources().getColor(R.color.chartCategoryWordCompletelyLearned));
        bitmaps[2] = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmaps[2].eraseColor(getResources().getColor(R.color.chartCategoryWordNewInProgress));

        List<Bitmap> bitmapsList = Arrays.asList(bitmaps);
        // Each new piece takes one of the three coloured squares at random.
        ConfettoGenerator confettiSource = random -> {
            Bitmap bitmap = bitmapsList.get(random.nextInt(bitmapsList.size()));

            return new BitmapConfetto(bitmap);
        };

        // Emit along a line just above the top edge of the container
        ConfettiSource dimensions = new ConfettiSource(0, -size, confettiContainer.getWidth(), -size);
        // Emission lasts 600 ms after an initial burst of 50 pieces. The paired velocity values
        // are a base and a spread, so pieces fall at about 160 dp give or take 80, and drift
        // sideways by up to 70 dp.
        confetti = new ConfettiManager(getContext(), confettiSource, dimensions, confettiContainer);
        confetti.setEmissionDuration(600L);
        confetti.setEmissionRate(220f);
        confetti.setNumInitialCount(50);
        confetti.setVelocityX(0f, ViewUtils.dpToPx(70f));
        confetti.setVelocityY(ViewUtils.dpToPx(160f), ViewUtils.dpToPx(80f));
        confetti.setRotationalVelocity(180f, 180f);
        confetti.animate();
    }

    /**
     * The content is hidden at once, and the dialog grows from 70% scale and zero alpha with an
     * overshoot. The callback hears true only when the animation ends.
     */
    private void showSuccessDialog() {
        setContentVisible(false, false);

        successDialog.setVisibility(View.VISIBLE);
        successDialog.setAlpha(0f);
        successDialog.setScaleX(0.7f);
        successDialog.setScaleY(0.7f);
        successDialog.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.setSuccessShown(true);
                    }
                })
                .setDuration(300);
    }

    /**
     * The instant path hides the dialog and reports false immediately. The animated path shrinks
     * and fades the dialog with an overshoot and reports false when that animation ends.
     */
    private void dismissSuccess(boolean animated) {
        if (!animated) {
            if (!readOnly) {
                setContentVisible(true, false);
            }

            successDialog.setVisibility(View.INVISIBLE);
            callback.setSuccessShown(false);
            return;
        }

        if (!readOnly) {
            setContentVisible(true, true);
        }

        // The dialog is made VISIBLE first so that the exit animation can be seen.
        successDialog.setVisibility(View.VISIBLE);
        successDialog.animate()
                .alpha(0f)
                .scaleX(0.7f)
                .scaleY(0.7f)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        successDialog.setVisibility(View.INVISIBLE);
                        callback.setSuccessShown(false);
                    }
                })
                .setDuration(300);
    }

    /**
     * Still true while the exit animation runs, because the dialog becomes INVISIBLE only when
     * that animation ends.
     */
    public boolean isSuccessVisible() {
        return successDialog.getVisibility() == View.VISIBLE;
    }
}
