package mipt.math.sys.pde.scheme;

import mipt.math.Number;
import mipt.math.array.Array;

/**
 * Abstract implementation of Pattern for PDE scheme.
 * Each pattern has two defencive tools: 
 * 	1) zero element -- just zero Number ;
 * 	2) one element -- just 1 Number ;
 */
public abstract class AbstractPattern
	implements Pattern{

	/**
	 * Current pattern. Use <code>getPattern</code> method to get it.
	 */
	private Array	pattern 	= null;
	/**
	 * Number of positive points of pattern.
	 */
	protected int	pointsCount	= -1;
	
	
	/**
	 * Built once by initPattern and cached afterwards.
	 */
	public Array getPattern(){
		if(this.pattern == null)
			this.pattern = initPattern();
		return this.pattern;
	}
	
	/**
	 * Implements pattern initialization specific for each patter.
	 * Used in getter. 
	 * @return		pattern for calculation.
	 */
	protected abstract Array initPattern();
	
	/**
	 * Pattern dimension -- amount of directions in which calculations will 
	 * be taken into account. For example, if grid is 5D, pattern will probably 
	 * be also 5D.
	 * @return	The dimension of pattern
	 */
	@Override
	public int getDimension(){
		return getPattern().getDimension();
	}
	
	/**
	 * The total amount of the points participating in the calculations.
	 * @return	The amount of active points.
	 */
	@Override
	public int getNodeCount(){
		// -1 means not yet counted. Only strictly positive entries count, so a five-point cross
		// mask gives 5.
		if(this.pointsCount == -1){
			this.pointsCount = 0;
			for (Number value: getPattern()){
				if(value.signum() > 0)
					this.pointsCount++;
			}
		}
		return this.pointsCount;
	}
	
	@Override
	public Node getCoefficient(Node multiplier,	int... position){
		// With no position the multiplier node comes back unchanged.
		if(position == null)
			return multiplier;
		
		if(multiplier.getDimension() != position.length)
			throw new IllegalArgumentException(
				"The dimensions of given data are not equal. " 
				+ "Node dimension: " + multiplier.getDimension()
				+ ", position dimension: " + position.length);
		// Null signals that the checks passed and the subclass must compute the coefficient
		// itself.
		return null;
	}

	//---------------------------------------------
	//       		Defenporary tools
	//---------------------------------------------
	public final Number getZero(){
		return Number.zero();
	}
	public final Number getOne(){
		return Number.one();
	}

}
