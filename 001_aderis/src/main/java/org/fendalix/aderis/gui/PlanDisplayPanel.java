package org.fendalix.aderis.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * Draws a query plan as a grid, following the left-most chain of operators down from the root and
 * laying them out right to left.
 */
public class PlanDisplayPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	//parameters

	private int fontWidth = 3;
	private int fontHeight = 3;
	private Color lineColor = Color.black;
	private Color fillColor = Color.lightGray;
	private Color backgroundColor = Color.white; 


	private static final int gap = 15;
	private static final double operatorXSize = 90.0;
	private static final double operatorYSize = 30.0;

	private AbstractQueryPlan queryPlan; 
	
	/**
	 * Creates and initialises a new PlanDisplayPanel
	 * @param queryPlan a plan for immediate display
	 */
	
	public PlanDisplayPanel(AbstractQueryPlan queryPlan) {
		this.queryPlan = queryPlan;
	}	
	
	public void setQueryPlan(AbstractQueryPlan queryPlan){
		this.queryPlan = queryPlan; 
	}
	
	/**
	 * Draw an operator at a given position
	 * @param g2
	 *            the java Graphics2D class instance used for graphical
	 *            operations
	 * @param name
	 *            the name of the operator to be displayed
	 * @param xCoord
	 *            the X-coordinate of the centre of the box displayed
	 * @param yCoord
	 *            the Y-coordinate of the centre of the box displayed
	 * @param operator
	 *            the operator whose annotation and statistics are shown
	 */
	
	private void drawOperator(Graphics2D g2, String name, double xCoord,
			double yCoord, AbstractOperator operator) {

		// draw a rectangle filled with the fillColour

		g2.setPaint(fillColor);
		g2.fill(new Rectangle2D.Double(xCoord - operatorXSize / 2.0, yCoord
				- operatorYSize / 2.0, operatorXSize, operatorYSize));

		// draw an outline for the rectangle with lineColor

		g2.setPaint(lineColor);
		g2.draw(new Rectangle2D.Double(xCoord - operatorXSize / 2.0, yCoord
				- operatorYSize / 2.0, operatorXSize, operatorYSize));

		// draw the name of the operator in lineColor, roughly centred in the
		// box

		double yTextStart = yCoord + (double) fontHeight;
		// Shifts left by name length times fontWidth; a 10-character name starts 30 pixels left of
		// the centre.
		double xTextStart = xCoord
				- (((double) name.length()) * (double) fontWidth);

		g2.drawString(name, (int) xTextStart, (int) yTextStart);
		
		if (operator.annotation!=null){
			int annotationLength = operator.annotation.length();
			// The annotation sits below the box, shifted left one pixel per character.
			g2.drawString(operator.annotation,(int)(xCoord-operatorXSize/2.0)-annotationLength,(int)(yCoord+operatorYSize/2.0+gap));
		}
		if (operator.stat!=null){
			String s = Double.toString(operator.stat.getSelectivity());
			g2.drawString(s,(int)(xCoord+operatorXSize/2.0)+gap,(int)yCoord);
		}
	}

	/**
	 * Get the coordinates of the middle of a grid point
	 */

	private double[] getGridMid(double xSize, double xGridSize,
			double yGridSize, int xIndex, int yIndex) {

		// X is measured from the right edge, so index 0 is the right-most column and higher
		// indices move left.
		return new double[] { xSize - (((double) xIndex) * xGridSize + xGridSize / 2.0),
				((double) yIndex) * yGridSize + yGridSize / 2.0 };

	}

	/**
	 * Called when the panel needs to be re-drawn
	 */
    public void paint(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;

		// do some anti-aliasing

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		/**
		 * Fill the whole screen with the background colour
		 */

		Dimension d = this.getSize();

		g2.setPaint(backgroundColor);
		g2.fill(new Rectangle2D.Double(0, 0, d.getWidth(), d.getHeight()));

		g2.setPaint(lineColor);

		/**
		 * If we have no plan then there's nothing to display
		 */

		if (queryPlan == null)
			return;

		/**
		 * Get the size of a grid square
		 */

		double xGridSize = d.getWidth() / queryPlan.getWidth();
		double yGridSize = d.getHeight() / queryPlan.getDepth();

		AbstractOperator op = queryPlan.getRoot();

		int xCursor = 0;
		if (queryPlan.containsJoins())
			xCursor = 1;
		int yCursor = 0;

		/**
		 * Iterate through all operators looking for left-associated trees.
		 */

		while (op != null) {

			// Only the left branch is followed further; the right child is drawn as a single box
			// with no subtree.
			if (op.getNumberOfChildren() == 2) {
				// operator binds two things

				AbstractOperator left = op.getChild(0);
				AbstractOperator right = op.getChild(1);

				double joinCoord[] = getGridMid(d.getWidth(), xGridSize, yGridSize,
						xCursor, yCursor);

				// The child row is one below the join; the right child goes one column to the
				// right, the left child one to the left.
				yCursor = yCursor + 1;
				double rightCoord[] = getGridMid(d.getWidth(), xGridSize, yGridSize,
						xCursor - 1, yCursor);

				g2.setPaint(lineColor);
				g2.draw(new Line2D.Double(joinCoord[0], joinCoord[1],
						rightCoord[0], rightCoord[1]));

				xCursor = xCursor + 1;

				double leftCoord[] = getGridMid(d.getWidth(), xGridSize, yGridSize,
						xCursor, yCursor);

				g2.setPaint(lineColor);

				g2.draw(new Line2D.Double(joinCoord[0], joinCoord[1],
						leftCoord[0], leftCoord[1]));

				// The swap comes after the edges are drawn, so only which operator is named at
				// each position changes, not the lines; the deeper child keeps being followed.
				if (left.getNumberOfChildren() == 0
						&& right.getNumberOfChildren() > 0) {
					// swap if necessary so left is always the deepest (and also
					// left most)
					AbstractOperator tmp = left;
					left = right;
					right = tmp;
				}

				drawOperator(g2, op.getName(), joinCoord[0], joinCoord[1],op);

				drawOperator(g2, right.getName(), rightCoord[0], rightCoord[1],right);

				op = left;

			} else if (op.getNumberOfChildren()
					== 1) {
				// there's a nice straight line going down here

				double coord[] = getGridMid(d.getWidth(), xGridSize, yGridSize,
						xCursor, yCursor);

				double coord1[] = getGridMid(d.getWidth(), xGridSize, yGridSize,
						xCursor, yCursor + 1);

				g2.setPaint(lineColor);
				g2.draw(new Line2D.Double(coord[0], coord[1], coord1[0], coord1[1]));

				drawOperator(g2, op.getName(), coord[0], coord[1],op);

				op = op.getChild(0);

				yCursor++;
			} else {
				// this is the end of the left-associated tree, there are no
				// edges to draw

				double coord[] = getGridMid(d.getWidth(), xGridSize, yGridSize,
						xCursor, yCursor);

				drawOperator(g2, op.getName(), coord[0], coord[1],op);

				// Setting op to null ends the walk at the first leaf.
				yCursor++;

				op = null;
			}
		}

	}

}
