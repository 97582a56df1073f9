/*
 * Side menu screen that also acts as the BackupView. It inflates the menu layout, wires each item
 * to an analytics event plus an action, and routes backup and restore through BackupPresenter.
 * Local backup and restore go from a storage choice dialog, through a permission request, to a
 * file picker whose result arrives in onActivityResult. The Drive path goes through Google
 * sign-in, and actionAfterLogin remembers whether backup or restore was asked for. After a
 * successful sign-in a Drive client is built and handed to the presenter, while a settings result
 * code is decoded to restart the main activity or call onPremiumCompleted on it.
 */
package ru.prideren.englishwords.backup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.nononsenseapps.filepicker.FilePickerActivity;
import com.nononsenseapps.filepicker.Utils;

import java.util.Collections;
import java.util.List;

import app.vocabulary.AppConstants;
import app.settings.AppSettings;
import app.settings.DownloadSettings;
import app.settings.RatingSettings;
import app.settings.model.NightMode;

import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.help.HelpActivity;
import ru.prideren.englishwords.helpers.DialogHelper;
import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.englishwords.helpers.ProgressDialogHelper;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.main.MainActivityBase;
import ru.prideren.englishwords.mvp.BaseMvpPresenter;
import ru.prideren.englishwords.otherlangs.OtherLangsActivity;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.reviewsetup.ReviewWordsSetupActivity;
import ru.prideren.englishwords.settings.BackupStorageAdapter;
import ru.prideren.englishwords.settings.SettingsActivity;
import ru.prideren.englishwords.widget.MySwitch;
import ru.prideren.finnishwords.R;

