/*
 * Runs the splash screen: it injects its presenter, lays out the views and then calls the
 * presenter's start, which later calls back into this activity. At 3 seconds slideUp moves the
 * logo and texts up and fades the first message in. At 8 seconds startCrossfade moves everything
 * up again, fades the second message in over the first, and shows the sub-message and progress
 * bar. Once loading ends, openNextScreen opens onboarding or the main screen. If the remote config
 * fetch fails, a no-connection dialog appears instead.
 */
package ru.prideren.englishwords.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AlertDialog;

import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.onboarding.language.OnboardingLanguageActivity;
import ru.prideren.finnishwords.R;

public class SplashActivity extends BaseMvpActivity<SplashView, SplashPresenter> implements SplashView {

    /**
     * Negative, so every translation using it moves views up by 60dp worked out in pixels; it is
     * computed once, when the class loads.
     */
    private static final int slideDistance = -ViewUtils.dpToPx(60f);

    private View splashImage, firstMessage, secondMessage, subMessage, progressBar;

    @Override
    public void startCrossfade() {
        // translationYBy adds to the current offset, so after slideUp has settled at -60dp these
        // views go on to -120dp.
        splashImage.animate().translationYBy(slideDistance).setDuration(3000).setInterpolator(new DecelerateInterpolator());

        firstMessage.animate().translationYBy(slideDistance).setInterpolator(new DecelerateInterpolator()).setDuration(3000);
        secondMessage.animate().translationYBy(slideDistance).setInterpolator(new DecelerateInterpolator()).setDuration(3000);
        // Only the sub-message and progress bar fade to full alpha here; their starting alpha
        // comes from the layout.
        subMessage.animate().translationYBy(slideDistance).alpha(1f).setInterpolator(new DecelerateInterpolator()).setDuration(3000);
        progressBar.animate().translationYBy(slideDistance).alpha(1f).setInterpolator(new DecelerateInterpolator()).setDuration(3000);

        ValueAnimator firstMessageCrossfade = ValueAnimator.ofFloat(0f, 1f);
        // One 0..1 animator drives both messages: the first half fades the first out, and the
        // second half fades the second in. For example, 0.25 gives the first message alpha 0.5,
        // and 0.75 gives the second alpha 0.5.
        firstMessageCrossfade.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (value < 0.5) {
                firstMessage.setAlpha(1f - value * 2f);
            } else {
                secondMessage.setAlpha(value * 2f - 1f);
            }
        });

        // Frames can skip past 0.5, say from 0.45 to 0.6, leaving the first message at alpha 0.1,
        // so the end state is set explicitly.
        firstMessageCrossfade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                firstMessage.setAlpha(0f);
                secondMessage.setAlpha(1f);
            }
        });

        firstMessageCrossfade.setDuration(3000);
        firstMessageCrossfade.start();
    }

    @Override
    public void openNextScreen(boolean isFirstRun, boolean needToSetNativeLanguage) {

        // The first-run flag alone picks the target: onboarding for a first run, the main screen
        // otherwise.
        if (isFirstRun) {
            startActivity(OnboardingLanguageActivity.createIntent(this));
        } else {
            startActivity(MainActivity.createIntent(this));
        }
        // finish drops the splash from the back stack; the transition override applies to this
        // start and finish pair.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void slideUp() {
        // Absolute translationY makes repeat calls land at the same -60dp instead of adding up;
        // the first message also fades in here.
        splashImage.animate().translationY(slideDistance).setDuration(3000).setInterpolator(new DecelerateInterpolator());
        firstMessage.animate().alpha(1f).translationY(slideDistance).setInterpolator(new DecelerateInterpolator()).setDuration(3000);
        secondMessage.animate().translationY(slideDistance).setInterpolator(new DecelerateInterpolator()).setDuration(3000);
        subMessage.animate().translationY(slideDistance).setInterpolator(new DecelerateInterpolator()).setDuration(3000);
        progressBar.animate().translationY(slideDistance).setInterpolator(new DecelerateInterpolator()).setDuration(3000);
    }

    @Override
    public void showNoInternetDialog() {
        // Not cancelable, so the user must choose: Retry runs the whole presenter start again, and
        // Cancel closes the activity.
        new AlertDialog.Builder(this).setTitle(R.string.check_your_internet_connection)
                .setMessage(R.string.internet_required_on_first_run)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_retry, (dialog, which) -> getPresenter().start(SplashActivity.this))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the injected members are already set when
        // the base class's onCreate runs.
        getAppComponent().injectSplash(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        View root = findViewById(R.id.root);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window draws behind the system bars, so the insets listener pads the root to
            // keep content clear of the status and navigation bars.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            root.setOnApplyWindowInsetsListener(
                    (v, insets) -> {
                        // Pad the root by the top and bottom system insets, then consume them.
                        v.setPadding(0,
                                insets.getSystemWindowInsetTop(),
                                0,
                                insets.getSystemWindowInsetBottom());

                        return insets.consumeSystemWindowInsets();
                    });
        }

        splashImage = findViewById(R.id.splash_image);

        firstMessage = findViewById(R.id.splash_first_message);
        secondMessage = findViewById(R.id.splash_second_message);
        progressBar = findViewById(R.id.splash_progress_bar);
        subMessage = findViewById(R.id.splash_sub_message);

        // Called only after every view field is assigned, because the presenter's callbacks
        // animate these views.
        getPresenter().start(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.splashGradientStart));
        }

        // The divider colour needs API 28; it is matched to the navigation bar colour set just
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setNavigationBarDividerColor(getResources().getColor(R.color.splashGradientStart, null));
        }
    }
}
