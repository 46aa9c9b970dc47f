/*
 * Provides the shared base for text-list canvases: lines are stored as Tag objects in a NodeChain,
 * laid out row by row by subclasses through addLine, and painted by subclasses using the helpers
 * here for icons, a tiled background, a border and an offscreen buffer. appendText, removeLine and
 * clear change the chain, and relayout rebuilds all layout vectors from it while keeping the
 * selected line. Selection is a flag on each Tag, moved by the select methods and governed by
 * selectionLocked and selectionEnabled. The canvas listens to its own input, focus and resize
 * events and leaves most handlers to subclasses.
 */
package norritro.view;

import norritro.collections.Node;
import norritro.collections.NodeChain;
import norritro.resources.IconLoader;
import norritro.ui.CharBuffer;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This abstract class is used to simplify the layout of any lists
 * that need to be component-less lists
 */
public abstract class TextCanvas extends Canvas implements MouseListener,MouseMotionListener,ComponentListener,KeyListener,FocusListener {
    /**
     * Set and cleared by the focus callbacks below, each of which repaints so a subclass paint can
     * show the focus state.
     */
    private boolean focused;

    @Override
	public void focusGained(FocusEvent event) {
        focused=true;
        this.repaint();
    }

    @Override
	public void focusLost(FocusEvent event) {
        focused=false;
        this.repaint();
    }

    public boolean isFocused() { return focused; }

    /**
     * Sixteen colours looked up by index through colorFor.
     */
    protected static final Color[] palette = {
            Color.white,
            Color.black,
            new Color(0,0,0x7F),
            new Color(0,0x8F,0),
            new Color(0xFF,0,0),
            new Color(0x7F,0,0),
            new Color(0x9E,0,0x9E),
            new Color(0xFF,0x7F,0),
            Color.yellow,
            Color.green,
            new Color(0,0x8F,0x8F),
            Color.cyan,
            Color.blue,
            Color.magenta,
            new Color(0x7F,0x7F,0x7F),
            new Color(0xCE,0xCE,0xCE)
    };

    /**
     * Tags for every line in display order; getText, the select methods and relayout all walk this
     * chain from its head.
     */
    protected Component host;
    protected final NodeChain lines = new NodeChain();
    /**
     * The four layout vectors are emptied together by clear and relayout, so subclasses refill
     * them only inside addLine.
     */
    protected final Vector wrapped = new Vector();
    protected final Vector pending = new Vector();
    protected final Vector rows = new Vector();
    /**
     * Filled with Tag entries whose type picks the icon and whose start and end give the x
     * position and row offset used by paintImages.
     */
    protected final Vector images = new Vector();
    /**
     * Pixel offset of the view, set by scrollTo as a line index times lineHeight.
     */
    protected int scrollOffset;
    /**
     * lineHeight and ascent come from the font metrics in relayout and stay stale until it runs
     * again.
     */
    protected int lineHeight;
    protected int ascent;
    protected int marginLeft=2;
    protected int marginTop=2;
    protected int contentWidth;
    /**
     * Count of lines kept in step with the chain: raised by appendText, lowered by removeLine,
     * reset by clear.
     */
    protected int lineTotal;
    /**
     * When both flags are true, the select methods set the chosen line without clearing the
     * others, so several lines can stay selected.
     */
    protected boolean selectionLocked=false;
    protected boolean selectionEnabled=true;

    /**
     * Checked only by paintImages; when false no icons are drawn.
     */
    private boolean renderEnabled=true;

    /**
     * Kept alongside the component font by setFont because relayout measures this field.
     */
    protected Font font;
    protected ActionHandler handler;
    /**
     * Offscreen image handed out by getBuffer.
     */
    protected Image buffer;

    /**
     * Registers this canvas as its own key, mouse, component and focus listener
     */
    public TextCanvas() {
        this.addKeyListener(this);
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        this.addComponentListener(this);
        this.addFocusListener(this);
    
  }

