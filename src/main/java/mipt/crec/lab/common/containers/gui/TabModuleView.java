/*
 * Shows a container module's child views as tabs in a top-placed, scrolling JTabbedPane, created
 * lazily unless given to the constructor or setTabbedPane. Each added view becomes a tab whose
 * title, icon and tooltip come from Resources, keyed by the child module's short ID (the tooltip
 * key is the ID plus "Tip"). One ChangeListener, created once and moved between panes by
 * setTabbedPane, reports every selection change to the owning ContainerModule through
 * moduleActivated. Because that listener dereferences the module field, setModule must be called
 * before the selection can change, and inserting the first tab into a Swing tabbed pane already
 * changes it.
 */
package mipt.crec.lab.common.containers.gui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mipt.crec.lab.Module;
import mipt.crec.lab.common.containers.ContainerModule;
import mipt.crec.lab.common.containers.ContainerModuleView;
import mipt.crec.lab.gui.ModuleView;
import mipt.crec.lab.gui.Resources;

public class TabModuleView implements ContainerModuleView {
    
    private ContainerModule module;
    
    private JTabbedPane tabbedPane;
    
    private ChangeListener tabListener;
    
    public TabModuleView() {
    }
    
    public TabModuleView(JTabbedPane tabbedPane) {
        setTabbedPane(tabbedPane);
    }
    
    public final JTabbedPane getTabbedPane() {
        if (tabbedPane == null)
            setTabbedPane(initTabbedPane());
        
        return tabbedPane;
    }
    
    protected JTabbedPane initTabbedPane() {
        return new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
    }
    
    public void setTabbedPane(JTabbedPane tabbedPane) {
        // The listener is built only once and reused. That way the removal below detaches exactly
        // the instance that was added to the previous pane. A null argument fails at
        // addChangeListener.
        if (tabListener == null) {
            tabListener = new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    module.moduleActivated(TabModuleView.this);
                }
            };
        }
        
        if (this.tabbedPane != null)
            this.tabbedPane.removeChangeListener(tabListener);
        
        this.tabbedPane = tabbedPane;
        tabbedPane.addChangeListener(tabListener);
    }
    
    public void setActiveView(int index) {
        getTabbedPane().setSelectedIndex(index);
    }
    
    public void addView(int index, ModuleView view) {
        Module mod = view.getModule();
        String id = getShortModuleID(mod);
        
        // Tabs at or after index shift right. The index must lie between 0 and the current tab
        // count.
        getTabbedPane().insertTab(
                getViewTitle(mod, id),
                getViewIcon(mod, id),
                view.getComponent(),
                getViewTip(mod, id),
                index);
    }

    protected Icon getViewIcon(Module module, String id) {
        return Resources.getInstance().getIcons(module).getIcon(id);
    }

    protected String getViewTitle(Module module, String id) {
        return Resources.getInstance().getBundle(module).getString(id);
    }

    protected String getViewTip(Module module, String id) {
        return Resources.getInstance().getString(module, id + "Tip");
    }

    protected String getShortModuleID(Module module) {
        return Resources.getInstance().getShortModuleID(module, false);
    }

    public void setParentView(ModuleView parentView) {
    }

    public void setModule(Module module) {
        this.module = (ContainerModule)module;
    }
    
    public final Module getModule() {
        return module;
    }
    
    public final Component getComponent() {
        return getTabbedPane();
    }
}
