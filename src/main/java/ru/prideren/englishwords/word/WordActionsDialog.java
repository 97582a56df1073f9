/*
 * Builds a popup menu of per-word actions and routes the user's pick to a callback supplied by the
 * caller. Callers chain add* methods, and each one resolves a localized label and appends an
 * Action holding its listener to an ordered list. They then call show or showDialog. The dialog
 * lists the labels in list order, so the tapped index maps straight back to the Action, and its
 * concrete type selects which listener runs. Copying to the user's words is the one two-step
 * action: with several candidate entries it opens a second list so the user picks one before its
 * id is reported.
 */
package ru.prideren.englishwords.word;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.vocabulary.Language;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.finnishwords.R;

public class WordActionsDialog {

	/**
	 * Receives the id of the dictionary entry chosen for copying, which is either the single entry
	 * or the one picked in the chooser.
	 */
	public interface CopyWordListener {
		void onWordSelected(String wordId);
	}

	public interface PostponeListener {
		void onInvoke();
	}

	public interface ResetStatusListener {
		void onInvoke();
	}

	public interface MarkKnownListener {
		void onInvoke();
	}

	public interface LearnListener {
		void onInvoke();
	}

	public interface RemoveListener {
		void onInvoke();
	}

	public interface EditListener {
		void onInvoke();
	}

	public interface ReportMistakeListener {
		void onInvoke();
	}

	public interface OpenInCategoryListener {
		void onInvoke();
	}

	/**
	 * Base for menu entries; label is the text shown in the dialog, and each subclass adds exactly
	 * one callback so the click handler can tell entries apart by type.
	 */
	private static class Action {
		String label;

		Action(String label) {
			this.label = label;
		}
	}

	/**
	 * Keeps the whole candidate list so the click handler can choose between an immediate callback
	 * and the chooser dialog.
	 */
	private static class CopyToMyWordsAction extends Action {
		List<DictionaryInfo> words;
		CopyWordListener wordCallback;

		CopyToMyWordsAction(String label, List<DictionaryInfo> words, CopyWordListener wordCallback) {
			super(label);
			this.words = words;
			this.wordCallback = wordCallback;
		}
	}

	private static class PostponeAction extends Action {
		PostponeListener listener;

		PostponeAction(String label, PostponeListener listener) {
			super(label);
			this.listener = listener;
		}
	}

	private static class ResetStatusAction extends Action {
		ResetStatusListener listener;

		ResetStatusAction(String label, ResetStatusListener listener) {
			super(label);
			this.listener = listener;
		}
	}

	private static class MarkKnownAction extends Action {
		MarkKnownListener listener;

		MarkKnownAction(String label, MarkKnownListener listener) {
			super(label);
			this.listener = listener;
		}
	}

	private static class LearnAction extends Action {
		LearnListener listener;

		LearnAction(String label, LearnListener listener) {
			super(label);
			this.listener = listener;
		}
	}

	private static class RemoveAction extends Action {
		RemoveListener listener;

		RemoveAction(String label, RemoveListener listener) {
			super(label);
			this.listener = listener;
		}
	}

	private static class EditAction extends Action {
		EditListener listener;

		EditAction(String label, EditListener listener) {
			super(label);
			this.listener = listener;
		}
	}

	private static class ReportMistakeAction extends Action {
		ReportMistakeListener listener;

		ReportMistakeAction(String label, ReportMistakeListener listener) {
			super(label);
			this.listener = listener;
		}
	}

	private static class OpenInCategoryAction extends Action {
		OpenInCategoryListener listener;

		OpenInCategoryAction(String label, OpenInCategoryListener listener) {
			super(label);
			this.listener = listener;
		}
	}

	private final Context context;
	/**
	 * Entries in the order their add* methods were called; this order is both the display order
	 * and the index used on click. Duplicates are allowed, so calling addEdit twice gives two
	 * identical rows.
	 */
	private final List<Action> actions = new ArrayList<>();

	public WordActionsDialog(Context context) {
		this.context = context;
	}

	/**
	 * An empty list adds no entry at all and returns the builder unchanged. One entry gives a
	 * label with that entry's translation formatted in. Two or more give a generic label, and
	 * their translations appear only later in the chooser.
	 */
	public WordActionsDialog addCopyToMyWords(List<DictionaryInfo> words, Language language, CopyWordListener callback) {
		if (words.isEmpty()) {
			return this;
		}

		String label;

		if (words.size() == 1) {
			// language.pickTranslation supplies the text that fills the format argument of the
			// single-word label.
			label = context.getResources().getString(R.string.word_dialog_action_copy_to_my_words_single, language.pickTranslation(words.get(0)));
		} else {
			label = context.getResources().getString(R.string.word_dialog_action_copy_to_my_words);
		}

		actions.add(new CopyToMyWordsAction(label, words, callback));

		return this;
	}


