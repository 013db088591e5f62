/*
 * Marker interface with no members, implemented by the QR and SV decomposition solvers.
 */
package mipt.math.sys.num.ae;

public interface RectangleSystemSolver
{
}
