/*
 * Wires the application's object graph and injects dependencies into Android objects that the
 * system has already created. The Builder takes an AppModule, and the private constructor stores
 * it and runs initialize. initialize builds a Provider for each binding and wraps some of them in
 * DoubleCheck or SingleCheck, so that those return one cached instance per component. The public
 * AppComponent methods then hand the target activity, fragment, dialog, service, receiver, content
 * provider or worker its dependencies through the matching members injectors or presenter binders.
 * A dependency arrives in one of three forms: a cached instance from a wrapped provider, a new
 * object from an unwrapped provider or a private create method, or a presenter provider given to
 * the screen itself so that it can build presenters later.
 */
package ru.prideren.englishwords.di;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import app.vocabulary.DatabaseProvider;
import core.data.local.DatabaseProvider_Factory;
import app.words.backup.BackupManager;
import core.data.local.backup.BackupManager_Factory;
import app.settings.AppSettings;
import core.data.local.settings.AppSettings_Factory;
import app.settings.DailyLimitSettings;
import core.data.local.settings.DailyLimitSettings_Factory;
import app.settings.DownloadSettings;
import core.data.local.settings.DownloadSettings_Factory;
import app.settings.EeaSettings;
import core.data.local.settings.EeaSettings_Factory;
import app.settings.GoalDialogSettings;
import core.data.local.settings.GoalDialogSettings_Factory;
import app.settings.LearningSettings;
import core.data.local.settings.LearningSettings_Factory;
import app.settings.PurchaseSettings;
import core.data.local.settings.PurchaseSettings_Factory;
import app.settings.RatingSettings;
import core.data.local.settings.RatingSettings_Factory;
import app.settings.RunningSettings;
import core.data.local.settings.RunningSettings_Factory;
import app.settings.SettingsFile;
import core.data.local.settings.SettingsFile_Factory;
import app.settings.ShowcaseSettings;
import core.data.local.settings.ShowcaseSettings_Factory;
import app.settings.StudySettings;
import core.data.local.settings.StudySettings_Factory;
import app.settings.VkOfferSettings;
import core.data.local.settings.VkOfferSettings_Factory;
import app.settings.WordsReviewSettings;
import core.data.local.settings.WordsReviewSettings_Factory;
import m.a.a.q.loader.WordsProvider;
import core.data.local.words.WordsProvider_Factory;

import retrofit2.Retrofit;

