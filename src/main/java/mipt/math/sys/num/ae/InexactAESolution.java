/*
 * Solution type that also carries an inexactitude record of deviation and iteration count.
 */
package mipt.math.sys.num.ae;

import mipt.math.Number;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.num.Inexactitude;

public interface InexactAESolution extends AESolution
{
	public Inexactitude getInexactitude();
	public Number getDeviation();
	public int getIterationCount();
	
	void setInexactitude(Inexactitude inexact);
}
