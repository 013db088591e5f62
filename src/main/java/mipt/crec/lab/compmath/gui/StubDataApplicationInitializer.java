/*
 * Supplies fallback startup data when the application definition lacks it. The superclass's
 * builder info is kept when present; otherwise one record per stub class is made, each naming an
 * SLAE module builder class. A generated variant record replaces the default variant file when no
 * file is set.
 */
package mipt.crec.lab.compmath.gui;

import mipt.crec.lab.common.containers.data.MetaDataModulesDefinition;
import mipt.crec.lab.data.DataHelper;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.gui.startup.data.DataApplicationInitializer;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

/** Adds stub module builders and a stub variant when none are defined */
class StubDataApplicationInitializer extends DataApplicationInitializer
{	

	@Override
	protected Data[] initBuildersInfo(MetaDataModulesDefinition moduleDefinitions)
	{	Data[] builders = super.initBuildersInfo(moduleDefinitions);
		// A null result from the superclass means no builders were defined; an empty array is
		// returned as is.
		if(builders == null)
		{	builders = this.createBuildersInfoStub();
		}
		return builders;
		
	}

	protected Data[] createBuildersInfoStub()
	{	Data[] builders = new Data[this.getStubClassCount()];
		for(int i = 0; i < builders.length; i++)
		{	builders[i] = DataHelper.getInstance().newData( this.getStubClassName(i), "className" );
		}
		return builders;
	}

	/**
	 * Must agree with the cases handled in getStubClassName.
	 */
	protected int getStubClassCount()
	{	return 3;
	}
	
	/**
	 * Maps index 0, 1, 2 to Problem, Method, Solution; for example i = 1 gives
	 * mipt.crec.lab.compmath.slae.MethodModuleBuilder, and any other index falls back to Problem.
	 */
	protected String getStubClassName(int i)
	{	String className;
		switch(i)
		{	case 0: className = "Problem"; break;
			case 1: className = "Method"; break;
			case 2: className = "Solution"; break;
			default: className = "Problem";
		}
		return "mipt.crec.lab.compmath.slae." + className + "ModuleBuilder";
	}

	@Override
	protected void loadDefaultVariant(DataModule module)
	{	if(this.defaultVariantFile != null) super.loadDefaultVariant(module);
		else module.setData( this.createVariantStubWrapper() );
	}

	protected DataWrapper createVariantStubWrapper()
	{	return DataHelper.getInstance().createWrapper(this.createVariantStub(), "VARIANT");
	}

	/**
	 * Problem and solution are empty records, and method holds only the order field set to 1.
	 */
	protected MutableComparableData createVariantStub()
	{	DataHelper helper = DataHelper.getInstance();
		Data problem = helper.newData();
		Data method = helper.newData(new Integer(1), "order");
		Data solution = helper.newData();
		return helper.newData(new Object[]{"default", "SLAE", problem, method, solution}, helper.createFieldNames(
			new String[]{"name", "labId", "problem", "method", "solution"}) );
	}
	
}