import ib.AccountStorage;
import ib.PremiumStatusStorage;
import notification.DiscountNotifier;
import ru.prideren.data.UpdateDiscountWorker;
import ru.prideren.data.UpdateDiscountWorker_MembersInjector;
import ru.prideren.data.api.android.AndroidService;
import ru.prideren.data.api.picture.PixabayPictureService;
import ru.prideren.data.api.word.CategoryService;
import ru.prideren.data.api.word.WordService;
import ru.prideren.data.repository.AccessTokenStorage;
import ru.prideren.data.repository.AccountRepository;
import ru.prideren.data.repository.AccountRepository_Factory;
import ru.prideren.data.repository.ConfigRepository;
import ru.prideren.data.repository.BillingProductRepository;
import ru.prideren.data.repository.BillingProductRepository_Factory;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.CategoryRepository_Factory;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.DailyStatRepository_Factory;
import ru.prideren.data.repository.DiscountRepository;
import ru.prideren.data.repository.PixabayPictureRepository;
import ru.prideren.data.repository.PixabayPictureRepository_Factory;
import ru.prideren.data.repository.ProductRepository;
import ru.prideren.data.repository.SettingsStore;
import ru.prideren.data.repository.SettingsStore_Factory;
import ru.prideren.data.repository.StatisticsRepository;
import ru.prideren.data.repository.StatisticsRepository_Factory;
import ru.prideren.data.repository.TimezoneBoundPrefs;
import ru.prideren.data.repository.TimezoneBoundPrefs_Factory;
import ru.prideren.data.repository.WordPictureRepository;
import ru.prideren.data.repository.WordPictureRepository_Factory;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.data.repository.WordRepository_Factory;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.WordStatsRepository_Factory;
import ru.prideren.englishwords.AudioDownloadService;
import ru.prideren.englishwords.AudioDownloadService_MembersInjector;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.EnglishWordsApp_MembersInjector;
import ru.prideren.englishwords.LocalStorage;
import ru.prideren.englishwords.WordsToReviseReceiver;
import ru.prideren.englishwords.WordsToReviseReceiver_MembersInjector;
import ru.prideren.englishwords.account.ConfirmEmailActivity;
import ru.prideren.englishwords.account.ConfirmEmailPresenter;
import ru.prideren.englishwords.account.ResetPasswordActivity;
import ru.prideren.englishwords.account.ResetPasswordActivity_MembersInjector;
import ru.prideren.englishwords.account.ResetPasswordPresenter;
import ru.prideren.englishwords.account.SignInActivity;
import ru.prideren.englishwords.account.SignInActivity_MembersInjector;
import ru.prideren.englishwords.account.SignInPresenter;
import ru.prideren.englishwords.account.SignUpActivity;
import ru.prideren.englishwords.account.SignUpActivity_MembersInjector;
import ru.prideren.englishwords.account.SignUpPresenter;
import ru.prideren.englishwords.addcategory.EditCategoryActivity;
import ru.prideren.englishwords.addcategory.EditCategoryActivity_MembersInjector;
import ru.prideren.englishwords.addcategory.EditCategoryPresenter;
import ru.prideren.englishwords.addcategory.EditCategoryPresenter_Factory;
import ru.prideren.englishwords.addword.AddWordPresenter;
import ru.prideren.englishwords.addword.AddWordPresenter_Factory;
import ru.prideren.englishwords.addword.EditWordActivity;
import ru.prideren.englishwords.browseflashcards.BrowseFlashcardsActivity;
import ru.prideren.englishwords.browseflashcards.BrowseFlashcardsActivity_MembersInjector;
import ru.prideren.englishwords.browseflashcards.BrowseFlashcardsPresenter;
import ru.prideren.englishwords.browseflashcardssetup.BrowseFlashcardsSetupActivity;
import ru.prideren.englishwords.browseflashcardssetup.BrowseFlashcardsSetupActivity_MembersInjector;
import ru.prideren.englishwords.addword.EditWordActivity_MembersInjector;
import ru.prideren.englishwords.addword.ImportWordsActivity;
import ru.prideren.englishwords.addword.ImportWordsActivity_MembersInjector;
import ru.prideren.englishwords.addword.ImportWordsPresenter;
import ru.prideren.englishwords.addword.ImportWordsPresenter_Factory;
import ru.prideren.englishwords.importing.ApkgImportActivity;
import ru.prideren.englishwords.importing.ApkgImportPresenter_Factory;
import ru.prideren.englishwords.importing.CsvImportActivity;
import ru.prideren.englishwords.importing.CsvImportActivity_MembersInjector;
import ru.prideren.englishwords.importing.CsvImportPresenter_Factory;
import ru.prideren.englishwords.importing.ImportMenuActivity;
import ru.prideren.englishwords.importing.ImportMenuActivity_MembersInjector;
import ru.prideren.englishwords.selectcategories.SelectCategoriesActivity;
import ru.prideren.englishwords.selectcategories.SelectCategoriesActivity_MembersInjector;
import ru.prideren.englishwords.selectcategories.SelectCategoriesPresenter_Factory;
import ru.prideren.englishwords.addword.picture.PictureChooserDialog;
import ru.prideren.englishwords.addword.picture.PictureChooserDialog_MembersInjector;
import ru.prideren.englishwords.addword.picture.PictureChooserPresenter;
import ru.prideren.englishwords.addword.picture.PictureChooserPresenter_Factory;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.progress.AnalyticsProvider;
import ru.prideren.englishwords.backup.MenuFragment;
import ru.prideren.englishwords.backup.MenuFragment_MembersInjector;
import ru.prideren.englishwords.backup.MenuPresenter_Factory;
import ru.prideren.englishwords.categories.CategoriesFragment;
import ru.prideren.englishwords.categories.CategoriesFragment_MembersInjector;
import ru.prideren.englishwords.categories.CategoriesPresenter_Factory;
import ru.prideren.englishwords.category.CategoryActivity;
import ru.prideren.englishwords.category.CategoryActivity_MembersInjector;
import ru.prideren.englishwords.category.CategoryPresenter_Factory;
import ru.prideren.englishwords.contentprovider.AppInfoContentProvider;
import ru.prideren.englishwords.contentprovider.AppInfoContentProvider_MembersInjector;
import ru.prideren.englishwords.contentprovider.CategoriesContentProvider;
import ru.prideren.englishwords.contentprovider.CategoriesContentProvider_MembersInjector;
import ru.prideren.englishwords.contentprovider.ExtWordsContentProvider;
import ru.prideren.englishwords.contentprovider.ExtWordsContentProvider_MembersInjector;
import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.experiment.DisabledExperiment_Factory;
import ru.prideren.englishwords.experiment.DiscountOffersProvider;
import ru.prideren.englishwords.experiment.DiscountOffersProvider_Factory;
import ru.prideren.englishwords.experiment.FreeSecondsConfig;
import ru.prideren.englishwords.experiment.FreeSecondsConfig_Factory;
import ru.prideren.englishwords.experiment.PicturesModeConfig;
import ru.prideren.englishwords.experiment.PicturesModeConfig_Factory;
import ru.prideren.englishwords.experiment.RemoteConfig;
import ru.prideren.englishwords.experiment.RemoteConfig_Factory;
import ru.prideren.englishwords.experiment.RewardedAdsConfig;
import ru.prideren.englishwords.experiment.RewardedAdsConfig_Factory;
import ru.prideren.englishwords.experiment.RoundDiscountExperiment;
import ru.prideren.englishwords.experiment.RoundDiscountExperiment_Factory;
import ru.prideren.englishwords.goal.DailyGoalFragment;
import ru.prideren.englishwords.goal.RewardFragment_MembersInjector;
import ru.prideren.englishwords.goal.RewardPresenter_Factory;
import ru.prideren.englishwords.help.HelpActivity;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.AppLogger_Factory;
import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.helpers.ConsentManager_Factory;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.FontProvider_Factory;
import ru.prideren.englishwords.helpers.LocaleProvider;
import ru.prideren.englishwords.helpers.LocaleProvider_Factory;
import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.helpers.SettingsStoreFactory;
import ru.prideren.englishwords.helpers.WordImporter;
import ru.prideren.englishwords.helpers.ServiceFactory;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.helpers.WordPictureLoaderFactory;
import ru.prideren.englishwords.premium.ProductsInteractor;
import ru.prideren.englishwords.premium.ProductsInteractorFactory;
import ru.prideren.englishwords.main.MainActivityBase;
import ru.prideren.englishwords.main.MainActivityBase_MembersInjector;
import ru.prideren.englishwords.main.MainPresenter_Factory;
import ru.prideren.englishwords.mvp.FragmentPresenterBinder;
import ru.prideren.englishwords.mvp.PresenterBinder;
import ru.prideren.englishwords.mvp.PresenterProviderBinder;
import ru.prideren.englishwords.onboarding.categories.OnboardingCategoriesActivity;
import ru.prideren.englishwords.onboarding.categories.OnboardingCategoriesActivity_MembersInjector;
import ru.prideren.englishwords.onboarding.categories.OnboardingCategoriesPresenter_Factory;
import ru.prideren.englishwords.onboarding.goal.GoalPresenter;
import ru.prideren.englishwords.onboarding.goal.GoalPresenter_Factory;
import ru.prideren.englishwords.onboarding.goal.OnboardingGoalActivity;
import ru.prideren.englishwords.onboarding.goal.OnboardingGoalActivity_MembersInjector;
import ru.prideren.englishwords.onboarding.language.OnboardingLanguageActivity;
import ru.prideren.englishwords.onboarding.language.LanguagePresenter;
import ru.prideren.englishwords.onboarding.language.OnboardingLanguagePresenter_Factory;
import ru.prideren.englishwords.onboarding.premium.OnboardingPremiumActivity;
import ru.prideren.englishwords.onboarding.premium.OnboardingPremiumActivity_MembersInjector;
import presentation.OnboardingPresenter;
import ru.prideren.englishwords.otherlangs.OtherLangsActivity;
import ru.prideren.englishwords.otherlangs.OtherLangsActivity_MembersInjector;
import ru.prideren.englishwords.product.PremiumFragment;
import ru.prideren.englishwords.product.PremiumFragment_MembersInjector;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.product.ProductAvailabilityChecker_Factory;
import ru.prideren.englishwords.product.ProductPresenter_Factory;
import ru.prideren.englishwords.report.ReportWordMistakeActivity;
import ru.prideren.englishwords.report.ReportPresenter;
import ru.prideren.englishwords.report.ReportWordMistakePresenter_Factory;
import ru.prideren.englishwords.reviewcards.ReviewCardsActivity;
import ru.prideren.englishwords.reviewcards.ReviewCardsActivity_MembersInjector;
import ru.prideren.englishwords.reviewcards.ReviewCardsPresenter;
import ru.prideren.englishwords.reviewcards.ReviewCardsPresenter_Factory;
import ru.prideren.englishwords.reviewsetup.ReviewWordsSetupActivity;
import ru.prideren.englishwords.reviewsetup.ReviewWordsSetupActivity_MembersInjector;
import ru.prideren.englishwords.reviewsetup.ReviewWordsSetupPresenter;
import ru.prideren.englishwords.reviewsetup.ReviewWordsSetupPresenter_Factory;
import ru.prideren.englishwords.rewardedads.MobileAdsInitializer;
import ru.prideren.englishwords.rewardedads.MobileAdsInitializer_Factory;
import ru.prideren.englishwords.rewardedads.RewardedAdsActivity;
import ru.prideren.englishwords.rewardedads.RewardedAdsActivity_MembersInjector;
import ru.prideren.englishwords.rewardedads.RewardedAdsPresenter_Factory;
import ru.prideren.englishwords.search.SearchWordActivity;
import ru.prideren.englishwords.search.SearchWordActivity_MembersInjector;
import ru.prideren.englishwords.search.SearchWordPresenter;
import ru.prideren.englishwords.search.SearchWordPresenter_Factory;
import ru.prideren.englishwords.settings.SettingsActivity;
import ru.prideren.englishwords.settings.SettingsActivity_MembersInjector;
import ru.prideren.englishwords.settings.SettingsPresenter_Factory;
import ru.prideren.englishwords.share.ShareActivity;
import ru.prideren.englishwords.share.ShareActivity_MembersInjector;
import ru.prideren.englishwords.share.SharePresenter;
import ru.prideren.englishwords.share.SharePresenter_Factory;
import ru.prideren.englishwords.share.model.ShareBackgrounds;
import ru.prideren.englishwords.share.model.ShareBackgrounds_Factory;
import ru.prideren.englishwords.share.model.ShareContent_Factory;
import ru.prideren.englishwords.share.model.ShareTextStyles;
import ru.prideren.englishwords.share.model.ShareTextStyles_Factory;
import ru.prideren.englishwords.share.stickers.StickersDialog;
import ru.prideren.englishwords.share.stickers.StickersPresenter;
import ru.prideren.englishwords.share.stickers.StickersPresenter_Factory;
import ru.prideren.englishwords.splash.SplashActivity;
import ru.prideren.englishwords.splash.SplashPresenter;
import ru.prideren.englishwords.splash.SplashPresenterFactory;
import ru.prideren.englishwords.presenter.StartMenuFragment;
import ru.prideren.englishwords.start.StartMenuFragment_MembersInjector;
import ru.prideren.englishwords.presenter.HomePresenter;
import ru.prideren.englishwords.start.StartMenuPresenter_Factory;
import ru.prideren.englishwords.stats.StatsFragment;
import ru.prideren.englishwords.stats.StatsFragment_MembersInjector;
import ru.prideren.englishwords.stats.StatsPresenter_Factory;
import ru.prideren.englishwords.util.glide.WordModelLoader;
import ru.prideren.englishwords.util.glide.WordModelLoaderInjector;
import ru.prideren.englishwords.word.WordEmptyStateText;
import ru.prideren.englishwords.word.WordEmptyStateText_Factory;
import ru.prideren.englishwords.word.WordPresenter;
import ru.prideren.englishwords.word.WordPresenter_Factory;
import ru.prideren.englishwords.word.WordShowcaseHelper;
import ru.prideren.englishwords.word.WordShowcaseHelper_MembersInjector;
import ru.prideren.englishwords.word.WordSwipeFragment;
import ru.prideren.englishwords.word.WordSwipeFragment_MembersInjector;
import ru.prideren.englishwords.word.activity.WordActivity;
import ru.prideren.englishwords.word.activity.WordActivityPresenter;
import ru.prideren.englishwords.word.activity.WordActivityPresenter_Factory;
import ru.prideren.englishwords.word.activity.WordActivity_MembersInjector;

