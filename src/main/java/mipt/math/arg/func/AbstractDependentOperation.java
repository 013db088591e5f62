/*
 * Keeps an ordered, index-addressed list of Argument operands for an operation, created on first
 * access by the subclass's initArgs. Every accessor goes through getArgs, so the list exists
 * before any add, remove, set or read.
 */
package mipt.math.arg.func;

import java.util.ArrayList;

import mipt.math.arg.Argument;

public abstract class AbstractDependentOperation implements DependentOperation
{
        private ArrayList args;
        /**
         * Lazy creation lets each subclass choose the list's initial capacity.
         */
        protected final ArrayList getArgs()
        {
                if (args == null)
                {
                        args = initArgs();
                }
                return args;
        }
        protected abstract ArrayList initArgs();

        public void addArgument(Argument arg)
        {
                getArgs().add(arg);
        }

        public void removeArgument(int index)
        {
                getArgs().remove(index);
        }

        public void setArgument(int index, Argument arg)
        {
                getArgs().set(index, arg);
        }

        public final Argument getArgument(int index)
        {
                return (Argument)getArgs().get(index);
        }

        public final int getArgumentCount()
        {
                return getArgs().size();
        }
}
