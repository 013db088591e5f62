/*
 * String keys for reading and writing module data fields, including nested result fields and plot
 * settings.
 */
package mipt.crec.lab.compmath;

public interface CompMathNames
{
    public final static String 
        AUTOSTART = "autostart",
        NUMBER = "number",
        RESULT = "result",
        RESULT_solution = "solution",
        RESULT_error = "error",
        RESULT_calculationTime = "calculationTime";
    
    public final static String 
        PLOT_POINTS = "plotPoints",
        PLOT_POINTS_BEFORE_UPDATE = "plotPointsBeforeUpdate";
}
