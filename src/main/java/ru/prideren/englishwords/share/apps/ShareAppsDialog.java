/*
 * Bottom-sheet dialog fragment that lists share targets and hands the chosen package name to the
 * hosting activity. newInstance copies the ShareApp list into an ArrayList and stores it
 * serialized in the arguments bundle. onCreateView reads that list back and gives it to a
 * ShareAppsAdapter whose click callback forwards to the activity and then dismisses. onCreate sets
 * the theme before onCreateDialog builds the BottomSheetDialog from getTheme, so the style call
 * must stay ahead of dialog creation.
 */
package ru.prideren.englishwords.share.apps;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.prideren.finnishwords.R;

public class ShareAppsDialog extends AppCompatDialogFragment {

    /**
     * Immutable description of one share target; it is Serializable so a list of them can travel
     * in the fragment arguments and survive fragment recreation.
     */
    public static class ShareApp implements Serializable {
        private final String packageName;
        private final String label;
        @DrawableRes
        private final int iconRes;
        /**
         * Boxed and nullable: null means the icon is drawn without a color filter.
         */
        @ColorInt
        private final Integer tint;

        public ShareApp(String packageName, String label, int iconRes,
                        @Nullable @ColorInt Integer tint) {
            this.packageName = packageName;
            this.label = label;
            this.iconRes = iconRes;
            this.tint = tint;
        }

        public String getPackageName() {
            return packageName;
        }

        @DrawableRes
        public int getIconRes() {
            return iconRes;
        }

        public String getLabel() {
            return label;
        }

        public Integer getTint() {
            return tint;
        }
    }

    private RecyclerView recyclerView;

    public static ShareAppsDialog newInstance(List<ShareApp> apps) {
        ShareAppsDialog dialog = new ShareAppsDialog();
        Bundle b = new Bundle();
        // An ArrayList copy is stored because the bundle needs a Serializable value, which the
        // List interface alone does not guarantee.
        b.putSerializable("apps", new ArrayList<>(apps));
        dialog.setArguments(b);
        return dialog;
    }

    public interface AppSelectionListener {
        void onAppSelected(String packageName);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        View view = View.inflate(getContext(), R.layout.dialog_share_apps, null);

        recyclerView = view.findViewById(R.id.apps_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //noinspection unchecked
        List<ShareApp> apps = (List<ShareApp>) getArguments().getSerializable("apps");
        // The activity is looked up at click time, not captured earlier; an activity that does not
        // implement AppSelectionListener gets nothing, yet the sheet still closes.
        ShareAppsAdapter adapter = new ShareAppsAdapter(apps, packageName -> {
            final FragmentActivity activity = getActivity();
            if (activity instanceof AppSelectionListener) {
                ((AppSelectionListener) activity).onAppSelected(packageName);
            }
            dismiss();
        });
        recyclerView.setAdapter(adapter);

        return view;
    }
}
