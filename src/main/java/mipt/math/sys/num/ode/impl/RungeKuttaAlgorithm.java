package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ode.InitialAlgorithm;
import mipt.math.sys.num.ode.InitialAlgorithmContext;
import mipt.math.sys.num.ode.StepAlgorithmContext;
import mipt.math.sys.num.ode.step.EmbeddedRKStepAlgorithm;
import mipt.math.sys.ode.ODEProblem;

public abstract class RungeKuttaAlgorithm implements InitialAlgorithm
{
    /** Butcher table for Runge-Kutta algorithm. */
    public static interface ButcherTable extends Method
    {
        /** Type of dependency on problem equation derivatives. */
        public static final int EXPLICIT = -1; // derivative not required
        public static final int SEMI_IMPLICIT = 0; // derivative can be required
        public static final int IMPLICIT = 1; // derivative can be required
        
        public int getSize();
        
        public double[] getA();
        public double[][] getB();
        public double[] getC();
        
        /** Returns one of: EXPLICIT, SEMI_IMPLICIT, IMPLICIT.
          * @see EXPLICIT, SEMI_IMPLICIT, IMPLICIT */
        public int getImplicit();
        
        public int getOrder();
    }
    
    public static class DefaultButcherTable implements ButcherTable
    {
        /** a[i] = sum_j(b[i][j]). */
        protected double[] a;
        /** b[i] is line i of B of usual notation; line 0 may be null. */
        protected double[][] b;
        protected double[] c;
        /** Algorithm type. */
        protected int implicit;
        protected int order = -1;
        
        
        /** Uses the given arrays as the table. */
        public DefaultButcherTable(double[][] B, double[] C, int methodOrder)
        {
            setC(C);
            setB(B);
            approxA();
            setOrder(methodOrder);
        }
        
        public DefaultButcherTable(int size, int implicitType, int methodOrder)
        {
            setC(new double[size]);
            double[][] B = new double[size][];
            int m;
            for (int i = 0; i < B.length; i++) {
                switch (implicitType) {
                case EXPLICIT:
                    m = i;
                    break;
                case SEMI_IMPLICIT:
                    m = i + 1;
                    break;
                case IMPLICIT:
                    m = size;
                    break;
                default:
                    throw new IllegalArgumentException("Implicitness of Runge-Kutta method must be one of: "
                        + "EXPLICIT, SEMI_IMPLICIT, IMPLICIT");
                }
                B[i] = new double[m];
            }
            setB(B);
            approxA();
            setOrder(methodOrder);
        }
        
        public DefaultButcherTable(double[][] B, double[] C)
        {
            this(B, C, -1);
        }
        
        public DefaultButcherTable(int size, int implicitType)
        {
            this(size, implicitType, -1);
        }
        
        public final int getSize()
        {
            return c.length;
        }
        
        public final double[] getA()
        {
            return a;
        }
        
        /** Returns the reference. */
        public final double[][] getB()
        {
            return b;
        }
        
        public final double[] getC()
        {
            return c;
        }
        
        public final int getImplicit()
        {
            return implicit;
        }
        
        public final int getOrder()
        {
            return order;
        }
        
        public void setOrder(int methodOrder)
        {
            order = methodOrder;
        }
        
        /** Sets in C. */
        public void setC(int col, double C)
        {
            c[col] = C;
        }
        
        /** Sets in B. */
        public void setB(int row, int col, double B)
        {
            b[row][col] = B;
            approxA(row);
            if (B != 0 && col > row) implicit = IMPLICIT;
            else if (B != 0 && col == row && implicit == EXPLICIT) implicit = SEMI_IMPLICIT;
        }
        
        /** Sets the raw reference. */
        public void setC(double[] C)
        {
            if (C.length < 1) throw new IllegalArgumentException("Butcher table must have at least 1 element");
            c = C;
        }
        
        /** Sets the raw reference. */
        public void setB(double[][] B)
        {
            int n = getSize();
            if (B.length > n || B.length < n - 1) {
                throw new IllegalArgumentException("Sizes of B (" + B.length + ") "
                                                   + "and C (" + c.length + ") in Butcher table must match");
            }
            // B may lack the leading row
            if (B.length != n) {
                // B has less size than C;
                b = new double[n][];
                // zero row (0) is never used
                b[0] = null;
                if (B.length > 0) System.arraycopy(B, 0, b, 1, B.length);
            } else b = B;// OK
            double[] row;
            implicit = EXPLICIT;
            for (int i = 0; i < n; i++) {
                row = b[i];
                if (row == null && i == 0) continue;
                if (row == null || row.length < i) {
                    throw new IllegalArgumentException("Too small length of Butcher table row #" + i);
                }
                if (implicit == IMPLICIT) continue;
                if (row.length > i && row[i] != 0) {
                    // implicit for A[i, i] needed
                    implicit = SEMI_IMPLICIT;
                }
                for (int j = i + 1; j < row.length; j++) {
                    if (row[j] != 0) {
                        // implicit for A[i, j] needed for any j != i
                        implicit = IMPLICIT;
                        break;
                    }
                }
            }
        }
        
