/*
 * Shows the static help screen: createIntent gives callers the launch intent, and onCreate injects
 * the activity, inflates the help layout and installs its toolbar, titled from a string resource,
 * as the action bar.
 */
package ru.prideren.englishwords.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import ru.prideren.englishwords.mvp.BaseActivity;
import ru.prideren.finnishwords.R;

/**
 * The "About" screen opened from the menu tab: how the app works, in plain text.
 */
public class HelpActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, HelpActivity.class);
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so injected members are already set when the base
        // class's own setup runs.
        getAppComponent().injectHelp(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        toolbar.setTitle(R.string.help_title);
        setSupportActionBar(toolbar);
    }
}
