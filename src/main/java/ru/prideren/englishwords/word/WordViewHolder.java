/*
 * Holds references to the views of one word card as public fields, so other code can reach them
 * without repeating lookups. bindViews fills every field from an inflated card and must run before
 * any field is read, since each field starts out null. As part of binding it also applies the
 * picture's card background and hides the correct-answer icon.
 */
package ru.prideren.englishwords.word;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.prideren.englishwords.widget.CommonButton;
import ru.prideren.englishwords.widget.WordPictureView;
import ru.prideren.finnishwords.R;

/**
 * Контейнер элементов для просмотра слова.
 */

public class WordViewHolder {

    /**
     * The card's top view itself, kept as a ViewGroup.
     */
    public ViewGroup root;
    public View menuButton;
    public View speakButton;
    /**
     * May be null if the card layout lacks this id; the showcase helper checks for that before
     * using it.
     */
    public View keyboardButton;
    public View statusIcon;
    public TextView statusLabel;
    public WordPictureView pictureView;
    public CommonButton pictureHideButton;
    public TextView topHint;

    public TextView wordText;
    public TextView translation0;
    public TextView transcription;
    public TextView translation1;
    public View divider0;
    public View divider1;
    public View showSelectionButton;
    public View showTranslationButton;
    public LinearLayout examplesLayout;

    public LinearLayout editWrapper;
    public EditText editText;
    public CommonButton textCheckButton;
    public CommonButton textHintButton;
    public ImageView correctIcon;
    /**
     * Swipe hint controls; the showcase helper focuses its overlays on these.
     */
    public SwipeButton swipeLeftText;
    public SwipeButton swipeRightText;
    /**
     * Four tap targets; index i is paired with index i of selectVariantViews.
     */
    public List<View> selectVariantButtons;

    public View selectWrapper;
    public List<TextView> selectVariantViews;

    /**
     * wordView must be a ViewGroup, or the cast below throws, and findViewById gives null for any
     * id not in its tree.
     */
    public void bindViews(View wordView) {
        root = (ViewGroup) wordView;
        statusIcon = wordView.findViewById(R.id.word_status_icon);
        statusLabel = wordView.findViewById(R.id.word_status_label);
        wordText = wordView.findViewById(R.id.word_word);
        translation0 = wordView.findViewById(R.id.word_translation_0);
        topHint = wordView.findViewById(R.id.word_top_hint);
        transcription = wordView.findViewById(R.id.word_transcription);
        translation1 = wordView.findViewById(R.id.word_translation_1);
        menuButton = wordView.findViewById(R.id.word_btn_menu);
        speakButton = wordView.findViewById(R.id.word_speak);
        keyboardButton = wordView.findViewById(R.id.word_btn_keyboard);
        showSelectionButton = wordView.findViewById(R.id.word_show_selection_button);
        showTranslationButton = wordView.findViewById(R.id.word_show_translation_button);
        divider0 = wordView.findViewById(R.id.word_divider_0);
        divider1 = wordView.findViewById(R.id.word_divider_1);
        pictureView = wordView.findViewById(R.id.word_picture_view);
        // Called right after the lookup, so the layout must contain word_picture_view or this line
        // throws.
        pictureView.applyCardBackground();
        pictureHideButton = wordView.findViewById(R.id.word_picture_hide_button);
        examplesLayout = wordView.findViewById(R.id.word_examples);
        editWrapper = wordView.findViewById(R.id.word_edit_wrapper);
        editText = wordView.findViewById(R.id.word_edit_text);
        textCheckButton = wordView.findViewById(R.id.word_btn_text_check);
        textHintButton = wordView.findViewById(R.id.word_btn_text_hint);
        correctIcon = wordView.findViewById(R.id.word_correct_icon);
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so showing it later
        // does not shift its neighbours.
        correctIcon.setVisibility(View.INVISIBLE);
        swipeLeftText = wordView.findViewById(R.id.word_swipe_left_text);
        swipeRightText = wordView.findViewById(R.id.word_swipe_right_text);
        selectWrapper = wordView.findViewById(R.id.word_select_wrapper);
        // The capacity of 4 matches the four variant ids added below, with variant1 to variant4 at
        // indices 0 to 3; the button list below follows the same order.
        selectVariantViews = new ArrayList<>(4);
        selectVariantViews.add(wordView.findViewById(R.id.word_select_variant1));
        selectVariantViews.add(wordView.findViewById(R.id.word_select_variant2));
        selectVariantViews.add(wordView.findViewById(R.id.word_select_variant3));
        selectVariantViews.add(wordView.findViewById(R.id.word_select_variant4));
        selectVariantButtons = new ArrayList<>(4);
        selectVariantButtons.add(wordView.findViewById(R.id.word_select_variant1_btn));
        selectVariantButtons.add(wordView.findViewById(R.id.word_select_variant2_btn));
        selectVariantButtons.add(wordView.findViewById(R.id.word_select_variant3_btn));
        selectVariantButtons.add(wordView.findViewById(R.id.word_select_variant4_btn));
    }
}
