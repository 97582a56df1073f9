/*
 * Holds a titled list of links between subscriptions and answers whether a category's sku appears
 * at either end of any link.
 */
package app.vocabulary;

import java.util.List;

public final class CategoryTree {
	private final List<CategoryLink> links;
	private final String title;

	public CategoryTree(List<CategoryLink> links, String title) {
		this.links = links;
		this.title = title;
	}

	/**
	 * Scans the links in order and returns on the first sku match. A link's source must be
	 * non-null, while a null target is skipped, so a source-only link matches by its source alone.
	 */
	public boolean matches(String category) {
		for (CategoryLink link : links) {
			if (link.getSource().getSku().equals(category))
				return true;
			if (link.getTarget() != null && link.getTarget().getSku().equals(category))
				return true;
		}
		return false;
	}

	public String getTitle() {
		return title;
	}

	public List<CategoryLink> getLinks() {
		return links;
	}

	public static class CategoryLink {
		private final Subscription source;
		private final Subscription target;
		private final String label;

		public CategoryLink(Subscription source, Subscription target, String label) {
			this.source = source;
			this.target = target;
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

		public Subscription getTarget() {
			return target;
		}

		public Subscription getSource() {
			return source;
		}
	}
}
