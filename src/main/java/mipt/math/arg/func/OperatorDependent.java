/*
 * Binary operator node in an expression tree: operand 0 is the pre-operand, which may be null, and
 * operand 1 is the post-operand. getValue passes the operand values, with null for a missing
 * operand, to the Operator. toString rebuilds infix text and brackets an operand only when it
 * holds, outside its own brackets, an operator that binds more loosely than this one. For
 * multiplication and addition, equals and hashCode ignore operand order.
 */
package mipt.math.arg.func;

import java.util.ArrayList;

import mipt.math.arg.Argument;
import mipt.math.function.Operator;
import mipt.math.function.impl.EqualOperator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PlusOperator;

public class OperatorDependent extends AbstractDependentOperation
{
        protected Operator operator;

        public OperatorDependent()
        {
        }

        public OperatorDependent(Operator operator)
        {
                setOperator(operator);
        }

        /**
         * Every operator except EqualOperator needs a post-operand. Both operands are added even
         * when null, so indexes 0 and 1 always exist.
         */
        public OperatorDependent(Operator operator, Argument a, Argument b)
        {
                if (b == null && !(operator instanceof EqualOperator))
                {
                        throw new IllegalArgumentException("Operator "+operator+" must have post-operand; FYI: pre-operand is "+a);
                }
                setOperator(operator);
                addArgument(a);
                addArgument(b);
        }

        protected ArrayList initArgs()
        {
                return new ArrayList(2);
        }

        public final Operator getOperator()
        {
                return operator;
        }

        public final mipt.math.Number getValue()
        {
                // Index 1 must exist, so a node made with another constructor needs two operands
                // added before it is evaluated.
                Argument a = getArgument(0);
                Argument b = getArgument(1);
                return operator.calc(a == null ? null : a.getValue(), b == null ? null : b.getValue());
        }

        public void setOperator(Operator newOperator)
        {
                operator = newOperator;
        }

        public String toString()
        {
                String result = operator.toString();
                char op = result.charAt(0);
                Argument a = getArgument(0);
                Argument b = getArgument(1);
                if (a != null)
                {
                        result = putInBrackets(a.toString(), op, false) + result;
                }
                if (b != null)
                {
                        result += putInBrackets(b.toString(), op, true);
                }
                return result;
        }

        private String putInBrackets(String s, char op, boolean isPost)
        {
                if (hasJuniorOperators(s, op, isPost))
                {
                        return "(" + s + ")";
                }
                return s;
        }

        /**
         * Precedence rule: a left operand of + or - is never bracketed. Under +, - or * only + and
         * - force brackets, under / any of + - * / does, and any other operator brackets all five.
         * Example: with op '-' and post-operand b+c the '+' is found, giving a-(b+c), while c*d
         * under '*' stays bare.
         */
        private boolean hasJuniorOperators(String s, char op, boolean isPost)
        {
                if ((op == '-' || op == '+') && !isPost)
                {
                        return false;
                }
                String junior;
                switch (op)
                {
                        case '+':
                        case '-':
                        case '*':
                                junior = "+-";
                                break;
                        case '/':
                                junior = "+-*/";
                                break;
                        default:
                                junior = "+-*/^";
                }
                // Existing bracket groups are collapsed first so operators inside them are not
                // counted. For example, (a+b)*c becomes b*c, which under '/' is still bracketed
                // because of '*'.
                s = replaceAllBracketEprasstions(s);
                for (int i = 0; i < junior.length(); i++)
                {
                        if (s.indexOf(junior.charAt(i)) >= 0)
                        {
                                return true;
                        }
                }
                return false;
        }

        // Collapses each bracketed subexpression into a single placeholder character
        private static String replaceAllBracketEprasstions(String argument)
        {
                int index = argument.indexOf('(');
                if (index < 0)
                {
                        return argument;
                }
                // Counts opening and closing brackets from the first '(' until they balance at its
                // match. The whole group is then replaced by one character and the method recurses
                // for later groups, so x*(a+(b))+c becomes x*b+c. If the counts never balance, the
                // method returns null.
                int openCounter = 1;
                int closeCounter = 0;
                for (int i = index+1; i < argument.length(); i++)
                {
                        char c = argument.charAt(i);
                        if (c == '(')
                        {
                                openCounter++;
                        }
                        if (c == ')')
                        {
                                closeCounter++;
                        }
                        if (openCounter == closeCounter)
                        {
                                return replaceAllBracketEprasstions(argument.substring(0, index)+"b"+argument.substring(i+1));
                        }
                }
                return null;
        }

        public boolean equals(Object obj)
        {
                // Order-insensitive match for multiplication and addition: the other node's
                // pre-operand may equal either operand here, and its post-operand is compared with
                // whichever one remains. Example: b*a against a*b sets reverse, then compares a
                // with a. A null pre-operand must match a null here.
                if (obj instanceof OperatorDependent && (getOperator() instanceof MultOperator || getOperator() instanceof PlusOperator))
                {
                        OperatorDependent op = (OperatorDependent)obj;
                        if (op.getOperator().equals(getOperator()))
                        {
                                boolean reverse = false;
                                Argument arg0 = op.getArgument(0);
                                if (arg0 == null)
                                {
                                        if (getArgument(0) != null)
                                        {
                                                return false;
                                        }
                                }
                                else
                                {
                                        if (!arg0.equals(getArgument(0)))
                                        {
                                                if (arg0.equals(getArgument(1)))
                                                {
                                                        reverse = true;
                                                }
                                                else
                                                {
                                                        return false;
                                                }
                                        }
                                }
                                return op.getArgument(1).equals(getArgument(reverse ? 0 : 1));
                        }
                }
                // Other operators, and nodes whose operators differ, fall back to comparing
                // printed forms.
                if (obj instanceof Argument)
                {
                        return toString().equals(obj.toString());
                }
                else
                {
                        return false;
                }
        }

        public int hashCode()
        {
                // Summing the operands' string hashes makes the result independent of order,
                // matching equals for a*b and b*a. The extra 1 separates multiplication from
                // addition over the same operands.
                boolean mult = getOperator() instanceof MultOperator;
                if (mult || getOperator() instanceof PlusOperator)
                {
                        int hash = getArgument(1).toString().hashCode();
                        if (mult) { hash++; }
                        Argument arg0 = getArgument(0);
                        if (arg0 != null)
                        {
                                hash += arg0.toString().hashCode();
                        }
                        return hash;
                }
                // Other operators get the identity hash, since no superclass here overrides
                // hashCode.
                return super.hashCode();
        }
}
