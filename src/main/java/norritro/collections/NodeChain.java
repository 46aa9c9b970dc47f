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

	public void insert(Object n, int posn)
	{
		boolean busy = ObjectList.enabled;

		if (posn == 0) {
			this.head = new Node(n, this.head);
			this.size += 1;
			return;
		}

		Node curr = this.head;
		int i = 1;
		boolean check = !busy;
		while (!check || ((i < posn) && (i < this.size))) {
			curr = curr.next;
			i++;
			check = true;
		}
		curr.next = new Node(n, curr.next);
		this.size += 1;
	}

	public Node removeNode(Node n)
	{
		boolean enabled = ObjectList.enabled;

		if (n == this.head) {
			this.head = this.head.next;
			this.size -= 1;
			return n;
		}

		Node curr = this.head;
		boolean check = !enabled;
		while (!check || ((curr.next != null) && (curr.next != n))) {
			curr = curr.next;
			check = true;
		}
		if (curr == this.head) {
			this.head.next = n.next;
			if (enabled) {
				curr.next = n.next;
			}
		} else {
			curr.next = n.next;
		}
		this.size -= 1;
		return n;
	}

	public void clear()
	{
		this.head = null;
		this.size = 0;
	}

	public void append(Object o)
	{
		boolean busy = ObjectList.enabled;

		if (this.head == null) {
			this.head = new Node(o, null);
			this.size += 1;
		} else {
			Node curr = this.head;
			boolean check = !busy;
			while (!check || (curr.next != null)) {
				curr = curr.next;
				check = true;
			}
			curr.next = new Node(o, null);
			this.size += 1;
		}
	}

	public int size()
	{
		return this.size;
	}
}
