package mipt.math.sys.num.array;

import java.io.Writer;

import mipt.math.array.DefaultVectorWriter;
import mipt.math.array.Vector;
import mipt.math.sys.num.Inexactitude;

/**
 * Default vector writer. It should write vector to <code>Writer</code>. 
 * Vector coordinates write in line, start from first one. They should be 
 * written with specific column width and with separators between adjacent
 * ones.
 */
public class InexactDefaultVectorWriter extends DefaultVectorWriter
	implements InexactVectorWriter
{
	public InexactDefaultVectorWriter()
	{
	}

	public InexactDefaultVectorWriter(Writer writer)
	{
		super(writer);
	}

	public InexactDefaultVectorWriter(Writer writer, int columnWidth, String separator)
	{
		super(writer, columnWidth, separator);
	}

	protected String inexactitude2string(Inexactitude inexact)
	{
		// Deviation, separator, then iteration count. Inexact and its deviation must not be null.
		return number2string(mipt.math.Number.createScalar(inexact.getDeviation().doubleValue())) + separator +
			Integer.toString(inexact.getIterationCount());
	}
	
	public final void writelnVector(Vector y, Inexactitude inexact)
	{
		// When an inexactitude is given it goes first on the same line; writeln(null) then ends
		// the line.
		if (inexact != null)
			writeInexactitude(inexact);

		writeVector(y);
		writeln(null);
	}

	public void writeInexactitude(Inexactitude inexact)
	{
		// The trailing separator parts it from the vector that follows on the line.
		write(inexactitude2string(inexact) + separator);
	}
}
