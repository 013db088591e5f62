package mipt.crec.lab;

import java.io.IOException;

import mipt.crec.lab.gui.ModuleView;

public interface Module
{
	/**
	 * @return identifies the module, and, by default, its dedicated subdirectory in the modules directory (see Environment)
	 */
	String getID();

	void setEnvironment(Environment env);

	/**
	 * AbstractModule also attaches its own view to the parent's view here.
	 */
	void setParentModule(Module parentModule);

	Module getParentModule();

	ModuleView getView();

	void setVariant(String var, boolean isIdentified) throws IOException;
}
