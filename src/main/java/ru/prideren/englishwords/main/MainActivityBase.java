/*
 * Main screen of the app: a bottom navigation bar drives a non-swipeable pager whose three or four
 * tabs, chosen by the experiment flag, come from MainPagerAdapter, and the menu ids, menuIndexes
 * and the adapter's positions must list tabs in the same order. onCreate wires the views, pager
 * and navigation to each other, handles restart, share and notification intents, and asks the
 * presenter for the start screen and a purchase check. onStart resumes audio downloads and onStop
 * arms a repeating review alarm. Presenter callbacks drive the rating dialog, the delayed offer
 * dialog and premium refreshes, while TabColorAnimator tints the background and system bars per
 * tab.
 */
package ru.prideren.englishwords.main;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.settings.AppSettings;
import app.settings.DownloadSettings;
import app.settings.RatingSettings;
import app.settings.VkOfferSettings;
import app.settings.WordsReviewSettings;
import app.settings.model.NightMode;
import app.vocabulary.core.util.AppInfo;

import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.AudioDownloadService;
import ru.prideren.englishwords.BuildConfig;
import ru.prideren.englishwords.WordsToReviseReceiver;
import ru.prideren.englishwords.addword.EditWordActivity;
import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.experiment.RemoteConfig;
import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.FeedbackHelper;
import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.helpers.WordDisplayUtils;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.product.ProductActivity;
import ru.prideren.englishwords.product.PremiumFragment;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.vkoffer.VkOfferDialog;
import ru.prideren.englishwords.widget.ActionFAB;
import ru.prideren.englishwords.widget.CustomBottomNavigationView;
import ru.prideren.englishwords.widget.EpicToast;
import ru.prideren.englishwords.widget.SwipeChangeableViewPager;
import ru.prideren.englishwords.word.WordSwipeFragment;
import ru.prideren.englishwords.word.WordSwipeMode;
import ru.prideren.englishwords.word.activity.WordActivity;
import ru.prideren.finnishwords.R;

