package contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import ru.prideren.data.entities.db.DictionaryInfo;

/**
 * Callbacks the category picker's presenter drives.
 */
public interface CategoriesView extends MvpView {

    void showCategories(List<DictionaryInfo> categories);

    /**
     * The picked categories are saved.
     */
    void close();
}
