/*
 * Marker interface shared by algorithms, operators and parameter holders, so that any of them can
 * be passed through setMethod.
 */
package mipt.math.sys.num;

public interface Method {}
