/*
 * Shows a container module's two child views side by side in a Swing split pane. The pane is
 * created lazily by getSplitPane unless one is supplied through the constructor or setSplitPane.
 * addView places index 0 on the left or top side and any other index on the right or bottom, and
 * attaches a tooltip looked up from Resources by the child module's short ID plus "Tip".
 * setActiveView re-balances the divider only when the requested side is fully collapsed. The
 * module given to setModule is just stored and returned by getModule.
 */
package mipt.crec.lab.common.containers.gui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import mipt.crec.lab.Module;
import mipt.crec.lab.common.containers.ContainerModule;
import mipt.crec.lab.common.containers.ContainerModuleView;
import mipt.crec.lab.gui.ModuleView;
import mipt.crec.lab.gui.Resources;

public class SplitModuleView implements ContainerModuleView {
    
    private ContainerModule module;
    
    private JSplitPane splitPane;
    
    public SplitModuleView() {
    }
    
    public SplitModuleView(JSplitPane splitPane) {
        setSplitPane(splitPane);
    }
    
    /**
     * Every other accessor goes through this method, so an override of initSplitPane takes effect
     * only if no pane was set before the first call.
     */
    public final JSplitPane getSplitPane() {
        if (splitPane == null)
            setSplitPane(initSplitPane());
        
        return splitPane;
    }
    
    protected JSplitPane initSplitPane() {
        JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // The divider starts at 300 pixels. A resize weight of 0.4 gives the left component 40% of
        // any extra space when the pane grows.
        pane.setDividerLocation(300);
        pane.setResizeWeight(0.4);
        pane.setOneTouchExpandable(true);
        return pane;
    }
    
    public void setSplitPane(JSplitPane splitPane) {
        this.splitPane = splitPane;
    }
    
    /**
     * Index 0 asks for the left side, which is hidden only when the divider sits at 0. For any
     * other index the collapsed case is the divider at the full width (horizontal) or height
     * (vertical), e.g. divider 800 in an 800-pixel-wide pane. In those cases the divider is reset;
     * if the requested side is already visible, nothing changes.
     */
    public void setActiveView(int index) {
        if (index == 0) {
            if (getSplitPane().getDividerLocation() != 0)
                return;
        } else {
            int size = getSplitPane().getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? getSplitPane().getWidth() : getSplitPane().getHeight();
            if (getSplitPane().getDividerLocation() != size)
                return;
        }

        getSplitPane().resetToPreferredSizes();
    }
    
    public void addView(int index, ModuleView view) {
        if (index == 0)
            getSplitPane().setLeftComponent(view.getComponent());
        else
            getSplitPane().setRightComponent(view.getComponent());

        // The cast requires the child's component to be a JComponent. A null tip leaves any
        // tooltip the component already has untouched.
        String tip = getViewTip(view.getModule());
        if (tip != null)
            ((JComponent)view.getComponent()).setToolTipText(tip);
    }

    protected String getViewTip(Module module) {
        return Resources.getInstance().getString(module, getShortModuleID(module) + "Tip");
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
        return getSplitPane();
    }
}
