/*
 * Represents a named tag that compares equal by name, ignoring case. It wraps a value that may be
 * a ChatItem or a ChatGroup, and it can also record a text span with start, end and type. The
 * selection flag and the span fields are package-visible.
 */
package norritro.view;

import norritro.model.ChatGroup;
import norritro.model.ChatItem;

public class Tag {
	private final Object value;
	private final String name;
	public final int type;
	int start;
	int end;
	boolean selected;

	public Tag(String name) {
		this.value = name;
		this.name = name;
		this.type = 0;
		this.selected = false;
	}
	/**
	 * The name governs equality, while toString shows the value.
	 */
	public Tag(String name, Object value) {
		this.value = value;
		this.name = name;
		this.type = 0;
		this.selected = false;
	}

	/**
	 * Both other constructors set type to 0.
	 */
	public Tag(String text, int start, int end, int type) {
		this.name = text;
		this.value = text;
		this.selected = false;
		this.start = start;
		this.end = end;
		this.type = type;
	}

	public String toString() {
		// A null value makes this throw.
		return this.value.toString();
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if ((o instanceof Tag)) {
			return this.name.equalsIgnoreCase(((Tag)o).name);
		}
		// A non-Tag object matches through its toString, so the string "news" equals a Tag named
		// "News".
		return this.name.equalsIgnoreCase(o.toString());
	}

	public ChatItem asChatItem() {
		// Throws ClassCastException if the value is not a ChatItem.
		return (ChatItem)this.value;
	}
	public ChatGroup asChatGroup() {
		return (ChatGroup)this.value;
	}
}
