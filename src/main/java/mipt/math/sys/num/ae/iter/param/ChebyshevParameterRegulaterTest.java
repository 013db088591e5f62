/*
 * Prints the regulated order for 16 parameters, which starts 0 15 7 8 3 12 and lists each index
 * once.
 */
package mipt.math.sys.num.ae.iter.param;

public class ChebyshevParameterRegulaterTest
{
	public static void main(String[] args)
	{
		ChebyshevParameterRegulater regulater = new ChebyshevParameterRegulater();
		
		int n = 16;

		int[] indexes = regulater.regulatedSequence(n);
		
		for (Integer index : indexes) System.out.print(
				index + " ");
	}
}
