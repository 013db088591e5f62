/*
 * Describes an axis-aligned box in any number of dimensions, stored as per-axis beginnings and
 * widths, and decides whether a point lies on its surface. The Rectangle holder keeps the arrays.
 * Constructors either zero-fill them or derive widths from begin and end coordinates, rejecting
 * non-positive widths. borderNode first finds an axis where the point sits on a face, then
 * requires every other coordinate to fall within that axis's closed range.
 */
package mipt.math.sys.pde;

import java.util.Arrays;

import mipt.math.Number;

/**
 * Классический граничник для задач на отрезке в N-мерах.
 *
 */

public class RectangularBoundary extends AbstractBoundary {
	
	public static class Rectangle {
		
		public Number[] beginnings = null;
		public Number[] widths = null;
		
		public Rectangle(int dimension) {
			// The dimension must be at least 2, and both arrays start filled with the zero value
			// returned by getZero.
			if (dimension < 2) {
				throw new IllegalArgumentException("The mininal rectangle dimension is 2. Given value is " + dimension + ".");
			}
			
			beginnings = new Number[dimension];
			Arrays.fill(beginnings, getZero());
			widths = new Number[dimension];
			Arrays.fill(widths, getZero());
		}
		
		public Rectangle(Number[] beginnings, Number[] widths) {
			if (beginnings.length != widths.length) {
				throw new IllegalArgumentException("The dimensions of given data are not equal.");
			}
			
			// The given arrays are stored by reference, so later edits through the domain also
			// change the caller's arrays.
			this.beginnings = beginnings;
			this.widths = widths;
		}
		
		public Number getPoint(int overDimension) {
			return beginnings[overDimension];
		}
		
		public Number getWidth(int overDimension) {
			return widths[overDimension];
		}
		
		@SuppressWarnings("unchecked")
		public static final Number getZero() { 
			return Number.zero(); 
		}
	}
	
	protected Rectangle rectangle = null;
	
	protected boolean checkBoundary = false;
	
	public RectangularBoundary(int dimension) {
		rectangle = new Rectangle(dimension);
	}
	
	public RectangularBoundary(Number[] beginnings, Number[] finishes) {
		if ((beginnings == null) || (finishes == null)) {
			throw new IllegalArgumentException("Some domain coordinates are note given.");
		} else if (beginnings.length != finishes.length) {
			throw new IllegalArgumentException("The domain coordinates are given with different dimensions.");
		}
		
		Number[] width = new Number[beginnings.length];
		for (int i = 0; i < width.length; i ++) {
			if ((beginnings[i] == null) || (finishes[i] == null)) {
				throw new IllegalArgumentException("Some of the domain coordinates are not given.");
			}
			// Each width is end minus beginning; e.g. beginning 1 and end 3 give width 2, while
			// equal or reversed ends throw.
			width[i] = Number.minus(finishes[i], beginnings[i]);
			if(width[i].signum() <= 0) {
				throw new IllegalArgumentException("The coordinates of the domain was set incorrect. x1 <= x0.");
			}
		}
		
		rectangle = new Rectangle(beginnings, width);
	}
	
	public void setBoundaryCondition(AbstractBoundaryConditionContainer boundaryConditions) {
		super.setBoundaryCondition(boundaryConditions);
	}
	
	/*
	 * (non-Javadoc)
	 * @see mipt.math.sys.pde.Boundary#borderNode(mipt.math.Number[])
	 */
	
	public boolean borderNode(Number... p) {
		if(checkBoundary) { 
			checkBoundary(); 
		}
		
		int borderDimension = -1;
		// Поиск измерения, на котором точка принадлежит границе измерения.
		for (int i = 0; i < p.length; i ++) {
			// Matching goes through equal, which uses Number.equals, so only exact matches count
			// as on a face; the first such axis is chosen.
			if (equal(p[i], getDomain().beginnings[i]) || equal(p[i], 
					Number.add(getDomain().beginnings[i], getDomain().widths[i]))) {
				borderDimension = i;
				break;
			}
		}
		if (borderDimension < 0) {
			return false;
		}
		
		// Проверка всех остальных координат на принадлежность границе области.
		boolean result = true;
		for(int i = 0; i < p.length; i ++) {
			if (!result) {
				return result;
			}
			
			if (i == borderDimension) {
				continue;
			}
			
			// E.g. for the box [0,2]x[0,2], point (0,1) hits axis 0 and 1 lies in [0,2], so it is
			// on the border; (0,3) fails.
			result = (compare(p[i], getDomain().beginnings[i]) >= 0 && 
					compare(p[i], 
							Number.add(getDomain().beginnings[i], 
									   getDomain().widths[i])) <= 0);
		}
		
		return result;
	}
	
	protected void checkBoundary() {
		checkBoundary = false;
	}
	
	public int getDimension() {
		return getDomain().beginnings.length;
	}
	
	public Rectangle getDomain() {
		if (rectangle == null) {
			throw new IllegalStateException("The domain wasn't defined.");
		}
		
		return rectangle;
	}
	
}
