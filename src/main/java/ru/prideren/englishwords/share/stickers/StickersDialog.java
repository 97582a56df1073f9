/*
 * Bottom-sheet fragment that shows stickers in a four-column grid and hands the chosen sticker to
 * the hosting activity. It follows an MVP setup: onCreate injects dependencies before the base
 * onCreate, onViewCreated asks the presenter to load stickers, and the presenter calls back
 * showStickers, which builds the adapter with a cell size from calculateItemWidth. A tap dismisses
 * the sheet and then forwards the sticker when the activity implements StickerSelectionListener.
 */
package ru.prideren.englishwords.share.stickers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import ru.prideren.englishwords.mvp.BaseMvpFragment;
import ru.prideren.englishwords.share.model.StickerItem;
import ru.prideren.finnishwords.R;

public class StickersDialog extends BaseMvpFragment<StickersView, StickersPresenter> implements StickersView {

    public interface StickerSelectionListener {
        void onStickerSelected(StickerItem sticker);
    }

    private RecyclerView stickersRecycler;

    private int calculateItemWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen width minus twice the half edge offset, split across the four grid columns; for
        // example 1080 px with a 24 px offset gives (1080 - 48) / 4 = 258 px per cell, with
        // integer division dropping any remainder.
        return (size.x - context.getResources().getDimensionPixelSize(R.dimen.half_offset_from_edge) * 2) / 4;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getAppComponent().injectShareFragment(this);

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), this.getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_stickers, null);

        stickersRecycler = view.findViewById(R.id.stickers_recycler);
        stickersRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));

        final View divider = view.findViewById(R.id.stickers_divider);
        stickersRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The divider shows only while the grid can still scroll up, meaning some content
                // is hidden above the top edge.
                divider.setVisibility(stickersRecycler.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the view exists because the presenter's callback sets the adapter on
        // stickersRecycler, which onCreateView assigns.
        getPresenter().loadStickers();
    }

    @Override
    public void showStickers(List<StickerItem> stickers) {
        StickersAdapter adapter = new StickersAdapter(stickers, calculateItemWidth(getContext()),
                this::dismissWithSticker);
        stickersRecycler.setAdapter(adapter);
    }

    private void dismissWithSticker(StickerItem sticker) {
        // The sheet is dismissed before the listener is told; an activity that does not implement
        // StickerSelectionListener receives nothing.
        dismiss();

        if (getActivity() instanceof StickerSelectionListener) {
            ((StickerSelectionListener)getActivity()).onStickerSelected(sticker);
        }
    }
}
