/*
 * Solves the Vandermonde system for the power-basis coefficients of the polynomial through all
 * nodes, then evaluates that polynomial.
 */
package mipt.crec.lab.compmath.interp.math.methods;

import mipt.math.array.ColumnMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.sys.num.ae.DirectAESolver;
import mipt.math.sys.num.ae.PrincipalInColumnElement;

public class DirectMethod extends AbstractMethod{
	private Vector a;
	
	@Override
	public mipt.math.Number calcValue(mipt.math.Number x) {
		mipt.math.Number result = a.get(0).copy();
		// Term i is a_i with x multiplied in i times.
		for(int i = 1; i < a.size();i++){
			mipt.math.Number sum = a.get(i).copy();
			for(int j = 1; j <= i;j++){
				sum.mult(x);
			}
			result.add(sum);
		}
		
		return result;
	}

	@Override
	public void prepareData() {
		DirectAESolver solver = new DirectAESolver();
		solver.getDirectAlgorithm().setMethod(new PrincipalInColumnElement());
		int n = dots.length;
		ColumnMatrix A = new ColumnMatrix(n,n);
		DefaultVector b = new DefaultVector(n);
		// Row i holds 1, xi, xi^2, and so on, each entry a copy taken before c is multiplied
		// further. For nodes (0,1),(1,3) the system gives a = (1, 2), so p(x) = 1 + 2x.
		for(int i = 0; i < n;i++){
			mipt.math.Number fi = dots[i][1];
			mipt.math.Number xi = dots[i][0];
			mipt.math.Number c = mipt.math.Number.createConstant(fi, true);
			b.set(i, fi);
			for(int j = 0; j < n;j++){
				A.set(i, j, c.copy());
				c = c.mult(xi);
			}
		}
		
		a = solver.solve(A, b, null);
	}

}
