/*
 * Maps icon keys to drawable resource ids and resolves a dictionary's icon. The base constructor
 * fills the icon table with a fixed set of keys. Subclasses in the same package then fill the
 * package-private fallbackIcons map (keyed by dictionary id) and the labels map in their own
 * constructors, which run after it. Lookups never throw on unknown keys: getIcon and getIconFor
 * answer 0 and getLabel answers null, so callers must treat 0 as no icon.
 */
package app.vocabulary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.finnishwords.R;

public class CategoryIconRegistry {
	/**
	 * Dictionary id to drawable, consulted by getIconFor only when a dictionary has no usable
	 * custom icon; it stays empty unless a subclass fills it.
	 */
	Map<String, Integer> fallbackIcons = new HashMap<>();
	/**
	 * Icon key to drawable. It is private and filled only in the constructor, so subclasses can
	 * add fallbacks and labels but never new icon keys.
	 */
	private Map<String, Integer> icons = new HashMap<>();
	/**
	 * Per-key text returned by getLabel; it is empty in the base class, so hasLabels is false
	 * until a subclass adds an entry.
	 */
	Map<String, String> labels = new HashMap<>();

	/**
	 * Package-private, so only classes in this package, such as subclasses, can build a registry.
	 * Each key is put once, so no later line overwrites an earlier one.
	 */
	CategoryIconRegistry() {
		icons.put("advanced_words", R.drawable.cat_ic_advanced_words);
		icons.put("anatomy", R.drawable.cat_ic_anatomy);
		icons.put("animals", R.drawable.cat_ic_animals);
		icons.put("appearance", R.drawable.cat_ic_appearance);
		icons.put("archaeology", R.drawable.cat_ic_archaeology);
		icons.put("architecture", R.drawable.cat_ic_architecture);
		icons.put("art", R.drawable.cat_ic_art);
		icons.put("astronomy", R.drawable.cat_ic_astronomy);
		icons.put("basic_verbs", R.drawable.cat_ic_basic_verbs);
		icons.put("berries", R.drawable.cat_ic_berries);
		icons.put("bike", R.drawable.cat_ic_bike);
		icons.put("birds", R.drawable.cat_ic_birds);
		icons.put("book", R.drawable.cat_ic_book);
		icons.put("book_white", R.drawable.cat_ic_book_white);
		icons.put("business", R.drawable.cat_ic_business);
		icons.put("calendar", R.drawable.cat_ic_calendar);
		icons.put("cardinal_directions", R.drawable.cat_ic_cardinal_directions);
		icons.put("career", R.drawable.cat_ic_career);
		icons.put("character", R.drawable.cat_ic_character);
		icons.put("chef", R.drawable.cat_ic_chef);
		icons.put("chemistry", R.drawable.cat_ic_chemistry);
		icons.put("clothing", R.drawable.cat_ic_clothing);
		icons.put("coat", R.drawable.cat_ic_coat);
		icons.put("coffee_maker", R.drawable.cat_ic_coffee_maker);
		icons.put("coffee", R.drawable.cat_ic_coffee);
		icons.put("colors", R.drawable.cat_ic_colors);
		icons.put("computer", R.drawable.cat_ic_computer);
		icons.put("construction", R.drawable.cat_ic_construction);
		icons.put("custom", R.drawable.cat_ic_custom);
		icons.put("days_of_week", R.drawable.cat_ic_days_of_week);
		icons.put("desk", R.drawable.cat_ic_desk);
		icons.put("drinks", R.drawable.cat_ic_drinks);
		icons.put("ecology", R.drawable.cat_ic_ecology);
		icons.put("economy", R.drawable.cat_ic_economy);
		icons.put("election", R.drawable.cat_ic_election);
		icons.put("emotions_moods", R.drawable.cat_ic_emotions_moods);
		icons.put("family", R.drawable.cat_ic_family);
		icons.put("farm", R.drawable.cat_ic_farm);
		icons.put("fencing", R.drawable.cat_ic_fencing);
		icons.put("fish", R.drawable.cat_ic_fish);
		icons.put("flowers", R.drawable.cat_ic_flowers);
		icons.put("food", R.drawable.cat_ic_food);
		icons.put("football", R.drawable.cat_ic_football);
		icons.put("fruits", R.drawable.cat_ic_fruits);
		icons.put("furniture", R.drawable.cat_ic_furniture);
		icons.put("geography", R.drawable.cat_ic_geography);
		icons.put("geometric_figures", R.drawable.cat_ic_geometric_figures);
		icons.put("handshake", R.drawable.cat_ic_handshake);
		icons.put("health", R.drawable.cat_ic_health);
		icons.put("hobby", R.drawable.cat_ic_hobby);
		icons.put("holidays", R.drawable.cat_ic_holidays);
		icons.put("home", R.drawable.cat_ic_home);
		icons.put("idioms", R.drawable.cat_ic_idioms);
		icons.put("insects", R.drawable.cat_ic_insects);
		icons.put("irregular_verbs", R.drawable.cat_ic_irregular_verbs);
		icons.put("languages", R.drawable.cat_ic_languages);
		icons.put("legal_english", R.drawable.cat_ic_legal_english);
		icons.put("library", R.drawable.cat_ic_library);
		icons.put("literature", R.drawable.cat_ic_literature);
		icons.put("mail", R.drawable.cat_ic_mail);
		icons.put("marketing", R.drawable.cat_ic_marketing);
		icons.put("mass_media", R.drawable.cat_ic_mass_media);
		icons.put("math", R.drawable.cat_ic_math);
		icons.put("medicine", R.drawable.cat_ic_medicine);
		icons.put("military_weapons", R.drawable.cat_ic_military_weapons);
		icons.put("money", R.drawable.cat_ic_money);
		icons.put("months", R.drawable.cat_ic_months);
		icons.put("movie", R.drawable.cat_ic_movie);
		icons.put("minigun", R.drawable.cat_ic_minigun);
		icons.put("measurements", R.drawable.cat_ic_measurements);
		icons.put("muscle", R.drawable.cat_ic_muscle);
		icons.put("music", R.drawable.cat_ic_music);
		icons.put("numbers", R.drawable.cat_ic_numbers);
		icons.put("nuts", R.drawable.cat_ic_nuts);
		icons.put("open_book", R.drawable.cat_ic_open_book);
		icons.put("packaging", R.drawable.cat_ic_packaging);
		icons.put("pain", R.drawable.cat_ic_pain);
		icons.put("pantone", R.drawable.cat_ic_pantone);
		icons.put("patient", R.drawable.cat_ic_patient);
		icons.put("photography", R.drawable.cat_ic_photography);
		icons.put("phrasal_verbs", R.drawable.cat_ic_phrasal_verbs);
		icons.put("pills", R.drawable.cat_ic_pills);
		icons.put("politics", R.drawable.cat_ic_politics);
		icons.put("pregnancy", R.drawable.cat_ic_pregnancy);
		icons.put("psychology", R.drawable.cat_ic_psychology);
		icons.put("question_words", R.drawable.cat_ic_question_words);
		icons.put("religion", R.drawable.cat_ic_religion);
		icons.put("restaurant", R.drawable.cat_ic_restaurant);
		icons.put("rhythmic_gymnastics", R.drawable.cat_ic_rhythmic_gymnastics);
		icons.put("saturn", R.drawable.cat_ic_saturn);
		icons.put("school", R.drawable.cat_ic_school);
		icons.put("seasons", R.drawable.cat_ic_seasons);
		icons.put("shops", R.drawable.cat_ic_shops);
		icons.put("signs_of_zodiac", R.drawable.cat_ic_signs_of_zodiac);
		icons.put("ski", R.drawable.cat_ic_ski);
		icons.put("social_networks", R.drawable.cat_ic_social_networks);
		icons.put("space", R.drawable.cat_ic_space);
		icons.put("spices", R.drawable.cat_ic_spices);
		icons.put("sport", R.drawable.cat_ic_sport);
		icons.put("swimming", R.drawable.cat_ic_swimming);
		icons.put("time_calendar", R.drawable.cat_ic_time_calendar);
		icons.put("time", R.drawable.cat_ic_time);
		icons.put("tooth", R.drawable.cat_ic_tooth);
		icons.put("top100", R.drawable.cat_ic_top100);
		icons.put("top1000", R.drawable.cat_ic_top1000);
		icons.put("top3000", R.drawable.cat_ic_top3000);
		icons.put("town", R.drawable.cat_ic_town);
		icons.put("traffic_lights", R.drawable.cat_ic_traffic_lights);
		icons.put("train", R.drawable.cat_ic_train);
		icons.put("transport", R.drawable.cat_ic_transport);
		icons.put("travel", R.drawable.cat_ic_travel);
		icons.put("trees", R.drawable.cat_ic_trees);
		icons.put("vegetables", R.drawable.cat_ic_vegetables);
		icons.put("village", R.drawable.cat_ic_village);
		icons.put("weather", R.drawable.cat_ic_weather);
	}