    /**
     * Draws the icon of each image tag at its line position
     * @param g the graphics to draw on
     */
    protected void paintImages(Graphics g) {
     final boolean b=ImagePanel.enabled;

        // Icons are skipped entirely while rendering is off.
        if(!renderEnabled) return;

        final Dimension area=this.getSize();
        final int count=images.size();
        for(int i=0;(b&&i==0)||count>i;i++) {
            final Tag image=(Tag)images.elementAt(i);
            // Types without an icon give null and are not drawn.
            final String name=iconFor(image.type);
            if(name!=null) {
                final Image icon=IconLoader.loadImage(name);
                if(icon!=null) {
                    // The row offset is taken from the bottom of the canvas less one line, then
                    // moved by the scroll offset; with height 100, lineHeight 12, end 30 and
                    // scrollOffset 40, y is 88+30-40=78, which lies inside 0..99 and is drawn.
                    final int lineStep=area.height-this.lineHeight;
                    final int scrolled=lineStep+image.end-this.scrollOffset;
                    // Icons shorter than a line are stretched to the line height, taller ones keep
                    // their own height.
                    final int iconHeight=(this.lineHeight>(icon.getHeight(this)))?this.lineHeight:icon.getHeight(this);
                    if(scrolled>=0&&scrolled<area.height)
                        g.drawImage(icon,image.start,scrolled,icon.getWidth(this),iconHeight,this);
                }
            }
        }
    }

    /**
     * Maps tag types 0 to 11 onto entries of the strings table; several types share an entry, and
     * any other type leaves name null.
     */
    private String iconFor(final int type) {
        String name=null;
        switch(type) {
            case 0: name=strings[2]; break;
            case 1: name=strings[4]; break;
            case 2: name=strings[3]; break;
            case 3: name=strings[8]; break;
            case 4: name=strings[1]; break;
            case 5: name=strings[6]; break;
            case 6: name=strings[4]; break;
            case 7: name=strings[9]; break;
            case 8: name=strings[7]; break;
            case 9: name=strings[5]; break;
            case 10: name=strings[2]; break;
            case 11: name=strings[0]; break;
        }
        return name;
    }

    /**
     * Repeats the background tile from the top-left corner until the canvas is covered; a 32x32
     * tile on a 100x70 canvas is drawn at x 0, 32, 64, 96 and y 0, 32, 64, twelve times in all.
     * Nothing is drawn when no tile is loaded.
     */
    protected final void drawTiled(Graphics g) {
     final boolean b=ImagePanel.enabled;

        final Image tile=IconLoader.getBackgroundImage();
        if(tile==null) return;
        final int w=tile.getWidth(this),h=tile.getHeight(this);
        final Dimension area=getSize();

        for(int y=0;(b&&y==0)||area.height>y;y+=h)
            for(int x=0;(b&&x==0)||area.width>x;x+=w)
                g.drawImage(tile,x,y,this);
    }

    /**
     * draws the black border at the edge of the canvas
     */
    public final void drawBorder(Graphics g) {
        final Dimension area=getSize();
        g.setColor(Color.black);
        // The false flag draws the rectangle sunken, inset one pixel so the right and bottom edges
        // stay inside the component.
        g.draw3DRect(0,0,area.width-1,area.height-1,false);
    }

    /**
     * AWT's default update clears the background before calling paint; calling paint directly
     * leaves all drawing to paint.
     */
    public final void update(Graphics g) { 
	paint(g); 
    }

    /**
     * Layout passes are emptied and made final because lines are placed by relayout, not by an AWT
     * layout manager.
     */
    public final void doLayout() { }

    public final void layout() { }
    public final void validate() { }
    public final void invalidate() { }

    public void scrollTo(final int position) {
        // The position is a line index; at a line height of 12, position 5 scrolls to pixel 60.
        final int advance=position*this.lineHeight;
        this.scrollOffset=advance;
        this.repaint();
    }

    /**
     * Sets the foreground color
     */
    public void setForeground(final Color color) {
        super.setForeground(color);
        repaint();
    }

    /**
     * sets the background color
     */
    public void setBackground(final Color color) {
        super.setBackground(color);
        repaint();
    }

