/*
 * Drives the app's home screen, which has navigation buttons into the word screens, a stacked bar
 * chart of daily word counts for a chosen period, all-time and period totals, daily-goal progress
 * and a streak strip. onViewCreated looks up the views and wires click listeners, and initViews
 * sets up the period chooser and the chart. onResume and setUserVisibleHint ask the presenter for
 * data, and the results arrive through the HomeView callbacks showStats, showWord, showCounter,
 * showWordList and setBannerVisible. The periodIndex field picks the presenter load and the bar
 * width. dailyGoal and streakInfo, cached by showWord, gate the goal dialog and the share button.
 */
package ru.prideren.englishwords.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.vocabulary.AppConstants;
import app.vocabulary.FinnishCategoryIcons;
import app.review.WordStats;
import m.a.a.p.stats.Lesson;
import m.a.a.p.stats.Summary;
import m.a.a.p.stats.WordCounts;
import app.settings.AppSettings;
import app.settings.model.DailyGoal;
import app.settings.model.ReviewScope;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.StatisticsRepository;
import ru.prideren.englishwords.BuildConfig;
import ru.prideren.englishwords.categories.activity.CategoriesActivity;
import ru.prideren.englishwords.helpers.AnimationUtils;
import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.mvp.BaseMvpFragment;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.product.ProductActivity;
import ru.prideren.englishwords.reviewsetup.ReviewWordsSetupActivity;
import ru.prideren.englishwords.settings.ChoiceDialogFragment;
import ru.prideren.englishwords.settings.DailyGoalDialog;
import ru.prideren.englishwords.settings.NamedValue;
import ru.prideren.englishwords.share.ShareActivity;
import ru.prideren.englishwords.stats.GoalProgressView;
import ru.prideren.englishwords.stats.StreakProgressView;
import ru.prideren.englishwords.stats.chart.DashedGridRenderer;
import ru.prideren.englishwords.stats.chart.DateAxisFormatter;
import ru.prideren.englishwords.stats.chart.GradientBarRenderer;
import ru.prideren.englishwords.stats.chart.IntegerAxisFormatter;
import ru.prideren.englishwords.widget.CategoryIconsGroupView;
import ru.prideren.englishwords.word.WordEmptyStateText;
import ru.prideren.englishwords.word.WordSwipeMode;
import ru.prideren.englishwords.word.activity.WordActivity;
import ru.prideren.finnishwords.R;

/**
 * Acts as the HomeView for HomePresenter and as the host and listener for the daily-goal and
 * choice dialogs it opens through its child fragment manager.
 */
