package ru.prideren.englishwords.addword;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.vocabulary.Language;

import ru.prideren.data.entities.db.DictionaryInfo;

/**
 * Toolbar spinner of the target category: the closed spinner shows the screen title over the
 * chosen category's name (with a dropdown mark when the category can be changed), the dropdown
 * lists the categories by their name in the native language.
 */
public class CategorySpinnerAdapter extends BaseAdapter {
    private final List<DictionaryInfo> categories;
    private final Language language;
    private final String title;
    private final boolean changeable;

    public CategorySpinnerAdapter(List<DictionaryInfo> categories, Language language, String title, boolean changeable) {
        this.categories = categories;
        this.language = language;
        this.title = title;
        this.changeable = changeable;
    }

    public DictionaryInfo getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public DictionaryInfo getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(title);
        String name = language.pickTranslation(getCategory(position));
        ((TextView) view.findViewById(android.R.id.text2)).setText(changeable ? name + " \u25BE" : name);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(language.pickTranslation(getCategory(position)));
        return view;
    }
}