    /**
     * Sets the font of the canvas
     */
    public void setFont(final Font font) {
        super.setFont(font);
        this.font=font;
        repaint();
    }

    /**
     * Created lazily at the canvas size seen on the first call; later calls return that same
     * image.
     */
    protected Image getBuffer() {
        if(buffer==null) {
            final Dimension area=getSize();
            buffer=createImage(area.width,area.height);
        }
        return buffer;
    }

    /**
     * Joins the text of every line with a newline between lines and none after the last.
     */
    public String getText() {
     final boolean b=ImagePanel.enabled;

        final CharBuffer buff=new CharBuffer();
        for(Node walk=lines.head;(b&&walk==lines.head)||walk!=null;walk=walk.next) {
            buff.append(((Tag)walk.value).toString());
            if(null!=walk.next) buff.append('\n');
        }
        return buff.toString();
    }

    /**
     * Indexes 0 to 15 select a palette entry; any other value, such as -1 or 16, gives white.
     */
    protected static Color colorFor(final int index) {
        if(index>-1&&index<16) return palette[index];
        return Color.white;
    }

    /**
     * Called after all lines have been laid out again.
     */
    public abstract void afterLayout();

    /**
     * Lays out a single line on the canvas
     * @param line the line to lay out
     */
    public abstract void addLine(final Tag line);

    /**
     * Subclasses decide how a resize affects wrapping and the buffer.
     */
    public abstract void componentResized(ComponentEvent componentEvent);

    public void componentShown(ComponentEvent componentEvent) { }

    public void componentHidden(ComponentEvent componentEvent) { }

    public void componentMoved(ComponentEvent componentEvent) { }

    public abstract void mouseClicked(MouseEvent mouseEvent);

    public abstract void mousePressed(MouseEvent mouseEvent);

    public abstract void mouseReleased(MouseEvent mouseEvent);

    public void mouseMoved(MouseEvent mouseEvent) { }

    public abstract void mouseDragged(MouseEvent mouseEvent);

    public void mouseEntered(MouseEvent mouseEvent) { }

    public void mouseExited(MouseEvent mouseEvent) { }

    public abstract void keyTyped(KeyEvent keyEvent);

    public abstract void keyPressed(KeyEvent keyEvent);

    public abstract void keyReleased(KeyEvent keyEvent);

    public int getLineCount() {
        return lines.size();
    }

    /**
     * Clears all lines and layout data and lays the canvas out again
     */
    public final void clear() {
        // Everything is emptied before relayout, so its loop finds no lines to lay out and only
        // the metrics and afterLayout run.
        lines.clear();

        wrapped.removeAllElements();
        rows.removeAllElements();
        images.removeAllElements();
        pending.removeAllElements();

        lineTotal=0;

        relayout();
        repaint();
    }

    public void appendText(String message) {
     final boolean b=ImagePanel.enabled;

      final int lineStart=lineTotal;
      // StringTokenizer skips empty tokens, so blank lines are dropped: "a\n\nb" adds two lines
      // and raises lineTotal by two.
      final StringTokenizer tokens=new StringTokenizer(message,"\n");
      final int lineEnd=lineTotal+tokens.countTokens();
      for(int i=lineStart;(b&&i==lineStart)||lineEnd>i;i++) {
        final Tag tag=new Tag(tokens.nextToken());
        // Each tag is laid out by the subclass before it joins the chain, so no full relayout is
        // needed for appended text.
        addLine(tag);
        lines.append(tag);
      }
      lineTotal=lineEnd;
      repaint();
    }

    /**
     * Removes only the first line whose Tag equals the message and returns it, or null when none
     * matches; the whole canvas is then laid out again.
     */
    public Tag removeLine(String message) {
     final boolean b=ImagePanel.enabled;

      for(Node walk=lines.head;(b&&walk==lines.head)||null!=walk;walk=walk.next)
        if(((Tag)walk.value).equals(message)) {
          Tag tag=(Tag)walk.value;
          lines.removeNode(walk);
          lineTotal--;

          relayout();
          repaint();
          return tag;
        }
        return null;
    }