public class MenuFragment extends BaseMvpPresenter<BackupView, BackupPresenter>
        implements BackupView {

    /**
     * The four request codes must stay distinct, because onActivityResult tells the returning
     * activities apart only by this number.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 5;
    private static final int FILE_RESTORE_REQUEST_CODE = 3;
    private static final int FILE_BACKUP_REQUEST_CODE = 4;
    private static final int SETTINGS_REQUEST_CODE = 2;

    /**
     * These fields are filled by injectMenu in onCreate and read in bindMenuItems, which runs
     * later from onViewCreated, so injection is done before any listener uses them.
     */
    AppAnalytics analytics;
    DownloadSettings settingsStore;
    RatingSettings preferences;
    AppSettings themeSettings;
    DisabledExperiment experiments;

    /**
     * Created in onViewCreated, and setLoading goes through it, so it is null until the view has
     * been created.
     */
    private ProgressDialogHelper fragmentRouter;

    //actions to execute after signing in to google services
    private int actionAfterLogin = 0;

    /**
     * Built in onViewCreated, and showBackupRestoreDialog uses it to get the sign-in intent.
     */
    private GoogleSignInClient signInClient;

    public MenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the injected fields are already set when the
        // base class's onCreate runs.
        getAppComponent().injectMenu(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sign-in asks for email and the drive.file scope, the same scope that
        // DriveScopes.DRIVE_FILE gives the credential in onActivityResult.
        GoogleSignInOptions googleSignInOpts = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .build();
        signInClient = GoogleSignIn.getClient(getContext(), googleSignInOpts);
        // Built on the activity's fragment manager, not this fragment's child manager.
        fragmentRouter = new ProgressDialogHelper(getActivity().getSupportFragmentManager());

        bindMenuItems(view);
    }


    @Override
    public void showBackupFilePicker() {
        // The hint dialog comes first, and the folder picker is launched from the listener passed
        // with the OK text. Its result returns under FILE_BACKUP_REQUEST_CODE.
        DialogHelper.showSimpleDialog(getString(R.string.settings_backup_hint_title),
                getString(R.string.settings_backup_hint, AppConstants.BACKUP_FILES[0]),
                getString(android.R.string.ok), (dialog, which) -> {
                    Intent intent = new Intent(getContext(), FilePickerActivity.class);

                    intent.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
                    intent.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, true);
                    // Directory mode with folder creation allowed, because the user picks where
                    // the backup goes rather than a file.
                    intent.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_DIR);

                    // Browsing starts at the external storage root.
                    intent.putExtra(FilePickerActivity.EXTRA_START_PATH, Environment.getExternalStorageDirectory().getPath());

                    startActivityForResult(intent, FILE_BACKUP_REQUEST_CODE);
                }, getContext());
    }

    @Override
    public void showBackupError(Throwable error) {
        // The throwable's getMessage text is formatted into the failure string.
        DialogHelper.showSimpleDialog(getString(R.string.error),
                getString(R.string.settings_backup_failed, error.getMessage()),
                getString(android.R.string.ok), null, getContext());
    }

    @Override
    public void showBackupSuccess(String message) {
        DialogHelper.showSimpleDialog(getString(R.string.settings_backup_hint_title),
                message, getString(android.R.string.ok), null, getContext());
    }

    @Override
    public void showRestoreFilePicker() {
        Intent intent = new Intent(getContext(), FilePickerActivity.class);

        intent.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
        intent.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
        // File mode without folder creation, because restore needs one existing file.
        intent.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_FILE);

        intent.putExtra(FilePickerActivity.EXTRA_START_PATH, Environment.getExternalStorageDirectory().getPath());

        startActivityForResult(intent, FILE_RESTORE_REQUEST_CODE);
    }

    @Override
    public void showRestoreSuccess() {
        // The OK handler is empty. The soft restart of the main activity sits in the second
        // callback, the one showDialogWithDismiss takes for dismissal, so reloaded data appears
        // once the dialog closes.
        DialogHelper.showDialogWithDismiss(getString(R.string.settings_restore_hint_title),
                getString(R.string.settings_restore_ok),
                getString(android.R.string.ok), (dialogInterface, i2) -> {
                }, dialog -> {
                    notifyMainActivity(false);
                }, getContext());
    }

    @Override
    public void showRestoreError(Throwable e) {
        DialogHelper.showSimpleDialog(getString(R.string.error),
                getString(R.string.settings_restore_failed, e.getMessage()),
                getString(android.R.string.ok), null, getContext());
    }

    @Override
    public void setLoading(boolean show) {
        // Delegates to the progress helper created in onViewCreated.
        fragmentRouter.setShowing(show);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        // Every branch except settings needs RESULT_OK, so a cancelled picker or sign-in does
        // nothing. The settings branch takes any code above 1 and tests bits of the code minus 1,
        // with bit 2 checked first. For 3, the value is 2, bit 2 is set and the activity restarts.
        // For 2, the value is 1, only bit 1 is set and onPremiumCompleted runs. For 4, the value
        // is 3, both bits are set and the restart wins.
        if (resultCode == Activity.RESULT_OK && requestCode == FILE_BACKUP_REQUEST_CODE) {
            // Multiple selection is off, so only the first Uri is used, and an empty list starts
            // nothing.
            List<Uri> uris = Utils.getSelectedFilesFromResult(returnedIntent);
            if (!uris.isEmpty()) {
                Uri uri = uris.get(0);

                getPresenter().backupToFile(uri);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == FILE_RESTORE_REQUEST_CODE) {
            List<Uri> uris = Utils.getSelectedFilesFromResult(returnedIntent);
            if (!uris.isEmpty()) {
                getPresenter().restoreFromFile(uris.get(0));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            // The task's state is read at once with no waiting, and anything but an already
            // successful task is dropped.
            Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(returnedIntent);
            if (getAccountTask.isSuccessful()) {
                GoogleSignInAccount account = getAccountTask.getResult();
                // The credential is limited to the drive.file scope and bound to the signed-in
                // account, then wrapped in a Drive client.
                GoogleAccountCredential credential =
                        GoogleAccountCredential.usingOAuth2(
                                getContext(), Collections.singleton(DriveScopes.DRIVE_FILE));
                credential.setSelectedAccount(account.getAccount());
                // The root URL can be overridden through the app.drive.url system property, and
                // otherwise the library default is used.
                Drive googleDriveService =
                        new Drive.Builder(
                                AndroidHttp.newCompatibleTransport(),
                                new GsonFactory(),
                                credential)
                                .setApplicationName(getString(R.string.app_name))
                                .setRootUrl(System.getProperty("app.drive.url", Drive.DEFAULT_ROOT_URL))
                                .build();

                // A value of 1 means backup and 2 means restore, as set in
                // showBackupRestoreDialog. It is reset to 0 before the call so a later sign-in
                // does not repeat the action, but a failed or cancelled sign-in leaves it set
                // until the dialog writes it again.
                if (actionAfterLogin == 1) {
                    actionAfterLogin = 0;
                    getPresenter().backupToDrive(googleDriveService);
                }
                if (actionAfterLogin == 2) {
                    actionAfterLogin = 0;
                    getPresenter().restoreFromDrive(googleDriveService);
                }
            }
        } else if (resultCode > 1 && requestCode == SETTINGS_REQUEST_CODE) {
            //reload data if needed
            if ((resultCode - 1 & 2) > 0) {
                ((MainActivity) getActivity()).restartActivity(false);
            } else if ((resultCode - 1 & 1) > 0) {
                ((MainActivity) getActivity()).onPremiumCompleted();
            }
        }
    }

    /**
     * The hard flag is true from the night mode switch and false after a restore. When the
     * fragment is detached, getActivity returns null, the cast passes null through, and the
     * restart is skipped.
     */
    private void notifyMainActivity(boolean hard) {
        MainActivityBase activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.restartActivity(hard);
        }
    }

    private void shareApp() {
        // Shares a fixed plain-text string, and if no activity can handle the chooser the
        // exception is only printed.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://vocabulary-app.example");

        try {
            startActivity(Intent.createChooser(share,
                    getResources().getString(R.string.rate_choose_action)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showBackupRestoreDialog(boolean backup) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // One dialog serves both directions, and the flag changes only the title and which action
        // each item starts.
        builder.setTitle(backup ? R.string.settings_backup_storage_title : R.string.settings_restore_storage_title);
        // item 0 is the local storage, item 1 is Google Drive
        builder.setAdapter(new BackupStorageAdapter(getContext()), (dialog, which) -> {
            if (which == 0) {
                if (backup) {
                    // The grant makes the presenter call back showBackupFilePicker or
                    // showRestoreFilePicker.
                    getPresenter().requestWritePermission(getActivity());
                } else {
                    getPresenter().requestReadPermission(getActivity());
                }
            } else if (which == 1) {
                // When Play services are unavailable, the ConnectionResult text is shown and no
                // sign-in starts, so actionAfterLogin keeps its earlier value.
                int GoogleAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
                if (GoogleAvailable != ConnectionResult.SUCCESS) {
                    DialogHelper.showSimpleDialog(getString(R.string.error),
                            new ConnectionResult(GoogleAvailable).toString(),
                            getString(android.R.string.ok), null, getContext());
                    return;
                }

                // Records the pending action for onActivityResult, since the sign-in result
                // carries no hint of why sign-in was started.
                if (backup) {
                    actionAfterLogin = 1;
                } else {
                    actionAfterLogin = 2;
                }
                //sign in and perform action after signed in
                Intent signInIntent = signInClient.getSignInIntent();
                startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
            }
        });
        builder.show();
    }

    /**
     * Runs from onViewCreated each time the view is created. It looks up each item, adjusts
     * visibility, tints icons and attaches click listeners, and most listeners log an analytics
     * event first.
     */
    private void bindMenuItems(View viewById) {
        TextView btnPremium = viewById.findViewById(R.id.main_menu_premium);
        TextView btnReview = viewById.findViewById(R.id.main_menu_review_words);
        View reviewDivider = viewById.findViewById(R.id.review_button_divider);
        TextView btnNightMode = viewById.findViewById(R.id.main_menu_night_mode);
        View nightModeLayout = viewById.findViewById(R.id.main_menu_night_mode_layout);
        TextView btnSettings = viewById.findViewById(R.id.main_menu_settings);
        TextView btnShare = viewById.findViewById(R.id.main_menu_share);
        TextView btnRate = viewById.findViewById(R.id.main_menu_rate);
        TextView btnContactUs = viewById.findViewById(R.id.main_menu_contact_us);
        TextView btnAbout = viewById.findViewById(R.id.main_menu_about);
        TextView btnChangeLang = viewById.findViewById(R.id.main_menu_other_langs);
        TextView btnCreateBackup = viewById.findViewById(R.id.main_menu_backup);
        TextView btnRestoreBackup = viewById.findViewById(R.id.main_menu_restore);

        // The contact item is made visible only when both its label and the contact URL resource
        // are non-empty, and otherwise it keeps the layout's visibility.
        if (!TextUtils.isEmpty(btnContactUs.getText())
                && !TextUtils.isEmpty(getString(R.string.main_menu_vk_page_url))) {
            btnContactUs.setVisibility(View.VISIBLE);
        }

        // An enabled experiment hides the review item together with its divider.
        if (experiments.isEnabled()) {
            btnReview.setVisibility(View.GONE);
            reviewDivider.setVisibility(View.GONE);
        }

        btnPremium.setBackground(getResources()
                .getDrawable(R.drawable.ripple_foreground));
        ViewUtils.setIconWithTint(btnPremium, R.drawable.ic_premium_small, R.color.accent);
        ViewUtils.setIconWithTint(btnReview, R.drawable.ic_review_words, R.color.textSecondary);
        ViewUtils.setIconWithTint(btnNightMode, R.drawable.ic_night_mode, R.color.textSecondary);
        ViewUtils.setIconWithTint(btnSettings, R.drawable.ic_settings, R.color.textSecondary);
        ViewUtils.setIconWithTint(btnShare, R.drawable.ic_share, R.color.textSecondary);
        ViewUtils.setIconWithTint(btnRate, R.drawable.ic_rate, R.color.textSecondary);
        ViewUtils.setIconWithTint(btnContactUs, R.drawable.ic_contact_us, R.color.textSecondary);
        ViewUtils.setIconWithTint(btnAbout, R.drawable.ic_about, R.color.textSecondary);
        ViewUtils.setIconWithTint(btnChangeLang, R.drawable.ic_language, R.color.textSecondary);
        ViewUtils.setIconWithTint(btnCreateBackup, R.drawable.ic_create_backup, R.color.textSecondary);
        ViewUtils.setIconWithTint(btnRestoreBackup, R.drawable.ic_restore_backup, R.color.textSecondary);

        btnPremium.setOnClickListener(v -> {
            analytics.logSideMenuPremiumClicked();
            ((MainActivity) getActivity()).openProductScreen(false);
        });

        btnReview.setOnClickListener(view -> {
            analytics.logSideMenuReviewClicked();
            startActivity(ReviewWordsSetupActivity.createIntent(getContext()));
        });

        MySwitch swNightMode = viewById.findViewById(R.id.main_menu_night_mode_switch);
        // The initial state mirrors the stored night mode and is set before the listener is
        // attached.
        swNightMode.setCheckedSilent(themeSettings.getNightMode() == NightMode.ENABLED);
        swNightMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            analytics.logSideMenuNightModeClick();
            // The mode is saved first, then the hard restart is queued 150 ms later on a Handler
            // bound to the current thread's looper.
            themeSettings.setNightMode(isChecked ? NightMode.ENABLED : NightMode.DISABLED);

            //small delay before restarting the activity
            new Handler().postDelayed(() -> {
                notifyMainActivity(true);
            }, 150);
        });
        nightModeLayout.setOnClickListener(view -> {
            // Tapping anywhere on the row toggles the switch.
            swNightMode.toggle();
        });

        btnSettings.setOnClickListener(view -> {
            analytics.logSideMenuSettingsClicked();
            // Opened for a result so the returned code reaches the settings branch of
            // onActivityResult.
            startActivityForResult(SettingsActivity.createIntent(getContext()), SETTINGS_REQUEST_CODE);
        });

        btnShare.setOnClickListener(view -> {
            analytics.logSideMenuShareClicked();
            shareApp();
        });

        btnRate.setOnClickListener(view -> {
            analytics.logSideMenuRateClicked();
            // Opens a link built by LinkHelper from the package name, then marks the app as rated
            // at once, whatever the user does next.
            LinkHelper.openUrl(getActivity(), getContext().getPackageName(), null, null);
            preferences.setRated(true);
        });

        btnContactUs.setOnClickListener(view -> {
            analytics.logSideMenuContactUsClicked();
            try {
                // Any exception from opening the contact URL is ignored, so the tap simply has no
                // effect.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.main_menu_vk_page_url))));
            } catch (Exception ignored) {
            }
        });

        btnAbout.setOnClickListener(view -> {
            analytics.logSideMenuAboutClicked();
            startActivity(HelpActivity.createIntent(getContext()));
        });

        btnChangeLang.setOnClickListener(view -> {
            analytics.logSideMenuOtherLangsClicked();
            startActivity(OtherLangsActivity.createIntent(getContext()));
        });

        // Both backup items open the storage choice dialog, and the flag selects backup or
        // restore.
        btnCreateBackup.setOnClickListener(view -> showBackupRestoreDialog(true));

        btnRestoreBackup.setOnClickListener(view -> showBackupRestoreDialog(false));
    }
}
