/*
 * A computer that reports its progress to a single settable computing listener.
 */
package mipt.crec.lab.common.compute;

public interface ComputingEventSource extends Computer
{
	void setComputingListener(ComputingListener l);

	ComputingListener getComputingListener();
}
