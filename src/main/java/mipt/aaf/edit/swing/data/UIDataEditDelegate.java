package mipt.aaf.edit.swing.data;

/**
 *      Interface for low-level speaker among Editor, UIEditAgent and DataForm. 
 */
public interface UIDataEditDelegate extends mipt.aaf.edit.UIEditDelegate, mipt.gui.ComponentOwner,
                                                        mipt.aaf.edit.data.DataEditDelegate
{
}
