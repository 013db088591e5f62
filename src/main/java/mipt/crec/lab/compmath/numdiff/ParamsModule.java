/*
 * Holds the differentiation task's parameters in the data model under string keys. Each update
 * method writes one key, and the data model passes the change to its listeners, which are the view
 * and the graphs module.
 */
package mipt.crec.lab.compmath.numdiff;

import mipt.crec.lab.data.AbstractDataModule;
import mipt.data.Data;

public class ParamsModule extends AbstractDataModule {

	/**
	 * The stored key for MANTISSA is "digits", not "mantissa".
	 */
	public static final String FUNCTION = "function",
										BEGIN = "begin",
										END = "end",
										STEP = "step",
										ORDER = "order",
										PRECISION = "precision",
										MANTISSA = "digits",
										AUTOCALC = "autocalc";

	/**
	 * This prefixed ID is the name that NumDiffGraphsModuleBuilder looks up.
	 */
	public String getID() {
		return "NumDiff_"+super.getID();
	}
	
	public void updateFunction(String func) {
		getDataModel().set(func, FUNCTION);
	}	
	public boolean updateOrder(int toWhat) {		
		// Returns whatever boolean the data model's set reports.
		return getDataModel().set(toWhat, ORDER);
	}	
	public void updateLimits(double a, double b) {
		getDataModel().set(a, BEGIN);
		getDataModel().set(b, END);	
	}	
	public void updateStep(double toWhat) {
		getDataModel().set(toWhat, STEP);		
	}	
	public void updatePrecision(int index) {
		getDataModel().set(index, PRECISION);
	}
	/**
	 * Precision 0 gives 7 digits, 1 gives 16, and any other index reads the stored "digits" value
	 * from d. This matches the order Single, Double, Arbitrary in the bundles' DefaultPrecisions.
	 */
	public int getMantissa(int precision, Data d) {
		switch (precision) {
			case 0 : return 7;
			case 1 : return 16;
			default: return d.getInt(MANTISSA);
		}		
	}
	public void updateMantissa(int newMant) {
		getDataModel().set(newMant, MANTISSA);		
	}
	public void recountFlagChanged(boolean b) {
		getDataModel().setBoolean(b, AUTOCALC);		
	}	
}
