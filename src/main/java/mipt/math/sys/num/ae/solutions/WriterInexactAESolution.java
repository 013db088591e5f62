/*
 * Solution that also accepts inexactitude reports and writes each one through the shared vector
 * writer instead of keeping it.
 */
package mipt.math.sys.num.ae.solutions;

import java.io.Writer;

import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.ae.InexactAESolution;
import mipt.math.sys.num.array.InexactVectorWriter;

public class WriterInexactAESolution extends WriterAESolution
	implements InexactAESolution
{
	public WriterInexactAESolution(InexactVectorWriter vWriter)
	{
		super(vWriter);
	}

	public WriterInexactAESolution(Writer writer)
	{
		super(writer);
	}

	public WriterInexactAESolution(Writer writer, int columnWidth, String separator)
	{
		super(writer, columnWidth, separator);
	}

	/**
	 * Reports are only written, never stored, so these getters return null or zero rather than the
	 * last values set.
	 */
	public Inexactitude getInexactitude()
	{
		return null;
	}

	public mipt.math.Number getDeviation()
	{
		return null;
	}

	public int getIterationCount()
	{
		return 0;
	}

	public void setInexactitude(Inexactitude inexact)
	{
		getVectorWriter().writeInexactitude(inexact);
	}
}
