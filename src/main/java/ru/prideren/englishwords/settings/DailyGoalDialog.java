/*
 * Shows a bottom sheet in which the user picks a daily goal from a five-column grid. The host
 * found in onAttach supplies the current goal, which preselects the grid and sets the first hint.
 * Each selection change in the adapter rewrites the hint for the newly selected goal. Only the
 * done button hands the selection back through saveDailyGoal and closes the sheet.
 */
package ru.prideren.englishwords.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.settings.model.DailyGoal;

import ru.prideren.englishwords.onboarding.goal.GoalViewHelper;
import ru.prideren.englishwords.onboarding.goal.GoalVariantAdapter;
import ru.prideren.finnishwords.R;

/**
 * The dialog for selecting the daily goal.
 */
public class DailyGoalDialog extends BottomSheetDialogFragment
{

	/**
	 * Daily goal selection callbacks.
	 */
	public interface GoalSelectionHost
	{
		DailyGoal getDailyGoal();

		void saveDailyGoal(DailyGoal goal);
	}

	private GoalSelectionHost listener;
	private GoalViewHelper goalHelper = new GoalViewHelper();
	private TextView hintView;

	private GoalVariantAdapter adapter;

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);

		// The parent fragment is checked before the activity. If neither implements the host
		// interface the listener stays null, and onViewCreated calls it without a check, so a host
		// is required.
		if (getParentFragment() instanceof GoalSelectionHost)
			this.listener = (GoalSelectionHost) getParentFragment();
		else if (context instanceof GoalSelectionHost)
			this.listener = (GoalSelectionHost) context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.dialog_daily_goal_selection, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Let the bottom sheet show the whole content once it has been measured.
		view.post(() -> {
			View parent = (View) view.getParent();
			int height = view.getMeasuredHeight();
			// A null parent means the view is detached, and zero means it was not measured; in
			// both cases the peek height is left as it was.
			if (parent == null || height == 0)
				return;
			BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
			behavior.setPeekHeight(height);
		});


		hintView = view.findViewById(R.id.gaily_goal_selection_hint);

		Activity activity = requireActivity();

		// The callback reads the adapter field when it runs, so the hint follows the adapter's
		// current selection.
		adapter = new GoalVariantAdapter(() -> {
			hintView.setText(goalHelper.getGoalHint(adapter.getSelectedGoal(), activity));
		}, goalHelper.calculateCellWidth(activity), listener.getDailyGoal());

		// Sets the hint for the stored goal before any selection change fires the callback.
		hintView.setText(goalHelper.getGoalHint(listener.getDailyGoal(), activity));

		RecyclerView recyclerView = view.findViewById(R.id.gaily_goal_selection_variants_recycler);
		recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(goalHelper.createSpacingDecoration(activity));

		// Saving happens only here; closing the sheet in any other way leaves the stored goal
		// unchanged.
		view.findViewById(R.id.button_done).setOnClickListener(v -> {
			listener.saveDailyGoal(adapter.getSelectedGoal());
			dismiss();
		});
	}
}
