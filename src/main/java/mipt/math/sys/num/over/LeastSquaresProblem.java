/*
 * Holds the input of a least squares fit: the grid function with the inexact data and an optional
 * weight matrix that defaults to the identity.
 */
package mipt.math.sys.num.over;

import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.Matrix;
import mipt.math.sys.Problem;

public class LeastSquaresProblem implements Problem {
	// the grid on which the inexact data is given
	private GridFunction polyGrid;
	
	// weight matrix
	private Matrix weightMatrix;

	public LeastSquaresProblem() {
		polyGrid = null;
		weightMatrix = null;
	}

	public GridFunction getPolyGrid() {
		if (polyGrid == null) {
			throw new IllegalStateException(
					"The grid was not set.");
		}

		return polyGrid;
	}

	public void setPolyGrid(GridFunction polyGrid) {
		this.polyGrid = polyGrid;
	}

	public Matrix getWeightMatrix() {
		if (weightMatrix == null) {
			// Created on first use and sized to the node count, so four nodes give a 4x4 identity
			// that weights every residual equally; the grid must be set first.
			weightMatrix = AbstractMutableMatrix.createIdentityMatrix(getPolyGrid().getGrid().getNodes().size());
		}

		return weightMatrix;
	}

	public void setWeightMatrix(Matrix weightMatrix) {
		this.weightMatrix = weightMatrix;
	}

	// it's classical problem of f:R->R approximation
	public int getDimension() {
		return 2;
	}

}
