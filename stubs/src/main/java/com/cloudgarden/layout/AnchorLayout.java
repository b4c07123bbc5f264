package com.cloudgarden.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * Stand-in for a GUI builder's anchor layout, which no registry serves. It keeps each child
 * where its own bounds place it, and its size is the area those bounds cover.
 */
public class AnchorLayout implements LayoutManager {

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Rectangle area = new Rectangle();
		for (Component c : parent.getComponents())
			area = area.union(c.getBounds());
		return new Dimension(area.x + area.width, area.y + area.height);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	/**
	 * Moves no child; the real layout places each by its anchors.
	 */
	public void layoutContainer(Container parent) {
	}
}
