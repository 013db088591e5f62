/*
 * Base of the interpolation methods: holds the nodes as {x, y} rows and an optional interval, and
 * lets subclasses find the grid segment that contains an argument by binary search. Callers set
 * dots, and interval where needed, call prepareData once, then call calcValue for each point.
 */
package mipt.crec.lab.compmath.interp.math.methods;

public abstract class AbstractMethod {
	protected mipt.math.Number[][] dots;
	protected Double[] interval;

	public abstract void prepareData();

	public abstract mipt.math.Number calcValue(mipt.math.Number x);
	
	/** Устанавливает дополнительные параметры в методе. По умолчанию игнорируется */
	public void setParam(Object param){}

	public void setDots(mipt.math.Number[][] dots) {
		this.dots = dots;
	}

	/**
	 * Returns i with dots[i][0] <= x <= dots[i+1][0], or -1 when x lies outside the nodes or there
	 * are fewer than two.
	 */
	protected int findGridIndex(final mipt.math.Number x) {
		return findGridIndex(x, 0, dots.length - 1);
	}

	private int findGridIndex(final mipt.math.Number x, int startPos,
			int lastPos) {
		int diff = lastPos - startPos;
		if (diff <= 0)
			return -1;
		int compareStartPos = x.compareTo(dots[startPos][0]);
		int compareLastPos = x.compareTo(dots[lastPos][0]);
		if (compareStartPos == -1 || compareLastPos == 1)
			return -1;
		if (compareStartPos == 0 || diff == 1)
			return startPos;
		if (compareLastPos == 0)
			return lastPos - 1;
		// For nodes 0, 1, 2, 3 and x = 2.5 the range narrows 0..3, 1..3, 2..3 and returns 2; x = 3
		// hits the last-node case and also returns 2.
		int middlePos = (startPos + lastPos) / 2;
		int compareMiddlePos = x.compareTo(dots[middlePos][0]);
		if (compareMiddlePos == 0)
			return middlePos;
		if (compareMiddlePos == -1)
			return findGridIndex(x, startPos, middlePos);
		return findGridIndex(x, middlePos, lastPos);
	}

	public void setInterval(Double[] interval) {
		this.interval = interval;
	}
	
	public Double[] getInterval(){
		return interval;
	}

}
