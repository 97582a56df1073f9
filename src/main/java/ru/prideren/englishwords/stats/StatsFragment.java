/*
 * Shows learning statistics: all-time and per-period word counts, a stacked bar chart of per-day
 * counts, progress toward a daily goal, and a row of streak days. It is the view for
 * StatsPresenter. Each time it becomes visible to the user it asks the presenter for total stats
 * and for the selected period, and the presenter answers through showChart and showStatistics. The
 * period comes from a ChoiceDialogFragment tagged "period_selection", and onItemSelected stores
 * its index in selectedPeriod, reloads and logs it. All views are bound in onViewCreated and
 * initViews, so the show* callbacks need the view to exist first.
 */
package ru.prideren.englishwords.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import app.vocabulary.AppConstants;
import m.a.a.p.stats.Lesson;
import m.a.a.p.stats.Summary;
import m.a.a.p.stats.WordCounts;
import app.settings.model.DailyGoal;

import ru.prideren.data.repository.StatisticsRepository;
import ru.prideren.englishwords.BuildConfig;
import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.mvp.BaseMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.settings.ChoiceDialogFragment;
import ru.prideren.englishwords.settings.DailyGoalDialog;
import ru.prideren.englishwords.settings.NamedValue;
import ru.prideren.englishwords.share.ShareActivity;
import ru.prideren.englishwords.stats.chart.DashedGridRenderer;
import ru.prideren.englishwords.stats.chart.DateAxisFormatter;
import ru.prideren.englishwords.stats.chart.GradientBarRenderer;
import ru.prideren.englishwords.stats.chart.IntegerAxisFormatter;
import ru.prideren.finnishwords.R;

