/*
 * Runs a curve fit over tabulated points and exposes its results to the solution view. prepare
 * reads the method, basis, norm, weight-matrix and initial-estimate settings from the form data,
 * builds a Calculator from them and wraps it in a Director. start then runs the Director
 * synchronously. The getters read the x values, fitted values, maximum error and error points from
 * that Director, so they need a completed prepare and start. State moves between calls only
 * through the director, initialEstimate and weightMatrix fields plus the inherited dots, xs and
 * intervals.
 */
package mipt.crec.lab.compmath.fit;

import mipt.crec.lab.common.compute.ComputingListener;
import mipt.crec.lab.compmath.TableBlockDelegate;
import mipt.crec.lab.compmath.fit.math.Calculator;
import mipt.crec.lab.compmath.fit.math.Director;
import mipt.data.Data;
import mipt.math.array.DefaultMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.set.MathFactory;

/**
 * A delegate for SolutionModuleView
 * (calls real computations) providing getting solution components.
 */
public class SolutionDelegate extends TableBlockDelegate
{
    /**
     * Replaced on every prepare. Null until prepare reaches the Director constructor.
     */
    private Director director = null;
    protected Vector initialEstimate = null;
    protected Matrix weightMatrix = null;
	/** Initializes aafData and prepares for computations */
	public void prepare(Data aafData, MathFactory factory, ComputingListener listener) throws RuntimeException
	{
        // Clearing first means a prepare that throws part-way leaves no Director from an earlier
        // run for start to execute.
        director = null;

        super.prepare(aafData, factory, listener);


        Double[][] estimate = (Double[][]) aafData.getData("meth").getData("initialEstimateTable").get("initialEstimate");

        // Only the first column of each estimate row is used. For example, a 4-row table yields a
        // vector of length 4.
        initialEstimate = new DefaultVector(estimate.length);
        for (int i=0; i<estimate.length; i++)
        {
            initialEstimate.set(i, mipt.math.Number.createScalar(estimate[i][0]));
        }


        Double[][] weightMatrixSrc = (Double[][]) aafData.getData("norm").get("weightMatrix");
        // The matrix is built only when the table has rows. It is square with side equal to the
        // row count, so 3 rows give a 3x3 matrix, and each row must hold at least that many
        // values.
        if (weightMatrixSrc.length!=0)
        {
            weightMatrix = new DefaultMatrix(weightMatrixSrc.length,weightMatrixSrc.length);
            for (int i=0; i<weightMatrix.getRowCount(); i++)
            {
                for (int j=0; j<weightMatrix.getColumnCount(); j++)
                {
                    weightMatrix.set(i,j,mipt.math.Number.createScalar(weightMatrixSrc[i][j]));
                }
            }
        }

        int method = aafData.getData("meth").getInt("method");
        int methodParam = aafData.getData("meth").getInt("methodParam");

        int function = aafData.getData("fun").getInt("func");
        int functionCount = aafData.getData("fun").getInt("funcCount");

        int norm = aafData.getData("norm").getInt("matrix");


		// The five integer settings select the method and its parameter, the basis and its size,
		// and the norm; their meaning lives in Calculator.
		Calculator calculator = new Calculator(method, methodParam, function, functionCount, norm);
        calculator.setFactory(factory);
        calculator.setNativeDots(dots);
        calculator.setInitialEstimate(initialEstimate);
        calculator.setWeightMatrix(weightMatrix);
        calculator.setInterval(xInterval);

		director = new Director(calculator, factory, dots, xVisualInterval);
        director.setPlotPoints(aafData.getInt("plotPoints"));
        // A function is handed to the Director only when importer is 0; otherwise it gets null.
        director.setFunction(importer == 0 ? getFunction() : null);
	}
	/** Runs the computation prepared in prepare() in the calling thread; returns no thread */
	public Thread start()
	{
		if(importer == 0)
		{
			// When importer is 0, interior xs are respaced uniformly between the unchanged
			// endpoints. For example, xs[0]=0 and xs[4]=2 give dx=0.5, so xs[1..3] become 0.5, 1.0
			// and 1.5. With a single point the loop does not run.
			int nPoints = xs.length - 1;
			double dx = (xs[nPoints] - xs[0]) / nPoints;
			for(int i = 1; i < nPoints; i++)
				xs[i] = dx * i + xs[0];
		}
        // Skipped if prepare never ran or threw before the Director was created.
        if (director!=null)
        {
            director.calculate();
        }
		return null;
	}

	public mipt.math.Number getMainError()
	{
        // Throws NullPointerException if prepare has not created a Director.
        return director.getMaxError();
	}

    public Object getMainSolution()
	{
		return director.getCalculator().getSolution();
	}

    public Object getSolution()
    {
        // Row 0 holds the Director's x values and row 1 the fitted y values at those points.
        return new mipt.math.Number[][] {director.getXs(), director.getInterpY()};
    }

    public mipt.math.Number[][] getErrorDots()
    {   
        return director.getErrorDots();
    }
}
