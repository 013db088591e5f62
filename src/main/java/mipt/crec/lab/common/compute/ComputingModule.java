/*
 * A module that is also a computer and says whether a change should start it.
 */
package mipt.crec.lab.common.compute;

import mipt.crec.lab.Module;

public interface ComputingModule extends Module, Computer
{
	boolean shouldStartOnChange();
}