public class StartMenuFragment extends BaseMvpFragment<HomeView, HomePresenter>
        implements HomeView, DailyGoalDialog.GoalSelectionHost, ChoiceDialogFragment.Listener {

    /**
     * These public fields are never assigned in this class; onCreate hands the fragment to
     * injectStartMenu before any other lifecycle step, and showCounter and onItemSelected
     * dereference them without checks.
     */
    public WordEmptyStateText wordFormatter;
    public AppAnalytics reviewSettings;

    public AppSettings preferences;

    private View reviewWordsButton;
    private View newWordsButton;
    private View spacedRepetitionButton;
    private View categoriesButton;
    private View premiumButton;
    private TextView spacedRepetitionSubtitle;
    private TextView categoriesSubtitle;
    private CategoryIconsGroupView categoryIconsGroup;

    private BarChart chart;

    private TextView totalMemorizedValue;
    private TextView totalReviewedValue;
    private TextView totalCompletelyLearnedValue;
    private TextView totalAlreadyKnownValue;
    private TextView periodMemorizedValue;
    private TextView periodRepeatedValue;
    private TextView periodCompletelyLearnedValue;
    private TextView periodAlreadyKnownValue;

    private TextView totalMemorizingValue;

    private TextView periodTitle;
    private TextView periodValue;
    /**
     * Position in the stats_periods array and in periodOptions, starting at 0 for the first
     * option; loadStatsForPeriod, onItemSelected and showStats all branch on it.
     */
    private int periodIndex;

    private GoalProgressView goalProgressView;
    private StreakProgressView streakProgressView;
    private View setGoalButton;
    private TextView goalTitle;
    private TextView goalCurrentValue;
    private TextView goalValue;
    private View adjustGoalButton;
    private View adjustGoalClickableArea;

    private TextView shareButton;
    private TextView currentStreakValue;
    private TextView recordStreakValue;
    private TextView currentStreakDaysLabel;
    private TextView recordStreakDaysLabel;

    /**
     * Both stay null until the first showWord call, so the goal dialog and the share button ignore
     * clicks until then.
     */
    private DailyGoal dailyGoal;
    private Summary streakInfo;

    /**
     * Rebuilt in initViews so that each entry pairs a period label with its own array position,
     * which onItemSelected receives back as the chosen item.
     */
    private final List<NamedValue<Integer>> periodOptions = new ArrayList<>();
    private View statsLayout;
    private View completelyLearnedLegendContainer;


    /**
     * Maps the period index to one presenter load; indices 0 to 4 follow the same order as the
     * analytics values in onItemSelected, so index 2 loads the last quarter and is logged as 90.
     * Any other index loads nothing.
     */
    private void loadStatsForPeriod() {
        switch (periodIndex) {
            case 0:
                getPresenter().loadLastWeek();
                break;
            case 1:
                getPresenter().loadLastMonth();
                break;
            case 2:
                getPresenter().loadLastQuarter();
                break;
            case 3:
                getPresenter().loadCurrentMonthStats();
                break;
            case 4:
                getPresenter().loadCurrentMonthWords();
                break;
        }
    }

    /**
     * Only the labels go to the dialog, and the tag passed here is how onItemSelected later tells
     * which chooser answered. commitAllowingStateLoss lets the transaction commit even after the
     * fragment's state has been saved, at the cost that the dialog may not be restored.
     */
    private <T> void showPeriodDialog(List<NamedValue<T>> options, int selected, String tag) {
        ArrayList<String> keys = new ArrayList<>(options.size());
        for (NamedValue<T> namedValue : options) {
            keys.add(namedValue.getKey());
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.add(ChoiceDialogFragment.newInstance(keys, selected), tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The dialog is opened only once showWord has supplied a goal, because getDailyGoal returns
     * this field to its host caller.
     */
    private void showDailyGoalDialog() {
        if (dailyGoal == null) {
            return;
        }

        DailyGoalDialog dailyGoalDialog = new DailyGoalDialog();
        dailyGoalDialog.show(getChildFragmentManager(), "daily_goal_dialog");
    }

    /**
     * Must run after the layout is inflated; periodIndex has to be below the length of
     * stats_periods, or the label lookups below throw.
     */
    private void initViews(View fragmentView) {
        final Context context = requireContext();

        totalMemorizedValue = fragmentView.findViewById(R.id.stats_number_value_total_memorized);
        totalReviewedValue = fragmentView.findViewById(R.id.stats_number_value_total_reviewed);
        totalCompletelyLearnedValue = fragmentView.findViewById(R.id.stats_number_value_total_completely_learned);
        totalAlreadyKnownValue = fragmentView.findViewById(R.id.stats_number_value_total_already_known);
        periodMemorizedValue = fragmentView.findViewById(R.id.stats_number_value_period_memorized);
        periodRepeatedValue = fragmentView.findViewById(R.id.stats_number_value_period_repeated);
        periodCompletelyLearnedValue = fragmentView.findViewById(R.id.stats_number_value_period_completely_learned);
        periodAlreadyKnownValue = fragmentView.findViewById(R.id.stats_number_value_period_already_known);
        totalMemorizingValue = fragmentView.findViewById(R.id.stats_number_value_total_memorizing);
        periodTitle = fragmentView.findViewById(R.id.values_period_title);

        View chosePeriodButton = fragmentView.findViewById(R.id.stats_period_container);
        periodValue = fragmentView.findViewById(R.id.stats_period_value);

        final String[] statsPeriods = getResources().getStringArray(R.array.stats_periods);
        // the view can be created again for the same fragment instance
        periodOptions.clear();
        for (int i = 0; i < statsPeriods.length; i++) {
            periodOptions.add(new NamedValue<>(statsPeriods[i], i));
        }

        periodValue.setText(statsPeriods[periodIndex]);
        periodTitle.setText(statsPeriods[periodIndex]);

        chosePeriodButton.setOnClickListener(v -> showPeriodDialog(periodOptions, periodIndex, "period_selection"));

        chart = fragmentView.findViewById(R.id.stats_chart);

        // Turns off the legend and sets an empty description so no default label is drawn in the
        // chart corner; with Y scaling disabled the user can only zoom horizontally.
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setDrawValueAboveBar(false);

        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setScaleYEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ContextCompat.getColor(context, R.color.chartGridLine));
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.textPrimary));
        xAxis.setTextSize(10f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        IntegerAxisFormatter integerAxisFormatter = new IntegerAxisFormatter();

        // The left axis starts at zero, steps in at least 5 and uses the integer formatter, so
        // word counts never show fractional ticks.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(5);
        leftAxis.setValueFormatter(integerAxisFormatter);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.textPrimary));
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.chartGridLine));
        leftAxis.setTextSize(10f);

        //apply custom renderer
        chart.setRenderer(new GradientBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(),
                getResources().getColor(R.color.chartLabelShadow)));
        // The X-axis renderer gets the left axis transformer, the same one the bars are drawn
        // against, so grid lines line up with bar positions.
        chart.setXAxisRenderer(new DashedGridRenderer(chart.getViewPortHandler(),
                xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));

    }

    /**
     * The flag is inverted relative to the button: a visible banner hides the premium button, and
     * INVISIBLE keeps its space in the layout so nothing shifts.
     */
    @Override
    public void setBannerVisible(boolean visible) {
        if (visible) {
            premiumButton.setVisibility(View.INVISIBLE);
        } else {
            premiumButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors are only printed to the log; the screen is left as it was.
     */
    @Override
    public void showError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * Hands the chosen goal straight to the presenter, which is expected to answer through
     * showWord.
     */
    @Override
    public void saveDailyGoal(DailyGoal goal) {
        presenter.saveAndShowWord(goal);
    }


    /**
     * Fills the totals and draws one stacked bar per entry of wordCountsList, with x positions 0,
     * 1, 2 and so on in list order.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showStats(Lesson lesson, List<WordCounts> wordCountsList,
                          StatisticsRepository.Period period) {
        // The stats block is only revealed here, never hidden, so once shown it stays visible for
        // later periods.
        if (lesson.getFirst().getTotal() > 0) {
            AnimationUtils.setVisibleAnimated(statsLayout, true, 300);
        }

        final Context context = requireContext();

        // The completely learned column and its legend are hidden in both the totals and the
        // period row whenever the first group's getReviewCount is zero.
        final int completelyLearnedVisibility = lesson.getFirst().getReviewCount() == 0 ? View.GONE : View.VISIBLE;
        totalCompletelyLearnedValue.setVisibility(completelyLearnedVisibility);
        periodCompletelyLearnedValue.setVisibility(completelyLearnedVisibility);
        completelyLearnedLegendContainer.setVisibility(completelyLearnedVisibility);

        // Values from getFirst fill the total fields and values from getSecond fill the period
        // fields; getIndex goes to the memorizing total.
        totalMemorizedValue.setText(String.valueOf(lesson.getFirst().getNewCount()));
        totalReviewedValue.setText(String.valueOf(lesson.getFirst().getLearnedCount()));
        totalCompletelyLearnedValue.setText(String.valueOf(lesson.getFirst().getReviewCount()));
        totalAlreadyKnownValue.setText(String.valueOf(lesson.getFirst().getLateCount()));
        periodMemorizedValue.setText(String.valueOf(lesson.getSecond().getNewCount()));
        periodRepeatedValue.setText(String.valueOf(lesson.getSecond().getLearnedCount()));
        periodCompletelyLearnedValue.setText(String.valueOf(lesson.getSecond().getReviewCount()));
        periodAlreadyKnownValue.setText(String.valueOf(lesson.getSecond().getLateCount()));
        totalMemorizingValue.setText(String.valueOf(lesson.getIndex()));

        // The tallest day's total sets the scale for the small-segment boost below; with an empty
        // list it stays 0 and the loop never runs.
        int maxValue = 0;
        for (WordCounts wordCountAtDay : wordCountsList) {
            final int total = wordCountAtDay.getTotal();
            if (total > maxValue) {
                maxValue = total;
            }
        }

        // Stats data
        Map<Integer, hirondelle.date4j.DateTime> dates = new HashMap<>();
        List<BarEntry> barEntries = new ArrayList<>();
        int counter = 0;

        for (WordCounts wordCountsAtDay : wordCountsList) {
            // Keys match the bar x positions so DateAxisFormatter can turn an axis index back into
            // that day's date.
            dates.put(counter, wordCountsAtDay.getLastDate());

            // Stack order from bottom up must match the order of the four colors passed to
            // setColors.
            float[] serializedData = new float[]{
                    wordCountsAtDay.getLateCount(),  // Known
                    wordCountsAtDay.getNewCount(),   // New In Progress
                    wordCountsAtDay.getLearnedCount(), // Learned
                    wordCountsAtDay.getReviewCount()  // Completely Learned
            };

            // A positive segment under 10% of the tallest day is drawn taller so it and its label
            // stay visible: with maxValue 50, a count of 2 gives 2/50 = 0.04, so it is drawn as (2
            // + 50) * 0.1 = 5.2, while a count of 5 gives exactly 0.1 and is kept. A zero segment
            // fails the first test, so the division never runs with maxValue 0.
            Map<Float, Float> labelMap = new HashMap<>();
            for (int i = 0; i < serializedData.length; i++) {
                if (serializedData[i] > 0 && serializedData[i] / maxValue < 0.1) {
                    final float initialValue = serializedData[i];
                    final float realValue = (initialValue + maxValue) * 0.1f;

                    labelMap.put(initialValue, realValue);

                    serializedData[i] = realValue;
                } else {
                    labelMap.put(serializedData[i], serializedData[i]);
                }
            }

            // Inverts the map so the label formatter, which only receives the drawn value, can
            // look up the real count; it is stored per entry because the boost differs from bar to
            // bar.
            Map<Float, Float> reverseLabels = new HashMap<>();
            for (Float key : labelMap.keySet()) {
                reverseLabels.put(labelMap.get(key), key);
            }
            BarEntry barEntry = new BarEntry(counter, serializedData);
            barEntry.setData(reverseLabels);

            barEntries.add(barEntry);

            counter++;
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");

        barDataSet.setValueTextSize(10f);
        barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.chartLabel));
        // Empty segments get no label; otherwise the drawn value is looked up in the entry's
        // reverse map, so a segment drawn at 5.2 is labelled 2. The lookup relies on the value
        // passed in being exactly the drawn float.
        barDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            if (value == 0) {
                return "";
            }
            return String.valueOf((int) ((Float) ((Map) entry.getData()).get(value)).floatValue());
        });


        barDataSet.setColors(ContextCompat.getColor(context, R.color.chartCategoryWordAlreadyKnown),
                ContextCompat.getColor(context, R.color.chartCategoryWordNewInProgress),
                ContextCompat.getColor(context, R.color.chartCategoryWordLearned),
                ContextCompat.getColor(context, R.color.chartCategoryWordCompletelyLearned));

        // With highlighting off, taps on bars do not change how they look.
        barDataSet.setHighlightEnabled(false);

        chart.setVisibility(View.VISIBLE);

        // A new formatter is set on each call so the labels follow the current dates and period.
        chart.getXAxis().setValueFormatter(new DateAxisFormatter(context, dates, period));
        BarData barData = new BarData(barDataSet);

        // The width is chosen from periodIndex, not from the period argument; only the first
        // option gets half-width bars, the rest keep the library default.
        if (periodIndex == 0) {
            barData.setBarWidth(0.5f);
        }

        chart.setData(barData);

        // Zoom limits follow the bar count: 90 or more bars allow 1x to 2x, 20 to 89 allow 1.5x to
        // 3x, and fewer are fixed at 1x. The block below then overrides these when any day reaches
        // 100, so 30 bars with a peak of 120 allow 2x to 4x.
        if (counter >= 90) {
            chart.getViewPortHandler().setMinimumScaleX(1.0f);
            chart.getViewPortHandler().setMaximumScaleX(2);
        } else if (counter >= 20) {
            chart.getViewPortHandler().setMinimumScaleX(1.5f);
            chart.getViewPortHandler().setMaximumScaleX(3);
        } else {
            chart.getViewPortHandler().setMinimumScaleX(1.0f);
            chart.getViewPortHandler().setMaximumScaleX(1);
        }

        if (maxValue >= 100 && counter >= 20) {
            chart.getViewPortHandler().setMinimumScaleX(2f);
            chart.getViewPortHandler().setMaximumScaleX(4);
        }

        // Redraws with the new data and scale limits.
        chart.invalidate();

        // Scrolls the viewport to the far right past the last bar's index, so when zoomed the last
        // days in the list are in view; skipped for an empty list.
        if (counter > 0) {
            chart.moveViewToX(counter);
        }
    }

    @Override
    public DailyGoal getDailyGoal() {
        return dailyGoal;
    }

    /**
     * Caches the goal and streak data for the dialog and share handlers, then fills the streak
     * counters, the goal block and the day strip.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showWord(Summary streakInfo, DailyGoal dailyGoal) {
        this.dailyGoal = dailyGoal;
        this.streakInfo = streakInfo;

        // The share button is only made visible here, never hidden again, and stays off in
        // simplified builds.
        if (streakInfo.getHeight() > 1 && !BuildConfig.SIMPLIFIED_STATS) {
            shareButton.setVisibility(View.VISIBLE);
        }

        int memorizedToday = streakInfo.getBorder().getNewCount();
        int currentStreak = streakInfo.getWidth();
        int longestStreak = streakInfo.getHeight();

        currentStreakValue.setText(String.valueOf(streakInfo.getWidth()));
        recordStreakValue.setText(String.valueOf(streakInfo.getHeight()));

        // Both labels pick the plural set by the same rule, written two ways: a count of 0 or 1
        // uses stats_days and 2 or more uses stats_days_in_row.
        currentStreakDaysLabel.setText(getResources().getQuantityText(
                currentStreak <= 1 ? R.plurals.stats_days : R.plurals.stats_days_in_row, currentStreak));
        recordStreakDaysLabel.setText(
                getResources().getQuantityText(
                        longestStreak > 1 ? R.plurals.stats_days_in_row : R.plurals.stats_days, longestStreak));

        // This local shadows the goalValue TextView field, which is why the view is reached
        // through this.goalValue below; -1 marks that no goal is set.
        int goalValue = dailyGoal == DailyGoal.NONE ? -1 : dailyGoal.getValue().intValue();


        // With no goal, the numbers are made INVISIBLE rather than GONE so the layout keeps its
        // size, and the set-goal button takes the place of the adjust controls.
        if (dailyGoal == DailyGoal.NONE) {
            goalTitle.setText(R.string.stats_goal_not_set);

            goalCurrentValue.setVisibility(View.INVISIBLE);
            this.goalValue.setVisibility(View.INVISIBLE);
            setGoalButton.setVisibility(View.VISIBLE);
            adjustGoalButton.setVisibility(View.INVISIBLE);
            adjustGoalClickableArea.setVisibility(View.INVISIBLE);

            goalCurrentValue.setText(" ");

            goalProgressView.setProgress(0, 0);
        } else {
            goalTitle.setText(R.string.stats_memorized_today);

            goalCurrentValue.setVisibility(View.VISIBLE);
            this.goalValue.setVisibility(View.VISIBLE);
            setGoalButton.setVisibility(View.INVISIBLE);
            adjustGoalButton.setVisibility(View.VISIBLE);
            adjustGoalClickableArea.setVisibility(View.VISIBLE);


            goalCurrentValue.setText(String.valueOf(memorizedToday));
            // The text after the slash uses getCode, while the progress bar is driven by getValue.
            this.goalValue.setText("/" + dailyGoal.getCode());

            goalProgressView.setProgress(memorizedToday, goalValue);
        }

        // Today is cut to the start of the day in the device time zone so it can be compared day
        // by day with each cell's first date.
        hirondelle.date4j.DateTime current = hirondelle.date4j.DateTime.now(TimeZone.getDefault())
                .truncate(hirondelle.date4j.DateTime.Unit.DAY);
        List<StreakProgressView.StreakDay> data = new ArrayList<>(7);

        // Each cell is TODAY when it falls on the current day, PAST when today is later than its
        // day start, and FUTURE otherwise. The fill is new words over the goal and is not clamped
        // here, so 15 words against a goal of 10 gives 1.5; with no goal the -1 fails the check
        // and the fill is 0.
        for (WordCounts wordCounts : streakInfo.getCells()) {
            StreakProgressView.DayState state =
                    current.isSameDayAs(wordCounts.getFirstDate()) ? StreakProgressView.DayState.TODAY :
                            current.gt(wordCounts.getFirstDate().truncate(hirondelle.date4j.DateTime.Unit.DAY))
                                    ?
                                    StreakProgressView.DayState.PAST
                                    : StreakProgressView.DayState.FUTURE;

            data.add(new StreakProgressView.StreakDay(wordCounts.getFirstDate().getWeekDay(),
                    goalValue > 0 ? wordCounts.getNewCount() / (float) goalValue : 0, wordCounts.hasNew(),
                    state));
        }
        streakProgressView.setData(data);
    }

    /**
     * Injection runs before the base class's onCreate, so the public fields are set before any
     * later callback reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectStartMenu(this);
        super.onCreate(savedInstanceState);
    }


    /**
     * The base result is discarded; attachToRoot is false because the fragment manager attaches
     * the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_start_menu, container, false);
    }

    /**
     * Stops the polling that onResume starts, so it only runs while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        getPresenter().stopPolling();
    }

    /**
     * Each resume reloads every block and restarts polling; the chart reloads for the retained
     * periodIndex, so a chosen period survives leaving and returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPresenter().loadCounts();
        getPresenter().loadWordList();
        getPresenter().startPolling();
        getPresenter().loadBanner(getActivity());
        loadStatsForPeriod();
    }

    /**
     * initViews must run before the simplified-stats block, because that block reads chart, which
     * initViews assigns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statsLayout = view.findViewById(R.id.start_stats_layout);

        categoriesButton = view.findViewById(R.id.start_categories_button);
        newWordsButton = view.findViewById(R.id.start_new_words_button);

        spacedRepetitionButton = view.findViewById(R.id.start_spaced_repetition_button);
        reviewWordsButton = view.findViewById(R.id.start_review_words_button);

        premiumButton = view.findViewById(R.id.start_premium_button);

        final TextView spacedRepetitionTitle = view.findViewById(R.id.start_spaced_repetition_title);
        spacedRepetitionSubtitle = view.findViewById(R.id.start_spaced_repetition_subtitle);
        categoryIconsGroup = view.findViewById(R.id.start_category_icons);
        categoriesSubtitle = view.findViewById(R.id.start_categories_subtitle);


        setGoalButton = view.findViewById(R.id.stats_set_goal_button);
        goalProgressView = view.findViewById(R.id.stats_goal_progress_view);
        adjustGoalButton = view.findViewById(R.id.stats_adjust_goal_button);
        adjustGoalClickableArea = view.findViewById(R.id.stats_adjust_goal_clickable_area);
        goalTitle = view.findViewById(R.id.stats_goal_title);
        goalCurrentValue = view.findViewById(R.id.stats_goal_current_progress_value);
        goalValue = view.findViewById(R.id.stats_goal_value);

        streakProgressView = view.findViewById(R.id.stats_streak_progress_view);
        currentStreakValue = view.findViewById(R.id.stats_current_streak_value);
        recordStreakValue = view.findViewById(R.id.stats_record_streak_value);
        currentStreakDaysLabel = view.findViewById(R.id.stats_current_streal_days_label);
        recordStreakDaysLabel = view.findViewById(R.id.stats_record_streak_days_label);

        completelyLearnedLegendContainer = view.findViewById(R.id.completely_learned_legend_container);

        adjustGoalClickableArea.setOnClickListener(v -> showDailyGoalDialog());
        setGoalButton.setOnClickListener(v -> showDailyGoalDialog());

        shareButton = view.findViewById(R.id.start_share_button);
        // The shared text uses getHeight, the same value shown as the record streak, formatted
        // with the plural template in the Finnish locale.
        shareButton.setOnClickListener(v -> {
            if (streakInfo == null) {
                return;
            }

            int daysCount = streakInfo.getHeight();
            String streakText = LinkHelper.formatQuantity(getContext(), AppConstants.FINNISH_LOCALE,
                    R.plurals.share_screen_text_template_streak, daysCount, daysCount);

            Intent intent = ShareActivity.newIntent(requireContext(), streakText);
            startActivity(intent);

        });

        ViewUtils.setIconWithTint(shareButton, R.drawable.ic_share, R.color.textSecondary);

        initViews(view);

        // Simplified builds hide the goal and streak sections and give the chart a fixed 340dp
        // height; the cast assumes the chart sits inside a LinearLayout.
        if (BuildConfig.SIMPLIFIED_STATS) {
            view.findViewById(R.id.streak_totals_layout).setVisibility(View.GONE);
            view.findViewById(R.id.goal_progress_layout).setVisibility(View.GONE);
            view.findViewById(R.id.sections_divider).setVisibility(View.GONE);
            view.findViewById(R.id.stats_streak_progress_view).setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chart.getLayoutParams();
            layoutParams.height = ViewUtils.dpToPx(340);

            chart.requestLayout();
        }

        categoriesButton.setOnClickListener(v -> {
            startActivity(CategoriesActivity.newIntent(requireContext()));
        });

        // Both buttons open the same word screen and differ only in the swipe mode, new words or
        // review.
        newWordsButton.setOnClickListener(v -> {
            Intent intent = WordActivity.newIntent(requireContext(), WordSwipeMode.NEW_ONLY);
            startActivity(intent);
        });

        spacedRepetitionButton.setOnClickListener(v -> {
            Intent intent = WordActivity.newIntent(requireContext(), WordSwipeMode.REVIEW_ONLY);
            startActivity(intent);
        });

        reviewWordsButton.setOnClickListener(v -> {
            Intent intent = ReviewWordsSetupActivity.createIntent(getContext());
            startActivity(intent);
        });

        premiumButton.setOnClickListener(v -> startActivity(ProductActivity.createIntent(requireContext(), false)));
    }

    /**
     * The subtitle picks the first count that applies: the selected review count when positive,
     * else the total review count when the scope is ALL, else the formatter's message. With 0
     * selected, 12 total and scope ALL, it shows 12; with another scope it falls back to the
     * message.
     */
    @Override
    public void showCounter(WordStats wordStats) {
        final boolean reviewWordsFromAll = preferences.getReviewWordsFromCategories() == ReviewScope.ALL;
        final long reviewEntriesCount = wordStats.selectedReviewCount;
        if (reviewEntriesCount > 0) {
            spacedRepetitionSubtitle.setText(getString(R.string.review_words_cnt, reviewEntriesCount));
        } else if (wordStats.reviewCount > 0 && reviewWordsFromAll) {
            spacedRepetitionSubtitle.setText(getString(R.string.review_words_cnt, wordStats.reviewCount));
        } else {
            final String message = wordFormatter.getMessage(wordStats, WordSwipeMode.REVIEW_ONLY);
            spacedRepetitionSubtitle.setText(message);
        }
    }

    /**
     * Refreshes counts, categories and the chart each time the fragment becomes visible to the
     * user, skipping the refresh while getPresenter returns null; polling and the banner are left
     * to onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getPresenter() != null) {
            getPresenter().loadCounts();
            getPresenter().loadWordList();

            loadStatsForPeriod();
        }
    }

    /**
     * Results are told apart by the dialog tag, which must match the tag given in
     * showPeriodDialog.
     */
    @Override
    public void onItemSelected(ChoiceDialogFragment dialog, int item) {
        switch (dialog.getTag()) {
            case "period_selection": {
                periodIndex = item;

                final String choice = periodOptions.get(item).getKey();
                periodValue.setText(choice);
                periodTitle.setText(choice);

                loadStatsForPeriod();

                // Each period index is logged as a day count (7, 30, 90 and 365), with -1 for the
                // fifth option.
                switch (periodIndex) {
                    case 0:
                        reviewSettings.logStatsView(7);
                        break;
                    case 1:
                        reviewSettings.logStatsView(30);
                        break;
                    case 2:
                        reviewSettings.logStatsView(90);
                        break;
                    case 3:
                        reviewSettings.logStatsView(365);
                        break;
                    case 4:
                        reviewSettings.logStatsView(-1);
                        break;
                }
                break;
            }
        }
    }

    /**
     * Shows one icon per selected dictionary, in list order, plus a plural subtitle with the
     * count.
     */
    @Override
    public void showWordList(List<DictionaryInfo> dictionaries) {
        List<Integer> categoryIcons = new ArrayList<>(dictionaries.size());
        for (DictionaryInfo dictionaryInfo : dictionaries) {
            final int dictionaryIcon = FinnishCategoryIcons.getInstance().getIconFor(dictionaryInfo);
            categoryIcons.add(dictionaryIcon);
        }
        categoryIconsGroup.setIcons(categoryIcons);
        categoriesSubtitle.setText(getResources()
                .getQuantityString(R.plurals.selected_categories_hint,
                        dictionaries.size(), dictionaries.size()));

        // An empty selection hides the icons at once; otherwise they are faded in only when not
        // already visible, so repeated refreshes do not replay the animation.
        if (dictionaries.isEmpty()) {
            categoryIconsGroup.setVisibility(View.GONE);
        } else {
            if (categoryIconsGroup.getVisibility() != View.VISIBLE) {
                AnimationUtils.setVisibleAnimated(categoryIconsGroup, true, 300);
            }
        }
    }

}
