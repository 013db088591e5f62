/*
 * Exposes an integration rule's order and its formula text.
 */
package mipt.crec.lab.compmath.integr.math;

public interface IntegrMethod {
	public int getOrder();
	public String toString();
}
