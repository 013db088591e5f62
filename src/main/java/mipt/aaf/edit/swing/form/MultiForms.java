/*
 * Manages a set of named MultiObjectForms that a Parent supplies, creating them lazily and keeping
 * one per name. initView asks the Layout for a views panel, hands it to the Parent, and then for
 * each name builds the form's view, links it to its model and adds a wrapper with add, remove and
 * edit buttons. Button presses become multi-object events or an edit request, and form actions are
 * routed, tagged with the form name and an action string, to the subclass's formActionPerformed.
 * Both the layout and the form map are created on first use.
 */
package mipt.aaf.edit.swing.form;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.mo.MultiObjectForm;
import mipt.gui.AddRemoveButtonPane;

public abstract class MultiForms
{
    /**
     * Supplies the form names in display order, builds each named form and receives the panel that
     * will hold all views.
     */
    public static interface Parent
    {
        public String[] getFormNames();

        public MultiObjectForm initMultiForm(String formName);

        public void addMultiViews(JComponent viewsPanel);
    }

    /**
     * Default layout: one grid row with each view in its own column, every view stretched with
     * equal weight.
     */
    public static class Layout
    {
        public JComponent initViewsPanel()
        {
            return new JPanel(new GridBagLayout());
        }

        public void addView(int index, String formName,
            JComponent view, JComponent viewsPanel)
        {
            viewsPanel.add(view,
                initViewConstraints(getViewIndex(index, formName), formName));
        }

        protected GridBagConstraints initViewConstraints(int index, String formName)
        {
            GridBagConstraints con = new GridBagConstraints();
            con.gridx = index; con.gridy = 0;
            con.fill = GridBagConstraints.BOTH;
            con.weightx = 1; con.weighty = 1;
            return con;
        }

        protected int getViewIndex(int index, String formName)
        {
            return index;
        }
    }

    /**
     * addView casts the views panel to JTabbedPane, so it works only with the panel made by this
     * class's initViewsPanel.
     */
    public static class TabsLayout extends Layout
    {
        public JComponent initViewsPanel()
        {
            return new JTabbedPane();
        }

        public void addView(int index, String formName,
            JComponent view, JComponent viewsPanel)
        {
            ((JTabbedPane)viewsPanel).addTab(getTabTitle(formName), view);
        }

        protected String getTabTitle(String formName)
        {
            return formName;
        }
    }

    /**
     * Maps each form name to its form; a repeated name keeps only the last form built for it.
     */
    private HashMap multiForms;
    protected Parent parent;
    private MultiForms.Layout layout;

    public MultiForms(Parent parent)
    {
        super();
        this.parent = parent;
    }

    public final Parent getParent()
    {
        return parent;
    }

    final protected String[] getFormNames()
    {
        return getParent().getFormNames();
    }

    final protected HashMap getMultiForms()
    {
        if (multiForms == null)
            multiForms = initMultiForms();
        return multiForms;
    }

    protected HashMap initMultiForms()
    {
        String[] formNames = getFormNames();
        // Sized to the name count with load factor 1, so filling it never triggers a rehash.
        multiForms = new HashMap(formNames.length, 1);
        for (int i = 0; i < formNames.length; i++)
        {
            String formName = formNames[i];
            MultiObjectForm form = getParent().initMultiForm(formName);
            multiForms.put(formName, form);
        }
        return multiForms;
    }

    public final MultiObjectForm getMultiForm(String formName)
    {
        return (MultiObjectForm)getMultiForms().get(formName);
    }

    public final MultiForms.Layout getLayout()
    {
        if (layout == null)
            layout = initLayout();
        return layout;
    }

    protected MultiForms.Layout initLayout()
    {
        return new MultiForms.Layout();
    }

    public void setLayout(MultiForms.Layout layout)
    {
        this.layout = layout;
    }