	/**
	 * Each of the remaining add* methods appends one entry with a fixed string resource and
	 * returns this, so calls can be chained in the order the rows should appear.
	 */
	public WordActionsDialog addEdit(EditListener listener) {
		actions.add(new EditAction(context.getResources().getString(R.string.word_dialog_action_edit), listener));
		return this;
	}

	public WordActionsDialog addOpenInCategory(OpenInCategoryListener listener) {
		actions.add(new OpenInCategoryAction(context.getResources().getString(R.string.search_action_open_in_category), listener));
		return this;
	}

	public WordActionsDialog addLearn(LearnListener listener) {
		actions.add(new LearnAction(context.getResources().getString(R.string.word_dialog_action_learn), listener));
		return this;
	}

	public WordActionsDialog addMarkAlreadyKnown(MarkKnownListener listener) {
		actions.add(new MarkKnownAction(context.getResources().getString(R.string.word_dialog_action_mark_already_known), listener));
		return this;
	}

	public WordActionsDialog addPostpone(PostponeListener listener) {
		actions.add(new PostponeAction(context.getResources().getString(R.string.word_dialog_action_postpone), listener));
		return this;
	}

	public WordActionsDialog addRemove(RemoveListener listener) {
		actions.add(new RemoveAction(context.getResources().getString(R.string.word_dialog_action_remove), listener));
		return this;
	}

	public WordActionsDialog addReportMistake(ReportMistakeListener listener) {
		actions.add(new ReportMistakeAction(context.getResources().getString(R.string.word_dialog_action_report_mistake), listener));
		return this;
	}

	public WordActionsDialog addResetStatus(ResetStatusListener listener) {
		actions.add(new ResetStatusAction(context.getResources().getString(R.string.word_dialog_action_reset_status), listener));
		return this;
	}

	/**
	 * Shows the menu with its title; language is used only to label the rows of the copy chooser.
	 */
	public void show(Language language) {
		showDialog(language, true);
	}

	/**
	 * If no entries were added, the dialog opens with an empty item list; passing false for title
	 * omits the heading.
	 */
	public void showDialog(Language language, boolean title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title) {
            builder.setTitle(R.string.word_dialog_title);
        }

		// Labels are copied into an array in list order, so position i in the dialog is
		// actions.get(i).
		final CharSequence[] choice = new CharSequence[actions.size()];
		for (int i = 0; i < actions.size(); i++) {
			choice[i] = actions.get(i).label;
		}

		builder.setItems(choice, (dialog, which) -> {
			// which is the tapped row index into the same list that produced the labels; for
			// example, after addEdit then addRemove, a which of 1 selects the RemoveAction.
			Action action = actions.get(which);
			// The subclasses are unrelated siblings, so the order of these instanceof checks does
			// not change which branch matches.
			if (action instanceof OpenInCategoryAction) {
				((OpenInCategoryAction) action).listener.onInvoke();
			} else if (action instanceof ResetStatusAction) {
				((ResetStatusAction) action).listener.onInvoke();
			} else if (action instanceof PostponeAction) {
				((PostponeAction) action).listener.onInvoke();
			} else if (action instanceof MarkKnownAction) {
				((MarkKnownAction) action).listener.onInvoke();
			} else if (action instanceof LearnAction) {
				((LearnAction) action).listener.onInvoke();
			} else if (action instanceof CopyToMyWordsAction) {
				CopyToMyWordsAction copyAction = (CopyToMyWordsAction) action;
				// With exactly one entry the id goes straight to the callback without a second
				// dialog; because addCopyToMyWords never stores an empty list, the else branch
				// always has at least two entries.
				if (copyAction.words.size() == 1) {
					copyAction.wordCallback.onWordSelected(copyAction.words.get(0).getId());
				} else {
					showCategoryChooser(copyAction.words, language, copyAction.wordCallback);
				}
			} else if (action instanceof EditAction) {
				((EditAction) action).listener.onInvoke();
			} else if (action instanceof RemoveAction) {
				((RemoveAction) action).listener.onInvoke();
			} else if (action instanceof ReportMistakeAction) {
				((ReportMistakeAction) action).listener.onInvoke();
			}
		});

		builder.show();
	}

	/**
	 * Lists each entry's translation in list order and reports the id of the tapped one, so the
	 * row index maps directly onto words.
	 */
	private void showCategoryChooser(List<DictionaryInfo> words, Language language, CopyWordListener callback) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle(R.string.word_dialog_choose_category_title);

		final CharSequence[] choice = new CharSequence[words.size()];
		for (int i = 0; i < words.size(); i++) {
			choice[i] = language.pickTranslation(words.get(i));
		}

		b.setItems(choice, (dialog, which) -> {
			String wordId = words.get(which).getId();
			callback.onWordSelected(wordId);
		});
		b.show();
	}
}
