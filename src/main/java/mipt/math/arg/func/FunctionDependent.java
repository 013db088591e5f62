/*
 * Applies a one-argument Function to the value of its inner Argument. It prints as the function's
 * text, with the argument's text substituted in when an argument is present.
 */
package mipt.math.arg.func;

import mipt.math.arg.Argument;
import mipt.math.function.AbstractFunction;
import mipt.math.function.Function;
import mipt.math.function.ParametrizedFunction;

public class FunctionDependent extends AbstractDependent
{
        protected Function function;

        public FunctionDependent()
        {
        }

        public FunctionDependent(Argument arg, Function function)
        {
                super(arg);
                setFunction(function);
        }

        public final Function getFunction()
        {
                return function;
        }

        public final mipt.math.Number getValue()
        {
                return function.calc(arg.getValue());
        }

        public void setFunction(Function newFunction)
        {
                function = newFunction;
        }

        public String toString()
        {
                return (arg == null ? function.toString() : AbstractFunction.replaceArgument(function.toString(), arg.toString()));
        }

        public int hashCode()
        {
                // The hash mixes the argument's printed form and the function's class, and for a
                // ParametrizedFunction also its parameter cast to int; an argument must be set
                // before hashing.
                int hash = getArgument().toString().hashCode()+getFunction().getClass().hashCode();
                if (getFunction() instanceof ParametrizedFunction)
                {
                        hash += (int)((ParametrizedFunction)function).getParameter();
                }
                return hash;
        }
}
