package mipt.crec.lab.gui;

public class Bundle_en extends Bundle {
	/** Содержимое совпадает с базовым */
	@Override
	protected Object[][] initContents() {
		// The base table is returned unchanged, so English text lives only in Bundle.
		Object[][] s = super.initContents();
		
		return s;
	}
}
