/*
 * Shows a bottom sheet with a two-column grid of pictures found for a word, and hands the picked
 * one to the hosting activity. newInstance stores the search word in the arguments. Once the view
 * exists, the presenter loads pictures for it and calls back into showPictures, which builds a
 * PictureAdapter sized to half the usable screen width. Tapping a picture dismisses the sheet and
 * forwards the entry to the activity if the activity implements Listener.
 */
package ru.prideren.englishwords.addword.picture;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import javax.inject.Inject;

import app.review.pair.StringPair;

import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.mvp.BaseMvpFragment;
import ru.prideren.finnishwords.R;

public class PictureChooserDialog extends BaseMvpFragment<PictureChooserView, PictureChooserPresenter> implements PictureChooserView {

    @Inject
    WordPictureLoader pictureLoader;
    private RecyclerView recyclerView;

    /**
     * Splits the screen width, less an edge offset on both sides, between the two grid columns.
     * For a 1080-pixel screen and a 24-pixel offset it returns (1080 - 48) / 2 = 516.
     */
    private int getPictureWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return (size.x - context.getResources().getDimensionPixelSize(R.dimen.half_offset_from_edge) * 2) / 2;
    }

    public static PictureChooserDialog newInstance(String word, String selectedPictureId) {
        PictureChooserDialog dialog = new PictureChooserDialog();
        Bundle args = new Bundle();
        args.putString("search_query", word);
        args.putString("selected_picture_id", selectedPictureId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before the base class's onCreate runs.
        getAppComponent().injectAddWordFragment(this);
        super.onCreate(savedInstanceState);
        // The style set here is what getTheme returns when onCreateDialog builds the
        // BottomSheetDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.dialog_choose_picture, null);
        recyclerView = v.findViewById(R.id.pictures_recycler);
        // Two columns, matching the halving in getPictureWidth.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The divider is shown only when the list is scrolled away from the top
        View dividerView = v.findViewById(R.id.pictures_divider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is true when content lies above the visible area, that
                // is, when the list is not at its top.
                dividerView.setVisibility(PictureChooserDialog.this.recyclerView.canScrollVertically(-1) ? View.VISIBLE
                        : View.INVISIBLE);
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pictures are requested only after the view exists, because showPictures writes into the
        // recyclerView created in onCreateView.
        getPresenter().loadPictures(requireArguments().getString("search_query"));
    }

    @Override
    public void showPictures(List<StringPair> pictures) {
        // A new adapter is built for each result list, so a repeated call replaces the grid
        // instead of appending to it.
        PictureAdapter adapter = new PictureAdapter(pictures, getPictureWidth(requireContext()), pictureLoader, this::dispatchPictureSelected,
                getContext());
        recyclerView.setAdapter(adapter);
    }

    private void dispatchPictureSelected(StringPair pair) {
        // The sheet is dismissed first. If the activity does not implement Listener, the selection
        // is not passed on.
        dismiss();
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onPictureSelected(pair);
        }
    }

    public interface Listener {
        void onPictureSelected(StringPair pair);
    }

}
