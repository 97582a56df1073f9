/*
 * Shows share targets in a RecyclerView, one row per ShareApp with its label and icon, and reports
 * the package name of a tapped row to the AppClickListener given at construction. The list is held
 * by reference and read both at bind time and at click time, so changing it without notifying the
 * adapter would make positions and rows disagree.
 */
package ru.prideren.englishwords.share.apps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.prideren.finnishwords.R;

public class ShareAppsAdapter extends RecyclerView.Adapter<ShareAppsAdapter.AppViewHolder> {

    interface AppClickListener{
        void onAppClick(String packageName);
    }

    private final List<ShareAppsDialog.ShareApp> apps;
    private final AppClickListener listener;

    public ShareAppsAdapter(List<ShareAppsDialog.ShareApp> apps, AppClickListener listener) {
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final AppViewHolder holder, int position) {
        final ShareAppsDialog.ShareApp item = apps.get(position);
        holder.title.setText(item.getLabel());
        holder.icon.setImageResource(item.getIconRes());
        // Rows are recycled, so when there is no tint any filter left by a previous item must be
        // cleared; otherwise an untinted icon would keep the old color.
        if (item.getTint() != null) {
            holder.icon.setColorFilter(item.getTint());
        } else {
            holder.icon.setColorFilter(null);
        }

        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than captured at bind, because rows
            // can move; a negative value means the holder has no position any more, and the tap is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos < 0) {
                return;
            }
            ShareAppsDialog.ShareApp app = apps.get(pos);
            listener.onAppClick(app.getPackageName());
        });
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_app, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final ImageView icon;

        AppViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            title = v.findViewById(R.id.title);
        }
    }
}