public abstract class MainActivityBase extends BaseMvpActivity<MainView, MainPresenter> implements MainView, MainViewCallbacks,
        PremiumFragment.PremiumFragmentListener, VkOfferDialog.Listener, WordSwipeFragment.WordSwipeListener {

    /**
     * Passed in the "from_notification_mode" extra; onCreate opens a word screen only for
     * NEW_WORDS and REVIEW_WORDS and only with the experiment on, so START_MENU just lands on the
     * main tabs.
     */
    public enum NotificationMode {
        START_MENU, NEW_WORDS, REVIEW_WORDS
    }

    protected enum LoadState {
        UNKNOWN, ERROR, PROGRESS, SUCCESS
    }

    /**
     * Maps a bottom navigation item id to its pager position. It is built in onCreate in the same
     * order as getMenuIds, so a selected item moves the pager and a selected page finds its item
     * again.
     */
    private Map<Integer, Integer> menuIndexes;
    /**
     * Creates an intent that restarts the activity and keeps the word id and the current tab
     *
     * @param context Context to get intent
     * @return result intent
     */
    private Intent createRestartIntent(Context context) {
        // Falls back to word id 0 when there is no word fragment, it has no presenter yet, or no
        // word is shown. The experiment layout never creates the word fragment, so there the id is
        // always 0.
        WordSwipeFragment wordSwipeFragment = pagerAdapter.getWordFragment();
        long wordId = 0;
        if (wordSwipeFragment != null && pagerAdapter.getWordFragment().getPresenter() != null) {
            Word word = pagerAdapter.getWordFragment().getPresenter().getCurrentWord();
            if (word != null) {
                wordId = word.getId();
            }
        }
        // onCreate reads "active_tab" back on the next launch to reselect the same tab; for
        // example, 2 selects getMenuIds()[2].
        return new Intent(context, getClass()).putExtra("word_id", wordId)
                .putExtra("active_tab", viewPager.getCurrentItem());
    }

    /**
     * Index i here is pager position i, so this array, menuIndexes and MainPagerAdapter.getItem
     * must list tabs the same way: three with the experiment on and four without.
     */
    private int[] getMenuIds() {
        if (experiment.isEnabled()) {
            return new int[]{R.id.menu_item_start, R.id.menu_item_categories, R.id.menu_item_menu};
        }
        return new int[]{R.id.menu_item_word, R.id.menu_item_categories, R.id.menu_item_stats, R.id.menu_item_menu};
    }

    /**
     * Selecting the item fires the navigation listener set in onCreate, which moves the pager. Any
     * screen other than LEARN, STATS and MENU falls back to the categories tab.
     */
    @Override
    public void showScreen(Screen screen) {
        int selectedMenuId;
        switch (screen) {
            case LEARN:
                selectedMenuId = experiment.isEnabled() ? R.id.menu_item_start : R.id.menu_item_word;
                break;
            case STATS:
                selectedMenuId = R.id.menu_item_stats;
                break;
            case MENU:
                selectedMenuId = R.id.menu_item_menu;
                break;
            default:
                selectedMenuId = R.id.menu_item_categories;
        }
        bottomNavigation.setSelectedItemId(selectedMenuId);
    }

    @Override
    public void setPremiumStatus(boolean premium) {
        // nothing
    }

    /**
     * Returns true only when the rating dialog was built and shown, and false if the activity is
     * finishing or building the dialog throws. The first listener marks the app rated and opens
     * the link for this package. The second leaves the rated flag untouched, and the third marks
     * the app rated and sends feedback.
     */
    @Override
    public boolean isRateAllowed() {
        if (isFinishing()) {
            return false;
        }
        try {
            DialogHelper.showAlertDialog(getString(R.string.rate_title), getString(R.string.rate_message),
                    getString(R.string.rate_go), getString(R.string.rate_no), getString(R.string.rate_write),
                    (dialog, which) -> {
                        ratingSettings.setRated(true);
                        LinkHelper.openUrl(MainActivityBase.this, getPackageName(), null, null);
                    },
                    (dialog, which) -> {
                    },
                    (dialog, which) -> {
                        ratingSettings.setRated(true);
                        FeedbackHelper.sendFeedback(this);
                    },
                    null, this);
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decline callback of the offer dialog: besides logging, it stores the hidden flag in the
     * offer settings.
     */
    @Override
    public void onCancel() {
        analytics.logVkOfferDecline();
        vkOfferSettings.setVkOfferHidden(true);
    }

    /**
     * Premium state callback: it refreshes the options menu and asks the presenter for the rate
     * prompt and a premium check. For non-premium users it also requests a consent update and may
     * schedule the offer dialog.
     */
    @Override
    public void setHasPremium(boolean hasPremium) {
        invalidateOptionsMenu();
        getPresenter().showRateIfNeeded();
        getPresenter().checkPremium();
        if (!hasPremium) {
            consentManager.requestConsentUpdate(() -> {
            });
        }
        if (!hasPremium && WordDisplayUtils.shouldShowHint(this, appSettings, vkOfferSettings)) {
            // The dialog appears 3000 ms later, and only if the activity is still alive and the
            // rating dialog is not showing at that moment, so the offer does not open over it.
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws if
            // the state was saved during the delay.
            new Handler().postDelayed(() -> {
                if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                if (!getPresenter().isRateDialogShown()) {
                    analytics.logVkOfferShown();
                    FragmentTransaction transact = getSupportFragmentManager().beginTransaction();
                    transact.add(new VkOfferDialog(), null);
                    transact.commitAllowingStateLoss();
                }
            }, 3000);
        }
    }

    /**
     * Gives the delay between review reminders for the given reminder day. This base ignores the
     * day and returns 180000 ms (three minutes); subclasses can override it.
     */
    protected long getReviewIntervalMs(int day) {
        return 180000L;
    }

    /**
     * Leaving the screen arms the review reminder: WordsToReviseReceiver runs at the interval
     * getReviewIntervalMs gives and decides itself whether to notify.
     */
    @Override
    protected void onStop() {
        super.onStop();
        long now = System.currentTimeMillis();
        long interval = getReviewIntervalMs(wordsReviewSettings.getReminderDay(now));
        // Request code 0 with FLAG_UPDATE_CURRENT yields a matching PendingIntent each time, so
        // each stop replaces the earlier alarm rather than adding another. With the base interval,
        // stopping at time T fires first at T + 180000 ms and then every 180000 ms.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, WordsToReviseReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, now + interval, interval, reminder);
    }

    /**
     * onActivityResult matches request code 1 and runs onPremiumCompleted when the product screen
     * returns RESULT_OK.
     */
    public void openProductScreen(boolean withAddFree) {
        startActivityForResult(ProductActivity.createIntent(getApplicationContext(), withAddFree), 1);
    }

    @Override
    public void showError(Throwable message) {
        // nothing
    }

    /**
     * Restarts the activity
     *
     * @param keepWordIntent flag that defines wheter to restart with last studied words
     */
    public void restartActivity(boolean keepWordIntent) {
        // Applies the stored night mode before the restart: 2 and 1 are AppCompatDelegate's
        // night-yes and night-no modes, so anything but ENABLED restarts in day mode.
        // finishAffinity then closes this task's activities, and the builder starts a fresh stack
        // with one intent. That intent either carries the current word and tab, or is a plain
        // launch that leads to the start screen.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(appSettings.getNightMode() == NightMode.ENABLED ? 2 : 1);
        setResult(RESULT_CANCELED);
        finishAffinity();
        TaskStackBuilder builder = TaskStackBuilder.create(MainActivityBase.this);
        if (keepWordIntent) {
            builder.addNextIntent(createRestartIntent(MainActivityBase.this));
        } else {
            builder.addNextIntent(new Intent(MainActivityBase.this, getClass()));
        }
        builder.startActivities();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // callback, which is called when premium purchase is completed
    @Override
    public void onPremiumCompleted() {
        // Reloads the shown word and the app data after a purchase, then verifies purchases again
        // so the premium state updates.
        WordSwipeFragment wordSwipeFragment = pagerAdapter.getWordFragment();
        if (wordSwipeFragment != null) {
            wordSwipeFragment.reloadWord();
        }
        updateContent(false, false);
        getPresenter().verifyPurchases(this);
    }

    /**
     * All application data must be reloaded here
     */
    protected abstract void updateContent(boolean updateCategories, boolean updateWord);

    /**
     * Request code 1 comes from openProductScreen, and 2 comes from the add-word button in the
     * experiment layout. Other codes and non-OK results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // product screen
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onPremiumCompleted();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            toast.showMessage(getString(R.string.btn_add_word_success_message));
        }
    }

    /**
     * Static, so the last back press time is shared by every instance and survives activity
     * recreation within the process.
     */
    private static long lastBackPressTime;

    /**
     * Two presses within 2000 ms exit: a press at 10000 ms followed by one at 11500 ms gives 12000
     * > 11500, so finishAffinity runs. The time is stamped after every press, including one that
     * only reloaded the overlays, so a press right after that exits at once. If the hint toast
     * cannot be shown, the first press exits instead.
     */
    @Override
    public void onBackPressed() {
        /*
         * First it closes overlay, then exit
         */
        if (overlayView != null && overlayView.getVisibility() == View.VISIBLE && secondOverlayView != null && secondOverlayView.getVisibility() == View.VISIBLE) {
            updateContent(false, false);
        } else {
            // Check if it is double click
            if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
                finishAffinity();

            } else {
                // Try to show toast with exit message
                if (!ViewUtils.showToast(getBaseContext(), R.string.press_again_to_exit, Toast.LENGTH_SHORT)) {
                    // the toast could not be shown
                    finishAffinity();
                }

            }

        }
        lastBackPressTime = System.currentTimeMillis();
    }
    private EpicToast toast;
    private ActionFAB addWordFab;
    /**
     * Shown only on tabs TabColorAnimator picks for it, and kept hidden in the experiment layout.
     */
    private View bottomShadow;
    private CustomBottomNavigationView bottomNavigation;

    // views

    protected SwipeChangeableViewPager viewPager;

    protected MainPagerAdapter pagerAdapter;

    /**
     * When both overlays are visible, back reloads the content instead of exiting. The word tab
     * also switches to card-open colors when overlayView alone is visible.
     */
    protected View overlayView;
    protected View secondOverlayView;
    protected LinearLayoutWatchingKeyboard wrapperLayout;
    protected TabColorAnimator tabColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView inflate views.
        // injectMain(this) runs before any package-private field, starting with experiment, is
        // read.
        setTheme(R.style.AppThemeNoActionBar);
        getAppComponent().injectMain(this);
        super.onCreate(savedInstanceState);

        // Maps navigation item ids to pager positions, in the same order as getMenuIds for the
        // same flag.
        if (experiment.isEnabled()) {
            menuIndexes = new HashMap<Integer, Integer>() {{
                put(R.id.menu_item_start, 0);
                put(R.id.menu_item_categories, 1);
                put(R.id.menu_item_menu, 2);
            }};
        } else {
            menuIndexes = new HashMap<Integer, Integer>() {{
                put(R.id.menu_item_word, 0);
                put(R.id.menu_item_categories, 1);
                put(R.id.menu_item_stats, 2);
                put(R.id.menu_item_menu, 3);
            }};
        }

        analytics.setInstallDateProperty(AppInfo.getInstallDate(this));

        setContentView(R.layout.activity_main);
        toast = findViewById(R.id.main_toast);
        View root = findViewById(R.id.root_layout);
        // Adds the top system inset as padding on the root, then passes on insets with the top
        // zeroed, so children only see the bottom inset.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            v.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
            return insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
        });

        bottomShadow = findViewById(R.id.bottom_shadow);
        wrapperLayout = findViewById(R.id.main_view_wrapper);
        // The navigation bar hides while the keyboard is shown, but only when the build does not
        // fix it in place and the experiment layout is off.
        if (!BuildConfig.FIXED_BOTTOM_NAVIGATION && !experiment.isEnabled()) {
            wrapperLayout.setKeyboardListener(shown -> bottomNavigation.setVisibility(shown ? View.GONE : View.VISIBLE));
        }

        // These notification extras only feed analytics here.
        if (getIntent().getBooleanExtra("from_review_notification", false)) {
            analytics.logPushOpen("review");
        }
        if (getIntent().getBooleanExtra("from_get_back_notification", false)) {
            analytics.logPushOpen("get_back");
        }
        viewPager = findViewById(R.id.main_view_pager);
        addWordFab = findViewById(R.id.start_add_word_fab);
        bottomNavigation = findViewById(R.id.main_bottom_navigation);
        bottomNavigation.setItemIconSize(ViewUtils.dpToPx(29.0f));
        bottomNavigation.setItemHorizontalTranslationEnabled(false);

        // The experiment layout swaps in its own menu and shows the add-word button in a notch cut
        // into the navigation bar.
        if (experiment.isEnabled()) {
            bottomNavigation.getMenu().clear();
            bottomNavigation.inflateMenu(R.menu.main_bottom_navigation_start);
            bottomNavigation.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.screenBackground));
            addWordFab.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.INVISIBLE);
            // Runs once, after the first layout gives the button a size, then removes itself. The
            // notch is the button width plus 1.7 × 8 dp wide and 8 dp plus half the button height
            // deep; a 56 dp button gives about 69.6 dp by 36 dp.
            addWordFab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    float vertPadding = ViewUtils.dpToPx(8.0f);
                    bottomNavigation.setNotch(addWordFab.getWidth() + vertPadding * 1.7f, vertPadding + addWordFab.getHeight() / 2f);
                    addWordFab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // With request code 2, onActivityResult shows the added-word toast on success.
            addWordFab.setOnClickListener(v -> startActivityForResult(EditWordActivity.newAddIntent(this, null, null, true), 2));
        }

        // Swiping is off, so tabs change only through the navigation bar or from code.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), experiment);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSwipeEnabled(false);
        // getCount() is 3 or 4, so 2 or 3 offscreen pages keep every tab alive at once.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);

        // Tints the root view, so the whole screen background follows the selected tab.
        tabColors = new TabColorAnimator(root);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing
            }

            // Fires only when the position changes. The item it selects re-enters the navigation
            // listener, which sets the same position and so triggers nothing more. The colors then
            // follow the new tab.
            @Override
            public void onPageSelected(int position) {
                bottomNavigation.setSelectedItemId(getMenuIds()[position]);
                tabColors.applyTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing
            }
        });
        // Moves the pager to the item's position without a page animation; returning false leaves
        // the selection unchanged.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            // items without a title can't be selected
            if (TextUtils.isEmpty(item.getTitle())) {
                return false;
            }
            viewPager.setCurrentItem(menuIndexes.get(item.getItemId()), false);
            return true;
        });
        // -1 means a normal launch. A restart passes the previous tab index, which selects that
        // tab's menu item again.
        int startWithIndex = getIntent().getIntExtra("active_tab", -1);
        // On a normal launch the presenter chooses the start screen, and tab 0 colors are set
        // directly, since the first applyTabColors call never animates. A restart with
        // "active_tab" 1 selects categories, and the navigation listener moves the pager to
        // position 1.
        if (startWithIndex == -1) {
            getPresenter().openStartScreen();
            tabColors.applyTabColors(0);
        } else {
            bottomNavigation.setSelectedItemId(getMenuIds()[startWithIndex]);
            tabColors.applyTabColors(startWithIndex);
        }
        // Both run on every creation, restarts included.
        getPresenter().verifyPurchases(this);
        getPresenter().sendRemoteProperties(analytics);

        // a silly way to avoid animation of icons
        for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
            // Clears every transition from the menu view's private "set" field so selection
            // changes do not animate the icons. If the field is missing, is not an AutoTransition,
            // or anything else throws, the exception is swallowed and the icons keep their default
            // animation.
            View child = bottomNavigation.getChildAt(i);
            if (child instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView menu = (BottomNavigationMenuView) child;
                try {
                    Field setField = menu.getClass().getDeclaredField("set");
                    setField.setAccessible(true);

                    TransitionSet set = (AutoTransition) setField.get(menu);
                    if (set != null) {
                        while (set.getTransitionCount() > 0) {
                            Transition trans = set.getTransitionAt(0);
                            if (trans != null) {
                                set.removeTransition(trans);
                            }
                        }
                    }
                    setField.set(menu, set);
                } catch (Exception e) {
                }
            }
        }

        // Shared plain text opens the add-word screen prefilled with that text. A notification
        // mode opens a word screen only with the experiment on. Either screen opens on top of the
        // main screen.
        final Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && "text/plain".equals(type)) {
            String word = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (word != null) {
                startActivity(EditWordActivity.newAddIntent(this, word, null, true));
            }
        } else if (intent.hasExtra("from_notification_mode") && experiment.isEnabled()) {
            NotificationMode mode = (NotificationMode) intent.getSerializableExtra("from_notification_mode");
            if (mode == NotificationMode.NEW_WORDS) {
                startActivity(WordActivity.newIntent(this, WordSwipeMode.NEW_ONLY));
            } else if (mode == NotificationMode.REVIEW_WORDS) {
                startActivity(WordActivity.newIntent(this, WordSwipeMode.REVIEW_ONLY));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Both run on every start, so returning to the app calls remoteConfig.init again and
        // resumes any pending audio download.
        remoteConfig.init(this);
        startAudioDownload();
    }

    /**
     * Restarts the download service with the category ids stored in settings, passed unchanged in
     * the "ids" extra. Null or empty ids start nothing, and any exception is dropped.
     */
    private void startAudioDownload() {
        try {
            String categoryIds = downloadSettings.getCurrentlyDownloadingCategoryIds();
            if (!TextUtils.isEmpty(categoryIds)) {
                Intent i = new Intent(this, AudioDownloadService.class);
                i.putExtra("ids", categoryIds);
                startService(i);
            }
        } catch (Exception e) {
            // silently
        }
    }

    /**
     * Accept callback of the offer dialog: it logs the accept and opens the offer page with a view
     * intent.
     */
    @Override
    public void onAccept() {
        analytics.logVkOfferAccept();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/wall/43")));
    }

    /**
     * For callers whose change alters the current tab's colors, such as a new card theme or an
     * opened overlay.
     */
    public void refreshTabColors() {
        tabColors.applyTabColors(viewPager.getCurrentItem());
    }

    /**
     * Keeps the last applied colors. Bottom goes to the navigation bar and the system navigation
     * bar, overlay goes to the background view, and divider goes to the system bar divider. The
     * first call applies colors at once; later calls animate from the stored values.
     */
    protected class TabColorAnimator {

        private boolean initialized = false;
        private int bottomColor;
        private int overlayColor;
        private int dividerColor;
        private final View backgroundView;
        private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        private Animator animator;

        TabColorAnimator(View backgroundView) {
            this.backgroundView = backgroundView;
        }

        /**
         * The shadow is set by index first, then set again from isWhiteStatusBarIcons. An item id
         * outside the cases returns early, keeping only the first shadow setting and changing no
         * color. For example, the word tab with a dark card and no overlay gives bottom
         * screenBackground, overlay screenBackground, divider dividerDark and a hidden shadow.
         */
        void applyTabColors(int index) {
            if (experiment.isEnabled()) {
                bottomShadow.setVisibility(View.INVISIBLE);
            } else {
                bottomShadow.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            int itemId = getMenuIds()[index];
            int bottomColorId = R.color.screenBackground;
            int overlayColorId = R.color.screenForeground;
            int dividerColorId = R.color.divider;
            boolean isWhiteStatusBarIcons = true;
            switch (itemId) {
                case R.id.menu_item_categories:
                    bottomColorId = R.color.screenForeForeground;
                    overlayColorId = R.color.screenForeForeground;
                    break;
                case R.id.menu_item_start:
                case R.id.menu_item_stats:
                case R.id.menu_item_menu:
                    bottomColorId = R.color.screenForeForeground;
                    break;
                case R.id.menu_item_word:
                    // A missing word fragment is treated like a dark card.
                    WordSwipeFragment swipeFragment = pagerAdapter.getWordFragment();
                    // a card or another view was opened
                    if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
                        isWhiteStatusBarIcons = false;
                        bottomColorId = R.color.screenForeForeground;
                        overlayColorId = R.color.screenForeForeground;
                    } else { // all other cases
                        if (swipeFragment == null || swipeFragment.getCardTheme() == WordSwipeFragment.CardTheme.DARK) {
                            isWhiteStatusBarIcons = false;
                            overlayColorId = R.color.screenBackground;
                            dividerColorId = R.color.dividerDark;
                        } else if (swipeFragment.getCardTheme() == WordSwipeFragment.CardTheme.WHITE) {
                            bottomColorId = R.color.screenForeForeground;
                        } else {
                            overlayColorId = R.color.accentFill;
                            bottomColorId = R.color.screenForeForeground;
                        }
                    }
                    break;
                default:
                    return;
            }

            if (experiment.isEnabled()) {
                bottomShadow.setVisibility(View.INVISIBLE);
            } else {
                bottomShadow.setVisibility(isWhiteStatusBarIcons ? View.VISIBLE : View.INVISIBLE);
            }

            int newBottom = androidx.core.content.ContextCompat.getColor(MainActivityBase.this, bottomColorId);
            int newOverlay = androidx.core.content.ContextCompat.getColor(MainActivityBase.this, overlayColorId);
            int newDivider = androidx.core.content.ContextCompat.getColor(MainActivityBase.this, dividerColorId);
            // Colors are stored so the next call can animate from them.
            if (!initialized) {
                initialized = true;
                bottomColor = newBottom;
                overlayColor = newOverlay;
                dividerColor = newDivider;
                if (!experiment.isEnabled()) {
                    bottomNavigation.setBackgroundColor(newBottom);
                }
                backgroundView.setBackgroundColor(newOverlay);
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setNavigationBarColor(newBottom);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    getWindow().setNavigationBarDividerColor(newDivider);
                }
                return;
            }
            // Cancelling leaves the fields at the last frame's colors, so a quick tab switch
            // blends from half-done colors instead of jumping.
            if (animator != null) {
                animator.cancel();
            }
            final int oldBottom = bottomColor;
            final int oldOverlay = overlayColor;
            final int oldDivider = dividerColor;
            // Animates 0 to 1 only to get a fraction over 300 ms; ArgbEvaluator blends the old and
            // new colors by that fraction.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
            // Each frame writes the blended colors back to the fields, which is what lets a
            // cancelled animation hand over to the next one.
            valueAnimator.addUpdateListener(animation -> {
                        float t = animation.getAnimatedFraction();
                        int newBottom1 = (int) argbEvaluator.evaluate(t, oldBottom, newBottom);
                        int newOverlay1 = (int) argbEvaluator.evaluate(t, oldOverlay, newOverlay);
                        int newDivider1 = (int) argbEvaluator.evaluate(t, oldDivider, newDivider);
                        bottomColor = newBottom1;
                        overlayColor = newOverlay1;
                        dividerColor = newDivider1;

                        if (!experiment.isEnabled()) {
                            bottomNavigation.setBackgroundColor(newBottom1);
                        }
                        backgroundView.setBackgroundColor(newOverlay1);
                        if (Build.VERSION.SDK_INT >= 21) {
                            getWindow().setNavigationBarColor(newBottom1);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            getWindow().setNavigationBarDividerColor(newDivider1);
                        }
                    }
            );
            valueAnimator.setDuration(300);
            valueAnimator.start();
            animator = valueAnimator;
        }
    }

    /**
     * No field here has an initializer; onCreate calls injectMain(this) before any of them is
     * read.
     */
    DisabledExperiment experiment;

    AppAnalytics analytics;

    DownloadSettings downloadSettings;

    ConsentManager consentManager;

    RatingSettings ratingSettings;

    AppSettings appSettings;

    VkOfferSettings vkOfferSettings;

    WordsReviewSettings wordsReviewSettings;

    RemoteConfig remoteConfig;
}
