/*
 * A handler called with a request specification.
 */
package mipt.mvc;

public interface Module
{
	public void doRequest(Object specification);
}
