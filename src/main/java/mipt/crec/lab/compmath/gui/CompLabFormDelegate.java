package mipt.crec.lab.compmath.gui;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JTextField;

import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.ParamsDataFormCreator;
import mipt.crec.lab.compmath.CompMathNames;
import mipt.data.Data;
import mipt.gui.choice.DefaultCellEditor;
import mipt.math.ui.GraphicFormulaCellRenderer;

/**
 * Form delegate of the computational mathematics labs: formula viewers of a fixed size and formula cells checked on stop.
 */
public class CompLabFormDelegate extends LabFormDelegate {
  
  /** The data of this delegate's form. */
  public final Data getModelData() {
    return getData(0);
  }
  
  /** The form creator of the parent form (null if none or if the form isn't a ParamsDataFormCreator). */
  public final ParamsDataFormCreator getParentCreator() {
    return parent instanceof ParamsDataFormCreator ? ((ParamsDataFormCreator)parent).getParentCreator() : null;
  }
  
  /**
   * Shows the text in the viewer and fixes the viewer's size to the one this text needs (plus extraHeight),
   * so that later (shorter) texts don't change the form's layout.
   */
  protected GraphicFormulaCellRenderer setFixedSize(GraphicFormulaCellRenderer viewer, String text, int extraHeight) {
    viewer.setText(text);
    Dimension size = viewer.getPreferredSize();
    size = new Dimension(size.width, size.height + extraHeight);
    viewer.setPreferredSize(size);
    viewer.setMinimumSize(size);
    return viewer;
  }
  
  /** The number options, the results and the plot sizes aren't edited in the form. */
  public List initListOfNotNecessaryFieldNames() {
    List list = super.initListOfNotNecessaryFieldNames();
    list.add(CompMathNames.NUMBER);
    list.add(CompMathNames.RESULT);
    list.add(CompMathNames.PLOT_POINTS);
    list.add(CompMathNames.PLOT_POINTS_BEFORE_UPDATE);
    return list;
  }
  
  /** A formula cell's editing stops only if {@link #shouldStopCellEditing(String)} accepts its text. */
  public DefaultCellEditor initFormulaCellEditor() {
    final JTextField field = new JTextField();
    field.setHorizontalAlignment(getCellAlignment());
    return new DefaultCellEditor(field) {
      protected boolean shouldStopEditing() {
        return super.shouldStopEditing() && shouldStopCellEditing(field.getText());
      }
    };
  }
  
  /** Whether the text edited in a formula cell can be taken; any text by default. */
  protected boolean shouldStopCellEditing(String text) {
    return true;
  }
}
