/*
 * Base for ODE algorithms that gives them text output. All subclasses share one static Writer,
 * created on first use as a file named after the simple class name of the first caller plus
 * ".txt". IOExceptions from writing are caught and dropped.
 */
package mipt.math.sys.num.ode;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public abstract class AbstractODEAlgorithm implements InitialAlgorithm {

    protected static Writer writer;


    protected void println(String s)
    {
        try {
            getWriter().write(s);
            getWriter().write("\r\n");
        }
        catch (IOException ioe) {}
    }

    protected void print(String s)
    {
        try {
            getWriter().write(s);
        }
        catch (IOException e) {}
    }

    protected Writer getWriter() throws IOException
    {
        if (writer == null) {
            String name = this.getClass().getName();
            name = name.substring(name.lastIndexOf('.')+1);
            writer = new FileWriter(name + ".txt");
        }
        return writer;
    }
}
