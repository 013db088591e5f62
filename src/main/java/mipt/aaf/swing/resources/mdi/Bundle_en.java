/*
 * Supplies the English display strings for the MDI commands, keyed by names that often match
 * command class names in this package, such as OpenDoc_ and CascadeWins.
 */
package mipt.aaf.swing.resources.mdi;

import mipt.common.Bundle;

public class Bundle_en extends Bundle
{
	@Override        
    protected Object[][] initContents()
	{
		// Each row pairs a lookup key with its text; DocModelStub holds placeholder text.
		return new Object[][]
    	{
			{ "OpenDoc_"      , "Open..."},
			{ "CloseDoc"      , "Close"},
			{ "CloseAllDocs"  , "Close all"},
			{ "SaveDoc"       , "Save"},
			{ "SaveAll"       , "Save all"},
			{ "Window"        , "Window"},
			{ "CascadeWins"   , "Arrange"},
			{ "MinimizeWins"  , "Minimize"},
			{ "RestoreWins"   , "Restore"},
			{ "GoTo_"         , "Go to..."},
			{ "DocHelp"       , "Document"},
			{ "DocModelStub"  , "temp string from Bundle got by DocModel.getType()"},
    	};
	}

}
