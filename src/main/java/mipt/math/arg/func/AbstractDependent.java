/*
 * Base for arguments that wrap one inner Argument, held in a field that subclasses read directly.
 * Equality compares string forms, so two dependents that print the same expression are equal.
 */
package mipt.math.arg.func;

import mipt.math.arg.Argument;

public abstract class AbstractDependent implements Dependent
{
        protected Argument arg;

        public AbstractDependent()
        {
        }

        public AbstractDependent(Argument arg)
        {
                setArgument(arg);
        }

        public final Argument getArgument()
        {
                return arg;
        }

        public void setArgument(Argument arg)
        {
                this.arg = arg;
        }

        /**
         * Any non-Dependent object is unequal, and each comparison builds both strings.
         */
        public boolean equals(Object obj)
        {
                if (obj instanceof Dependent)
                {
                        return toString().equals(obj.toString());
                }
                else
                {
                        return false;
                }
        }
}
