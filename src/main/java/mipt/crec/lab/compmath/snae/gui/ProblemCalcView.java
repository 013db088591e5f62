package mipt.crec.lab.compmath.snae.gui;

import java.util.Arrays;
import java.util.List;

/** The form of the SNAE lab's problem (the equations) and method. */
public class ProblemCalcView extends SNAEFormView
{
	@SuppressWarnings("unchecked")
	protected List getListOfNotNecessaryKeyWords() {
		return Arrays.asList(new String[]{"class", "constructorClass", "selected", "title"});
	}
}