    /**
     * The initView() processes the initView() method of a map's form and
     *  linkFormAndModel(MultiObjectForm form, String formName)
     */
    public void initView()
    {
        JComponent viewsPanel = getLayout().initViewsPanel();
        // The parent receives the views panel before any view is added, so it can place the panel
        // while it is still empty.
        getParent().addMultiViews(viewsPanel);
        String[] formNames = getFormNames();
        for (int i = 0; i < formNames.length; i++)
        {
            String formName = formNames[i];
            MultiObjectForm form = getMultiForm(formName);
            form.initView();
            linkFormAndModel(form, formName);
            // The view index is the position in getFormNames(), which by default becomes the grid
            // column.
            getLayout().addView(i, formName,
                initMultiView(formName), viewsPanel);
        }
    }

    /**
     * Sets the model to the form
     */
    protected abstract void linkFormAndModel(MultiObjectForm form, String formName);

    protected JComponent initMultiView(final String formName)
    {
        JPanel panel = new JPanel(new BorderLayout());
        AddRemoveButtonPane buttons = initAddRemovePane();
        // The buttons and selection model used here require each form to be a
        // SwingMultiObjectForm.
        final SwingMultiObjectForm form = (SwingMultiObjectForm)getMultiForm(formName);
        buttons.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The name of the pressed button serves as the action command for fireMultiEvent.
                fireMultiEvent(((Component)e.getSource()).getName(),
                    form, formName);
            }
        });
        form.getSelectionModel().addListSelectionListener(
            buttons.initSelectionListener());
        panel.add(buttons, BorderLayout.SOUTH);
        panel.add(form.getComponent(), BorderLayout.CENTER);
        return panel;
    }

    protected void fireMultiEvent(String actionCommand,
        SwingMultiObjectForm form, String formName)
    {
        // Any command other than Add, Remove or Edit is ignored.
        if ("Add".equals(actionCommand))
            form.fireMultiObjectEvent(-1, 1);
        else if ("Remove".equals(actionCommand))
            form.fireMultiObjectEvent(-1, -1);
        else if ("Edit".equals(actionCommand))
            fireObjectEdit(form, formName);
    }

    protected AddRemoveButtonPane initAddRemovePane()
    {
        AddRemoveButtonPane buttons = new AddRemoveButtonPane();
        buttons.setButtonAlignment(AddRemoveButtonPane.NO_FILL_EDGE1);
        buttons.setType(getAddRemovePaneType());
        return buttons;
    }

    protected int getAddRemovePaneType()
    {
        // Fixed pane type passed to AddRemoveButtonPane.setType; subclasses may override it.
        return 25;
    }

    protected void fireObjectEdit(SwingMultiObjectForm form, String formName)
    {
        int objectIndex = form.getSelectedIndex();
        // Without a selection the index is negative and no edit starts.
        if (objectIndex < 0)
            return;
        startObjectEdit(form.getModel().getObject(objectIndex), objectIndex, form,
            formName);
    }

    protected void startObjectEdit(Object origin, int objectIndex,
        SwingMultiObjectForm form, String formName)
    {
        // Sends the edit through the same path as form actions, with a null field and the action
        // "open".
        formActionPerformed(origin, objectIndex, null, formName,
            "open");
    }

    public void initActionListening(final String action)
    {
        // Each form gets its own listener, and all of them carry the same action string.
        String[] formNames = getFormNames();
        for (int i = 0; i < formNames.length; i++)
        {
            String formName = formNames[i];
            initActionListening(formName, getMultiForm(formName),
                initActionListener(formName, action));
        }
    }

    /**
     * Adds a FormActionListener's implementation to the formName's form
     */
    protected void initActionListening(String formName,
        MultiObjectForm form, MultiObjectForm.FormActionListener listener)
    {
        // Passes null as the second argument to addFormActionListener.
        form.addFormActionListener(listener, null);
    }

    final protected MultiObjectForm.FormActionListener initActionListener(
        final String formName, final String action)
    {
        return new MultiObjectForm.FormActionListener()
        {
            public void actionPerformed(Object origin, int objectIndex, Field field)
            {
                // The listener captures the form name and action, so formActionPerformed learns
                // which form fired and why.
                MultiForms.this.formActionPerformed(origin, objectIndex, field, formName, action);
            }
        };
    }

    protected abstract void formActionPerformed(
        Object origin, int objectIndex, Field field, String formName, String action);

}
