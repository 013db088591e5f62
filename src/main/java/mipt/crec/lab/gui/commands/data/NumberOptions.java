/*
 * Number options command. It finds the first adjustable computing module under the current one and
 * shows its number options in a modal form. On confirmation it builds a math factory from that
 * data and installs it in the module. Cancelling leaves the module's factory unchanged.
 */
package mipt.crec.lab.gui.commands.data;

import java.util.Iterator;

import mipt.aaf.edit.data.DefaultDataEditorChanger;
import mipt.aaf.edit.swing.ModalEditAgent;
import mipt.crec.lab.Module;
import mipt.crec.lab.common.compute.AjustableComputingModule;
import mipt.crec.lab.common.containers.ContainerModule;
import mipt.crec.lab.common.dataview.NumberOptionsFormCreator;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.gui.commands.SwingModuleCommand;
import mipt.data.Data;
import mipt.gui.OptionPane;
import mipt.math.function.set.MathFactory;

public class NumberOptions extends SwingModuleCommand
  {
    public NumberOptions()
      {
      }

    public void execute(Object specification)
      {
        AjustableComputingModule m = getAjustableModule(getModule());
        // If no adjustable module exists anywhere in the module tree, an error dialog is shown and
        // nothing is edited.
        if (m == null)
          {
            OptionPane.show(getParentComponent(), getString("NumberOptionsError"), -1, 0);
            return;
          }
        MathFactory f = createMathFactory(m);
        if (f != null)
            m.setMathFactory(f, true);
      }

    protected MathFactory createMathFactory(AjustableComputingModule m)
      {
        // The same data object is given to the form and, after confirmation, to createMathFactory;
        // no copy is made here.
        Data data = (Data)m.getNumberOptions();
        NumberOptionsFormCreator creator = createFormCreator(m, data);
        creator.initView();
        creator.setModelData(data);
        ModalEditAgent agent = new ModalEditAgent();
        agent.setEditorChanger(new DefaultDataEditorChanger());
        agent.show(creator.getController(), true, getString("NumberOptions"));
        // The factory is only built when the user confirms the dialog; otherwise null tells
        // execute to skip setMathFactory.
        if (!agent.isConfirmed())
            return null;
        return ComputingDataModule.createMathFactory(data);
      }

    /**
     * This is a hook for subclasses; both arguments are ignored here.
     */
    protected NumberOptionsFormCreator createFormCreator(AjustableComputingModule m, Data data)
      {
        return new NumberOptionsFormCreator();
      }

    protected AjustableComputingModule getAjustableModule(Module module)
      {
        if (module instanceof AjustableComputingModule)
            return (AjustableComputingModule)module;
        if (!(module instanceof ContainerModule)) // nor AjustableComputingModule nor ContainerModule
            return null;
        // Same depth-first search as StartComputation.getComputingModule: the first matching child
        // in iterator order wins, and null means none was found.
        Iterator<Module> iter = ((ContainerModule)module).getModulesIterator();
        AjustableComputingModule m;
        do
          {
            if (!iter.hasNext())
                return null;
            m = getAjustableModule(iter.next());
          }
        while (m == null);
        return m;
      }
  }
