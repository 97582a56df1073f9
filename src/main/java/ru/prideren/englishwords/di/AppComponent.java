/*
 * Declares the injection entry points of the app's object graph. Each void method takes one object
 * of a specific class and fills that object's @Inject members, and experiment() hands a
 * DisabledExperiment straight to the caller. A caller such as RewardedAdsActivity calls its method
 * early in onCreate, before super.onCreate and before reading any injected field, because those
 * fields are empty until then.
 */
package ru.prideren.englishwords.di;

import ru.prideren.data.UpdateDiscountWorker;
import ru.prideren.englishwords.AudioDownloadService;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.WordsToReviseReceiver;
import ru.prideren.englishwords.account.ConfirmEmailActivity;
import ru.prideren.englishwords.account.ResetPasswordActivity;
import ru.prideren.englishwords.account.SignInActivity;
import ru.prideren.englishwords.account.SignUpActivity;
import ru.prideren.englishwords.addcategory.EditCategoryActivity;
import ru.prideren.englishwords.addword.EditWordActivity;
import ru.prideren.englishwords.browseflashcards.BrowseFlashcardsActivity;
import ru.prideren.englishwords.browseflashcardssetup.BrowseFlashcardsSetupActivity;
import ru.prideren.englishwords.addword.ImportWordsActivity;
import ru.prideren.englishwords.addword.picture.PictureChooserDialog;
import ru.prideren.englishwords.category.CategoryActivity;
import ru.prideren.englishwords.contentprovider.AppInfoContentProvider;
import ru.prideren.englishwords.contentprovider.CategoriesContentProvider;
import ru.prideren.englishwords.contentprovider.ExtWordsContentProvider;
import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.help.HelpActivity;
import ru.prideren.englishwords.importing.ApkgImportActivity;
import ru.prideren.englishwords.importing.CsvImportActivity;
import ru.prideren.englishwords.importing.ImportMenuActivity;
import ru.prideren.englishwords.main.MainActivityBase;
import ru.prideren.englishwords.onboarding.categories.OnboardingCategoriesActivity;
import ru.prideren.englishwords.onboarding.goal.OnboardingGoalActivity;
import ru.prideren.englishwords.onboarding.language.OnboardingLanguageActivity;
import ru.prideren.englishwords.onboarding.premium.OnboardingPremiumActivity;
import ru.prideren.englishwords.otherlangs.OtherLangsActivity;
import ru.prideren.englishwords.product.PremiumFragment;
import ru.prideren.englishwords.categories.CategoriesFragment;
import ru.prideren.englishwords.goal.DailyGoalFragment;
import ru.prideren.englishwords.report.ReportWordMistakeActivity;
import ru.prideren.englishwords.reviewcards.ReviewCardsActivity;
import ru.prideren.englishwords.reviewsetup.ReviewWordsSetupActivity;
import ru.prideren.englishwords.rewardedads.RewardedAdsActivity;
import ru.prideren.englishwords.search.SearchWordActivity;
import ru.prideren.englishwords.selectcategories.SelectCategoriesActivity;
import ru.prideren.englishwords.settings.SettingsActivity;
import ru.prideren.englishwords.share.ShareActivity;
import ru.prideren.englishwords.share.stickers.StickersDialog;
import ru.prideren.englishwords.splash.SplashActivity;
import ru.prideren.englishwords.stats.StatsFragment;
import ru.prideren.englishwords.backup.MenuFragment;
import ru.prideren.englishwords.presenter.StartMenuFragment;
import ru.prideren.englishwords.util.glide.WordModelLoader;
import ru.prideren.englishwords.word.activity.WordActivity;
import ru.prideren.englishwords.word.WordSwipeFragment;
import ru.prideren.englishwords.word.WordShowcaseHelper;

public interface AppComponent {

    void injectApp(EnglishWordsApp englishWordsApp);
    void injectCategory(CategoryActivity activity);
    void injectMain(MainActivityBase activity);
    void injectStats(StatsFragment fragment);
    void injectProduct(PremiumFragment fragment);
    void injectWordActivity(WordActivity activity);
    void injectWordsToReviseReceiver(WordsToReviseReceiver receiver);
    /**
     * The parameter type, not the method name, decides what gets injected: this method takes a
     * PictureChooserDialog.
     */
    void injectAddWordFragment(PictureChooserDialog fragment);
    void injectEditWord(EditWordActivity activity);
    void injectEditCategory(EditCategoryActivity activity);
    void injectGlideModule(WordModelLoader module);
    void injectSearchWord(SearchWordActivity activity);
    void injectSettings(SettingsActivity activity);
    void injectHelp(HelpActivity activity);
    void injectImportWords(ImportWordsActivity activity);
    void injectImportMenu(ImportMenuActivity activity);
    void injectCsvImport(CsvImportActivity activity);
    void injectApkgImport(ApkgImportActivity activity);
    void injectSelectCategories(SelectCategoriesActivity activity);
    void injectReportWordMistake(ReportWordMistakeActivity activity);
    void injectReviewWordsSetup(ReviewWordsSetupActivity activity);
    void injectReviewCards(ReviewCardsActivity activity);
    void injectBrowseFlashcardsSetup(BrowseFlashcardsSetupActivity activity);
    void injectBrowseFlashcards(BrowseFlashcardsActivity activity);
    void injectMenu(MenuFragment fragment);
    void injectStartMenu(StartMenuFragment fragment);
    void injectAudioDownloadService(AudioDownloadService audioDownloadService);
    void injectShare(ShareActivity shareActivity);
    void injectWord(WordShowcaseHelper wordShowcaseHelper);
    void injectWordSwipe(WordSwipeFragment wordFragment);
    void injectSplash(SplashActivity splashActivity);
    void injectShareFragment(StickersDialog stickersFragment);
    void injectOtherLangs(OtherLangsActivity otherLangsActivity);
    void injectGoal(DailyGoalFragment fragment);
    void injectCategories(CategoriesFragment fragment);
    /**
     * Called from RewardedAdsActivity.onCreate ahead of super.onCreate. It fills the activity's
     * analytics field, which is used two lines later to log that loading started.
     */
    void injectRewardedAds(RewardedAdsActivity rewardedAdsActivity);
    void injectOnboardingLanguage(OnboardingLanguageActivity onboardingLanguageActivity);
    void injectOnboardingCategories(OnboardingCategoriesActivity onboardingCategoriesActivity);
    void injectOnboardingGoal(OnboardingGoalActivity onboardingGoalActivity);
    void injectSignInActivity(SignInActivity activity);
    void injectSignUpActivity(SignUpActivity activity);
    void injectConfirmEmailActivity(ConfirmEmailActivity activity);
    void injectResetPasswordActivity(ResetPasswordActivity activity);
    /**
     * These five overloads of inject are chosen at compile time from the argument's declared type.
     * A caller that holds only a supertype reference gets a compile error rather than the wrong
     * injection.
     */
    void inject(OnboardingPremiumActivity onboardingPremiumActivity);
    void inject(AppInfoContentProvider provider);
    void inject(CategoriesContentProvider provider);
    void inject(ExtWordsContentProvider provider);
    void inject(UpdateDiscountWorker worker);

    DisabledExperiment experiment();
}
