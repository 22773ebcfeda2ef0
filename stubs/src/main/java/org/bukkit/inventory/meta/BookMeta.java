/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookMeta extends ItemMeta {
	private String title;
	private String author;
	private List<String> pages = new ArrayList<String>();

	public String getTitle() {
		return title;
	}

	/**
	 * Keeps a title of any length and returns nothing, while Bukkit's setTitle returns a boolean
	 * and refuses titles over its length limit.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public List<String> getPages() {
		return new ArrayList<String>(pages);
	}

	public void setPages(List<String> pages) {
		this.pages = new ArrayList<String>(pages);
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && title == null && author == null && pages.isEmpty();
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = new ArrayList<String>(pages);
		return copy;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = super.serialize();
		map.put("title", title);
		map.put("author", author);
		map.put("pages", pages);
		return map;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void deserialize(Map<String, Object> map) {
		super.deserialize(map);
		title = (String) map.get("title");
		author = (String) map.get("author");
		setPages((List<String>) map.get("pages"));
	}

	@Override
	public String toString() {
		return super.toString() + " book{title=" + title + ", author=" + author + ", pages=" + pages + "}";
	}
}
