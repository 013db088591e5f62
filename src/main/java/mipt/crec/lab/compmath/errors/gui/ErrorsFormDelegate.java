package mipt.crec.lab.compmath.errors.gui;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import mipt.aaf.edit.form.Field;
import mipt.common.DoubleFormatter;
import mipt.crec.lab.compmath.gui.CompLabFormDelegate;
import mipt.gui.IntegerTextField;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.diff.TaylorSeries;
import mipt.math.arg.func.formula.simplification.FormulaSimplifier;
import mipt.math.ui.GraphicFormulaCellRenderer;

/**
 * Params view for compmath.errors laboratory work
 */
public class ErrorsFormDelegate extends CompLabFormDelegate  {
    private GraphicFormulaCellRenderer seriesViewer;
    
    /**
     * Series used to show the expansion of the function in the form
     */
    private TaylorSeries taylorSeries;

    /**
     * Model key. It is added to the not-necessary list, so the field may be left empty.
     */
    protected static String HIDE_COMPLEX_SERIES = "hideComplexSeries";
    
    /**
     * Creates the series on first call, adding variable "x" for zero
     * @return Lazy initialized taylor series
     */
    public final TaylorSeries getTaylorSeries()
    {
        // Created on first use with "x" registered as a variable for zero.
        if (taylorSeries == null)
        {
            taylorSeries = new TaylorSeries();
            taylorSeries.addVariableForZero("x");
        }
        return taylorSeries;
    }
	
    /**
     * Sets the related series data
     */
	public void setTaylorSeries(TaylorSeries taylorSeries) {
        this.taylorSeries = taylorSeries;
    }
    
    /**
     * Makes the field "Number properties" necessary
     * Adds a field indicating whether or not we should hide a series for a complex function
     */
    public List initListOfNotNecessaryFieldNames()
    {
        List list = super.initListOfNotNecessaryFieldNames();
        // Removing "number" makes it a required field.
        list.remove("number");
        list.add(HIDE_COMPLEX_SERIES);
        return list;
    }
	
    /**
     * Sets minimum value 2 for the "order" field
     */
    public void updateTextField(JTextField f, String fieldName, int type)
    {
        super.updateTextField(f, fieldName, type);
        // Assumes "order" is edited by an IntegerTextField; at least 2 terms.
        if (fieldName.equals("order")) ((IntegerTextField)f).setMin(2);
    }
    
    
    public int getExtraComponentCount()
    {
        return 1;
    }

    public JComponent getExtraComponent(int index, Field field)
    {
        // The series viewer is the single extra component, shown only beside the function field;
        // other fields get null.
        if (field.getName().equals("function"))
        	return getSeriesViewer();
        else return null;
    }
    
    /**
     * @return Lazily initialized series viewer
     */
    public final GraphicFormulaCellRenderer getSeriesViewer()
    {
        if (seriesViewer == null) seriesViewer = initSeriesViewer();
        return seriesViewer;
    }
    
    /**
     * Creates series viewer to show series as a formula
     * @return Returns GraphicFormulaCellRenderer 
     */
    protected GraphicFormulaCellRenderer initSeriesViewer() {
        GraphicFormulaCellRenderer viewer = new GraphicFormulaCellRenderer();
        viewer.setVerticalAlignment(SwingConstants.CENTER);
        parent.setBorderTo(viewer, "Series");
        // Fill the viewer with the series of exp(x) at 0 so the fixed size is measured from real
        // series text.
        updateSeries("exp(x)", 0, viewer);
        return setFixedSize(viewer, getTaylorSeries().getSimplifiedSeries().toString(), 24);
    }
    
    protected void updateSeries(String function, double xPoint, GraphicFormulaCellRenderer viewer) {
        // Show 6 terms at 0 and 3 at a nonzero point. A complex function that is not hidden is
        // always expanded at 0, whatever xPoint is.
        int order = 6;
        if (getModelData().getBoolean(HIDE_COMPLEX_SERIES) || !isComplexFunction(function))
        {
	        if (xPoint != 0) order = 3; //Number of terms is less for nonzero points
        }
        else xPoint = 0;
        getTaylorSeries().setFunction(function);
        getTaylorSeries().setOrder(order);
        mipt.math.Number x0 = mipt.math.Number.createScalar(xPoint);
        getTaylorSeries().setVariable("x", x0);
        ((TitledBorder) viewer.getBorder()).setTitle(parent.getUIName("Series") + Integer.toString(order - 1) + ", x0=" + DoubleFormatter.formatFrac9(xPoint, 3, 3, false));
    }
    
    /**
     * Checks if the function considered to be complex function
     * @param function
     * @return true if function contains '*' or '/'
     */
    protected boolean isComplexFunction(String function)
    {
 	    return (function.indexOf('*') >= 0 || function.indexOf('/') >= 0);
    }
    
    /**
     * Called when the function or the expansion point changes
     */
    public void updateSeriesView(String function, double xPoint) {
        // Hidden only when the flag is set and the function contains '*' or '/'.
        boolean hideComplex = getModelData().getBoolean(HIDE_COMPLEX_SERIES) && isComplexFunction(function); //do not show complicated functions
        if (hideComplex) {
            if (getSeriesViewer().isVisible()) {
                getSeriesViewer().setText("");
                getSeriesViewer().setVisible(false);
            }
            return;
        }
        getSeriesViewer().setVisible(true);
        //We have a faster method in this case: don't recount if function is the same
        if (hideComplex) {
	        DefaultDependence oldFunction = getTaylorSeries().getFunction();
	        if (oldFunction != null && oldFunction.toString().equals(function)) return;
        }
        updateSeries(function, xPoint, getSeriesViewer());
        FormulaSimplifier fs = getTaylorSeries().getFormulaSimplifier();
        // Save the attempt limit, allow 40 for the derivatives and 1000 for the final series, then
        // restore it.
        int temp = fs.getMaxAttemptCount();
        fs.setMaxAttemptCount(40);
        DefaultDependence d = getTaylorSeries().getSeries();
        checkSimplificationStatus("derivative");
        fs.setMaxAttemptCount(1000);
        String series = fs.simplify(d).toString();
        checkSimplificationStatus("series");
        fs.setMaxAttemptCount(temp);
        getSeriesViewer().setText(series);
    }
    
    /**
     * Shows a full error message into the console
     * @param whose are we checking - derivative or series (whose.equals("derivative")) 
     */
    private void checkSimplificationStatus(String whose) {
        // An incomplete simplification is only logged; the partly simplified series is still
        // shown.
        int status = getTaylorSeries().getFormulaSimplifier().getBreakStatus();
	    if (status != FormulaSimplifier.NORMAL_STATUS) {
	        System.err.println("Simplification of " + whose + " formula is not complete; " + getTaylorSeries().getFormulaSimplifier().getAttemptCount()
	                            + " successful attempts were made; break status is " + status);
            if (whose.equals("derivative")) return;
	        else System.err.println(" and formula is " + getTaylorSeries().getFormulaSimplifier().getSimplified());
	    }
    }
}
