/*
 * Argument computed from one inner Argument that can be read and replaced.
 */
package mipt.math.arg.func;

import mipt.math.arg.Argument;

public interface Dependent extends Argument
{
        public Argument getArgument();

        public void setArgument(Argument arg);
}
