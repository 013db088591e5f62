/*
 * English strings for the lab GUI, returned by initContents as key–value pairs. With the default
 * root, Resources names this class "mipt.crec.lab.gui.Bundle" for the common bundle and for every
 * module whose short ID contains "Stub". Under any other root, Resources loads this bundle as the
 * parent of the common bundle when that bundle is a mipt.common.Bundle, so the standard keys still
 * resolve. Views read the entries through Resources.getString, which returns the key itself when
 * an entry is missing.
 */
package mipt.crec.lab.gui;

/**
 * Ресурс-пакет для английского языка со специальными стандартными элементами.
 */
public class Bundle extends mipt.common.Bundle_en {
	/**
	 * Each row pairs a String key with a String value, except "DocHelp-topics", whose value is a
	 * String array read through getStringArray.
	 */
	protected Object[][] initContents() {
		// Resources.getFileSuffix reads "FileSuffix". Each name in the "DocHelp-topics" array,
		// such as "guide", has a matching key such as "DocHelp?guide".
		return new Object[][] {
				{"FileSuffix", "^en"},
				
				{"GraphErrorMessage", "Error in plot rendering"},
				
				// Module tips
				{"StubTip", "Stub module"},
				
				// Module titles
				{"PermanentLabTitle", "Laboratory work"},
				{"PermanentAppTitle", "Laboratory of computational mathematics"},
				{"StubTitle", "#. ***********************"},
				
				// Actions
				{"File", "File"},
				{"Open_", "Open..."},
				{"Exit_", "Exit"},
				{"New", "New"},
				{"SaveAs_", "Save as..."},
				{"Compute", "Computation"},
				{"StartComputation", "Start computation"},
				{"PauseComputation", "Pause computation"},
				{"StopComputation", "Stop computation"},
				{"SupportError", "This lab does not support this operation"},
				
				{"Options", "Options"},
				{"NumberOptions", "Number options..."},
				{"NumberOptionsError", "This lab does not support changing number options"},
				{"PlotOptions", "Plot options..."},
				{"PlotOptionsError", "This lab does not support changing options of all plots"},
				
				{"?", "Help"},
				{"Help", "Contents"},
				{"DocHelp", "Lab. work"},
				{"DocHelp" + "?index", "Lab. work"},
				{"DocHelp" + "?guide", "Guide"},
				{"DocHelp" + "?task", "Task"},
				{"DocHelp" + "-topics", new String[] {"guide", "task"}},
				
				// About
				{"About_", "About..."},
				{"About", 
					"Laboratory on ***********************\n" +
					"Version 0.9\n" +
					"\n" +
					"\u00a9 20**, ***********************"
				},
				
				{"VariantFilesDescription", "Version files"},
				{"InputVariantName", "Input version name"},
				{"Open", "Open"},
				{"OpenInNew", "Open in new"},
				{"Compare", "Compare"},
				{"Close", "Close"},
				{"Delete", "Delete"},
				{"DeleteSelectedVariant", "Would you like to delete selected version(s)?" },
				{"SaveSelectedVariant", "Would you like to save selected version(s)?" },
				{"SaveVariantBeforeOpen", "Would you like to save the old version before opening the new one?" }
		};
	}
}
