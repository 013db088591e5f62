/*
 * Builds a module; completeModule receives a module to finish.
 */
package mipt.crec.lab;

public interface ModuleBuilder
{
	Module buildModule();

	void completeModule(Module m);
}