    /**
     * Measures the font, lays out every line again and restores the selection.
     */
    public synchronized final void relayout() {
     final boolean b=ImagePanel.enabled;

      // Metrics come from the stored font field, so setFont must have run before the first
      // relayout.
      final FontMetrics metrics=getFontMetrics(font);

      lineHeight=metrics.getHeight();
      ascent=metrics.getAscent();

      contentWidth=0;

      // Shrinking to size zero empties the vectors that addLine refills for every line below.
      wrapped.setSize(0);
      rows.setSize(0);
      images.setSize(0);
      pending.setSize(0);

      // The selected tag is captured before re-layout and marked again afterwards by selectLine.
      final Tag selected=findSelected();


      //break the lines in the list of lines as text
      for(Node walk=lines.head;(b&&walk==lines.head)||null!=walk;addLine((Tag)walk.value),walk=walk.next);

      selectLine(selected);

      // Called last so subclasses see complete layout vectors and the final selection.
      afterLayout();
    }

    /**
     * Returns the first selected tag in chain order; findSelectedNode does the same but returns
     * the node.
     */
    public final Tag findSelected() {
     final boolean b=ImagePanel.enabled;

      for(Node mover=lines.head;(b&&mover==lines.head)||null!=mover;mover=mover.next)
        if(((Tag)mover.value).selected)
          return (Tag)mover.value;
      return null;
    }

    public final Node findSelectedNode() {
     final boolean b=ImagePanel.enabled;

      for(Node mover=lines.head;(b&&mover==lines.head)||null!=mover;mover=mover.next)
        if(((Tag)mover.value).selected) return mover;
      return null;
    }

    /**
     * Moves the selection from selectNode to the node that follows it in the chain and returns
     * that node. If selectNode is null it returns null at once; if it is the last node it stays
     * selected and null is returned.
     */
    public final Node selectBefore(Node selectNode) {
     final boolean b=ImagePanel.enabled;

      Node select=null;
      boolean selected=false;
      if(null==selectNode) return null;

      // This walk has no forced first step, so it visits each node from the head.
      for(Node walk=lines.head;null!=walk;walk=walk.next) {
        if(walk==selectNode) {
          // The last node has no successor, so it is passed over and reselected after the loop.
          if(null==walk.next) continue;
          walk.next.asMessage().selected=true;
          select=walk.next;
          selectNode.asMessage().selected=false;
          // Jumping to the newly selected node lets the continue skip clearing it.
          walk=selectNode.next;
          selected=true;
          if(!b) continue;
        }
        // Every other node is deselected unless selection is both locked and enabled.
        if(!selectionLocked||!selectionEnabled) walk.asMessage().selected=false;
      }
      if(!selected) { selectNode.asMessage().selected=true;
      }
      return select;
    }

    /**
     * Moves the selection from selectNode to the node just before it and returns that node; when
     * selectNode is the head no node points to it, so it remains selected and null is returned.
     */
    public final Node selectAfter(Node selectNode) {
     final boolean b=ImagePanel.enabled;

      Node select=null;
      boolean selected=false;
      if(null==selectNode) return null;

      for(Node walk=lines.head;null!=walk;walk=walk.next) {
        if(walk.next==selectNode) {
          select=walk;
          walk.asMessage().selected=true;
          // Stepping onto selectNode lets the continue pass it, so it is not touched again by the
          // clearing line.
          walk=walk.next;
          selectNode.asMessage().selected=false;
          selected=true;
          if(!b) continue;
        }
        if(!selectionLocked||!selectionEnabled)
          walk.asMessage().selected=false;
      }
      if(!selected) {
        selectNode.asMessage().selected=true;
      }
      return select;
    }

    /**
     * Works from the first selected node, so when none is selected findSelectedNode gives null and
     * so does this.
     */
    public final Node selectPrevious() {
        return selectBefore(findSelectedNode());
    }

    public final Node selectNext() {
        return selectAfter(findSelectedNode());
    }

