/*
 * Shows picture entries as a grid of fixed-size cells and reports the tapped entry to a listener.
 * The constructor computes the cell size once. Each view holder gets a padded WordPictureView with
 * a click handler. On every bind, the shared WordPictureLoader loads the entry at that position
 * into the holder's view. The items list is stored as passed, not copied.
 */
package ru.prideren.englishwords.addword.picture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.review.pair.StringPair;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.widget.WordPictureView;
import ru.prideren.finnishwords.R;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    private final List<StringPair> items;
    private final OnPictureClickListener listener;
    private final int width;
    private final int height;
    private final WordPictureLoader pictureLoader;

    /**
     * Height is computed with integer arithmetic, multiplying before dividing: with width 500 and
     * dimensions of 120 and 160 pixels it gives 500 * 120 / 160 = 375.
     */
    PictureAdapter(List<StringPair> items, int width, WordPictureLoader loader, OnPictureClickListener listener, Context context) {
        this.items = items;
        this.width = width;
        // Keep the picture aspect ratio defined by the dimension resources
        this.height = width * context.getResources().getDimensionPixelSize(R.dimen.picture_height)
                / context.getResources().getDimensionPixelSize(R.dimen.picture_width);
        this.pictureLoader = loader;
        this.listener = listener;
    }

    private void onPictureClicked(RecyclerView.ViewHolder holder) {
        // The position is read when the click happens, so a recycled holder reports the item it
        // currently shows rather than the one it was created for.
        listener.onPictureSelected(items.get(holder.getAdapterPosition()));
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        StringPair item = items.get(position);
        pictureLoader.loadPicture(item, holder.pictureView, null);
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WordPictureView pictureView = new WordPictureView(parent.getContext());
        pictureView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        int padding = ViewUtils.dpToPx(4.0F);
        pictureView.setPadding(padding, padding, padding, padding);
        PictureViewHolder holder = new PictureViewHolder(pictureView);

        // The click handler is attached once per holder rather than on every bind. It stays
        // correct because onPictureClicked looks the position up at click time.
        pictureView.setOnClickListener(v -> onPictureClicked(holder));
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface OnPictureClickListener {
        void onPictureSelected(StringPair pair);
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        final WordPictureView pictureView;

        PictureViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only builds holders around a
            // WordPictureView.
            pictureView = (WordPictureView) itemView;
        }
    }
}
