/*
 * Shows the settings screen as the view half of a presenter pair. The presenter pushes each stored
 * value into a show method, which builds a list of caption and value pairs, remembers the index of
 * the current value and writes its caption into a row. Tapping a row opens a ChoiceDialogFragment
 * tagged with a key, and onItemSelected uses that tag to find the list and hand the picked value
 * back to the presenter. Some rows open their own dialogs instead, which read and write through
 * the host interfaces this class implements. Changes that matter to the caller are collected as
 * bit flags and returned as the result code.
 */
package ru.prideren.englishwords.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.vocabulary.Language;
import app.settings.model.DailyGoal;
import app.settings.model.GuessingMode;
import app.settings.model.NightMode;
import app.settings.model.SleepMode;
import app.settings.model.NotificationThrottle;
import app.settings.model.PictureDisplayStrategy;
import app.settings.model.ReviewScope;
import app.settings.model.WordLanguage;
import app.settings.AppSettings;

import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.product.ProductActivity;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.finnishwords.R;

/**
 * The settings screen.
 */
public class SettingsActivity extends BaseMvpActivity<SettingsView, SettingsPresenter> implements SettingsView,
		ChoiceDialogFragment.Listener,
		DailyGoalDialog.GoalSelectionHost,
		NotificationsSleepModeDialog.Host
{
	/**
	 * Plain explicit intent that carries no extras.
	 */
	public static Intent createIntent(Context context)
	{
		return new Intent(context, SettingsActivity.class);
	}

	/**
	 * Result flags reported to the caller.
	 */
	private int resultFlags;

	private SwitchMaterial nightModeSwitch;
	private SwitchMaterial animationSwitch;
	private SelectionView wordsInputView;
	private SelectionView firstWordLanguageView;
	private SelectionView secondWordLanguageView;
	private SelectionView guessingGameView;
	private SelectionView dailyGoalView;
	private SelectionView reviewCategoriesView;
	private SelectionView pictureStrategyView;
	private SelectionView nativeLanguageView;
	private SelectionView throttleView;
	private SelectionView sleepModeView;
	private SelectionView ttsEngineView;
	private SeekBar ttsSpeedSeekBar;
	private SwitchMaterial autoTtsSwitch;
	private SwitchMaterial notificationsSwitch;

	/**
	 * Each list pairs a caption with a value and is cleared and refilled on each show call, so the
	 * position a dialog reports indexes the same list the dialog was built from.
	 */
	private final List<NamedValue<Language>> nativeLanguageOptions = new ArrayList<>();
	private final List<NamedValue<WordLanguage>> newWordLanguageOptions = new ArrayList<>();
	private final List<NamedValue<GuessingMode>> wordsInputOptions = new ArrayList<>();
	private final List<NamedValue<GuessingMode>> guessingGameOptions = new ArrayList<>();
	private final List<NamedValue<WordLanguage>> reviewLanguageOptions = new ArrayList<>();
	private final List<NamedValue<PictureDisplayStrategy>> pictureStrategyOptions = new ArrayList<>();
	private final List<NamedValue<DailyGoal>> dailyGoalOptions = new ArrayList<>();
	private final List<NamedValue<ReviewScope>> reviewCategoryOptions = new ArrayList<>();
	private final List<NamedValue<NotificationThrottle>> throttleOptions = new ArrayList<>();
	private final List<NamedValue<String>> ttsEngineOptions = new ArrayList<>();

	/**
	 * Each index is the position of the current value in its list; it preselects the row in the
	 * dialog and, for the daily goal, answers getDailyGoal.
	 */
	private int nativeLanguageIndex;
	private int newWordLanguageIndex;
	private int wordsInputIndex;
	private int guessingGameIndex;
	private int reviewLanguageIndex;
	private int pictureStrategyIndex;
	private int dailyGoalIndex;
	private int reviewCategoryIndex;
	/** Cached sleep-mode value of the currently displayed settings. */
	private SleepMode sleepModeSettings;
	private int throttleIndex;
	private int ttsEngineIndex;

	/**
	 * Created in onCreate to list the installed speech engines for the engine row, and shut down
	 * in onDestroy.
	 */
	private TextToSpeech tts;

	/**
	 * Read directly for the native language, which picks the caption arrays and decides whether a
	 * language pick is a change.
	 */
	@Inject
	AppSettings settingsStore;
	@Inject
	DisabledExperiment experimentConfig;
	@Inject
	ProductAvailabilityChecker productManager;
	@Inject
	ConsentManager adsManager;
	@Inject
	AppAnalytics sessionTracker2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Injection runs before super.onCreate, so the injected fields are set before any base
		// class code in onCreate runs.
		getAppComponent().injectSettings(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setSupportActionBar((Toolbar) findViewById(R.id.common_toolbar));

		nightModeSwitch = findViewById(R.id.settings_night_mode);
		animationSwitch = findViewById(R.id.settings_enable_animation);
		ttsSpeedSeekBar = findViewById(R.id.settings_tts_speed_seekbar);
		ttsSpeedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				// The value is read only when the user lifts the finger, so a drag sends a single
				// update; progress maps to a speech rate through progressToSpeed.
				getPresenter().setFontScale(progressToSpeed(seekBar.getProgress()));
			}
		});
		nativeLanguageView = findViewById(R.id.settings_native_language);
		nativeLanguageView.setTitle(R.string.settings_native_language);
		wordsInputView = findViewById(R.id.settings_words_input_mode);
		wordsInputView.setTitle(R.string.settings_enable_words_input);
		guessingGameView = findViewById(R.id.settings_guessing_game);
		guessingGameView.setTitle(R.string.settings_enable_guessing_game);
		firstWordLanguageView = findViewById(R.id.settings_first_word_language);
		firstWordLanguageView.setTitle(R.string.settings_first_word_language);
		secondWordLanguageView = findViewById(R.id.settings_second_word_language);
		secondWordLanguageView.setTitle(R.string.settings_second_word_language);
		pictureStrategyView = findViewById(R.id.settings_picture_display_strategy);
		pictureStrategyView.setTitle(R.string.settings_picture_display_strategy);
		ProductAvailabilityChecker.Availability pictureAvailability = productManager.availability();
		boolean pictureOptionsAvailable = pictureAvailability != ProductAvailabilityChecker.Availability.NOT_AVAILABLE;
		// The flag is overwritten with false, so the picture strategy row is hidden whatever the
		// availability check returned.
		pictureOptionsAvailable = false;
		pictureStrategyView.setVisibility(pictureOptionsAvailable ? View.VISIBLE : View.GONE);
		dailyGoalView = findViewById(R.id.settings_daily_goal);
		dailyGoalView.setTitle(R.string.settings_daily_goal);
		reviewCategoriesView = findViewById(R.id.settings_review_words_from_categories);
		reviewCategoriesView.setTitle(R.string.settings_review_words_categories);
		notificationsSwitch = findViewById(R.id.settings_enable_notifications);
		sleepModeView = findViewById(R.id.settings_notifications_sleep_mode);
		sleepModeView.setTitle(R.string.settings_notifications_sleep_mode);
		throttleView = findViewById(R.id.settings_notifications_throttle);
		throttleView.setTitle(R.string.settings_notifications_throttle);
		ttsEngineView = findViewById(R.id.settings_tts_engine);
		ttsEngineView.setTitle(R.string.settings_tts_engine);
		autoTtsSwitch = findViewById(R.id.settings_auto_tts);

		getSupportFragmentManager();
		tts = new TextToSpeech(this, null);
		
		// The callback decides about the ads personalization button once the consent state is
		// known. With sound enabled or no consent required, the whole section is hidden; otherwise
		// the button is wired and enabled.
		adsManager.requestConsentUpdate(() -> {
			Button adsPersonalizationButton = findViewById(R.id.settings_btn_ads_personalization);

			if (getPresenter().isSoundEnabled() || !adsManager.isConsentRequired())
			{
				findViewById(R.id.settings_other_divider).setVisibility(View.GONE);
				findViewById(R.id.settings_other_label).setVisibility(View.GONE);
				adsPersonalizationButton.setVisibility(View.GONE);
			}
			else
			{
				adsPersonalizationButton.setOnClickListener(v -> {
					// The button stays disabled while the form is up. The first callback opens
					// ProductActivity with request code 4, which onActivityResult checks, and the
					// second re-enables the button.
					adsPersonalizationButton.setEnabled(false);
					adsManager.showConsentForm(this, () -> {
						startActivityForResult(ProductActivity.createIntent(SettingsActivity.this, false), 4);
					}, () -> {
						adsPersonalizationButton.setEnabled(true);
					});
				});

				adsPersonalizationButton.setEnabled(true);
			}
		});

		getPresenter().loadSettings();
		getPresenter().loadWordLists();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 4 is the product screen started from the consent form. On success, bit 0x02
		// is added and the accumulated flags are set as the result code, so earlier flags are
		// kept.
		if (requestCode == 4 && resultCode == RESULT_OK)
		{
			ViewUtils.showToast(this, R.string.product_thanks, 0);
			resultFlags |= 0x02;
			setResult(resultFlags);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Releases the speech engine connection created in onCreate.
		if(tts != null)
		{
			tts.shutdown();
		}
	}

	@Override
	protected boolean hasHomeButton()
	{
		return true;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		sessionTracker2.logSettingsOpen();
	}

	@Override
	public void showNightModeState(NightMode state)
	{
		// The listener is detached while the state is set from code, so setChecked does not report
		// the value back to the presenter; it is attached again afterwards. The other switch
		// methods follow the same order.
		nightModeSwitch.setOnCheckedChangeListener(null);
		nightModeSwitch.setChecked(state == NightMode.ENABLED);
		nightModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
				getPresenter().setNightModeState(isChecked ? NightMode.ENABLED : NightMode.DISABLED));
	}

	@Override
	public void showTheme(WordLanguage lang)
	{
		// Captions come from an array chosen by the native language read from settings. The fully
		// qualified app.language.Language is needed because Language here names the imported
		// app.vocabulary type.
		newWordLanguageIndex = setupEnumOptionsFromArray(newWordLanguageOptions, lang,
				app.language.Language.forCode(settingsStore.getNativeLanguage().getCode()).getFirstLanguageValuesArrayId());
		firstWordLanguageView.setValue(newWordLanguageOptions.get(newWordLanguageIndex).getKey());
		firstWordLanguageView.setOnClickListener(v -> showOptionsDialog(newWordLanguageOptions,
				newWordLanguageIndex, "new_word_first_language"));
	}

	@Override
	public void showPrimaryOption(GuessingMode mode)
	{
		// Uses the same caption array as showSecondaryOption; both lists are built from all
		// GuessingMode constants.
		wordsInputIndex = setupEnumOptionsFromArray(wordsInputOptions, mode,
				app.language.Language.forCode(settingsStore.getNativeLanguage().getCode()).getInputOptionsArrayId());
		wordsInputView.setValue(wordsInputOptions.get(wordsInputIndex).getKey());
		wordsInputView.setOnClickListener(v -> showOptionsDialog(wordsInputOptions,
				wordsInputIndex, "words_keyboard_input"));
	}

	@Override
	public void showSecondaryOption(GuessingMode mode)
	{
		guessingGameIndex = setupEnumOptionsFromArray(guessingGameOptions, mode,
				app.language.Language.forCode(settingsStore.getNativeLanguage().getCode()).getInputOptionsArrayId());
		guessingGameView.setValue(guessingGameOptions.get(guessingGameIndex).getKey());
		guessingGameView.setOnClickListener(v -> showOptionsDialog(guessingGameOptions,
				guessingGameIndex, "guessing_game"));
	}

	@Override
	public void showHapticEnabled(boolean enabled)
	{
		autoTtsSwitch.setOnCheckedChangeListener(null);
		autoTtsSwitch.setChecked(enabled);
		autoTtsSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
				getPresenter().setAnimationsEnabled(isChecked));
	}

	@Override
	public void showAnimationsEnabled(boolean enabled)
	{
		animationSwitch.setOnCheckedChangeListener(null);
		animationSwitch.setChecked(enabled);
		animationSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
				getPresenter().setHapticEnabled(isChecked));
	}

	@Override
	public void showFontScale(float scale)
	{
		// Converted back from the stored rate so that the bar position matches progressToSpeed.
		ttsSpeedSeekBar.setProgress(speedToProgress(scale));
	}

	@Override
	public void showSortOrder(WordLanguage order)
	{
		// Uses the same caption array as showTheme, so both language rows offer the same choices.
		reviewLanguageIndex = setupEnumOptionsFromArray(reviewLanguageOptions, order,
				app.language.Language.forCode(settingsStore.getNativeLanguage().getCode()).getFirstLanguageValuesArrayId());
		secondWordLanguageView.setValue(reviewLanguageOptions.get(reviewLanguageIndex).getKey());
		secondWordLanguageView.setOnClickListener(v -> showOptionsDialog(reviewLanguageOptions,
				reviewLanguageIndex, "word_review_first_language"));
	}

	@Override
	public void showDarkMode(boolean enabled)
	{
		notificationsSwitch.setOnCheckedChangeListener(null);
		notificationsSwitch.setChecked(enabled);
		notificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
				getPresenter().setDarkModeEnabled(isChecked));
		// The sleep mode and throttle rows follow this switch, and SelectionView.setEnabled
		// recolors them.
		sleepModeView.setEnabled(enabled);
		throttleView.setEnabled(enabled);
	}

	@Override
	public void showSleepMode(SleepMode sleepMode)
	{
		// Cached so the sleep mode dialog can read the current value back through
		// getSleepModeSettings.
		sleepModeSettings = sleepMode;
		// An enabled mode shows its start and end joined by " - "; a disabled one shows the off
		// label.
		sleepModeView.setValue(sleepMode.isEnabled()
				? sleepMode.getStart() + " - " + sleepMode.getEnd()
				: getString(R.string.settings_notifications_sleep_mode_off));
		sleepModeView.setOnClickListener(v -> new NotificationsSleepModeDialog().show(getSupportFragmentManager(), null));
	}

	@Override
	public SleepMode getSleepModeSettings()
	{
		return sleepModeSettings;
	}

	@Override
	public void onSleepModeChanged(SleepMode sleepMode)
	{
		getPresenter().setSleepMode(sleepMode);
	}

	@Override
	public void showNotificationSettings(NotificationThrottle throttle)
	{
		// Takes all constants in declaration order and labels each one with throttleLabel, so the
		// captions line up index by index with the values that setupEnumOptions adds.
		NotificationThrottle[] throttles = (NotificationThrottle[]) throttle.getDeclaringClass().getEnumConstants();
		String[] labels = new String[throttles.length];
		for (int i = 0; i < throttles.length; i++)
		{
			labels[i] = throttleLabel(throttles[i]);
		}
		throttleIndex = setupEnumOptions(throttleOptions, throttle, labels);
		throttleView.setValue(throttleOptions.get(throttleIndex).getKey());
		throttleView.setOnClickListener(v -> showOptionsDialog(throttleOptions, throttleIndex, "notifications_throttle"));
	}

	@Override
	public void showReminderSchedule(DailyGoal schedule)
	{
		DailyGoal[] values = (DailyGoal[]) schedule.getDeclaringClass().getEnumConstants();
		String[] valueStr = new String[values.length];
		for (int i = 0; i < values.length; i++)
		{
			// NONE gets a localized short label; every other goal shows its code.
			if (values[i] == DailyGoal.NONE)
			{
				valueStr[i] = getString(R.string.stats_goal_not_set_short);
			}
			else
			{
				valueStr[i] = values[i].getCode();
			}
		}

		dailyGoalIndex = setupEnumOptions(dailyGoalOptions, schedule, valueStr);
		dailyGoalView.setValue(dailyGoalOptions.get(dailyGoalIndex).getKey());
		// The dialog does not use the choice list. It calls getDailyGoal and saveDailyGoal on this
		// activity, which it finds as its context because it is shown from the activity's fragment
		// manager.
		dailyGoalView.setOnClickListener(v -> {

			DailyGoalDialog dialogFragment = new DailyGoalDialog();
			dialogFragment.show(getSupportFragmentManager(), null);
		});
	}

	@Override
	public void showReminderTime(PictureDisplayStrategy strategy)
	{
		// Captions come from a fixed string array, in the enum's declaration order.
		pictureStrategyIndex = setupEnumOptions(pictureStrategyOptions, strategy,
				getResources().getStringArray(R.array.settings_picture_display_strategy_options));
		pictureStrategyView.setValue(pictureStrategyOptions.get(pictureStrategyIndex).getKey());
		pictureStrategyView.setOnClickListener(v -> showOptionsDialog(pictureStrategyOptions,
				pictureStrategyIndex, "picture_display_strategy"));
	}

	@Override
	public void showWidgetStyle(ReviewScope style)
	{
		reviewCategoryIndex = setupEnumOptions(reviewCategoryOptions, style,
				getResources().getStringArray(R.array.settings_review_words_categories_options));
		reviewCategoriesView.setValue(reviewCategoryOptions.get(reviewCategoryIndex).getKey());
		reviewCategoriesView.setOnClickListener(v -> showOptionsDialog(reviewCategoryOptions,
				reviewCategoryIndex, "review_words_from_categories"));
	}

	@Override
	public void saveDailyGoal(DailyGoal dailyGoal) {
		getPresenter().saveReminderSchedule(dailyGoal);
	}

	@Override
	public DailyGoal getDailyGoal() {
		// Returns the value at the index set by the last showReminderSchedule call, so that call
		// must come first.
		return dailyGoalOptions.get(dailyGoalIndex).getValue();
	}

	@Override
	public void showWordLists(Language currentValue, List<Language> langValues)
	{
		// Unlike the enum rows, only the languages passed in are offered, each captioned by its
		// own string, and the row is made visible here.
		String[] captions = new String[langValues.size()];
		for (int i = 0; i < langValues.size(); i++)
		{
			captions[i] = getString(app.language.Language.forCode(langValues.get(i).getCode()).getChooseLanguageStringId());
		}

		nativeLanguageIndex = fillEnumOptions(nativeLanguageOptions, currentValue, captions, langValues.toArray(new Language[0]));
		nativeLanguageView.setValue(nativeLanguageOptions.get(nativeLanguageIndex).getKey());
		nativeLanguageView.setOnClickListener(v -> showOptionsDialog(nativeLanguageOptions,
				nativeLanguageIndex, "native_language"));
		nativeLanguageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLanguageCode(String code)
	{
        // Index 0 is always a default entry with a null value. It is also kept when no installed
        // engine's name matches the code, for example when the code is null.
        ttsEngineOptions.clear();

		NamedValue<String> defaultValue = new NamedValue<>(getString(R.string.settings_default),
				null);

		ttsEngineOptions.add(defaultValue);
		ttsEngineIndex = 0;

		for(TextToSpeech.EngineInfo engineInfo : tts.getEngines())
		{
			ttsEngineOptions.add(new NamedValue<String>(engineInfo.label, engineInfo.name));

			if(engineInfo.name.equals(code))
				ttsEngineIndex = ttsEngineOptions.size() - 1;
		}

        ttsEngineView.setValue(ttsEngineOptions.get(ttsEngineIndex).getKey());
        ttsEngineView.setOnClickListener(v -> showOptionsDialog(ttsEngineOptions,
                ttsEngineIndex, "tts_engine"));
	}

	@Override
	public void onApplyNightMode()
	{
		// Closes every activity of this task and rebuilds the stack as MainActivity with this
		// screen on top, so both screens are created again, with a fade instead of the default
		// transition.
		setResult(RESULT_CANCELED);
		finishAffinity();

		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
		taskStackBuilder.addNextIntent(MainActivity.createIntent(this));
		taskStackBuilder.addNextIntent(SettingsActivity.createIntent(this));
		taskStackBuilder.startActivities();

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onItemSelected(ChoiceDialogFragment dialog, int which)
	{
		// The tag is the key given to showSelectionDialog, and which is a position in the list
		// that dialog was built from.
		switch (dialog.getTag())
		{
			case "native_language":
				Language newLanguage = nativeLanguageOptions.get(which).getValue();
				// Enum values are compared by identity. Only a real change updates the presenter
				// and adds flags 0x1 | 0x2, that is 3, to the result.
				if (settingsStore.getNativeLanguage() != newLanguage)
				{
					getPresenter().setCurrentWordList(newLanguage);
					resultFlags |= 0x1 | 0x2;
					setResult(resultFlags);
				}
				break;
			case "words_keyboard_input":
				getPresenter().setSecondaryOption(wordsInputOptions.get(which).getValue());
				break;
			case "guessing_game":
				getPresenter().setPrimaryOption(guessingGameOptions.get(which).getValue());
				break;
			case "new_word_first_language":
				getPresenter().setTheme(newWordLanguageOptions.get(which).getValue());
				break;
			case "word_review_first_language":
				getPresenter().setSortOrder(reviewLanguageOptions.get(which).getValue());
				break;
			case "picture_display_strategy":
				getPresenter().setReminderTime(pictureStrategyOptions.get(which).getValue());
				break;
			case "review_words_from_categories":
				getPresenter().setWidgetStyle(reviewCategoryOptions.get(which).getValue());
				break;
			case "notifications_throttle":
				getPresenter().setNotificationSettings(throttleOptions.get(which).getValue());
				break;
			case "tts_engine":
				getPresenter().setLanguageCode(ttsEngineOptions.get(which).getValue());
				break;
		}
	}

	private <T extends Enum<T>> int setupEnumOptionsFromArray(List<NamedValue<T>> options, Enum<T> currentValue,
	                                                          int captionsArrayId)
	{
		return setupEnumOptions(options, currentValue, getResources().getStringArray(captionsArrayId));
	}

	private <T extends Enum<T>> int setupEnumOptions(List<NamedValue<T>> options, Enum<T> currentValue,
	                                                 String[] captions)
	{
		// getDeclaringClass gives the enum type even for constants with bodies, and
		// getEnumConstants returns the constants in declaration order, so captions must follow
		// that order.
		T[] constants = (T[]) currentValue.getDeclaringClass().getEnumConstants();
		return fillEnumOptions(options, currentValue, captions, constants);
	}

	private <T extends Enum<T>> int fillEnumOptions(List<NamedValue<T>> options, Enum<T> currentValue,
	                                                String[] captions, T[] constants)
	{
		// Clearing first keeps repeated show calls from adding duplicate rows.
		options.clear();

		// the index of the selected item
		int currentValueIndex = 0;

		// captions must hold at least as many entries as constants, since captions[i] is read for
		// each one; if the current value is not among the constants, index 0 is returned.
		for (int i = 0; i < constants.length; i++)
		{
			NamedValue<T> option = new NamedValue<>(captions[i], constants[i]);
			options.add(option);

			if (constants[i] == currentValue)
				currentValueIndex = i;
		}
		return currentValueIndex;
	}

	private <T> void showOptionsDialog(List<NamedValue<T>> options, int selected, String requestCode)
	{
		ArrayList<String> captions = new ArrayList<>(options.size());

		for (NamedValue<T> option : options)
		{
			captions.add(option.getKey());
		}

		showSelectionDialog(captions, selected, requestCode);
	}

	private void showSelectionDialog(ArrayList<String> captions, int selected, String requestCode)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The request code becomes the fragment tag, which onItemSelected reads back;
		// commitAllowingStateLoss lets the dialog be added even after the state has been saved.
		transaction.add(ChoiceDialogFragment.newInstance(captions, selected), requestCode);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * A human-readable label for a notification throttle value.
	 */
	private String throttleLabel(NotificationThrottle throttle)
	{
		Integer value = throttle.getValue();
		// A null value means throttling is off.
		if (value == null)
			return getString(R.string.settings_notifications_throttle_off);
		// Values under 60 are minutes; larger values become whole hours by integer division, so 90
		// shows as 1 hour and 120 as 2 hours.
		String amount = value < 60
				? getResources().getQuantityString(R.plurals.settings_notifications_throttle_minutes, value, value)
				: getResources().getQuantityString(R.plurals.settings_notifications_throttle_hours, value / 60, value / 60);
		return getString(R.string.settings_notifications_throttle_value, amount);
	}

	/**
	 * Converts a seek bar progress [0; 100] to the speech rate [0.1; 2.0].
	 * The middle of the seek bar is the rate 1.0.
	 */
	private float progressToSpeed(int progress) {
		float startValue;
		float offset;

		// Two linear halves: 0 to 50 maps to 0.1 to 1.0, and 50 to 100 maps to 1.0 to 2.0. For
		// example, 25 gives 0.1 + 0.45 = 0.55 and 75 gives 1.0 + 0.5 = 1.5.
		if(progress <= 50) {
			startValue = 0.1f;
			offset = progress / 50f * 0.9f;
		} else {
			startValue = 1.0f;
			offset = (progress - 50) * 1.0f / 50f;
		}

		return offset + startValue;
	}

	/**
	 * Converts a speech rate [0.1; 2.0] to the seek bar progress value [0; 100].
	 * The point 1.0 is the middle of the seek bar
	 */
	private int speedToProgress(float scale) {
		// Inverts the two halves: 0.55 gives (0.45 * 50 / 0.9) = 25 and 1.5 gives 75. The cast
		// truncates instead of rounding.
		if(scale <= 1.0f)
			return (int)((scale - 0.1f) * 50 / 0.9f);
		else
			return (int)(scale * 50);
	}
}
