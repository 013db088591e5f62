/*
 * Holds the English display text for the standard menu commands, keyed by command name; the
 * indentation places each command under the key of its menu.
 */
package mipt.aaf.swing.resources;

import mipt.common.Bundle;

public class Bundle_en
extends Bundle
{		
	//-Commands
	protected Object[][] initContents() {
		// Each row is a key and its label. Every key that ends in an underscore maps to a label
		// ending in "...", so "Open_" gives "Open...".
		return new Object[][] {
			{"DisabledAction", "This action is not available in this version"},
			{"File", "File"},
				{"Open_", "Open..."},
				{"Close", "Close"},
				{"Save", "Save"},
				{"PrintSetup_", "Print setup..."},
				{"Print_", "Print..."},
				{"Exit", "Exit"},
				{"Exit_", "Exit..."},
			{"Edit", "Edit"},
				{"Undo", "Undo"},
				{"Redo", "Redo"},
				{"Cut", "Cut"},
				{"Copy", "Copy"},
				{"Paste", "Paste"},
				{"SelectAll", "Select all"},
				{"Rename", "Rename"},
				{"Rename_", "Rename..."},
				{"Delete", "Delete"},
				{"Delete_", "Delete..."},
			{"FindReplace_", "Find/Replace..."},
			{"View", "View"},
				{"Style", "Style"},
				{"Settings_", "Settings..."},
			{"Insert", "Insert"},
			{"Format", "Format"},				
			{"?", "?"},
				{"Help", "Help"},
				{"About_", "About..."},
		};
	}
}
