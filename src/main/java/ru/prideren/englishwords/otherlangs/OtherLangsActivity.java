/*
 * Screen listing the apps for other languages. It builds one row per entry of three parallel
 * string-array resources, shows the rows through LanguageAdapter, and reacts to a tapped row. A
 * tap opens the app when it is installed and launchable. Otherwise it passes the package name to
 * LinkHelper.openUrl with a referrer built from this app's own package name.
 */
package ru.prideren.englishwords.otherlangs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.language.Language;

import ru.prideren.englishwords.mvp.BaseActivity;
import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.englishwords.helpers.MarketUrls;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.finnishwords.R;

public class OtherLangsActivity extends BaseActivity implements LanguageAdapter.OnLanguageClickListener {
    AppAnalytics analytics;

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed on the
     * device, and that exception is turned into false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, OtherLangsActivity.class);
    }



    private int getLanguageIconRes(String code) {
        Language lang = Language.forCode(code);
        return lang.getFlagResId();
    }

    private String getInstallStatus(String pkg) {
        return getString(isPackageInstalled(pkg) ? R.string.other_langs_installed : R.string.other_langs_click_to_download);
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    public void onLanguageClick(String pkg) {
        // Falls through to the link below both when the package is missing and when it is
        // installed but getLaunchIntentForPackage returns null.
        if (isPackageInstalled(pkg)) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(pkg);
            if (launchIntent != null) {
                // Starts the other app in its own task rather than on top of this one.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
                return;
            }
        }
        LinkHelper.openUrl(this, pkg, MarketUrls.getReferrer(getPackageName()), "other_apps");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the analytics field is already set while the
        // base class sets up.
        getAppComponent().injectOtherLangs(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_langs);
        setSupportActionBar((Toolbar) findViewById(R.id.common_toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.other_langs));

        RecyclerView langsList = findViewById(R.id.other_langs_list);
        LanguageAdapter adapter = new LanguageAdapter(this);
        langsList.setAdapter(adapter);
        langsList.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration drawable = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        drawable.setDrawable(getResources().getDrawable(R.drawable.line_divider));
        langsList.addItemDecoration(drawable);

        // The three arrays are read by the same index, and the loop is bounded by the codes array,
        // so the names and packages arrays must be at least as long.
        String[] languagesCodes = getResources().getStringArray(R.array.other_langs_codes);
        String[] languages = getResources().getStringArray(R.array.other_langs_names);
        String[] languagesPackages = getResources().getStringArray(R.array.other_langs_packages);
        List<LanguageAdapter.LanguageItem> languageItems = new ArrayList<>(languagesCodes.length);

        for (int i = 0; i < languagesCodes.length; i++) {
            int iconRes = getLanguageIconRes(languagesCodes[i]);
            // A code whose flag resource id is 0 gets no row, so the name and package at that
            // index are skipped too. The install status shown as the subtitle is read once, here.
            if (iconRes != 0) {
                languageItems.add(new LanguageAdapter.LanguageItem(iconRes, languages[i],
                        getInstallStatus(languagesPackages[i]), languagesPackages[i]));
            }

        }
        adapter.setLanguages(languageItems);
    }
}
