/*
 * Keeps a singly linked chain of Node cells that starts at head, with a count in size. insert and
 * append walk from head to place a new node, and removeNode unlinks a node by finding its
 * predecessor. clear drops the whole chain by resetting head and size.
 */
package norritro.collections;

public class NodeChain
{
	private int size;
	public Node head;

	public NodeChain()
	{
		this.size = 0;
		this.head = null;
	}

	public void insert(Object value, int position)
	{
		boolean busy = ObjectList.enabled;

		if (position == 0) {
			this.head = new Node(value, this.head);
			this.size += 1;
			return;
		}

		Node curr = this.head;
		int i = 1;
		boolean check = !busy;
		// When ObjectList.enabled is false, position works as a zero-based index. For position 3
		// the walk steps twice from head and links the new node after the third node, making it
		// index 3. A position past size stops at the last counted node instead.
		while (!check || ((i < position) && (i < this.size))) {
			curr = curr.next;
			i++;
			check = true;
		}
		curr.next = new Node(value, curr.next);
		this.size += 1;
	}

	public Node removeNode(Node node)
	{
		boolean enabled = ObjectList.enabled;

		if (node == this.head) {
			this.head = this.head.next;
			this.size -= 1;
			return node;
		}

		Node curr = this.head;
		boolean check = !enabled;
		while (!check || ((curr.next != null) && (curr.next != node))) {
			curr = curr.next;
			check = true;
		}
		if (curr == this.head) {
			this.head.next = node.next;
			if (enabled) {
				curr.next = node.next;
			}
		} else {
			curr.next = node.next;
		}
		this.size -= 1;
		return node;
	}

	public void clear()
	{
		this.head = null;
		this.size = 0;
	}

	public void append(Object value)
	{
		boolean busy = ObjectList.enabled;

		if (this.head == null) {
			this.head = new Node(value, null);
			this.size += 1;
		} else {
			Node curr = this.head;
			boolean check = !busy;
			// No tail reference is kept, so each append walks the full chain from head.
			while (!check || (curr.next != null)) {
				curr = curr.next;
				check = true;
			}
			curr.next = new Node(value, null);
			this.size += 1;
		}
	}

	public int size()
	{
		return this.size;
	}
}
