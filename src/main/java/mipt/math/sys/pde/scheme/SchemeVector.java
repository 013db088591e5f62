/*
 * Presents a boundary scheme's right-hand values as a vector that stores nothing itself. size() is
 * the scheme grid's size, and get(i) returns scheme.getRightPart(i) on each call. The add and set
 * methods leave the vector unchanged.
 */
package mipt.math.sys.pde.scheme;

import mipt.math.Number;
import mipt.math.array.AbstractVector;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;

public class SchemeVector extends AbstractVector
{
	private AbstractBoundaryScheme scheme = null;
	
	
	public SchemeVector( Scheme scheme ) 
	{
		if ( scheme == null )
		{
			throw ( new IllegalArgumentException( "Scheme wasn't set. Set as null." ) );
		}
		// Accepts any Scheme, but the cast fails with ClassCastException unless it is an
		// AbstractBoundaryScheme.
		this.scheme = (AbstractBoundaryScheme)scheme;
	}

	
	protected AbstractVector createVector(Number[] elements) 
	{
		return ( new DefaultVector( elements));
	}


	/**
	 * Returns this unchanged; length stays tied to the grid, and addElements behaves the same.
	 */
	public Vector addElement(Number element) 
	{
		return ( this );
	}

	
	public Vector addElements(Number[] newElements) 
	{
		return ( this );
	}

	
	public Number get(int index) 
	{
		if ( index < size() && index >= 0 )
		{
			return ( getScheme().getRightPart( index ) );
		}
		throw( new IllegalArgumentException( "Element index may not be more or eqial size of vector, which is " + 
		size() + " or be negative. Index = " + index ) );
	}

	
	/**
	 * Has no effect, so every element keeps coming from the scheme.
	 */
	public void set(int index, Number element) 
	{
		
	}

	
	public void setElements( Number[] newElements) 
	{
		
	}

	
	/**
	 * Read from the grid on every call rather than cached, so it follows the grid's current size.
	 */
	public int size() 
	{
		return ( getScheme().getGrid().size() );
	}
	
	
	public final AbstractBoundaryScheme getScheme()
	{
		return ( scheme );
	}
}
