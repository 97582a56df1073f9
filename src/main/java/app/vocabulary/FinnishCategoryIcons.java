/*
 * Finnish category registry: a lazily created singleton that adds fallback icons keyed by built-in
 * dictionary id, and per-category labels, on top of the base icon table.
 */
package app.vocabulary;

import ru.prideren.finnishwords.R;

public class FinnishCategoryIcons extends CategoryIconRegistry {
	private static FinnishCategoryIcons instance;

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static FinnishCategoryIcons getInstance() {
		if (instance == null) {
			instance = new FinnishCategoryIcons();
		}
		return instance;
	}

	private FinnishCategoryIcons() {
		// Some dictionary ids differ from icon names: basic_adjectives uses the white book,
		// measures the measurements icon, pronouns the character icon and time_months the calendar
		// icon. So getIconFor on a dictionary with no custom icon and the id measures gives
		// cat_ic_measurements.
		fallbackIcons.put("custom", R.drawable.cat_ic_custom);
		fallbackIcons.put("animals", R.drawable.cat_ic_animals);
		fallbackIcons.put("basic_adjectives", R.drawable.cat_ic_book_white);
		fallbackIcons.put("basic_verbs", R.drawable.cat_ic_basic_verbs);
		fallbackIcons.put("career", R.drawable.cat_ic_career);
		fallbackIcons.put("clothing", R.drawable.cat_ic_clothing);
		fallbackIcons.put("colors", R.drawable.cat_ic_colors);
		fallbackIcons.put("food", R.drawable.cat_ic_food);
		fallbackIcons.put("geography", R.drawable.cat_ic_geography);
		fallbackIcons.put("home", R.drawable.cat_ic_home);
		fallbackIcons.put("languages", R.drawable.cat_ic_languages);
		fallbackIcons.put("measures", R.drawable.cat_ic_measurements);
		fallbackIcons.put("money", R.drawable.cat_ic_money);
		fallbackIcons.put("numbers", R.drawable.cat_ic_numbers);
		fallbackIcons.put("pronouns", R.drawable.cat_ic_character);
		fallbackIcons.put("school", R.drawable.cat_ic_school);
		fallbackIcons.put("shops", R.drawable.cat_ic_shops);
		fallbackIcons.put("sport", R.drawable.cat_ic_sport);
		fallbackIcons.put("time", R.drawable.cat_ic_time);
		fallbackIcons.put("time_days_of_week", R.drawable.cat_ic_days_of_week);
        fallbackIcons.put("time_months", R.drawable.cat_ic_time_calendar);
		fallbackIcons.put("top100", R.drawable.cat_ic_top100);
		fallbackIcons.put("top1000", R.drawable.cat_ic_top1000);
		fallbackIcons.put("town", R.drawable.cat_ic_town);
		fallbackIcons.put("transport", R.drawable.cat_ic_transport);
		fallbackIcons.put("travel", R.drawable.cat_ic_travel);
		fallbackIcons.put("weather", R.drawable.cat_ic_weather);
		// Labels are the fallback download URLs of the audio zips of the bundled categories.
		for (String id : new String[] {"top100", "basic_verbs", "food", "animals", "colors", "numbers", "time_days_of_week"}) {
			labels.put(id, "https://service.example/api/category/audio?lang=fin&id=" + id);
		}
	}
}