public class StatsFragment extends BaseMvpPresenter<StatsView, StatsPresenter> implements StatsView,
        DailyGoalDialog.GoalSelectionHost, ChoiceDialogFragment.Listener {

    private View setGoalButton;
    private GoalProgressView goalProgress;
    private View adjustGoalButton;
    private TextView periodValue;

    private TextView goalTitle;
    private TextView goalProgressValue;
    private TextView goalValue;
    private TextView shareButton;

    private StreakProgressView streakView;
    private TextView currentStreakValue;
    private TextView recordStreakValue;
    private TextView currentStreakDaysLabel;
    private TextView recordStreakDaysLabel;

    /**
     * Set only by showChart and null until then, which makes showDailyGoalDialog do nothing and is
     * what getDailyGoal returns.
     */
    private DailyGoal dailyGoal;
    /**
     * Last Summary passed to showChart; the share button ignores clicks while it is null and takes
     * its getHeight() as the day count in the share text.
     */
    private Summary statsData;

    private View adjustGoalClickArea;

    private TextView totalMemorizedValue;
    private TextView totalReviewedValue;
    private TextView totalCompletelyLearnedValue;
    private TextView totalAlreadyKnownValue;

    private TextView periodMemorizedValue;
    private TextView periodRepeatedValue;
    private TextView periodCompletelyLearnedValue;
    private TextView periodAlreadyKnownValue;
    private TextView totalMemorizingValue;

    private View completelyLearnedLegend;

    private BarChart chart;

    /**
     * Not assigned in this class; onItemSelected uses it to log the chosen period's length in
     * days.
     */
    AppAnalytics daysFilter;

    // index into R.array.stats_periods
    private int selectedPeriod;

    private TextView periodTitle;
    /**
     * Rebuilt by initViews from R.array.stats_periods, pairing each label with its index;
     * onItemSelected reads the label back by the chosen index.
     */
    private final List<NamedValue<Integer>> periodLabels = new ArrayList<>();

    /**
     * Returns early until showChart has supplied a goal, so the dialog is never opened with no
     * goal available.
     */
    private void showDailyGoalDialog() {
        if (dailyGoal == null) return;
        new DailyGoalDialog().show(getChildFragmentManager(), "daily_goal_dialog");
    }

    /**
     * Maps the stats_periods index to one presenter load: 0 is 7 days, 1 is 30, 2 is 90, 3 is the
     * current month and 4 is monthly stats; any other index loads nothing. The result comes back
     * through showStatistics.
     */
    private void loadPeriodData() {
        switch (selectedPeriod) {
            case 0:
                getPresenter().loadLast7Days();
                break;
            case 1:
                getPresenter().loadLast30Days();
                break;
            case 2:
                getPresenter().loadLast90Days();
                break;
            case 3:
                getPresenter().loadCurrentMonth();
                break;
            case 4:
                getPresenter().loadMonthlyStats();
        }
    }

    /**
     * Reads periods[selectedPeriod], so selectedPeriod must already be a valid index into
     * stats_periods, or this throws.
     */
    private void initViews(View view) {
        Context context = requireContext();
        totalMemorizedValue = view.findViewById(R.id.stats_number_value_total_memorized);

        totalReviewedValue = view.findViewById(R.id.stats_number_value_total_reviewed);
        totalCompletelyLearnedValue = view.findViewById(R.id.stats_number_value_total_completely_learned);
        totalAlreadyKnownValue = view.findViewById(R.id.stats_number_value_total_already_known);
        periodMemorizedValue = view.findViewById(R.id.stats_number_value_period_memorized);
        periodRepeatedValue = view.findViewById(R.id.stats_number_value_period_repeated);

        periodCompletelyLearnedValue = view.findViewById(R.id.stats_number_value_period_completely_learned);
        periodAlreadyKnownValue = view.findViewById(R.id.stats_number_value_period_already_known);
        totalMemorizingValue = view.findViewById(R.id.stats_number_value_total_memorizing);

        periodTitle = view.findViewById(R.id.values_period_title);

        View periodContainer = view.findViewById(R.id.stats_period_container);
        periodValue = view.findViewById(R.id.stats_period_value);

        String[] periods = getResources().getStringArray(R.array.stats_periods);
        periodLabels.clear();
        for (int i = 0; i < periods.length; i++) {
            periodLabels.add(new NamedValue<>(periods[i], i));
        }
        periodValue.setText(periods[selectedPeriod]);
        periodTitle.setText(periods[selectedPeriod]);

        // Opens the period dialog with the current index preselected; the "period_selection" tag
        // is what onItemSelected switches on.
        periodContainer.setOnClickListener(v -> {
            showPeriodDialog(periodLabels, selectedPeriod, "period_selection");
        });

        chart = view.findViewById(R.id.stats_chart);
        chart.getLegend().setEnabled(false);

        chart.setDrawValueAboveBar(false);

        // An empty description replaces the chart's default description label, so no text is drawn
        // in that corner.
        com.github.mikephil.charting.components.Description description = new com.github.mikephil.charting.components.Description();
        description.setText("");
        chart.setDescription(description);
        // Only horizontal zoom is allowed; its range is set per data size in showStatistics.
        chart.setScaleYEnabled(false);

        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(true);
        x.setGridColor(ContextCompat.getColor(context, R.color.chartGridLine));
        x.setTextColor(ContextCompat.getColor(requireContext(), R.color.textPrimary));
        x.setTextSize(10f);

        chart.getAxisRight().setEnabled(false);

        IntegerAxisFormatter yAxisFormatter = new IntegerAxisFormatter();

        YAxis leftAxis = chart.getAxisLeft();
        // Up to 8 labels, not forced; minimum 0 and granularity 5 keep label steps at whole
        // multiples of at least 5, and 15% headroom leaves room above the tallest bar.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularity(5);
        leftAxis.setValueFormatter(yAxisFormatter);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.textPrimary));
        leftAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.chartGridLine));
        leftAxis.setTextSize(10f);
        // Custom renderers replace the default bar and x-axis drawing; both need the chart's view
        // port, so they are set after the axes are configured.
        chart.setRenderer(new GradientBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), getResources().getColor(R.color.chartLabelShadow)));
        chart.setXAxisRenderer(new DashedGridRenderer(chart.getViewPortHandler(), x, chart.getTransformer(YAxis.AxisDependency.LEFT)));
    }

    /**
     * Only the labels go into the dialog, and the selection comes back as an index into the same
     * list. The tag lets onItemSelected tell which choice it received.
     */
    private <T> void showPeriodDialog(List<NamedValue<T>> items, int selectedIndex, String tag) {
        ArrayList<String> labels = new ArrayList<>(items.size());
        for (NamedValue<T> item : items) {
            labels.add(item.getKey());
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ChoiceDialogFragment namedValueSingleChoiceDialog = ChoiceDialogFragment.newInstance(labels, selectedIndex);
        ft.add(namedValueSingleChoiceDialog, tag);
        ft.commit();
    }

    @Override
    public void showError(Throwable throwable) {
        // Errors are only printed; the screen keeps whatever it showed before.
        throwable.printStackTrace();
    }

    @Override
    public void saveDailyGoal(DailyGoal goal) {
        presenter.saveSettings(goal);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showStatistics(Lesson total, List<WordCounts> statistics, StatisticsRepository.Period period) {
        Context context = requireContext();
        // The completely-learned value views and legend are hidden when the all-time
        // getReviewCount() is zero, for both the total and the period column.
        totalCompletelyLearnedValue.setVisibility(total.getFirst().getReviewCount() == 0 ? View.GONE : View.VISIBLE);
        periodCompletelyLearnedValue.setVisibility(total.getFirst().getReviewCount() == 0 ? View.GONE : View.VISIBLE);
        completelyLearnedLegend.setVisibility(total.getFirst().getReviewCount() == 0 ? View.GONE : View.VISIBLE);

        totalMemorizedValue.setText(String.valueOf(total.getFirst().getNewCount()));
        totalReviewedValue.setText(String.valueOf(total.getFirst().getLearnedCount()));
        totalCompletelyLearnedValue.setText(String.valueOf(total.getFirst().getReviewCount()));
        totalAlreadyKnownValue.setText(String.valueOf(total.getFirst().getLateCount()));

        periodMemorizedValue.setText(String.valueOf(total.getSecond().getNewCount()));
        periodRepeatedValue.setText(String.valueOf(total.getSecond().getLearnedCount()));
        periodCompletelyLearnedValue.setText(String.valueOf(total.getSecond().getReviewCount()));
        periodAlreadyKnownValue.setText(String.valueOf(total.getSecond().getLateCount()));

        totalMemorizingValue.setText(String.valueOf(total.getIndex()));

        // The largest getTotal() over all bars is the reference for the minimum segment size
        // below; with an empty list it stays 0 and no bars are built.
        int maxDailyTotal = 0;
        for (WordCounts category : statistics) {
            int categoryLearned = category.getTotal();

            if (categoryLearned > maxDailyTotal) {
                maxDailyTotal = categoryLearned;
            }
        }

        int index = 0;
        List<BarEntry> entries = new ArrayList<>();
        HashMap<Integer, hirondelle.date4j.DateTime> indexToDate = new HashMap<>();

        for (WordCounts day : statistics) {
            indexToDate.put(index, day.getLastDate());
            // Stack order late, new, learned, review; it must match the four colors passed to
            // setColors.
            float[] rec = {day.getLateCount(), day.getNewCount(), day.getLearnedCount(), day.getReviewCount()};
            // small non-zero segments are enlarged so that they stay visible; map keeps the real values
            Map<Float, Float> map = new HashMap<>();
            for (int i = 0; i < 4; i++) {
                // A positive segment under 10% of the tallest total is drawn larger. Example:
                // maxDailyTotal 50 and a segment of 2 gives 2/50 = 0.04 < 0.1, so it is drawn as
                // (50 + 2) * 0.1 = 5.2, and map records 2 → 5.2. Zero segments are left at zero.
                if (rec[i] > 0 && rec[i] / maxDailyTotal < 0.1) {
                    float toMemFloat = (maxDailyTotal + rec[i]) * 0.1f;
                    map.put(rec[i], toMemFloat);
                    rec[i] = toMemFloat;
                } else {
                    map.put(rec[i], rec[i]);
                }
            }
            // Inverts the map to drawn value → real value, which the value formatter looks up.
            // Equal real values in one bar share a key and map to the same drawn value.
            Map<Float, Float> map2 = new HashMap<>();
            for (Float item : map.keySet()) {
                map2.put(map.get(item), item);
            }
            BarEntry entry = new BarEntry(index, rec);
            // The inverted map travels with the entry, so each bar labels its own segments.
            entry.setData(map2);
            entries.add(entry);
            index++;
        }

        com.github.mikephil.charting.data.BarDataSet data = new com.github.mikephil.charting.data.BarDataSet(entries, "");
        data.setValueTextSize(10f);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.chartLabel));
        // Blank label for zero-height segments; otherwise the drawn value is looked up in the
        // entry's map and the real value is printed as an integer, so 5.2 is shown as "2".
        data.setValueFormatter((aFloat, entry, i, viewPortHandler) -> aFloat == 0f ? "": String.valueOf((int)  ((Map<Float, Float>) entry.getData()).get(aFloat).floatValue()));
        data.setColors(ContextCompat.getColor(context, R.color.chartCategoryWordAlreadyKnown),
                ContextCompat.getColor(context, R.color.chartCategoryWordNewInProgress),
                ContextCompat.getColor(context, R.color.chartCategoryWordLearned),
                ContextCompat.getColor(context, R.color.chartCategoryWordCompletelyLearned));
        data.setHighlightEnabled(false);
        chart.setVisibility(View.VISIBLE);
        // The index → date map lets the formatter turn each bar's x position into that bar's date
        // in the form suited to the period.
        chart.getXAxis().setValueFormatter(new DateAxisFormatter(context, indexToDate, period));
        com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData(data);

        // Only the 7-day period gets narrower 0.5 bars.
        if (selectedPeriod == 0) {
            barData.setBarWidth(0.5f);
        }

        chart.setData(barData);

        // index now equals the number of bars. At 90 or more the zoom range is 1–2×; from 20 to 89
        // it is 1.5–3×; below 20 zoom is fixed at 1×.
        if (index >= 90) {
            chart.getViewPortHandler().setMinimumScaleX(1f);
            chart.getViewPortHandler().setMaximumScaleX(2f);
        } else if (index >= 20) {
            chart.getViewPortHandler().setMinimumScaleX(1.5f);
            chart.getViewPortHandler().setMaximumScaleX(3f);
        } else {
            chart.getViewPortHandler().setMinimumScaleX(1f);
            chart.getViewPortHandler().setMaximumScaleX(1f);
        }

        // Applied after the steps above so it overrides them: with 20 or more bars and a daily
        // total of 100 or more, zoom is 2–4×.
        if (maxDailyTotal >= 100 && index >= 20) {
            chart.getViewPortHandler().setMinimumScaleX(2f);
            chart.getViewPortHandler().setMaximumScaleX(4f);
        }

        chart.invalidate();
        // Scrolls to the right end so the newest bar is in view when zoomed; skipped when there
        // are no bars.
        if (index > 0) {
            chart.moveViewToX(index);
        }
    }

    @Override
    public DailyGoal getDailyGoal() {
        return dailyGoal;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showChart(Summary summary, DailyGoal goal) {
        this.dailyGoal = goal;
        statsData = summary;
        if (summary.getHeight() > 1 && !BuildConfig.SIMPLIFIED_STATS) {
            shareButton.setVisibility(View.VISIBLE);
        }

        int memorizedToday = summary.getBorder().getNewCount();
        currentStreakValue.setText(String.valueOf(summary.getWidth()));
        recordStreakValue.setText(String.valueOf(summary.getHeight()));

        int streak = summary.getWidth();
        int maxStreak = summary.getHeight();

        // A streak of 1 or less uses stats_days and more uses stats_days_in_row; the record uses
        // the same split. Example: 3 gives the "in a row" plural for quantity 3.
        currentStreakDaysLabel.setText(
                getResources().getQuantityText(streak <= 1 ? R.plurals.stats_days : R.plurals.stats_days_in_row, streak));
        recordStreakDaysLabel.setText(
                getResources().getQuantityText(maxStreak > 1 ? R.plurals.stats_days_in_row : R.plurals.stats_days, maxStreak));

        // -1 marks "no goal"; it only feeds the streak progress when positive, so with no goal
        // every day gets progress 0.
        int targetValue = goal == DailyGoal.NONE ? -1 : goal.getValue().intValue();
        if (goal == DailyGoal.NONE) {
            goalTitle.setText(R.string.stats_goal_not_set);
        } else {
            goalTitle.setText(R.string.stats_memorized_today);
        }
        if (goal == DailyGoal.NONE) {
            goalProgressValue.setVisibility(View.INVISIBLE);
            goalValue.setVisibility(View.INVISIBLE);
        } else {
            goalProgressValue.setVisibility(View.VISIBLE);
            goalValue.setVisibility(View.VISIBLE);
        }
        if (goal == DailyGoal.NONE) {
            setGoalButton.setVisibility(View.VISIBLE);
            adjustGoalButton.setVisibility(View.INVISIBLE);
            adjustGoalClickArea.setVisibility(View.INVISIBLE);
        } else {
            setGoalButton.setVisibility(View.INVISIBLE);
            adjustGoalButton.setVisibility(View.VISIBLE);
            adjustGoalClickArea.setVisibility(View.VISIBLE);
        }

        // With no goal the progress view is reset to 0 of 0; otherwise it shows today's new-word
        // count against the goal value.
        if (goal == DailyGoal.NONE) {
            goalProgressValue.setText(" ");
            goalProgress.setProgress(0, 0);
        } else {
            goalProgressValue.setText(String.valueOf(memorizedToday));
            goalValue.setText("/" + goal.getCode());
            goalProgress.setProgress(memorizedToday, targetValue);
        }

        // Start of today in the device time zone, used to sort each cell into today, past or
        // future.
        hirondelle.date4j.DateTime today = hirondelle.date4j.DateTime.now(TimeZone.getDefault()).truncate(hirondelle.date4j.DateTime.Unit.DAY);

        List<StreakProgressView.StreakDay> streakData = new ArrayList<>(7);

        // Each summary cell becomes one streak day. Its progress is the new-word count over the
        // goal, so 15 words against a goal of 20 gives 0.75, a partial day.
        for (WordCounts calendarDay : summary.getCells()) {
            StreakProgressView.DayState state;

            if (today.isSameDayAs((calendarDay.getFirstDate()))) {
                state = StreakProgressView.DayState.TODAY;
            }  else if (today.gt(calendarDay.getFirstDate().truncate(hirondelle.date4j.DateTime.Unit.DAY))) {
                state = StreakProgressView.DayState.PAST;
            } else {
                state = StreakProgressView.DayState.FUTURE;
            }

            streakData.add(new StreakProgressView.StreakDay(
                    calendarDay.getFirstDate().getWeekDay(),
                    targetValue > 0 ? (float) calendarDay.getNewCount() / targetValue : 0,
                    calendarDay.hasNew(), state
            ));
        }

        streakView.setData(streakData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before super.onCreate runs.
        getAppComponent().injectStats(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is not attached to the container here; the fragment manager adds the returned
        // view.
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setGoalButton = view.findViewById(R.id.stats_set_goal_button);
        goalProgress = view.findViewById(R.id.stats_goal_progress_view);

        adjustGoalButton = view.findViewById(R.id.stats_adjust_goal_button);
        adjustGoalClickArea = view.findViewById(R.id.stats_adjust_goal_clickable_area);

        goalTitle = view.findViewById(R.id.stats_goal_title);
        goalProgressValue = view.findViewById(R.id.stats_goal_current_progress_value);
        goalValue = view.findViewById(R.id.stats_goal_value);

        streakView = view.findViewById(R.id.stats_streak_progress_view);
        currentStreakValue = view.findViewById(R.id.stats_current_streak_value);
        recordStreakValue = view.findViewById(R.id.stats_record_streak_value);
        currentStreakDaysLabel = view.findViewById(R.id.stats_current_streal_days_label);
        recordStreakDaysLabel = view.findViewById(R.id.stats_record_streak_days_label);

        completelyLearnedLegend = view.findViewById(R.id.completely_learned_legend_container);

        // Both the adjust area and the set-goal button open the same dialog; which one is visible
        // depends on the goal in showChart.
        adjustGoalClickArea.setOnClickListener(v -> showDailyGoalDialog());
        setGoalButton.setOnClickListener(v -> showDailyGoalDialog());

        shareButton = view.findViewById(R.id.stats_share_button);
        // The share text uses the record streak (getHeight) as the plural quantity in the Finnish
        // locale; clicks before showChart are ignored.
        shareButton.setOnClickListener(v -> {
            if (statsData == null) return;

            int days = statsData.getHeight();
            String title = LinkHelper.formatQuantity(getContext(), AppConstants.FINNISH_LOCALE, R.plurals.share_screen_text_template_streak, days, days);
            startActivity(ShareActivity.newIntent(requireContext(), title));
        });

        ViewUtils.setIconWithTint(shareButton, R.drawable.ic_share, R.color.textSecondary);

        initViews(view);

        // The simplified build hides the goal and streak sections and their dividers and makes the
        // chart 340dp tall; this cast needs the chart's parent to be a LinearLayout.
        if (BuildConfig.SIMPLIFIED_STATS) {
            view.findViewById(R.id.streak_totals_layout).setVisibility(View.GONE);
            view.findViewById(R.id.goal_progress_layout).setVisibility(View.GONE);
            view.findViewById(R.id.sections_divider).setVisibility(View.GONE);
            view.findViewById(R.id.sections_divider2).setVisibility(View.GONE);
            view.findViewById(R.id.stats_streak_progress_view).setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chart.getLayoutParams();
            params.height = ViewUtils.dpToPx(340f);
            chart.requestLayout();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getPresenter() == null) return;
            getPresenter().loadTotalStats();
            loadPeriodData();
        }
    }

    @Override
    public void onItemSelected(ChoiceDialogFragment dialog, int which) {
        // Choices are dispatched by dialog tag; requireNonNull throws if the dialog came back
        // without one.
        switch (Objects.requireNonNull(dialog.getTag())) {
            case "period_selection":
                selectedPeriod = which;
                String labelText = periodLabels.get(which).getKey();
                periodValue.setText(labelText);
                periodTitle.setText(labelText);
                loadPeriodData();
                // The current month is logged as 365 and monthly stats as -1; the other periods
                // log their day counts.
                switch (selectedPeriod) {
                    case 0:
                        daysFilter.logStatsView(7);
                        break;
                    case 1:
                        daysFilter.logStatsView(30);
                        break;
                    case 2:
                        daysFilter.logStatsView(90);
                        break;
                    case 3:
                        daysFilter.logStatsView(365);
                        break;
                    case 4:
                        daysFilter.logStatsView(-1);
                }
        }
    }
}