	/**
	 * Copies the keys into a new list sized to the map, so callers may sort or change it without
	 * touching the table. The order is HashMap iteration order and is not guaranteed to match the
	 * order of the puts.
	 */
	public List<String> getKeys() {
		List<String> list = new ArrayList<>(icons.size());
		list.addAll(icons.keySet());
		return list;
	}

	/**
	 * Answers null both for a key without a label and for a null key, since HashMap accepts null
	 * lookups.
	 */
	public String getLabel(String key) {
		if (labels.containsKey(key)) {
			return labels.get(key);
		} else {
			return null;
		}
	}

	/**
	 * Answers 0 for an unknown key; Android never assigns 0 as a resource id, so callers can treat
	 * 0 as no icon.
	 */
	public int getIcon(String key) {
		if (icons.containsKey(key)) {
			return icons.get(key);
		} else {
			return 0;
		}
	}

	/**
	 * Resolves in two steps: a non-null custom icon that names a known icon key wins; otherwise
	 * the dictionary id is looked up in fallbackIcons; otherwise the answer is 0. For example, a
	 * custom icon of coffee gives cat_ic_coffee even when the id has a fallback, while an unknown
	 * custom icon such as foo falls through to the id lookup. A null info throws
	 * NullPointerException.
	 */
	public int getIconFor(DictionaryInfo info) {
		if (info.getCustomIcon() != null && icons.containsKey(info.getCustomIcon()))
			return icons.get(info.getCustomIcon());
		else if (fallbackIcons.containsKey(info.getId()))
			return fallbackIcons.get(info.getId());
		else return 0;
	}

	/**
	 * Reports whether any subclass constructor added a label; the base constructor adds none.
	 */
	public boolean hasLabels() {
		return !labels.isEmpty();
	}
}
