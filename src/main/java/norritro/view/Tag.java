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

	public Tag(String n) {
		this.value = n;
		this.name = n;
		this.type = 0;
		this.selected = false;
	}
	public Tag(String n, Object o) {
		this.value = o;
		this.name = n;
		this.type = 0;
		this.selected = false;
	}

	public Tag(String string, int start, int end, int type) {
		this.name = string;
		this.value = string;
		this.selected = false;
		this.start = start;
		this.end = end;
		this.type = type;
	}

	public String toString() {
		return this.value.toString();
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if ((o instanceof Tag)) {
			return this.name.equalsIgnoreCase(((Tag)o).name);
		}
		return this.name.equalsIgnoreCase(o.toString());
	}

	public ChatItem asChatItem() {
		return (ChatItem)this.value;
	}
	public ChatGroup asChatGroup() {
		return (ChatGroup)this.value;
	}
}
