/*
 * Argument that also exposes the name object it is known by.
 */
package mipt.math.arg.func;

import mipt.math.arg.Argument;

public interface NamedArgument extends Argument
{
        public Object getArgumentName();
}
