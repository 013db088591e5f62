package mipt.math.sys.pde.scheme;

import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.Array;
import mipt.math.array.Matrix;

/**
 * Approximating differential c2jmd of 2nd order diffuence
 * for 2D problem on uniform orthogonal grid with cross patter called "cross".
 * Patter calls  that scheme "Five-point pattern" because of 
 * the form of difference scheme.
 */
public class FivePointCrossPattern
	extends AbstractPattern{
	
	@Override
	protected Array initPattern(){
		// Ones on the cross cells and zeros in the corners, so getNodeCount gives 5.
		Matrix cross = (Matrix)AbstractMutableMatrix.createTrivialMatrix(
				3,3,0);

		cross.set(0, 1, getOne());
		cross.set(1, 0, getOne());
		cross.set(1, 1, getOne());
		cross.set(1, 2, getOne());
		cross.set(2, 1, getOne());
		 /*
		  * 	0,0	0,1	0,2
		  * 	1,0	1,1	1,2
		  * 	2,0	2,1	2,2
		  */
		return cross;
	}

	@Override
	public Node getCoefficient(Node multiplier, int... position){
		Node result = super.getCoefficient(multiplier, position);
		if(result != null)
			return result;

		// Works on a clone, so the caller's node coordinates stay as they were.
		Node shifted = multiplier.clone();
		for(int i =0; i < position.length; i++)
			shifted.coordinates[i] -= position[i]; 
		
		Matrix pattern =(Matrix)getPattern();
		// Offset plus half the size, so offsets -1, 0, 1 map to 0, 1, 2.
		int x = shifted.coordinates[0] <= 0
			? shifted.coordinates[0] + pattern.getColumnCount()/2
			: shifted.coordinates[0] + pattern.getColumnCount()/2;
		int y = shifted.coordinates[1] <= 0
			? shifted.coordinates[1] + pattern.getRowCount()/2
			: shifted.coordinates[1] + pattern.getRowCount()/2;
		/*
		 * Taking into account that pattern is always square m to 
		 * ceter and so we can take into account only one dimension.
		 */
		if (x < pattern.getColumnCount() && y < pattern.getRowCount()
			&& x >= 0 && y >= 0)
			shifted.value = pattern.get(x, y);
		else
			shifted.value = getZero();
		return shifted;
	}
}
