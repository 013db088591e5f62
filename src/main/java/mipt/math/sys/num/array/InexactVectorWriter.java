package mipt.math.sys.num.array;

import mipt.math.array.Vector;
import mipt.math.array.VectorWriter;
import mipt.math.sys.num.Inexactitude;

/**
 * Interface for java classes, which should implement procedure, that 
 * write vector to <code>Writer</code>. It is extension of 
 * <code>VectorWriter</code> to write inexact vector solutions specific.
 */
public interface InexactVectorWriter extends VectorWriter
{
	/**
	 * Write vector to <code>Writer</code>.
	 * 
	 * @param y Vector for writing.
	 */
	public void writelnVector(Vector y, Inexactitude inexact);

	/**
	 * In InexactDefaultVectorWriter no line end follows, so a vector can continue the same line.
	 */
	public void writeInexactitude(Inexactitude inexact);
}
