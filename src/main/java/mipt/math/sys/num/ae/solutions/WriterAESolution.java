package mipt.math.sys.num.ae.solutions;

import java.io.Writer;

import mipt.math.array.Vector;
import mipt.math.sys.ae.VirtualAESolution;
import mipt.math.sys.num.array.InexactDefaultVectorWriter;
import mipt.math.sys.num.array.InexactVectorWriter;

/**
 * Solution of algebraic equation, that writes every solution set to it
 * with vector writer.
 * 
 * @see mipt.math.array.VectorWriter
 */

public class WriterAESolution extends VirtualAESolution
{
	/**
	 * Creates solution, that writes with the given vector writer.
	 * If it is <code>null</code>, default vector writer will be taken
	 * on first use.
	 */
	public WriterAESolution(InexactVectorWriter vWriter)
	{
		setVectorWriter(vWriter);
	}

	/**
	 * The default vector writer is created here through getVectorWriter(), and the writer is then
	 * handed to it.
	 */
	public WriterAESolution(Writer writer)
	{
		setWriter(writer);
	}

	/**
	 * All three setters go to the same lazily created vector writer, so the writer, column width
	 * and separator end up on one object.
	 */
	public WriterAESolution(Writer writer, int columnWidth, String separator)
	{
		setWriter(writer);
		setColumnWidth(columnWidth);
		setSeparator(separator);
	}

	/**
	 * Reference to Vector writer
	 */
	protected InexactVectorWriter vWriter;

	/** 
	 * Returns vector writer, which is last set.
	 * If vector writer isn't set or set to <code>null</code>, method 
	 * <code>initVectorWriter()</code> will be call for initializing.
	 * 
	 * @return Vector writer for solution writing.
	 */
	public final InexactVectorWriter getVectorWriter()
	{
		// A null vector writer is replaced on first use, so after setVectorWriter(null) the next
		// call makes a fresh default writer.
		if (vWriter == null)
			vWriter = initVectorWriter();

		return vWriter;
	}

	/**
	 * Method used by <code>getVectorWriter()</code>, if vector writer isn't set or 
	 * is set up <code>null</code>.
	 * 
	 * @return New vector writer
	 */
	protected InexactVectorWriter initVectorWriter()
	{
		return new InexactDefaultVectorWriter();
	}

	/**
	 * Method, used to set <code>VectorWriter</code>
	 * 
	 * @param vWriter Vector writer for solution writing.
	 */
	public void setVectorWriter(InexactVectorWriter vWriter)
	{
		this.vWriter = vWriter;
	}

	public final Writer getWriter()
	{
		return getVectorWriter().getWriter();
	}

	public final void setColumnWidth(int columnWidth)
	{
		getVectorWriter().setColumnWidth(columnWidth);
	}

	public final void setSeparator(String separator)
	{
		getVectorWriter().setSeparator(separator);
	}

	public final void setWriter(Writer writer)
	{
		getVectorWriter().setWriter(writer);
	}

	public void setSolution(Vector solution)
	{
		// A null inexactitude is passed, so the line holds only the vector and then ends.
		getVectorWriter().writelnVector(solution, null);
	}
}
