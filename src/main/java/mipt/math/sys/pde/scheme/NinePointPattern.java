/*
 * Defines a 3x3 pattern in which all nine cells are active. Its getCoefficient keeps only the base
 * checks and otherwise returns null, so it gives no per-offset coefficients.
 */
package mipt.math.sys.pde.scheme;

import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.Array;

/**
 * Pattern using all nine points of a 3x3 square.
 */
public class NinePointPattern extends AbstractPattern{

	
	@Override
	protected Array initPattern(){
		return AbstractMutableMatrix.createTrivialMatrix(
			3,3,1);
	}
	
	@Override
	public Node getCoefficient(Node multiplier,	int... position){
		Node result = super.getCoefficient(multiplier, position);
		if(result != null)
			return result;
		return null;
	}
}
