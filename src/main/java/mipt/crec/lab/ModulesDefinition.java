/*
 * An indexed set of module builders, counted by getModulesCount.
 */
package mipt.crec.lab;

public interface ModulesDefinition
{
	int getModulesCount();

	ModuleBuilder getModuleBuilder(int i);
}
