/*
 * Joins consecutive nodes with straight lines: prepareData stores each segment's x and y
 * increments, and calcValue finds the segment by binary search.
 */
package mipt.crec.lab.compmath.interp.math.methods;

public class PiecewiseLinearMethod extends AbstractMethod {
	
	private mipt.math.Number[] diffX;
	private mipt.math.Number[] diffY;
	
	@Override
	public mipt.math.Number calcValue(mipt.math.Number x) {
		// For nodes (0,0),(2,4) and x = 0.5: 0.5 * 4 / 2 + 0 = 1.
		int i = findGridIndex(x);
		//F(x) = Y(i) + (x-X(i))*(Y(i+1)-Y(i))/(X(i+1)-X(i))
		return x.copy().minus(dots[i][0]).mult(diffY[i]).divide(
				diffX[i]).add(dots[i][1]);
	}

	@Override
	public void prepareData() {
		int n = dots.length - 1;
		diffX = new mipt.math.Number[n];
		diffY = new mipt.math.Number[n];
		for (int i = 0; i < n; i++) {
			diffX[i] = dots[i + 1][0].copy().minus(dots[i][0]);
			diffY[i] = dots[i + 1][1].copy().minus(dots[i][1]);
		}
	}

}
