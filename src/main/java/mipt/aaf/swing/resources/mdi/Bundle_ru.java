/*
 * Supplies the Russian display strings for the MDI commands, under the same keys as the English
 * bundle, so a lookup by key works in either locale.
 */
package mipt.aaf.swing.resources.mdi;

import mipt.common.Bundle;

public class Bundle_ru extends Bundle
{
	@Override        
    protected Object[][] initContents()
	{
		// Keys must stay identical to the English table and only the second column is translated;
		// DocModelStub keeps the same English placeholder.
		return new Object[][]
    	{
			{ "OpenDoc_"      , "Открыть..."},
			{ "CloseDoc"      , "Закрыть"},
			{ "CloseAllDocs"  , "Закрыть все"},
			{ "SaveDoc"       , "Сохранить"},
			{ "SaveAll"       , "Сохранить все"},
			{ "Window"        , "Окно"},
			{ "CascadeWins"   , "Упорядочить"},
			{ "MinimizeWins"  , "Свернуть"},
			{ "RestoreWins"   , "Восстановить"},
			{ "GoTo_"         , "Перейти..."},
			{ "DocHelp"       , "Документ"},
			{ "DocModelStub"  , "temp string from Bundle got by DocModel.getType()"},
    	};
	}
}
