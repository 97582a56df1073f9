/*
 * Grid adapter that shows each sticker as a borderless square ImageButton of a given pixel size
 * and passes the tapped StickerItem to a StickerClickListener. The click handler is attached once
 * per created holder and looks the sticker up by the holder's current adapter position, so binding
 * only has to set the image.
 */
package ru.prideren.englishwords.share.stickers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.prideren.englishwords.share.model.StickerItem;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.StickerViewHolder>{

    interface StickerClickListener {
        void onStickerClicked(StickerItem sticker);
    }

    private void onStickerClick(RecyclerView.ViewHolder holder) {
        // The position is read at tap time, so a recycled button reports the sticker it currently
        // shows.
        listener.onStickerClicked(stickers.get(holder.getAdapterPosition()));
    }

    static class StickerViewHolder extends RecyclerView.ViewHolder {

        final ImageButton button;

        StickerViewHolder(View itemView) {
            super(itemView);
            // The item view is the ImageButton made in onCreateViewHolder, so the cast holds for
            // every holder this adapter creates.
            button = (ImageButton) itemView;
        }
    }

    private final List<StickerItem> stickers;
    private final int itemSize;
    private final StickerClickListener listener;

    StickersAdapter(List<StickerItem> stickers, int itemSize, StickerClickListener listener) {
        this.stickers = stickers;
        this.itemSize = itemSize;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        StickerItem item = stickers.get(position);
        holder.button.setImageResource(item.getImageRes());
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ImageButton button = new ImageButton(parent.getContext());
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        // Clearing the background removes the default button frame, leaving only the sticker
        // image.
        button.setBackground(null);
        StickerViewHolder holder = new StickerViewHolder(button);
        button.setOnClickListener(v -> onStickerClick(holder));
        return holder;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

}
