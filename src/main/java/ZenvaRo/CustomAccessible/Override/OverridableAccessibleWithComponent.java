/*
 * Stands in for another object's AccessibleContext by forwarding every AccessibleContext and
 * AccessibleComponent call to the base context, or to the component that context returns, so a
 * subclass overrides only what it changes. It returns itself as its own context and component, so
 * clients that move from the Accessible to those views keep meeting the wrapper. A name or
 * description set on the wrapper takes precedence over the base's, and children handed out by
 * index are reparented to the wrapper. The base context is captured once in the constructor. If
 * the base isn't Accessible, it stays null and the forwarded calls then throw
 * NullPointerException.
 */
package ZenvaRo.CustomAccessible.Override;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleText;
import javax.accessibility.AccessibleValue;

/**
 * Wraps the AccessibleContext of an Accessible base and forwards every member to it, so that a
 * subclass overrides only what it changes. The wrapper is its own context and component.
 */
public class OverridableAccessibleWithComponent extends AccessibleContext implements Accessible, AccessibleComponent {

	/**
	 * Set only by the constructor; protected so that subclasses can reach the base directly.
	 */
	protected AccessibleContext baseAccessibleContext;

	/**
	 * Takes any Object; the base's context is read once here and kept for the wrapper's lifetime.
	 */
	public OverridableAccessibleWithComponent(Object base) {
		baseAccessibleContext = base instanceof Accessible ? ((Accessible)base).getAccessibleContext() : null;
	}

	// When true, getAccessibleChild makes this wrapper the parent of the child it hands out.
	protected boolean shouldInitializeChildrenParent() {return true;}

	@Override
	public AccessibleContext getAccessibleContext() {return this;}
	@Override
	public AccessibleComponent getAccessibleComponent() {return this;}

	@Override
	public String getAccessibleName() {
		// accessibleName is the inherited field that setAccessibleName fills, so a name set on the
		// wrapper wins and otherwise the base's name is reported; the description below follows
		// the same rule.
		return accessibleName != null ? accessibleName : baseAccessibleContext.getAccessibleName();
	}
	@Override
	public String getAccessibleDescription() {
		return accessibleDescription != null ? accessibleDescription : baseAccessibleContext.getAccessibleDescription();
	}
	@Override
	public AccessibleRole getAccessibleRole() {return baseAccessibleContext.getAccessibleRole();}
	@Override
	public AccessibleStateSet getAccessibleStateSet() {return baseAccessibleContext.getAccessibleStateSet();}
	@Override
	public Accessible getAccessibleParent() {return baseAccessibleContext.getAccessibleParent();}
	@Override
	public int getAccessibleIndexInParent() {return baseAccessibleContext.getAccessibleIndexInParent();}
	@Override
	public int getAccessibleChildrenCount() {return baseAccessibleContext.getAccessibleChildrenCount();}
	@Override
	public Accessible getAccessibleChild(int i) {
		// The child is the base's own object, and pointing its parent at this wrapper means a
		// client climbing up from the child reaches the wrapper instead of the base context. A
		// null child, as for an index past the end, is returned without touching anything.
		Accessible child = baseAccessibleContext.getAccessibleChild(i);
		if (child != null && shouldInitializeChildrenParent()) {child.getAccessibleContext().setAccessibleParent(this);}
		return child;
	}
	@Override
	public Locale getLocale() {return baseAccessibleContext.getLocale();}
	@Override
	public AccessibleAction getAccessibleAction() {return baseAccessibleContext.getAccessibleAction();}
	@Override
	public AccessibleSelection getAccessibleSelection() {return baseAccessibleContext.getAccessibleSelection();}
	@Override
	public AccessibleText getAccessibleText() {return baseAccessibleContext.getAccessibleText();}
	@Override
	public AccessibleValue getAccessibleValue() {return baseAccessibleContext.getAccessibleValue();}

	// AccessibleComponent, forwarded to the base's component
	private AccessibleComponent getBaseAccessibleComponent() {return baseAccessibleContext.getAccessibleComponent();}

	/**
	 * Each component call looks up the base's component again, so a base context without a
	 * component makes these calls throw NullPointerException.
	 */
	@Override
	public Color getBackground() {return getBaseAccessibleComponent().getBackground();}
	@Override
	public void setBackground(Color c) {getBaseAccessibleComponent().setBackground(c);}
	@Override
	public Color getForeground() {return getBaseAccessibleComponent().getForeground();}
	@Override
	public void setForeground(Color c) {getBaseAccessibleComponent().setForeground(c);}
	@Override
	public Cursor getCursor() {return getBaseAccessibleComponent().getCursor();}
	@Override
	public void setCursor(Cursor cursor) {getBaseAccessibleComponent().setCursor(cursor);}
	@Override
	public Font getFont() {return getBaseAccessibleComponent().getFont();}
	@Override
	public void setFont(Font f) {getBaseAccessibleComponent().setFont(f);}
	@Override
	public FontMetrics getFontMetrics(Font f) {return getBaseAccessibleComponent().getFontMetrics(f);}
	@Override
	public boolean isEnabled() {return getBaseAccessibleComponent().isEnabled();}
	@Override
	public void setEnabled(boolean b) {getBaseAccessibleComponent().setEnabled(b);}
	@Override
	public boolean isVisible() {return getBaseAccessibleComponent().isVisible();}
	@Override
	public void setVisible(boolean b) {getBaseAccessibleComponent().setVisible(b);}
	@Override
	public boolean isShowing() {return getBaseAccessibleComponent().isShowing();}
	@Override
	public boolean contains(Point p) {return getBaseAccessibleComponent().contains(p);}
	@Override
	public Point getLocationOnScreen() {return getBaseAccessibleComponent().getLocationOnScreen();}
	@Override
	public Point getLocation() {return getBaseAccessibleComponent().getLocation();}
	@Override
	public void setLocation(Point p) {getBaseAccessibleComponent().setLocation(p);}
	@Override
	public Rectangle getBounds() {return getBaseAccessibleComponent().getBounds();}
	@Override
	public void setBounds(Rectangle r) {getBaseAccessibleComponent().setBounds(r);}
	@Override
	public Dimension getSize() {return getBaseAccessibleComponent().getSize();}
	@Override
	public void setSize(Dimension d) {getBaseAccessibleComponent().setSize(d);}
	/**
	 * The child found here comes straight from the base and, unlike in getAccessibleChild, is not
	 * reparented.
	 */
	@Override
	public Accessible getAccessibleAt(Point p) {return getBaseAccessibleComponent().getAccessibleAt(p);}
	@Override
	public boolean isFocusTraversable() {return getBaseAccessibleComponent().isFocusTraversable();}
	@Override
	public void requestFocus() {getBaseAccessibleComponent().requestFocus();}
	@Override
	public void addFocusListener(FocusListener l) {getBaseAccessibleComponent().addFocusListener(l);}
	@Override
	public void removeFocusListener(FocusListener l) {getBaseAccessibleComponent().removeFocusListener(l);}
}
