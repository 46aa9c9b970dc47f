/*
 * Tests the client's helper classes and one full macro run, each test building its subject
 * directly and asserting exact results. Text splitting, the list, the node chain, number and
 * colour parsing, and the character buffer are checked on their own. The blocking queue test
 * drives a second thread and reaches the queue's private lock by reflection. The macro test logs
 * two users into one room through the shared harness and reads the second user's panel.
 */
package norritro;

import norritro.collections.BlockingQueue;
import norritro.collections.Node;
import norritro.collections.NodeChain;
import norritro.collections.ObjectList;
import norritro.command.MacroListener;
import norritro.model.ChatGroup;
import norritro.resources.Resources;
import norritro.ui.CharBuffer;
import norritro.ui.TextUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.StringTokenizer;
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RulesTest extends Harness {

  @Test
  public void textUtilsSplitsTokenizesAndFillsPlaceholders() {
    // The first piece loses its leading space, the double comma gives an empty third piece and the
    // trailing comma an empty fifth, so there are five pieces in all.
    Vector parts = TextUtils.split(" a , b,,c ,", ',');
    assertEquals(5, parts.size());
    assertEquals("a", parts.elementAt(0));
    assertEquals("", parts.elementAt(2));
    assertEquals("", parts.elementAt(4));
    // Null input yields an empty vector rather than an exception.
    assertEquals(0, TextUtils.split(null, ',').size());
    // The double space does not produce an empty token, so there are three tokens, not four.
    String[] tokens = TextUtils.tokenize("join  #room now", " ");
    assertEquals(3, tokens.length);
    assertEquals("#room", tokens[1]);
    // Each token gets one leading space, so the joined text starts with a space.
    assertEquals(" b c", TextUtils.joinTokens(new StringTokenizer("b c")));
    assertEquals("to bob: hi, bob!", TextUtils.formatPlaceholders("to {1}: {0}, {1}!", new Object[] { "hi", "bob" }));
    // A placeholder index past the arguments becomes nothing, leaving both surrounding spaces in
    // place.
    assertEquals("x  y", TextUtils.formatPlaceholders("x {5} y", new Object[] { "a" }));
    // A non-numeric placeholder is dropped as well.
    assertEquals("a", TextUtils.formatPlaceholders("{x}{0}", new Object[] { "a" }));
  }

  @Test
  public void objectListKeepsOrderAndRejectsBadIndexes() {
    ObjectList list = new ObjectList(1);
    for (int i = 0; i < 5; i++)
      list.add("e" + i);
    assertEquals(5, list.size());
    assertEquals(3, list.indexOf("e3"));
    assertEquals(-1, list.indexOf("none"));
    // The result is the absolute index 4, not an offset from the start index 2.
    assertEquals(4, list.indexOfFrom("e4", 2));
    assertEquals("e1", list.removeAt(1));
    assertEquals("e2", list.get(1));
    // The clone keeps its four elements after the original is cleared.
    ObjectList copy = (ObjectList) list.clone();
    list.clear();
    assertTrue(list.isEmpty());
    assertEquals(4, copy.size());
    assertEquals("e0", copy.enumerate().nextElement());
    // After one removal the size is 4, so index 4 is one past the end, and -1 is also rejected.
    for (int index : new int[] { 4, -1 })
      try {
        copy.removeAt(index);
        fail("index " + index);
      } catch (ArrayIndexOutOfBoundsException expected) {
      }
    try {
      copy.get(4);
      fail();
    } catch (ArrayIndexOutOfBoundsException expected) {
    }
  }

  @Test
  public void nodeChainInsertsAppendsAndRemoves() {
    NodeChain chain = new NodeChain();
    chain.append("b");
    chain.insert("a", 0);
    chain.append("d");
    chain.insert("c", 2);
    // An index past the end appends, so e lands last.
    chain.insert("e", 9);
    assertEquals("abcde", joined(chain));
    // These steps remove a, then c (second once a is gone), then e, leaving bd.
    chain.removeNode(chain.head);
    chain.removeNode(chain.head.next);
    Node last = chain.head;
    while (last.next != null)
      last = last.next;
    chain.removeNode(last);
    assertEquals("bd", joined(chain));
    assertEquals(2, chain.size());
  }

  private static String joined(NodeChain chain) {
    StringBuffer all = new StringBuffer();
    for (Node node = chain.head; node != null; node = node.next)
      all.append(node.value);
    return all.toString();
  }

  @Test
  public void resourcesParseNumbersAndColours() {
    assertEquals(123, Resources.parseInt("123", 10));
    assertEquals(-45, Resources.parseInt("-45", 10));
    assertEquals(255, Resources.parseInt("ff", 16));
    // The most negative int is accepted even though its magnitude is too large for a positive int,
    // while 2147483648 below is rejected.
    assertEquals(Integer.MIN_VALUE, Resources.parseInt("-2147483648", 10));
    for (String bad : new String[] { "", "-", "12a", "2147483648" })
      try {
        Resources.parseInt(bad, 10);
        fail(bad);
      } catch (NumberFormatException expected) {
      }
    // Radixes outside 2 to 36 fail.
    for (int radix : new int[] { 1, 37 })
      try {
        Resources.parseInt("1", radix);
        fail("radix " + radix);
      } catch (NumberFormatException expected) {
      }
    assertEquals(7, Resources.parseIntOr("x", 7));
    assertEquals(new Color(255, 128, 0), Resources.parseHexColor("#ff8000"));
    assertEquals(new Color(0, 255, 17), Resources.parseHexColor("0f1"));
    assertEquals(Color.pink, Resources.getColor("no such key", Color.pink));
  }

  @Test
  public void blockingQueueTakerWaitsOnThroughAWakeupWithNothingQueued() throws Exception {
    BlockingQueue queue = new BlockingQueue();
    Object[] taken = new Object[1];
    Thread taker = new Thread(() -> taken[0] = queue.take());
    taker.start();
    // The taker must be blocked inside take before the wakeup is forced.
    Harness.waitFor(() -> taker.getState() == Thread.State.WAITING);
    // The private queue field is the object take waits on, so notifying it wakes the taker while
    // nothing is queued.
    Field field = BlockingQueue.class.getDeclaredField("queue");
    field.setAccessible(true);
    Object lock = field.get(queue);
    synchronized (lock) {
      lock.notifyAll();
    }
    // This gives the woken taker time to recheck and wait again, so the later put is only seen if
    // the taker kept waiting.
    Thread.sleep(100);
    queue.put("line");
    // The join is bounded so that a stuck taker fails the assert instead of hanging the run.
    taker.join(2000);
    assertEquals("line", taken[0]);
  }

  @Test
  public void charBufferGrowsCutsAndCompares() {
    CharBuffer buffer = new CharBuffer(2);
    // A null object appends as the four characters null.
    buffer.append("Hello").append(' ').append((Object) null);
    assertEquals("Hello null", buffer.toString());
    // An end past the length is clamped, so this cuts from index 5 to the end.
    buffer.delete(5, 99);
    assertEquals("Hello", buffer.toString());
    assertTrue(buffer.startsWithIgnoreCase("hel"));
    assertFalse(buffer.startsWithIgnoreCase("help"));
    // Growing pads with NUL characters, and shrinking to 2 below truncates.
    buffer.setLength(7);
    assertEquals("Hello\0\0", buffer.toString());
    buffer.setLength(2);
    assertEquals("He", buffer.toString());
    // clear returns the buffer itself, so its length can be read in the same expression.
    assertEquals(0, buffer.clear().length());
    try {
      // A start after the end throws rather than being swapped.
      buffer.delete(3, 1);
      fail();
    } catch (StringIndexOutOfBoundsException expected) {
    }
  }

  @Test
  public void macroTemplatesExpandTheNickAndRoomAndRunEachPart() throws Exception {
    String ann = Harness.nick("ann");
    String bob = Harness.nick("bob");
    first = Harness.login(ann, "#macro");
    second = Harness.login(bob, "#macro");
    MainWindow chat = first.getChatPanel();
    Harness.onAwt(() -> {
      // Parts of the template are split on '|' and each is sent. The assertions show the first
      // part arriving as hi carl there $x and the second as #two, so $x is left as typed.
      new MacroListener(chat, chat, "macro", "carl", new ChatGroup("#macro"), "", "/privmsg $$1 :hi # there $x|privmsg $$1 :#two")
          .actionPerformed(new ActionEvent(chat, ActionEvent.ACTION_PERFORMED, "macro"));
      return null;
    });
    // The test waits for the second part's line, then checks for the first.
    Harness.waitFor(() -> Harness.text(Harness.panel(second, "#macro")).contains("<" + ann + "> #two"));
    assertTrue(Harness.text(Harness.panel(second, "#macro")).contains("<" + ann + "> hi carl there $x"));
  }
}
