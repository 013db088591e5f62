/*
 * Argument computed from an indexed operand list, which it also exposes as Operation.Arguments.
 */
package mipt.math.arg.func;

import mipt.math.arg.Argument;
import mipt.math.function.Operation;

public interface DependentOperation extends Argument, Operation.Arguments
{
        public void addArgument(Argument arg);

        public void removeArgument(int index);

        public void setArgument(int index, Argument arg);
}
