/*
 * Dependence that also lets callers register argument names and bind Arguments to them.
 */
package mipt.math.arg.func;

import mipt.math.arg.Argument;

public interface MutableDependence extends Dependence
{
        public Argument registerArgument(Object argName);

        public void setArgument(Object argName, Argument arg);
}
