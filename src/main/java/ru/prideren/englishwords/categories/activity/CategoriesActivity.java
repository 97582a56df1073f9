/*
 * Hosts the categories screen: it places a CategoriesFragment into its container and installs the
 * toolbar as the action bar with the vocabulary title.
 */
package ru.prideren.englishwords.categories.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import ru.prideren.englishwords.categories.CategoriesFragment;
import ru.prideren.englishwords.mvp.BaseActivity;
import ru.prideren.finnishwords.R;

public class CategoriesActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, CategoriesActivity.class);
    }


    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            CategoriesFragment fragment = CategoriesFragment.newInstance(true);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        // The title is set before the toolbar becomes the support action bar.
        toolbar.setTitle(getString(R.string.btn_vocabulary));
        setSupportActionBar(toolbar);
    }
}
