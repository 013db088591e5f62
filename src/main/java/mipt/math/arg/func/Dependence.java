/*
 * Argument whose value depends on named arguments, which can be listed by name or as entries,
 * looked up, and given numeric values.
 */
package mipt.math.arg.func;

import java.util.Iterator;

import mipt.math.arg.Argument;

public interface Dependence extends Argument
{
        public Iterator argumentIterator();

        public int getArgumentCount();

        public Argument getArgument(Object argName);

        public Iterator nameIterator();

        public Argument setArgumentValue(Object argName, mipt.math.Number value);
}