        protected void approxA()
        {
            a = RungeKuttaAlgorithm.approxA(b, getSize());
        }
        
        protected void approxA(int i)
        {
            a[i] = RungeKuttaAlgorithm.approxA(b[i]);
        }
    }
    
    
    protected ButcherTable table;
    
    
    public RungeKuttaAlgorithm() {}
    
    public RungeKuttaAlgorithm(ButcherTable butcherTable)
    {
        setTable(butcherTable);
    }
    
    public static double[] approxA(double[][] B, int K)
    {
        double[] A = new double[K];
        for (int i = 0; i < K; i++) {
            A[i] = approxA(B[i]);
        }
        return A;
    }
    
    static double approxA(double[] B)
    {
        if (B == null || B.length == 0) return 0;
        double sum = B[0];
        for (int j = 1; j < B.length; j++) sum = sum + B[j];
        return sum;
    }
    
    public void setMethod(Method method)
    {
        setTable((ButcherTable)method);
    }
    
    /** Sets Butcher table to be used. */
    public void setTable(ButcherTable tableRK)
    {
        table = tableRK;
    }
    
    /** Returns tableRK, initializes default if is called at first time. */
    public final ButcherTable getTable()
    {
        if (table == null) table = initDefaultTable();
        return table;
    }
    
    protected abstract ButcherTable initDefaultTable();
    
    public Vector nextPoint(ODEProblem problem, Number h, Number x, Vector y, StepAlgorithmContext stepContext, InitialAlgorithmContext context) throws SolveException
    {
        // here we calculate k_i's
        Vector[] r = calcR(problem, h, x, y);
        if (stepContext instanceof EmbeddedRKStepAlgorithm.RKContext) {
            ((EmbeddedRKStepAlgorithm.RKContext)stepContext).setR(r);
        }
        // right part usually required in step context
        stepContext.setRightPart(r[0]);
        // now we have to compute the weighted sum of them with given Butcher table
        double[] c = getTable().getC();
        Vector sum = r[0].product(c[0]);
        for (int i = 1; i < c.length; i++) {
            sum = sum.sum(r[i].product(c[i]));
        }
        // Y_k+1 = y_k + h * sum_i (c_i * k_i)
        sum = sum.product(h).sum(y);
        stepContext.setSolution(sum);
        return sum;
    }
    
    protected abstract Vector[] calcR(ODEProblem problem, Number h, Number x, Vector y);
    
    /** Calculates the point where right part is to be evaluated at stage i. */
    public final Number calcTimeArgument(Number x, Number h, double tab_a)
    {
        if (tab_a == 0) return x;
        return h.copy().mult(tab_a).add(x);
    }
    
    public Vector calcVectorArgument(int i, Vector y, Number h, Vector[] r)
    {
        boolean inclusive = table.getImplicit() != ButcherTable.EXPLICIT;
        if (i == 0 && !inclusive) return y;// especially when y is regular array
        int dim = y.size();
        int iMax = inclusive ? i : i - 1;
        if (r[iMax] == null) {
            if (iMax > 0) iMax--; // now iMax < i
            else return y;
        }
        double[][] tableB = table.getB();
        Vector Y = r[0].cloneVector().product(tableB[i][0]);
        Vector R;
        double B;
        Number v, w;
        for (int j = 1; j <= iMax; j++) {
            R = r[j];
            B = tableB[i][j];
            for (int k = 0; k < dim; k++) {
                v = Y.get(k);
                w = R.get(k).copy().mult(B);
                w = v.add(w);
                if (w == v) continue;
                Y.set(k, w);
            }
        }
        // [i == 0 && inclusive] is possible sometimes ...
        return Y.product(h).sum(y);
    }
    
    public InitialAlgorithmContext initContext()
    {
        return null;
    }
    
    public int getOrder()
    {
        // falls back to the number of stages if the table gives no positive order
        int order = getTable().getOrder();
        if (order <= 0) return getTable().getSize();
        else return order;  
    }
}
