/*
 * Specializes the rectangular boundary to two dimensions, with index 0 as x and index 1 as y. It
 * lets each side be moved on its own and classifies a point by the side it lies on. Setters edit
 * the shared domain arrays in place and raise the inherited checkBoundary flag, which borderNode
 * clears on its next call.
 */
package mipt.math.sys.pde;

import mipt.math.Number;

/**
 * Разметка границ области решения.
 *
 */

public class Rectangular2DBoundary extends RectangularBoundary {

	public static final int OUT_OF_BOUNDARY = 0; 
	public static final int TOP = 1;
	public static final int BOTTOM = 2;
	public static final int RIGHT = 3;
	public static final int LEFT = 4;
	
	/**
	 * Проверять принадлежность точки границе.
	 */
	private boolean checkPoint = true;
	
	public Rectangular2DBoundary() {
		super(2);
	}
	
	public Rectangular2DBoundary(Number x0, Number x1, Number y0, Number y1) {
		super(new Number[] {x0, y0}, new Number[] {x1, y1});
	}
	
	public void setTop(Number y0) {
		checkBoundary = true;
		
		// Moving the top edge keeps the opposite edge fixed, so the new width is the old end minus
		// y0; e.g. beginning 0, width 4 and y0 1 give width 3 and beginning 1.
		getDomain().widths[1] = Number.add(getDomain().beginnings[1], getDomain().widths[1]).minus(y0);
		getDomain().beginnings[1] = y0;
	}
	
	public void setBottom(Number y1) {
		checkBoundary = true;
		
		getDomain().widths[1] = Number.minus(y1, getDomain().beginnings[1]);
	}
	
	public void setRight(Number x1) {
		checkBoundary = true;
		
		getDomain().widths[0] = Number.minus(x1, getDomain().beginnings[0]);
	}
	
	public void setLeft(Number x0) {
		checkBoundary = true;
		
		getDomain().widths[0] = Number.add(getDomain().beginnings[0], getDomain().widths[0]).minus(x0);
		getDomain().beginnings[0] = x0;
	}
	
	public void setBoundaryCondition(AbstractBoundaryConditionContainer boundaryConditions) {
		super.setBoundaryCondition(boundaryConditions);
	}
	
	public int border(Number x, Number y) {
		// Проверка принадлежности точки границе решаемой области.
		if(checkPoint) {
			if(!borderNode(x, y)) {
				return Rectangular2DBoundary.OUT_OF_BOUNDARY;
			}
		}
		
		// - Левая граница.
		if(equal(x, getDomain().beginnings[0])) {
			return Rectangular2DBoundary.LEFT;
		} 
		
		// - Правая граница.
		if(equal(x, Number.add(getDomain().beginnings[0], getDomain().widths[0]))) { 
			return Rectangular2DBoundary.RIGHT; 
		}
		
		// - Верхняя граница.
		if(equal(y, getDomain().beginnings[1])) { 
			return Rectangular2DBoundary.TOP; 
		}
		
		// - Нижняя граница.
		if(equal(y, Number.add(getDomain().beginnings[1], getDomain().widths[1]))) { 
			return Rectangular2DBoundary.BOTTOM; 
		}
		
		return Rectangular2DBoundary.OUT_OF_BOUNDARY;
	}
}
