/*
 * Argument whose value comes from an Operation applied to this object. The operand list it keeps
 * serves as the Operation.Arguments, so the operation reads operands by index at evaluation time.
 */
package mipt.math.arg.func;

import java.util.ArrayList;

import mipt.math.function.Operation;

public class OperationDependent extends AbstractDependentOperation
{
        protected Operation operation;

        public OperationDependent()
        {
        }

        public OperationDependent(Operation operation)
        {
                setOperation(operation);
        }

        /**
         * Starts with capacity for 4 operands; the list grows as needed.
         */
        protected ArrayList initArgs()
        {
                return new ArrayList(4);
        }

        public final Operation getOperation()
        {
                return operation;
        }

        public final mipt.math.Number getValue()
        {
                return operation.calc(this);
        }

        public void setOperation(Operation newOperation)
        {
                operation = newOperation;
        }
}
