/*
 * First onboarding screen: the presenter loads languages into a vertical list. A tap goes to
 * selectLanguage, and after the save onCategoriesOpen starts the categories screen. onStart
 * unlocks selection, so returning to this screen allows a new choice.
 */
package ru.prideren.englishwords.onboarding.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.vocabulary.Language;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.onboarding.OnboardingHeaderView;
import ru.prideren.englishwords.onboarding.categories.OnboardingCategoriesActivity;
import ru.prideren.englishwords.onboarding.goal.PaddingInsetsListener;
import ru.prideren.finnishwords.R;

public class OnboardingLanguageActivity extends BaseMvpActivity<LanguageView, LanguagePresenter> implements LanguageView {

    private RecyclerView languagesRecycler;

    public static Intent createIntent(Context context) {
        return new Intent(context, OnboardingLanguageActivity.class);
    }


    @Override
    public void onCategoriesOpen() {
        startActivity(OnboardingCategoriesActivity.createIntent(this));
    }

    @Override
    public void showLanguages(List<Language> languages) {
        // A new adapter is built on each call. An empty list, as given on a load error, leaves the
        // list blank.
        LanguageAdapter adapter = new LanguageAdapter(toItems(languages), language -> getPresenter().selectLanguage(language));
        languagesRecycler.setAdapter(adapter);
    }

    private List<LanguageAdapter.LanguageItem> toItems(List<Language> languages) {
        List<LanguageAdapter.LanguageItem> result = new ArrayList<>(languages.size());
        for (Language language : languages) {
            // Maps the vocabulary Language by its code to app.language.Language, which supplies
            // the flag and the prompt string.
            app.language.Language lang = app.language.Language.forCode(language.getCode());
            result.add(new LanguageAdapter.LanguageItem(language, lang.getFlagResId(), lang.getChooseLanguageStringId()));
        }
        return result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectOnboardingLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_language);

        OnboardingHeaderView headerView = findViewById(R.id.header_view);
        headerView.setTitle(R.string.choose_language_title);
        headerView.setBackButtonVisible(false);

        // Here the insets go to the coordinator rather than to the header.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.coordinator), PaddingInsetsListener.INSTANCE);


        languagesRecycler = findViewById(R.id.languages_recycler);
        languagesRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Called after languagesRecycler is assigned, because showLanguages uses that field.
        getPresenter().loadLanguages();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and again on return from the categories screen, so the
        // lock set by a previous tap is released.
        getPresenter().resetSelection();
    }
}
