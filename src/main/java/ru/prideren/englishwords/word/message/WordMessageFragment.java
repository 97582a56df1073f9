/*
 * Shows one text message in a fragment whose content comes only from its arguments Bundle.
 * newInstance stores the message and an experiment flag, onCreateView inflates the layout, and
 * onViewCreated copies the message into the text view. Because the data sits in the arguments, the
 * framework can rebuild the fragment with the same message.
 */
package ru.prideren.englishwords.word.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.prideren.finnishwords.R;

/**
 * Overlay of the word screen when there is no card to show: one message (from WordEmptyStateText)
 * in the middle of the screen.
 */
public class WordMessageFragment extends Fragment {

    public static WordMessageFragment newInstance(String message, boolean experiment) {
        WordMessageFragment fragment = new WordMessageFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("experiment", experiment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_word_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView messageView = view.findViewById(R.id.word_message_text);
        // requireArguments throws if the fragment was created without a Bundle, so build it
        // through newInstance.
        messageView.setText(requireArguments().getString("message"));
    }
}
