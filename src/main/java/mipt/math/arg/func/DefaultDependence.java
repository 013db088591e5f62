/*
 * Models a formula as a result Argument plus a map from argument names to the Arguments that feed
 * it. Named slots are usually ArgumentFolder placeholders, created by registerArgument or
 * setArgumentValue. The result expression can refer to a folder while a Parameter or other
 * Argument is plugged in behind it later. getValue and toString delegate to the result, which must
 * be set first.
 */
package mipt.math.arg.func;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;

public class DefaultDependence extends AbstractDependent implements MutableDependence
{
        /**
         * Named placeholder: getValue forwards to the wrapped Argument and toString prints only
         * the name, so expressions built over it show the variable, not its value.
         */
        protected static class ArgumentFolder extends AbstractDependent implements NamedArgument
        {
                private Object argName;

                public ArgumentFolder()
                {
                }

                public ArgumentFolder(Object argName)
                {
                        this.argName = argName;
                }

                public mipt.math.Number getValue()
                {
                        // An unset variable gets a NaN scalar Parameter installed lazily, so it
                        // reads as NaN; setArgumentValue later overwrites that same Parameter.
                        if (arg == null)
                        {
                                setArgument(initDummyArgument());
                        }
                        return arg.getValue();
                }
                protected Argument initDummyArgument()
                {
                        return new Parameter(mipt.math.Number.createScalar(Double.NaN));
                }

                public void setArgumentName(Object argName)
                {
                        this.argName = argName;
                }

                public final Object getArgumentName()
                {
                        return argName;
                }

                public String toString()
                {
                        return argName.toString();
                }
        }
        private String name;
        /**
         * Created on first use; HashMap iteration does not follow insertion order.
         */
        private Map args;
        /**
         * Lets setArgumentValue add an unregistered name even when the result contains
         * ArgumentFolder nodes.
         */
        private boolean allowSetAbsentArgument = false;

        public DefaultDependence()
        {
        }

        public DefaultDependence(Argument result)
        {
                super(result);
        }

        public final Iterator argumentIterator()
        {
                return getArgs().entrySet().iterator();
        }

        public final int getArgumentCount()
        {
                return getArgs().size();
        }

        protected final Map getArgs()
        {
                if (args == null)
                {
                        args = new HashMap(4);
                }
                return args;
        }

        public final Argument getArgument(Object argName)
        {
                return (Argument)getArgs().get(argName);
        }

        public String getName()
        {
                return name;
        }

        public mipt.math.Number getValue()
        {
                return getResult().getValue();
        }

        protected Dependent initArgumentFolder(Object argName)
        {
                return new ArgumentFolder(argName);
        }

        public final Iterator nameIterator()
        {
                return getArgs().keySet().iterator();
        }

        /**
         * Idempotent: an existing entry is returned as is, even if it is a plain Argument put by
         * setArgument; otherwise a new folder is stored for use in the result expression.
         */
        public Argument registerArgument(Object argName)
        {
                Argument arg = getArgument(argName);
                if (arg != null)
                {
                        return arg;
                }
                arg = initArgumentFolder(argName);
                getArgs().put(argName, arg);
                return arg;
        }

        public void setArgument(Object argName, Argument arg)
        {
                // Null only ensures the name is registered, leaving any existing entry alone.
                if (arg == null)
                {
                        registerArgument(argName);
                        return;
                }
                Argument folder = getArgument(argName);
                // A Dependent slot, normally a folder, gets the Argument plugged in, so
                // expressions holding that folder see it; otherwise, including an absent name, the
                // entry is replaced.
                if (!(folder instanceof Dependent))
                {
                        getArgs().put(argName, arg);
                }
                else
                {
                        ((Dependent)folder).setArgument(arg);
                }
        }

        public Argument setArgumentValue(Object argName, mipt.math.Number value)
        {
                Argument arg = getArgument(argName);
                Dependent folder;
                // An existing folder is reused and a plain Argument is wrapped in a new folder; an
                // unknown name is accepted only if isValidWithoutArgumentValues approves the
                // result.
                if (arg instanceof Dependent)
                {
                        folder = (Dependent)arg;
                }
                else
                {
                        folder = initArgumentFolder(argName);
                        if (arg != null)
                        {
                                folder.setArgument(arg);
                        }
                        else if (!isValidWithoutArgumentValues(getResult()))
                        {
                                throw new IllegalStateException("Argument with name "+argName+" should exist in DefaultDependence when calling to setArgumentValue");
                        }
                        getArgs().put(argName, folder);
                }
                // The value goes into the folder's inner Argument: a new Parameter when that is
                // empty, else the existing one, which must be a Parameter for the cast to succeed.
                // That Parameter is returned.
                arg = folder.getArgument();
                if (arg == null)
                {
                        arg = new Parameter(value);
                        folder.setArgument(arg);
                }
                else
                {
                        ((Parameter)arg).setValue(value);
                }
                return arg;
        }

        /**
         * Walks the expression tree: a Parameter passes when its value is not NaN, and an
         * ArgumentFolder passes only when absent arguments are allowed. The folder check comes
         * before the Dependent check because a folder is a Dependent. Other Dependents recurse
         * inward, an operation needs every operand to pass, null passes and anything else fails.
         * Example: an operation over a folder and a Parameter holding 2 fails unless the flag is
         * set.
         */
        public boolean isValidWithoutArgumentValues(Argument arg)
        {
                if (arg instanceof Parameter)
                {
                        return !Double.isNaN(((Parameter)arg).getValue().doubleValue());
                }
                else if (arg instanceof ArgumentFolder)
                {
                        return isAllowSetAbsentArgument();
                }
                else if (arg instanceof Dependent)
                {
                        return isValidWithoutArgumentValues(((Dependent)arg).getArgument());
                }
                else if (arg instanceof DependentOperation)
                {
                        DependentOperation oper = (DependentOperation)arg;
                        int n = oper.getArgumentCount();
                        for (int i = 0; i < n; i++)
                        {
                                if (!isValidWithoutArgumentValues(oper.getArgument(i)))
                                {
                                        isValidWithoutArgumentValues(oper.getArgument(i));
                                        return false;
                                }
                        }
                        return true;
                }
                else if (arg == null)
                {
                        return true;
                }
                return false;
        }

        public void setName(String newName)
        {
                name = newName;
        }

        /**
         * The result occupies the inherited single-argument slot, so getArgument returns it too.
         */
        public final Argument getResult()
        {
                return super.getArgument();
        }

        public void setResult(Argument result)
        {
                super.setArgument(result);
        }

        public String toString()
        {
                String result = getResult().toString();
                return result;
        }

        public final boolean isAllowSetAbsentArgument()
        {
                return allowSetAbsentArgument;
        }

        public final void setAllowSetAbsentArgument(boolean allowSetAbsentArgument)
        {
                this.allowSetAbsentArgument = allowSetAbsentArgument;
        }
}