    /**
     * Marks every line equal to the message, so duplicates all become selected; the rest are
     * cleared under the same lock rule as the move methods.
     */
    public final void selectText(String message) {
     final boolean b=ImagePanel.enabled;

      for(Node walk=lines.head;(b&&walk==lines.head)||null!=walk;walk=walk.next) {
        if(((Tag)walk.value).equals(message)) {
          ((Tag)walk.value).selected=true;
          if(!b) continue;
        }
        if(!selectionLocked||!selectionEnabled)
          ((Tag)walk.value).selected=false;
      }
    }

    /**
     * Same as selectText but compares against a Tag; relayout uses it to put the saved selection
     * back.
     */
    public final void selectLine(Tag message) {
     final boolean b=ImagePanel.enabled;

      for(Node walk=lines.head;(b&&walk==lines.head)||null!=walk;walk=walk.next) {
        if(((Tag)walk.value).equals(message)) {
          ((Tag)walk.value).selected=true;
          if(!b) continue;
        }
        if(!selectionLocked||!selectionEnabled)
          ((Tag)walk.value).selected=false;
      }
    }

    /**
     * Width helpers using the metrics of the current font
     */
    protected int charWidth(final char c) {
        // These helpers measure with getFont() rather than the font field, so both must match for
        // widths to agree with relayout.
        return getFontMetrics(getFont()).charWidth(c);
    }

    protected int charsWidth(final char[] chars) {
        return getFontMetrics(getFont()).charsWidth(chars,0,chars.length);
    }

    /**
     * Widths of strings and CharBuffers are both measured through one char-array path.
     */
    protected int stringWidth(String s) {
        return charsWidth(s.toCharArray());
    }

    protected int builderWidth(CharBuffer text) {
        return stringWidth(text.toString());
    }

    /**
     * This sets the left margin of the canvas
     * @param marginLeft the left margin size of the canvas
     */
    public void setMarginLeft(final int marginLeft) {
        this.marginLeft=marginLeft;
    }

    /**
     * This sets the top margin of the canvas
     * @param marginTop the top margin size of the canvas
     */
    public void setMarginTop(final int marginTop) {
        this.marginTop=marginTop;
    }

    /**
     * Returns the title of the canvas, empty by default
     */
    public String getTitle() {
        return "";
    }

    /**
     * Icon names looked up by iconFor, each built at class load by passing a literal through
     * toXorChars and then xorDecode.
     */
    private static String[] strings = {
	TextCanvas.xorDecode(TextCanvas.toXorChars("")),
        TextCanvas.xorDecode(TextCanvas.toXorChars("")),
        TextCanvas.xorDecode(TextCanvas.toXorChars("")),
        TextCanvas.xorDecode(TextCanvas.toXorChars("")),
        TextCanvas.xorDecode(TextCanvas.toXorChars("")),
        TextCanvas.xorDecode(TextCanvas.toXorChars("")),
        TextCanvas.xorDecode(TextCanvas.toXorChars("")),
        TextCanvas.xorDecode(TextCanvas.toXorChars("")),
        TextCanvas.xorDecode(TextCanvas.toXorChars("")),
        TextCanvas.xorDecode(TextCanvas.toXorChars(""))
    };
    /**
     * Only a one-character literal is changed here, by XOR with a fixed value; longer or empty
     * input comes back as its plain char array.
     */
    private static char[] toXorChars(String text) {
	char [] chars = text.toCharArray();

	if(chars.length == 1)
	    chars[0] ^= 0x74;

	return chars;
    }
    /**
     * XORs each character in place with one of five key values chosen by its index modulo 5, so
     * index 7 uses the third value because 7%5 is 2.
     */
    private static String xorDecode(char[] key) {
	char[] chars = key;

	for(int count=0;
	    count < chars.length;
	    count++) {
	    chars[count] ^= 
		(char)(count % 5 == 0?0x13:
		       count % 5 == 1?0x47:
		       count % 5 == 2?0x61:
		       count % 5 == 3?0x19:
		       0x74);
	}

	// Interning returns the shared pooled String for the decoded text.
	return (new String(chars)).intern();
    }
}
