/*
 * Reads and writes variant data as XML with JDOM. Reading parses a stream into a LoadingDOMData
 * tree in which each child element is wrapped in a FieldCacheData. A child with a link attribute
 * is read from that file under the labs folder instead. readObject adds a DefaultDataWrapper on
 * top, and writeObject peels the wrapper layers off again until it reaches the DOMData, which it
 * serializes in Cp1251.
 */
package mipt.crec.lab.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mipt.common.Const;
import mipt.crec.lab.io.IODelegate;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.impl.DefaultDataWrapper;
import mipt.data.impl.FieldCacheData;
import mipt.data.xml.CachedDOMData;
import mipt.data.xml.DOMData;
import mipt.gui.data.impl.GUIWrapper;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class DOMDataIODelegate implements IODelegate
{
	protected class LoadingDOMData extends CachedDOMData
	{
		public LoadingDOMData(Element object, Element parentObject, int level)
		{
			super(object, parentObject, level);
		}
		
		public LoadingDOMData(final Element object)
		{
			super(object);
		}

		@Override
		protected MutableComparableData createData(Element element, Element parentElement)
		{
			String link = getLinkValue(element);
			MutableComparableData data = null;
			if(link!=null)
			{
				try
				{
					data = readData(getLinkInputStream(link));
				}
				catch(IOException e)
				{
					e.printStackTrace(System.err);
				}
			}
			// If the link is absent or its file fails to load, the element itself becomes the
			// data, one level deeper than its parent.
			if(data==null) data = new LoadingDOMData(element, parentElement, level+1);
			return new FieldCacheData(data);
		}
	}
	
	protected InputStream getLinkInputStream(String link) throws IOException
	{
		// Links resolve against the labs folder of the working directory. After canonicalizing,
		// the path must lie strictly inside that folder, so "../x.xml" or the folder itself raises
		// an IOException.
		File base = new File("labs").getCanonicalFile();
		File file = new File(base, link).getCanonicalFile();
		if(!file.getPath().startsWith(base.getPath()+File.separator))
			throw new IOException("Link is outside of the labs folder: "+link);
		return new FileInputStream(file);
	}

	protected String getLinkValue(Element element)
	{
		return element.getAttributeValue("link");
	}

	protected SAXBuilder sb;
	
	protected XMLOutputter out;

	public final XMLOutputter getOutputter()
	{
		if(out == null) out = initOutputter();
		return out;
	}

	protected XMLOutputter initOutputter()
	{
		// This also stores the outputter in the field.
		out = new XMLOutputter();
		Format format = out.getFormat();
		format.setEncoding("Cp1251");
		out.setFormat(format);
		return out;
	}

	public final SAXBuilder getSAXBuilder()
	{
		if(sb == null) sb = initSAXBuilder();
		return sb;
	}

	protected SAXBuilder initSAXBuilder()
	{
		SAXBuilder builder = new SAXBuilder();
		// external entities are not resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return builder;
	}

	public Object readObject(InputStream input) throws IOException
	{
		return new DefaultDataWrapper(new FieldCacheData(readData(input)));
	}

	public void writeObject(OutputStream output, Object object) throws IOException
	{
		MutableComparableData data;
		// Unwrapping reverses readObject's wrapping, with an optional GUIWrapper between the
		// wrapper and the cache. Whatever remains must be a DOMData for writeData.
		if(object instanceof DataWrapper) data = ((DataWrapper) object).getContents();
		else data = (MutableComparableData) object;
		if(data instanceof GUIWrapper) data = ((GUIWrapper) data).getData();
		if(data instanceof FieldCacheData) data = ((FieldCacheData) data).getContents();
		writeData(output, data);
	}

	protected MutableComparableData readData(InputStream input) throws IOException
	{
		try
		{
			Document doc = getSAXBuilder().build(input);
			return new LoadingDOMData(doc.getRootElement());
		}
		catch(JDOMException e)
		{
			// JDOM parse errors are rethrown as IOException, keeping only the message.
			throw new IOException(e.getMessage());
		}
	}

	public void writeData(OutputStream output, MutableComparableData data) throws IOException
	{
		Element element = ((DOMData) data).getObjectElement();
		Document doc = element.getDocument();
		// A detached element has no document. The declaration is therefore written by hand, in the
		// same Cp1251 encoding the outputter uses, before the element is output.
		if(doc == null)
		{
			output.write("<?xml version=\"1.0\" encoding=\"Cp1251\"?>".getBytes("Cp1251"));
			getOutputter().output(element, output);
		}
		else getOutputter().output(doc, output);
	}
}