/**
 * Can only be instantiated through Builder, because the constructor is private, so every instance
 * has a non-null AppModule and a fully initialized provider graph before any inject method can
 * run.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Every Provider field is assigned only inside initialize and is never reassigned afterwards.
     * Fields declared without a type argument, such as settingsPresenterProvider, are raw types
     * that are still passed to typed parameters; keep the value types matching when you change a
     * factory.
     */
    private Provider<WordsProvider> wordsProviderProvider;
    private Provider<ShareTextStyles> shareTextStylesProvider;
    private Provider<DownloadSettings> downloadSettingsProvider;
    private Provider<SharePresenter> sharePresenterProvider;
    private Provider<CategoryService> categoryServiceProvider;
    private Provider<CategoryRepository> categoryRepositoryProvider;
    private Provider<WordService> wordServiceProvider;
    private Provider<LearningSettings> learningSettingsProvider;
    private Provider<WordPictureRepository> wordPictureRepositoryProvider;
    private Provider<DisabledExperiment> disabledExperimentProvider;
    private Provider<SplashPresenter> splashPresenterProvider;
    private Provider settingsPresenterProvider;
    private Provider<EeaSettings> eeaSettingsProvider;
    private Provider<ConsentManager> consentManagerProvider;
    private Provider<RatingSettings> ratingSettingsProvider;
    private Provider<MobileAdsInitializer> mobileAdsInitializerProvider;
    private Provider mainPresenterProvider;
    private Provider<VkOfferSettings> vkOfferSettingsProvider;
    private Provider categoryPresenterProvider;
    private Provider<SpeechPlayer> speechPlayerProvider;
    private Provider<PixabayPictureService> pixabayPictureServiceProvider;
    private Provider<PixabayPictureRepository> pixabayPictureRepositoryProvider;
    private Provider<WordPictureLoader> wordPictureLoaderProvider;
    private Provider<AddWordPresenter> addWordPresenterProvider;
    private Provider<FontProvider> fontProviderProvider;
    private Provider<EditCategoryPresenter> editCategoryPresenterProvider;
    private Provider<WordImporter> wordImporterProvider;
    private Provider<ImportWordsPresenter> importWordsPresenterProvider;
    private Provider<SearchWordPresenter> searchWordPresenterProvider;
    /**
     * Assigned inline inside the first statement of initialize, because settingsFileProvider and
     * most later factories take it as an argument.
     */
    private Provider<Context> contextProvider;
    private Provider<LanguagePresenter> onboardingLanguagePresenterProvider;
    /**
     * Wrapped in DoubleCheck in initialize, so every repository, receiver and content provider
     * built by this component shares one DatabaseProvider.
     */
    private Provider<DatabaseProvider> databaseProviderProvider;
    private Provider<ru.prideren.englishwords.onboarding.categories.CategoriesPresenter> onboardingCategoriesPresenterProvider;
    /**
     * Not wrapped in DoubleCheck or SingleCheck, so this component does not cache what it returns;
     * the wrapped settings providers call it only once each.
     */
    private Provider<SettingsFile> settingsFileProvider;
    private Provider<GoalPresenter> goalPresenterProvider;
    private Provider<SettingsStore> settingsStoreProvider;
    private Provider<RewardedAdsConfig> rewardedAdsConfigProvider;
    /**
     * Wrapped in DoubleCheck, so the same AppSettings instance reaches every screen, presenter and
     * content provider that this component injects.
     */
    private Provider<AppSettings> appSettingsProvider;
    private Provider rewardedAdsPresenterProvider;
    private Provider<AppAnalytics> appAnalyticsProvider;
    private Provider<ReportPresenter> reportWordMistakePresenterProvider;
    private Provider<RunningSettings> runningSettingsProvider;
    private Provider<WordActivityPresenter> wordActivityPresenterProvider;
    private Provider<WordsReviewSettings> wordsReviewSettingsProvider;
    private Provider<ReviewCardsPresenter> reviewCardsPresenterProvider;
    private Provider<AppLogger> appLoggerProvider;
    private Provider<ReviewWordsSetupPresenter> reviewWordsSetupPresenterProvider;
    private Provider<DailyLimitSettings> dailyLimitSettingsProvider;
    private Provider<ShowcaseSettings> showcaseSettingsProvider;
    private Provider<TimezoneBoundPrefs> timezoneBoundPrefsProvider;
    private Provider<BackupManager> backupManagerProvider;
    private Provider<StatisticsRepository2> statisticsRepositoryProvider;
    private Provider menuPresenterProvider;
    private Provider<DailyStatRepository> dailyStatRepositoryProvider;
    private Provider categoriesPresenterProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<StatisticsRepository> wordStatsRepositoryProvider;
    private Provider<AndroidService> androidServiceProvider;
    private Provider statsPresenterProvider;
    private Provider<PurchaseSettings> purchaseSettingsProvider;
    private Provider<GoalDialogSettings> goalDialogSettingsProvider;
    private Provider<BillingProductRepository> billingProductRepositoryProvider;
    private Provider<WordEmptyStateText> wordEmptyStateTextProvider;
    private Provider<ProductRepository> productRepositoryProvider;
    private Provider<WordPresenter> wordPresenterProvider;
    private Provider<RemoteConfig> remoteConfigProvider;
    private Provider<PicturesModeConfig> picturesModeConfigProvider;
    private Provider<LocaleProvider> localeProviderProvider;
    private Provider productPresenterProvider;
    private Provider<DiscountOffersProvider> discountOffersProviderProvider;
    private Provider rewardPresenterProvider;
    private Provider<RoundDiscountExperiment> roundDiscountExperimentProvider;
    private Provider<HomePresenter> startMenuPresenterProvider;
    private Provider<ProductsInteractor> productsInteractorProvider;
    private Provider<PictureChooserPresenter> pictureChooserPresenterProvider;
    private Provider<WordRepository> wordRepositoryProvider;
    private Provider<StickersPresenter> stickersPresenterProvider;
    private Provider<FreeSecondsConfig> freeSecondsConfigProvider;
    private Provider<ShareBackgrounds> shareBackgroundsProvider;
    /**
     * Kept for the create methods and for the account and discount injections, which build objects
     * directly from the module rather than through a provider.
     */
    private final AppModule appModule;

    /**
     * The field is set before initialize runs. initialize itself uses only its parameter, but the
     * create methods read this.appModule whenever an inject call reaches them.
     */
    private AppComponentImpl(AppModule appModule) {
        this.appModule = appModule;
        initialize(appModule);
    }

    /**
     * Builds a separate SettingsFile around the context that the module gives, without going
     * through settingsFileProvider. Each caller, such as createStudySettings or
     * createLearningSettings, therefore gets its own SettingsFile object.
     */
    private SettingsFile createSettingsFile() {
        return new SettingsFile(ContextFactory.newInstance(appModule));
    }

    /**
     * Each call returns a new interactor. It is built from the DoubleCheck-cached product
     * repository and purchase settings plus a DiscountOffersProvider and a LocaleProvider made for
     * it alone. One call therefore creates two LocaleProvider objects: one here and one inside
     * createDiscountOffersProvider.
     */
    private ProductsInteractor createProductsInteractor() {
        return new ProductsInteractor(productRepositoryProvider.get(), purchaseSettingsProvider.get(), createDiscountOffersProvider(), createLocaleProvider());
    }

    /**
     * Pairs the cached RemoteConfig with a newly built LocaleProvider. It is only reached from
     * createProductsInteractor.
     */
    private DiscountOffersProvider createDiscountOffersProvider() {
        return DiscountOffersProvider_Factory.newInstance(remoteConfigProvider.get(), createLocaleProvider());
    }

    /**
     * Built over a new SettingsFile on each call; only the ReviewWordsSetupActivity injection uses
     * it.
     */
    private StudySettings createStudySettings() {
        return StudySettings_Factory.newInstance(createSettingsFile());
    }

    /**
     * Used by the WordsToReviseReceiver injection, which gets a new repository over the shared
     * DatabaseProvider each time it is injected.
     */
    private StatisticsRepository createWordStatsRepository() {
        return WordStatsRepository_Factory.newInstance(databaseProviderProvider.get());
    }

    /**
     * Gives the receiver its own WordRepository over the cached DatabaseProvider and AppSettings.
     * It is distinct from the instances that wordRepositoryProvider produces for presenters.
     */
    private WordRepository createWordRepository() {
        return new WordRepository(databaseProviderProvider.get(), appSettingsProvider.get());
    }

    /**
     * Entry point for building the component; Builder.create enforces that an AppModule was given.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only the AudioDownloadService injection uses this; each service injection gets a new
     * repository backed by the shared database and settings.
     */
    private CategoryRepository createCategoryRepository() {
        return new CategoryRepository(databaseProviderProvider.get(), appSettingsProvider.get());
    }

    /**
     * Wraps the module's context in a LocaleProvider. It is called directly by
     * createProductsInteractor and indirectly through createDiscountOffersProvider, so nothing in
     * these create paths shares a LocaleProvider.
     */
    private LocaleProvider createLocaleProvider() {
        return new LocaleProvider(ContextFactory.newInstance(appModule));
    }

    private RoundDiscountExperiment createRoundDiscountExperiment() {
        return RoundDiscountExperiment_Factory.newInstance(remoteConfigProvider.get());
    }

    /**
     * Each call rebuilds a whole chain: one ProductsInteractor with its DiscountOffersProvider and
     * two LocaleProviders, one LearningSettings over a new SettingsFile, and one
     * PicturesModeConfig over the cached RemoteConfig. EditWord, ReviewCards, Settings, WordSwipe
     * and BrowseFlashcards each get their own checker per injection.
     */
    private ProductAvailabilityChecker createProductAvailabilityChecker() {
        return ProductAvailabilityChecker_Factory.newInstance(createProductsInteractor(), createLearningSettings(), createPicturesModeConfig());
    }

    /**
     * Used for the WordSwipeFragment field. It is a different instance from the ones
     * goalDialogSettingsProvider hands to WordPresenter, although both wrap a SettingsFile.
     */
    private GoalDialogSettings createGoalDialogSettings() {
        return new GoalDialogSettings(createSettingsFile());
    }

    // Builds the provider graph; scoped bindings are wrapped so each is created only once.
    private void initialize(AppModule module) {
        // Each create call receives the current value of the fields passed to it. A provider field
        // therefore has to be assigned before any line that passes it on, or the factory would
        // capture null. contextProvider is assigned inside this expression for that reason, before
        // the next line reads it.
        databaseProviderProvider = DoubleCheck.provider(DatabaseProvider_Factory.create(contextProvider = ContextFactory.create(module)));
        settingsFileProvider = SettingsFile_Factory.create(contextProvider);
        // Stores the unwrapped SettingsStore factory in the field and keeps a local alias of the
        // same object with its concrete type, for the AppSettings factory below.
        SettingsStore_Factory settingsStoreFactory = (SettingsStore_Factory) (this.settingsStoreProvider = SettingsStore_Factory.create(databaseProviderProvider));
        // DoubleCheck calls the underlying AppSettings factory at most once, so the settings file
        // and settings store used to build that one AppSettings are fetched only once from their
        // unwrapped providers.
        appSettingsProvider = DoubleCheck.provider(AppSettings_Factory.create(settingsFileProvider, settingsStoreFactory));
        // The factory comes from a static accessor instead of a create call, but it is cached in
        // the same way, so all injections receive one AppAnalytics.
        appAnalyticsProvider = DoubleCheck.provider(AnalyticsProvider.getInstance());
        runningSettingsProvider = DoubleCheck.provider(RunningSettings_Factory.create(settingsFileProvider));
        wordsReviewSettingsProvider = DoubleCheck.provider(WordsReviewSettings_Factory.create(settingsFileProvider));
        appLoggerProvider = DoubleCheck.provider(AppLogger_Factory.create());
        // dailyLimitSettingsProvider is assigned inline and left unwrapped. The only consumer here
        // is the cached TimezoneBoundPrefs, so in practice a single DailyLimitSettings is built
        // for it.
        timezoneBoundPrefsProvider = DoubleCheck.provider(TimezoneBoundPrefs_Factory.create(dailyLimitSettingsProvider = DailyLimitSettings_Factory.create(settingsFileProvider)));
        statisticsRepositoryProvider = DoubleCheck.provider(StatisticsRepository_Factory.create(databaseProviderProvider));
        dailyStatRepositoryProvider = DoubleCheck.provider(DailyStatRepository_Factory.create(databaseProviderProvider));
        // Retrofit is cached with DoubleCheck and shared by every service provider. The
        // AndroidService uses SingleCheck, which also caches but without locking, so two threads
        // calling it first at the same moment could each run the factory.
        androidServiceProvider = SingleCheck.provider(AndroidServiceFactory.create(module, retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(module))));
        // Raw local alias of the cached purchase settings provider; the billing repository on the
        // next line and productsInteractorProvider share this one cached instance.
        Provider purchaseSettings = purchaseSettingsProvider = DoubleCheck.provider(PurchaseSettings_Factory.create(settingsFileProvider));
        // The billing repository provider is assigned inline and cached, then wrapped by the
        // module's product repository binding, which is cached as well.
        productRepositoryProvider = DoubleCheck.provider(ProductRepositoryFactory.create(module, billingProductRepositoryProvider = DoubleCheck.provider(BillingProductRepository_Factory.create(contextProvider, androidServiceProvider, purchaseSettings))));
        remoteConfigProvider = DoubleCheck.provider(RemoteConfig_Factory.create());
        // Unwrapped, so each get builds a new LocaleProvider. The local cast alias is the same
        // object and is passed to the next factories.
        LocaleProvider_Factory localeProviderFactory = (LocaleProvider_Factory) (localeProviderProvider = LocaleProvider_Factory.create(contextProvider));
        discountOffersProviderProvider = DiscountOffersProvider_Factory.create(remoteConfigProvider, localeProviderFactory);
        RoundDiscountExperiment_Factory roundDiscountExperimentFactory = (RoundDiscountExperiment_Factory) (roundDiscountExperimentProvider = RoundDiscountExperiment_Factory.create(remoteConfigProvider));
        // productsInteractorProvider is unwrapped, so each get gives a new interactor. The cached
        // WordsProvider captures this provider and takes one interactor from it when it is built,
        // while settings and product presenters each get their own.
        productsInteractorProvider = ProductsInteractorFactory.create(productRepositoryProvider, purchaseSettingsProvider, discountOffersProviderProvider, localeProviderFactory);
        wordRepositoryProvider = WordRepository_Factory.create(databaseProviderProvider, appSettingsProvider);
        FreeSecondsConfig_Factory freeSecondsConfigFactory = (FreeSecondsConfig_Factory) (freeSecondsConfigProvider = FreeSecondsConfig_Factory.create(remoteConfigProvider));
        // WordsProvider is cached, so WordPresenter and WordsToReviseReceiver share one instance.
        // Every provider it takes must already be assigned above this line, including
        // productsInteractorProvider and wordRepositoryProvider.
        wordsProviderProvider = DoubleCheck.provider(WordsProvider_Factory.create(timezoneBoundPrefsProvider, appSettingsProvider, statisticsRepositoryProvider, dailyStatRepositoryProvider, productsInteractorProvider, wordRepositoryProvider, freeSecondsConfigFactory, contextProvider));
        downloadSettingsProvider = DoubleCheck.provider(DownloadSettings_Factory.create(settingsFileProvider));
        // Both network services are created from the cached Retrofit and cached with SingleCheck,
        // so category downloads and word requests reuse one service object each.
        categoryServiceProvider = SingleCheck.provider(CategoryServiceFactory.create(module, retrofitProvider));
        categoryRepositoryProvider = CategoryRepository_Factory.create(databaseProviderProvider, appSettingsProvider);
        wordServiceProvider = SingleCheck.provider(WordServiceFactory.create(module, retrofitProvider));
        LearningSettings_Factory learningSettingsFactory = (LearningSettings_Factory) (learningSettingsProvider = LearningSettings_Factory.create(settingsFileProvider));
        // Unwrapped: each get builds a new WordPictureRepository. Here it is given the learning
        // settings factory, whereas createWordPictureRepository builds its LearningSettings
        // directly.
        wordPictureRepositoryProvider = WordPictureRepository_Factory.create(databaseProviderProvider, wordServiceProvider, learningSettingsFactory);
        // The disabled-experiment provider is unwrapped and backed by the cached RemoteConfig. The
        // local alias goes to the splash presenter, while WordPresenter and WordEmptyStateText
        // take the field.
        DisabledExperiment_Factory disabledExperimentFactory = (DisabledExperiment_Factory) (disabledExperimentProvider = DisabledExperiment_Factory.create(remoteConfigProvider));
        // Presenter providers are left unwrapped, so each get on them yields a new presenter; the
        // screens receive the provider itself, not a presenter.
        splashPresenterProvider = SplashPresenterFactory.create(databaseProviderProvider, appSettingsProvider, categoryRepositoryProvider, appLoggerProvider, contextProvider, wordPictureRepositoryProvider, learningSettingsProvider, remoteConfigProvider, disabledExperimentFactory);
        settingsPresenterProvider = SettingsPresenter_Factory.create(appSettingsProvider, appAnalyticsProvider, contextProvider, categoryRepositoryProvider, dailyStatRepositoryProvider, productsInteractorProvider);
        EeaSettings_Factory eeaSettingsFactory = (EeaSettings_Factory) (eeaSettingsProvider = EeaSettings_Factory.create(settingsFileProvider));
        // ConsentManager is cached; the EEA settings it is built with come from an unwrapped
        // factory that DoubleCheck calls only once.
        consentManagerProvider = DoubleCheck.provider(ConsentManager_Factory.create(contextProvider, eeaSettingsFactory));
        ratingSettingsProvider = DoubleCheck.provider(RatingSettings_Factory.create(settingsFileProvider, this.settingsStoreProvider));
        // The cached MobileAdsInitializer is shared by the main, rewarded-ads and word-activity
        // presenters through this provider and the field.
        Provider mobileAdsInitializer = mobileAdsInitializerProvider = DoubleCheck.provider(MobileAdsInitializer_Factory.create(contextProvider));
        mainPresenterProvider = MainPresenter_Factory.create(contextProvider, categoryRepositoryProvider, wordRepositoryProvider, ratingSettingsProvider, statisticsRepositoryProvider, appSettingsProvider, productsInteractorProvider, mobileAdsInitializer, appAnalyticsProvider);
        vkOfferSettingsProvider = DoubleCheck.provider(VkOfferSettings_Factory.create(settingsFileProvider));
        categoryPresenterProvider = CategoryPresenter_Factory.create(categoryRepositoryProvider, wordRepositoryProvider, downloadSettingsProvider, appAnalyticsProvider, appLoggerProvider, categoryServiceProvider);
        // speechPlayerProvider is built from SettingsStoreFactory with the AppSettings and context
        // providers, and cached with DoubleCheck. Every screen that plays speech receives the same
        // instance.
        speechPlayerProvider = DoubleCheck.provider(SettingsStoreFactory.create(appSettingsProvider, contextProvider));
        // The Pixabay service provider is assigned inline and cached. The repository above it is
        // unwrapped and is shared as a provider by AddWordPresenter and PictureChooserPresenter.
        pixabayPictureRepositoryProvider = PixabayPictureRepository_Factory.create(pixabayPictureServiceProvider = DoubleCheck.provider(PixabayPictureServiceFactory.create(module)));
        // This provider is used only by AddWordPresenter; the member injections further down call
        // createWordPictureLoader instead.
        WordPictureLoaderFactory wordPictureLoaderFactory = (WordPictureLoaderFactory) (wordPictureLoaderProvider = WordPictureLoaderFactory.create(contextProvider));
        addWordPresenterProvider = AddWordPresenter_Factory.create(wordRepositoryProvider, wordServiceProvider, appSettingsProvider, appLoggerProvider, categoryRepositoryProvider, learningSettingsProvider, pixabayPictureRepositoryProvider, wordPictureLoaderFactory, wordPictureRepositoryProvider, appAnalyticsProvider);
        fontProviderProvider = DoubleCheck.provider(FontProvider_Factory.create(contextProvider));
        editCategoryPresenterProvider = EditCategoryPresenter_Factory.create(categoryRepositoryProvider);
        // wordImporterProvider is set inline here; the CSV import screen's factories take it too.
        importWordsPresenterProvider = ImportWordsPresenter_Factory.create(wordImporterProvider = ServiceFactory.create(contextProvider, appSettingsProvider), wordRepositoryProvider);
        searchWordPresenterProvider = SearchWordPresenter_Factory.create(wordRepositoryProvider, categoryRepositoryProvider);
        onboardingLanguagePresenterProvider = OnboardingLanguagePresenter_Factory.create(appSettingsProvider, categoryRepositoryProvider, contextProvider);
        onboardingCategoriesPresenterProvider = OnboardingCategoriesPresenter_Factory.create(categoryRepositoryProvider, appAnalyticsProvider);
        goalPresenterProvider = GoalPresenter_Factory.create(categoryRepositoryProvider, appSettingsProvider, appAnalyticsProvider);
        // The rewarded-ads config is unwrapped and read from the cached RemoteConfig. The local
        // alias feeds the rewarded-ads presenter and the field feeds the product presenter.
        RewardedAdsConfig_Factory rewardedAdsConfigFactory = (RewardedAdsConfig_Factory) (rewardedAdsConfigProvider = RewardedAdsConfig_Factory.create(remoteConfigProvider));
        rewardedAdsPresenterProvider = RewardedAdsPresenter_Factory.create(timezoneBoundPrefsProvider, appSettingsProvider, rewardedAdsConfigFactory, mobileAdsInitializerProvider, contextProvider);
        reportWordMistakePresenterProvider = ReportWordMistakePresenter_Factory.create(wordServiceProvider, appSettingsProvider, appLoggerProvider);
        wordActivityPresenterProvider = WordActivityPresenter_Factory.create(mobileAdsInitializerProvider, wordRepositoryProvider, appLoggerProvider, appSettingsProvider);
        reviewCardsPresenterProvider = ReviewCardsPresenter_Factory.create(categoryRepositoryProvider, wordRepositoryProvider, learningSettingsProvider, appAnalyticsProvider);
        reviewWordsSetupPresenterProvider = ReviewWordsSetupPresenter_Factory.create(wordRepositoryProvider, categoryRepositoryProvider);
        // ShowcaseSettings is cached and shared by BackupManager, the daily-goal fragment and
        // WordShowcaseHelper; the raw local alias carries the same provider.
        Provider showcaseSettings = showcaseSettingsProvider = DoubleCheck.provider(ShowcaseSettings_Factory.create(settingsFileProvider, this.settingsStoreProvider));
        // BackupManager is unwrapped, so each MenuPresenter gets a new manager over the cached
        // database, app settings, rating settings and showcase settings.
        BackupManager_Factory backupManagerFactory = (BackupManager_Factory) (backupManagerProvider = BackupManager_Factory.create(contextProvider, databaseProviderProvider, appSettingsProvider, ratingSettingsProvider, showcaseSettings));
        menuPresenterProvider = MenuPresenter_Factory.create(contextProvider, backupManagerFactory);
        categoriesPresenterProvider = CategoriesPresenter_Factory.create(categoryRepositoryProvider, appSettingsProvider);
        // wordStatsRepositoryProvider is assigned inline here because the start-menu presenter
        // factory further down takes it; moving that line above this one would pass null.
        statsPresenterProvider = StatsPresenter_Factory.create(wordStatsRepositoryProvider = WordStatsRepository_Factory.create(databaseProviderProvider), dailyStatRepositoryProvider, appSettingsProvider, statisticsRepositoryProvider);
        goalDialogSettingsProvider = GoalDialogSettings_Factory.create(settingsFileProvider);
        // WordEmptyStateText is cached, so WordPresenter, StartMenuFragment and WordSwipeFragment
        // all read the same instance.
        Provider wordEmptyStateText = wordEmptyStateTextProvider = DoubleCheck.provider(WordEmptyStateText_Factory.create(contextProvider, appSettingsProvider, disabledExperimentProvider));
        // The factory takes twelve providers by position. Adding or reordering a constructor
        // parameter of WordPresenter must be mirrored in this argument list.
        wordPresenterProvider = WordPresenter_Factory.create(categoryRepositoryProvider, wordRepositoryProvider, appLoggerProvider, appSettingsProvider, learningSettingsProvider, appAnalyticsProvider, disabledExperimentProvider, goalDialogSettingsProvider, wordsProviderProvider, wordEmptyStateText, dailyStatRepositoryProvider, statisticsRepositoryProvider);
        // PicturesModeConfig is unwrapped; the product presenter takes this factory, while
        // PremiumFragment and the availability checker build their own through
        // createPicturesModeConfig.
        PicturesModeConfig_Factory picturesModeConfigFactory = (PicturesModeConfig_Factory) (picturesModeConfigProvider = PicturesModeConfig_Factory.create(remoteConfigProvider));
        productPresenterProvider = ProductPresenter_Factory.create(productRepositoryProvider, productsInteractorProvider, rewardedAdsConfigProvider, appAnalyticsProvider, remoteConfigProvider, appLoggerProvider, appSettingsProvider, picturesModeConfigFactory, wordRepositoryProvider, learningSettingsProvider, contextProvider);
        rewardPresenterProvider = RewardPresenter_Factory.create(dailyStatRepositoryProvider);
        startMenuPresenterProvider = StartMenuPresenter_Factory.create(wordStatsRepositoryProvider, dailyStatRepositoryProvider, appSettingsProvider, statisticsRepositoryProvider, categoryRepositoryProvider, wordRepositoryProvider, productsInteractorProvider);
        pictureChooserPresenterProvider = PictureChooserPresenter_Factory.create(pixabayPictureRepositoryProvider);
        // The stickers presenter takes a ShareContent factory created here. ShareActivity receives
        // a separate ShareContent from ShareContent_Factory.newInstance, so this component gives
        // them no shared instance.
        stickersPresenterProvider = StickersPresenter_Factory.create(ShareContent_Factory.create());
        shareBackgroundsProvider = ShareBackgrounds_Factory.create(contextProvider);
        // shareBackgroundsProvider is assigned on the line above so that it is set before
        // SharePresenter_Factory captures it along with the text styles factory.
        ShareTextStyles_Factory shareTextStylesFactory = (ShareTextStyles_Factory) (shareTextStylesProvider = ShareTextStyles_Factory.create(contextProvider));
        sharePresenterProvider = SharePresenter_Factory.create(shareBackgroundsProvider, shareTextStylesFactory);
    }

    /**
     * Each private injection method returns its argument so that it can be chained. The Error
     * Prone annotation lets the public wrappers drop that return value without a warning.
     */
    @CanIgnoreReturnValue
    private AudioDownloadService injectAudioDownloadServiceMembers(AudioDownloadService service) {
        // Two members are new per injection (LocalStorage and the category repository). The other
        // four come from DoubleCheck or SingleCheck providers and are shared with the rest of the
        // app.
        AudioDownloadService_MembersInjector.injectLocalStorage(service, createLocalStorage());
        AudioDownloadService_MembersInjector.injectCategoryRepository(service, createCategoryRepository());
        AudioDownloadService_MembersInjector.injectAppSettings(service, appSettingsProvider.get());
        AudioDownloadService_MembersInjector.injectDownloadSettings(service, downloadSettingsProvider.get());
        AudioDownloadService_MembersInjector.injectCategoryService(service, categoryServiceProvider.get());
        AudioDownloadService_MembersInjector.injectAppAnalytics(service, appAnalyticsProvider.get());
        return service;
    }

    @CanIgnoreReturnValue
    private CategoriesFragment injectCategoriesFragmentMembers(CategoriesFragment fragment) {
        // The fragment gets the presenter provider itself, so presenters are created from the
        // unwrapped factory whenever the fragment asks for them.
        PresenterBinder.injectPresenterProvider(fragment, categoriesPresenterProvider);
        CategoriesFragment_MembersInjector.injectAppSettings(fragment, appSettingsProvider.get());
        CategoriesFragment_MembersInjector.injectAppAnalytics(fragment, appAnalyticsProvider.get());
        return fragment;
    }

    @CanIgnoreReturnValue
    private CategoryActivity injectCategoryActivityMembers(CategoryActivity activity) {
        // Activities go through PresenterProviderBinder and fragments through PresenterBinder or
        // FragmentPresenterBinder. Keep the binder matched to the kind of host when adding a
        // screen.
        PresenterProviderBinder.injectPresenterProvider(activity, categoryPresenterProvider);
        CategoryActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        CategoryActivity_MembersInjector.injectAppSettings(activity, appSettingsProvider.get());
        CategoryActivity_MembersInjector.injectDownloadSettings(activity, downloadSettingsProvider.get());
        CategoryActivity_MembersInjector.injectSpeechPlayer(activity, speechPlayerProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private PictureChooserDialog injectPictureChooserDialogMembers(PictureChooserDialog dialog) {
        FragmentPresenterBinder.injectPresenterProvider(dialog, pictureChooserPresenterProvider);
        // A new WordPictureLoader per dialog, built by WordPictureLoaderFactory.provide from the
        // module's context.
        PictureChooserDialog_MembersInjector.injectWordPictureLoader(dialog, createWordPictureLoader());
        return dialog;
    }

    /**
     * DailyGoalFragment is filled through the RewardFragment members injector and receives the
     * reward presenter provider. experiment() gives it a new DisabledExperiment, not one from
     * disabledExperimentProvider.
     */
    @CanIgnoreReturnValue
    private DailyGoalFragment injectRewardFragmentMembers(DailyGoalFragment fragment) {
        PresenterBinder.injectPresenterProvider(fragment, rewardPresenterProvider);
        RewardFragment_MembersInjector.injectAppSettings(fragment, appSettingsProvider.get());
        RewardFragment_MembersInjector.injectAppAnalytics(fragment, appAnalyticsProvider.get());
        RewardFragment_MembersInjector.injectShowcaseSettings(fragment, showcaseSettingsProvider.get());
        RewardFragment_MembersInjector.injectDisabledExperiment(fragment, experiment());
        return fragment;
    }

    @CanIgnoreReturnValue
    private EditCategoryActivity injectEditCategoryActivityMembers(EditCategoryActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, editCategoryPresenterProvider);
        EditCategoryActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private EditWordActivity injectEditWordActivityMembers(EditWordActivity activity) {
        // Besides the presenter provider, this screen gets a new picture loader and a new
        // availability checker on each injection; analytics, settings, fonts and the logger are
        // cached instances.
        PresenterProviderBinder.injectPresenterProvider(activity, addWordPresenterProvider);
        EditWordActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        EditWordActivity_MembersInjector.injectAppSettings(activity, appSettingsProvider.get());
        EditWordActivity_MembersInjector.injectFontProvider(activity, fontProviderProvider.get());
        EditWordActivity_MembersInjector.injectWordPictureLoader(activity, createWordPictureLoader());
        EditWordActivity_MembersInjector.injectProductAvailabilityChecker(activity, createProductAvailabilityChecker());
        EditWordActivity_MembersInjector.injectAppLogger(activity, appLoggerProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private EnglishWordsApp injectEnglishWordsAppMembers(EnglishWordsApp app) {
        // The application object receives only cached instances, so the analytics, settings,
        // logger and remote config it holds are the same objects that later screens get.
        EnglishWordsApp_MembersInjector.injectAppAnalytics(app, appAnalyticsProvider.get());
        EnglishWordsApp_MembersInjector.injectAppSettings(app, appSettingsProvider.get());
        EnglishWordsApp_MembersInjector.injectAppLogger(app, appLoggerProvider.get());
        EnglishWordsApp_MembersInjector.injectRemoteConfig(app, remoteConfigProvider.get());
        return app;
    }

    @CanIgnoreReturnValue
    private WordModelLoader injectWordModelLoaderMembers(WordModelLoader loader) {
        // Each loader gets a new WordPictureRepository from createWordPictureRepository, which
        // includes its own LearningSettings over a new SettingsFile.
        WordModelLoaderInjector.inject(loader, createWordPictureRepository());
        return loader;
    }

    @CanIgnoreReturnValue
    private ImportWordsActivity injectImportWordsActivityMembers(ImportWordsActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, importWordsPresenterProvider);
        ImportWordsActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        ImportWordsActivity_MembersInjector.injectAppSettings(activity, appSettingsProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private MainActivityBase injectMainActivityBaseMembers(MainActivityBase base) {
        // The main activity gets nine members besides its presenter provider. All come from cached
        // providers except the DisabledExperiment, which experiment() builds anew.
        PresenterProviderBinder.injectPresenterProvider(base, mainPresenterProvider);
        MainActivityBase_MembersInjector.injectAppAnalytics(base, appAnalyticsProvider.get());
        MainActivityBase_MembersInjector.injectConsentManager(base, consentManagerProvider.get());
        MainActivityBase_MembersInjector.injectRatingSettings(base, ratingSettingsProvider.get());
        MainActivityBase_MembersInjector.injectAppSettings(base, appSettingsProvider.get());
        MainActivityBase_MembersInjector.injectDownloadSettings(base, downloadSettingsProvider.get());
        MainActivityBase_MembersInjector.injectVkOfferSettings(base, vkOfferSettingsProvider.get());
        MainActivityBase_MembersInjector.injectWordsReviewSettings(base, wordsReviewSettingsProvider.get());
        MainActivityBase_MembersInjector.injectRemoteConfig(base, remoteConfigProvider.get());
        MainActivityBase_MembersInjector.injectDisabledExperiment(base, experiment());
        return base;
    }

    @CanIgnoreReturnValue
    private MenuFragment injectMenuFragmentMembers(MenuFragment fragment) {
        // The menu presenter provider builds a new BackupManager each time a presenter is created,
        // because backupManagerProvider is unwrapped.
        PresenterBinder.injectPresenterProvider(fragment, menuPresenterProvider);
        MenuFragment_MembersInjector.injectAppAnalytics(fragment, appAnalyticsProvider.get());
        MenuFragment_MembersInjector.injectRatingSettings(fragment, ratingSettingsProvider.get());
        MenuFragment_MembersInjector.injectAppSettings(fragment, appSettingsProvider.get());
        MenuFragment_MembersInjector.injectDownloadSettings(fragment, downloadSettingsProvider.get());
        MenuFragment_MembersInjector.injectDisabledExperiment(fragment, experiment());
        return fragment;
    }

    @CanIgnoreReturnValue
    private OnboardingCategoriesActivity injectOnboardingCategoriesActivityMembers(OnboardingCategoriesActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, onboardingCategoriesPresenterProvider);
        OnboardingCategoriesActivity_MembersInjector.injectAppSettings(activity, appSettingsProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private OnboardingGoalActivity injectOnboardingGoalActivityMembers(OnboardingGoalActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, goalPresenterProvider);
        OnboardingGoalActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private OnboardingLanguageActivity injectOnboardingLanguageActivityMembers(OnboardingLanguageActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, onboardingLanguagePresenterProvider);
        return activity;
    }

    @CanIgnoreReturnValue
    private OtherLangsActivity injectOtherLangsActivityMembers(OtherLangsActivity activity) {
        // OtherLangsActivity receives no presenter provider; analytics is its only injected
        // member.
        OtherLangsActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private PremiumFragment injectPremiumFragmentMembers(PremiumFragment fragment) {
        // PremiumFragment gets the product presenter provider plus cached analytics and consent
        // manager, and a PicturesModeConfig built for this injection.
        PresenterBinder.injectPresenterProvider(fragment, productPresenterProvider);
        PremiumFragment_MembersInjector.injectAppAnalytics(fragment, appAnalyticsProvider.get());
        PremiumFragment_MembersInjector.injectConsentManager(fragment, consentManagerProvider.get());
        PremiumFragment_MembersInjector.injectPicturesModeConfig(fragment, createPicturesModeConfig());
        return fragment;
    }

    @CanIgnoreReturnValue
    private ReportWordMistakeActivity injectReportWordMistakeActivityMembers(ReportWordMistakeActivity activity) {
        // Report and splash screens get only their presenter providers; they have no other members
        // set here.
        PresenterProviderBinder.injectPresenterProvider(activity, reportWordMistakePresenterProvider);
        return activity;
    }

    @CanIgnoreReturnValue
    private ReviewCardsActivity injectReviewCardsActivityMembers(ReviewCardsActivity activity) {
        // The review screen mixes cached members (analytics, settings, speech player, fonts) with
        // two built per injection: the picture loader and the availability checker.
        PresenterProviderBinder.injectPresenterProvider(activity, reviewCardsPresenterProvider);
        ReviewCardsActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        ReviewCardsActivity_MembersInjector.injectAppSettings(activity, appSettingsProvider.get());
        ReviewCardsActivity_MembersInjector.injectSpeechPlayer(activity, speechPlayerProvider.get());
        ReviewCardsActivity_MembersInjector.injectFontProvider(activity, fontProviderProvider.get());
        ReviewCardsActivity_MembersInjector.injectWordPictureLoader(activity, createWordPictureLoader());
        ReviewCardsActivity_MembersInjector.injectProductAvailabilityChecker(activity, createProductAvailabilityChecker());
        return activity;
    }

    @CanIgnoreReturnValue
    private ReviewWordsSetupActivity injectReviewWordsSetupActivityMembers(ReviewWordsSetupActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, reviewWordsSetupPresenterProvider);
        ReviewWordsSetupActivity_MembersInjector.injectAppSettings(activity, appSettingsProvider.get());
        // StudySettings comes from createStudySettings, so each setup activity wraps its own
        // SettingsFile.
        ReviewWordsSetupActivity_MembersInjector.injectStudySettings(activity, createStudySettings());
        return activity;
    }

    @CanIgnoreReturnValue
    private RewardedAdsActivity injectRewardedAdsActivityMembers(RewardedAdsActivity activity) {
        // The rewarded-ads presenter provider captures the cached MobileAdsInitializer and
        // timezone prefs, so presenters made from it share those with the rest of the app.
        PresenterProviderBinder.injectPresenterProvider(activity, rewardedAdsPresenterProvider);
        RewardedAdsActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private SearchWordActivity injectSearchWordActivityMembers(SearchWordActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, searchWordPresenterProvider);
        SearchWordActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        SearchWordActivity_MembersInjector.injectAppSettings(activity, appSettingsProvider.get());
        SearchWordActivity_MembersInjector.injectSpeechPlayer(activity, speechPlayerProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private SettingsActivity injectSettingsActivityMembers(SettingsActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, settingsPresenterProvider);
        SettingsActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        SettingsActivity_MembersInjector.injectConsentManager(activity, consentManagerProvider.get());
        SettingsActivity_MembersInjector.injectAppSettings(activity, appSettingsProvider.get());
        SettingsActivity_MembersInjector.injectProductAvailabilityChecker(activity, createProductAvailabilityChecker());
        SettingsActivity_MembersInjector.injectDisabledExperiment(activity, experiment());
        return activity;
    }

    @CanIgnoreReturnValue
    private ShareActivity injectShareActivityMembers(ShareActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, sharePresenterProvider);
        // ShareContent is created directly for each injection and is not shared with the stickers
        // presenter's ShareContent factory.
        ShareActivity_MembersInjector.injectShareContent(activity, ShareContent_Factory.newInstance());
        ShareActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        ShareActivity_MembersInjector.injectAppLogger(activity, appLoggerProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private WordShowcaseHelper injectWordShowcaseHelperMembers(WordShowcaseHelper helper) {
        // The helper is not an Android component, yet it is filled the same way; it receives the
        // cached ShowcaseSettings.
        WordShowcaseHelper_MembersInjector.injectShowcaseSettings(helper, showcaseSettingsProvider.get());
        return helper;
    }

    @CanIgnoreReturnValue
    private SplashActivity injectSplashActivityMembers(SplashActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, splashPresenterProvider);
        return activity;
    }

    @CanIgnoreReturnValue
    private StartMenuFragment injectStartMenuFragmentMembers(StartMenuFragment fragment) {
        // StartMenuFragment uses FragmentPresenterBinder and receives the cached
        // WordEmptyStateText that its presenter's sibling, WordPresenter, also sees.
        FragmentPresenterBinder.injectPresenterProvider(fragment, startMenuPresenterProvider);
        StartMenuFragment_MembersInjector.injectWordEmptyStateText(fragment, wordEmptyStateTextProvider.get());
        StartMenuFragment_MembersInjector.injectAppAnalytics(fragment, appAnalyticsProvider.get());
        StartMenuFragment_MembersInjector.injectAppSettings(fragment, appSettingsProvider.get());
        return fragment;
    }

    @CanIgnoreReturnValue
    private StatsFragment injectStatsFragmentMembers(StatsFragment fragment) {
        PresenterBinder.injectPresenterProvider(fragment, statsPresenterProvider);
        StatsFragment_MembersInjector.injectAppAnalytics(fragment, appAnalyticsProvider.get());
        return fragment;
    }

    @CanIgnoreReturnValue
    private StickersDialog injectStickersDialogMembers(StickersDialog dialog) {
        // The dialog gets only its presenter provider; StickersPresenter was built in initialize
        // over a ShareContent factory.
        FragmentPresenterBinder.injectPresenterProvider(dialog, stickersPresenterProvider);
        return dialog;
    }

    @CanIgnoreReturnValue
    private WordActivity injectWordActivityMembers(WordActivity activity) {
        // The word activity's presenter provider captures the cached MobileAdsInitializer, and the
        // activity itself receives the cached consent manager and speech player.
        PresenterProviderBinder.injectPresenterProvider(activity, wordActivityPresenterProvider);
        WordActivity_MembersInjector.injectConsentManager(activity, consentManagerProvider.get());
        WordActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
        WordActivity_MembersInjector.injectSpeechPlayer(activity, speechPlayerProvider.get());
        return activity;
    }

    @CanIgnoreReturnValue
    private WordSwipeFragment injectWordSwipeFragmentMembers(WordSwipeFragment fragment) {
        // Ten members are set on each injection. Goal dialog settings, picture loader,
        // availability checker and DisabledExperiment are new objects; the rest are cached and
        // shared with other screens.
        PresenterBinder.injectPresenterProvider(fragment, wordPresenterProvider);
        WordSwipeFragment_MembersInjector.injectWordEmptyStateText(fragment, wordEmptyStateTextProvider.get());
        WordSwipeFragment_MembersInjector.injectAppAnalytics(fragment, appAnalyticsProvider.get());
        WordSwipeFragment_MembersInjector.injectAppSettings(fragment, appSettingsProvider.get());
        // The fragment's GoalDialogSettings comes from createGoalDialogSettings, while its
        // presenter gets instances from goalDialogSettingsProvider, so the two do not share an
        // object.
        WordSwipeFragment_MembersInjector.injectGoalDialogSettings(fragment, createGoalDialogSettings());
        WordSwipeFragment_MembersInjector.injectSpeechPlayer(fragment, speechPlayerProvider.get());
        WordSwipeFragment_MembersInjector.injectFontProvider(fragment, fontProviderProvider.get());
        WordSwipeFragment_MembersInjector.injectWordPictureLoader(fragment, createWordPictureLoader());
        WordSwipeFragment_MembersInjector.injectProductAvailabilityChecker(fragment, createProductAvailabilityChecker());
        WordSwipeFragment_MembersInjector.injectDisabledExperiment(fragment, experiment());
        return fragment;
    }

    @CanIgnoreReturnValue
    private WordsToReviseReceiver injectWordsToReviseReceiverMembers(WordsToReviseReceiver receiver) {
        // The receiver gets the cached DatabaseProvider and, on the last line, the cached
        // WordsProvider, which WordPresenter also uses. Its word and stats repositories and its
        // LocalStorage are new per injection.
        WordsToReviseReceiver_MembersInjector.injectDatabaseProvider(receiver, databaseProviderProvider.get());
        WordsToReviseReceiver_MembersInjector.injectWordRepository(receiver, createWordRepository());
        WordsToReviseReceiver_MembersInjector.injectWordStatsRepository(receiver, createWordStatsRepository());
        WordsToReviseReceiver_MembersInjector.injectAppAnalytics(receiver, appAnalyticsProvider.get());
        WordsToReviseReceiver_MembersInjector.injectRunningSettings(receiver, runningSettingsProvider.get());
        WordsToReviseReceiver_MembersInjector.injectAppSettings(receiver, appSettingsProvider.get());
        WordsToReviseReceiver_MembersInjector.injectWordsReviewSettings(receiver, wordsReviewSettingsProvider.get());
        WordsToReviseReceiver_MembersInjector.injectLocalStorage(receiver, createLocalStorage());
        WordsToReviseReceiver_MembersInjector.injectAppLogger(receiver, appLoggerProvider.get());
        WordsToReviseReceiver_MembersInjector.injectWordsProvider(receiver, wordsProviderProvider.get());
        return receiver;
    }

    /**
     * Builds LearningSettings over its own SettingsFile; the availability checker and
     * createWordPictureRepository each call this, so neither shares an instance.
     */
    private LearningSettings createLearningSettings() {
        return new LearningSettings(createSettingsFile());
    }

    /**
     * LocalStorage wraps the module's context; the audio service and the review receiver each get
     * a new one per injection.
     */
    private LocalStorage createLocalStorage() {
        return new LocalStorage(ContextFactory.newInstance(appModule));
    }

    /**
     * Calls the static provide method directly instead of going through wordPictureLoaderProvider,
     * so each caller receives its own loader.
     */
    private WordPictureLoader createWordPictureLoader() {
        return WordPictureLoaderFactory.provide(ContextFactory.newInstance(appModule));
    }

    /**
     * Same dependencies as wordPictureRepositoryProvider, except that LearningSettings is built
     * directly here rather than through its factory; only the Glide loader injection uses this.
     */
    private WordPictureRepository createWordPictureRepository() {
        return new WordPictureRepository(databaseProviderProvider.get(), wordServiceProvider.get(), createLearningSettings());
    }

    /**
     * Reads the cached RemoteConfig; each call returns a new PicturesModeConfig for
     * PremiumFragment or the availability checker.
     */
    private PicturesModeConfig createPicturesModeConfig() {
        return PicturesModeConfig_Factory.newInstance(remoteConfigProvider.get());
    }

    /**
     * Most public AppComponent methods only forward to the matching private injection method; the
     * ones that build members inline appear further down.
     */
    @Override
    public void injectStats(StatsFragment fragment) {
        injectStatsFragmentMembers(fragment);
    }

    @Override
    public void injectWord(WordShowcaseHelper helper) {
        injectWordShowcaseHelperMembers(helper);
    }

    @Override
    public void injectCategories(CategoriesFragment fragment) {
        injectCategoriesFragmentMembers(fragment);
    }

    @Override
    public void injectImportWords(ImportWordsActivity activity) {
        injectImportWordsActivityMembers(activity);
    }

    // The import screens and the category picker: each injection gets a presenter factory of its own.
    @Override
    public void injectImportMenu(ImportMenuActivity activity) {
        ImportMenuActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
    }

    @Override
    public void injectCsvImport(CsvImportActivity activity) {
        // wordImporterProvider was assigned in initialize as an unwrapped factory, so each CSV
        // presenter created from this per-injection factory gets its own importer.
        PresenterProviderBinder.injectPresenterProvider(activity, CsvImportPresenter_Factory.create(wordImporterProvider, wordRepositoryProvider, categoryRepositoryProvider, appSettingsProvider));
        CsvImportActivity_MembersInjector.injectAppSettings(activity, appSettingsProvider.get());
        CsvImportActivity_MembersInjector.injectAppAnalytics(activity, appAnalyticsProvider.get());
    }

    @Override
    public void injectApkgImport(ApkgImportActivity activity) {
        // Apkg import receives only a presenter provider, built per injection from the context,
        // word repository and settings providers.
        PresenterProviderBinder.injectPresenterProvider(activity, ApkgImportPresenter_Factory.create(contextProvider, wordRepositoryProvider, appSettingsProvider));
    }

    @Override
    public void injectSelectCategories(SelectCategoriesActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, SelectCategoriesPresenter_Factory.create(categoryRepositoryProvider));
        // The activity's category repository comes from a separate get on an unwrapped provider,
        // so it is not the instance the presenter receives.
        SelectCategoriesActivity_MembersInjector.injectCategoryRepository(activity, categoryRepositoryProvider.get());
        SelectCategoriesActivity_MembersInjector.injectAppSettings(activity, appSettingsProvider.get());
    }

    @Override
    public void injectOnboardingLanguage(OnboardingLanguageActivity activity) {
        injectOnboardingLanguageActivityMembers(activity);
    }

    @Override
    public void injectProduct(PremiumFragment fragment) {
        injectPremiumFragmentMembers(fragment);
    }

    @Override
    public void injectAddWordFragment(PictureChooserDialog dialog) {
        injectPictureChooserDialogMembers(dialog);
    }

    @Override
    public void injectAudioDownloadService(AudioDownloadService service) {
        injectAudioDownloadServiceMembers(service);
    }

    @Override
    public void injectWordsToReviseReceiver(WordsToReviseReceiver receiver) {
        injectWordsToReviseReceiverMembers(receiver);
    }

    @Override
    public void injectWordActivity(WordActivity activity) {
        injectWordActivityMembers(activity);
    }

    @Override
    public void injectOnboardingGoal(OnboardingGoalActivity activity) {
        injectOnboardingGoalActivityMembers(activity);
    }

    @Override
    public void injectEditCategory(EditCategoryActivity activity) {
        injectEditCategoryActivityMembers(activity);
    }

    @Override
    public void injectSplash(SplashActivity activity) {
        injectSplashActivityMembers(activity);
    }

    @Override
    public void injectApp(EnglishWordsApp app) {
        injectEnglishWordsAppMembers(app);
    }

    @Override
    public void injectSearchWord(SearchWordActivity activity) {
        injectSearchWordActivityMembers(activity);
    }

    @Override
    public void injectShareFragment(StickersDialog dialog) {
        injectStickersDialogMembers(dialog);
    }

    /**
     * Also reached from outside through AppComponent. Each call builds a new DisabledExperiment
     * over the cached RemoteConfig, so the five member injections in this class that use it never
     * share one.
     */
    @Override
    public DisabledExperiment experiment() {
        return DisabledExperiment_Factory.newInstance(remoteConfigProvider.get());
    }

    @Override
    public void injectReviewWordsSetup(ReviewWordsSetupActivity activity) {
        injectReviewWordsSetupActivityMembers(activity);
    }

    @Override
    public void injectStartMenu(StartMenuFragment fragment) {
        injectStartMenuFragmentMembers(fragment);
    }

    @Override
    public void injectGlideModule(WordModelLoader loader) {
        injectWordModelLoaderMembers(loader);
    }

    @Override
    public void injectReviewCards(ReviewCardsActivity activity) {
        injectReviewCardsActivityMembers(activity);
    }

    @Override
    public void injectBrowseFlashcardsSetup(BrowseFlashcardsSetupActivity activity) {
        // Flashcard setup reuses the review-words setup presenter provider. Its settings store is
        // an ib.SettingsStore over a new SettingsFile, unlike the settingsStoreProvider binding.
        PresenterProviderBinder.injectPresenterProvider(activity, reviewWordsSetupPresenterProvider);
        // injectMembers takes its values by position: settings, settings store, speech player,
        // logger. Keep this order in step with that method's signature.
        BrowseFlashcardsSetupActivity_MembersInjector.injectMembers(activity, appSettingsProvider.get(),
                new ib.SettingsStore(createSettingsFile()), speechPlayerProvider.get(), appLoggerProvider.get());
    }

    @Override
    public void injectBrowseFlashcards(BrowseFlashcardsActivity activity) {
        // The lambda acts as the provider, so each presenter it builds takes new repositories from
        // the unwrapped word and category providers.
        PresenterProviderBinder.injectPresenterProvider(activity,
                () -> new BrowseFlashcardsPresenter(wordRepositoryProvider.get(), categoryRepositoryProvider.get()));
        // Six positional values: settings, speech player, picture loader, availability checker,
        // fonts and analytics. The loader and the checker are built for this injection.
        BrowseFlashcardsActivity_MembersInjector.injectMembers(activity, appSettingsProvider.get(), speechPlayerProvider.get(),
                createWordPictureLoader(), createProductAvailabilityChecker(), fontProviderProvider.get(), appAnalyticsProvider.get());
    }

    @Override
    public void injectGoal(DailyGoalFragment fragment) {
        injectRewardFragmentMembers(fragment);
    }

    @Override
    public void injectOtherLangs(OtherLangsActivity activity) {
        injectOtherLangsActivityMembers(activity);
    }

    @Override
    public void injectReportWordMistake(ReportWordMistakeActivity activity) {
        injectReportWordMistakeActivityMembers(activity);
    }

    @Override
    public void injectWordSwipe(WordSwipeFragment fragment) {
        injectWordSwipeFragmentMembers(fragment);
    }

    @Override
    public void injectCategory(CategoryActivity activity) {
        injectCategoryActivityMembers(activity);
    }

    @Override
    public void injectRewardedAds(RewardedAdsActivity activity) {
        injectRewardedAdsActivityMembers(activity);
    }

    @Override
    public void injectMenu(MenuFragment fragment) {
        injectMenuFragmentMembers(fragment);
    }

    // HelpActivity has no members to inject.
    @Override
    public void injectHelp(HelpActivity activity) {}

    @Override
    public void injectOnboardingCategories(OnboardingCategoriesActivity activity) {
        injectOnboardingCategoriesActivityMembers(activity);
    }

    @Override
    public void inject(OnboardingPremiumActivity activity) {
        // Unlike other screens, this activity receives a ready presenter instance rather than a
        // provider; each injection builds a new OnboardingPresenter over the cached analytics.
        OnboardingPremiumActivity_MembersInjector.injectPresenter(activity, new OnboardingPresenter(appAnalyticsProvider.get()));
    }

    @Override
    public void inject(AppInfoContentProvider provider) {
        AppInfoContentProvider_MembersInjector.injectAppSettings(provider, appSettingsProvider.get());
        // productsInteractorProvider is unwrapped, so each content provider injection gets a new
        // interactor to serve as its premium status provider.
        AppInfoContentProvider_MembersInjector.injectPremiumStatusProvider(provider, productsInteractorProvider.get());
    }

    @Override
    public void inject(CategoriesContentProvider provider) {
        // The content provider gets the shared DatabaseProvider but a new category repository from
        // the unwrapped factory.
        CategoriesContentProvider_MembersInjector.injectDbProvider(provider, databaseProviderProvider.get());
        CategoriesContentProvider_MembersInjector.injectCategoryRepository(provider, categoryRepositoryProvider.get());
        CategoriesContentProvider_MembersInjector.injectErrorLogger(provider, appLoggerProvider.get());
    }

    @Override
    public void inject(ExtWordsContentProvider provider) {
        // Word and picture repositories are new per injection; the database provider, settings and
        // logger are the shared cached ones.
        ExtWordsContentProvider_MembersInjector.injectWordRepository(provider, wordRepositoryProvider.get());
        ExtWordsContentProvider_MembersInjector.injectPictureRepository(provider, wordPictureRepositoryProvider.get());
        ExtWordsContentProvider_MembersInjector.injectDbProvider(provider, databaseProviderProvider.get());
        ExtWordsContentProvider_MembersInjector.injectExtSettings(provider, appSettingsProvider.get());
        ExtWordsContentProvider_MembersInjector.injectExtErrorLogger(provider, appLoggerProvider.get());
    }

    @Override
    public void inject(UpdateDiscountWorker worker) {
        // The premium service comes from the module over the cached Retrofit. Each worker
        // injection builds its own DiscountRepository and DiscountNotifier.
        UpdateDiscountWorker_MembersInjector.injectMembers(worker,
                new DiscountRepository(appModule.providePremiumService(retrofitProvider.get())), new DiscountNotifier());
    }

    @Override
    public void injectEditWord(EditWordActivity activity) {
        injectEditWordActivityMembers(activity);
    }

    @Override
    public void injectMain(MainActivityBase base) {
        injectMainActivityBaseMembers(base);
    }

    @Override
    public void injectSettings(SettingsActivity activity) {
        injectSettingsActivityMembers(activity);
    }

    @Override
    public void injectShare(ShareActivity activity) {
        injectShareActivityMembers(activity);
    }

    /**
     * A new repository for each account screen, over the app's API and the one settings file that
     * keeps the session (token, account, plan).
     */
    private AccountRepository createAccountRepository() {
        // The account service is built from the module over the cached Retrofit. The three
        // settingsFileProvider.get calls each go to the unwrapped factory separately, and a new
        // ConfigRepository reads the cached RemoteConfig.
        return AccountRepository_Factory.newInstance(appModule.provideAccountService(retrofitProvider.get()),
                new AccessTokenStorage(settingsFileProvider.get()), new AccountStorage(settingsFileProvider.get()),
                new ConfigRepository(remoteConfigProvider.get()), new PremiumStatusStorage(settingsFileProvider.get()));
    }

    @Override
    public void injectSignInActivity(SignInActivity activity) {
        // The lambda calls createAccountRepository each time a presenter is requested. The
        // activity's member named for a category repository receives the cached AppSettings.
        PresenterProviderBinder.injectPresenterProvider(activity, () -> new SignInPresenter(createAccountRepository()));
        SignInActivity_MembersInjector.injectConfigRepository(activity, new ConfigRepository(remoteConfigProvider.get()));
        SignInActivity_MembersInjector.injectCategoryRepository(activity, appSettingsProvider.get());
    }

    @Override
    public void injectSignUpActivity(SignUpActivity activity) {
        // The sign-up presenter also takes the context, which is fetched from contextProvider at
        // the moment the presenter is built.
        PresenterProviderBinder.injectPresenterProvider(activity, () -> new SignUpPresenter(createAccountRepository(), contextProvider.get()));
        SignUpActivity_MembersInjector.injectCategoryRepository(activity, appSettingsProvider.get());
    }

    @Override
    public void injectConfirmEmailActivity(ConfirmEmailActivity activity) {
        // Confirm-email and reset-password presenters follow the same pattern: a new account
        // repository for each presenter the lambda creates.
        PresenterProviderBinder.injectPresenterProvider(activity, () -> new ConfirmEmailPresenter(createAccountRepository()));
    }

    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity activity) {
        PresenterProviderBinder.injectPresenterProvider(activity, () -> new ResetPasswordPresenter(createAccountRepository()));
        ResetPasswordActivity_MembersInjector.injectCategoryRepository(activity, appSettingsProvider.get());
    }

    /**
     * Collects the single required module before the component is built; any number of create
     * calls are allowed on one builder.
     */
    public static final class Builder {
        /**
         * Stays null until appModule is called; create checks this before building the component.
         */
        private AppModule appModule;

        private Builder() {}

        public Builder appModule(AppModule appModule) {
            // Throws a NullPointerException at once for a null module, so the failure shows at the
            // call site rather than later during initialize.
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        public AppComponent create() {
            // Throws IllegalStateException when appModule was never set. Each successful call
            // builds a new component with its own DoubleCheck caches, so two components would not
            // share, for example, their DatabaseProvider.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }
    }
}
