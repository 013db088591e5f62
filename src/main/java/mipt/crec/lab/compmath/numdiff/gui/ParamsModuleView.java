/*
 * Builds the Swing form for the numerical differentiation parameters kept in the ParamsModule's
 * SingleDataModel: the function formula, limits, step, order, precision, mantissa digits and the
 * auto-recount flag. initComponent lays the boxes out from top to bottom. Each editing control
 * sends its new value to a ParamsModule update method, and refreshView copies the stored Data back
 * into the controls. Formulas are checked through the GraphsModule looked up by verifyFunction,
 * which stores it in diffModule, so verifyFunction must have run before any derivative magnitude
 * is shown. The begin, end and step fields bound each other through wrappers that read the other
 * fields at check time.
 */
package mipt.crec.lab.compmath.numdiff.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import mipt.aaf.edit.swing.form.FormCreator;
import mipt.common.DoubleFormat;
import mipt.common.DoubleFormatter;
import mipt.crec.lab.compmath.numdiff.GraphsModule;
import mipt.crec.lab.compmath.numdiff.ParamsModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.AbstractModuleView;
import mipt.data.Data;
import mipt.data.event.DataModelEvent;
import mipt.data.event.SingleDataModel;
import mipt.gui.CheckingTextField;
import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;
import mipt.gui.OptionPane;
import mipt.math.function.diff.DefaultDifferentiator;
import mipt.math.ui.GraphicFormulaCellRenderer;

/**
 * Module, viewing model's data parameters of function to differentiate and
 * numerical differentiation: limits, step, etc
 */
public class ParamsModuleView extends AbstractModuleView implements DataModuleView {

    /**
     * Editable combo whose selected item is the formula text; its list is replaced with the data's
     * defaultFunctions only for events of type 0.
     */
    private JComboBox funcCombo;
    private JLabel textDerivative;
    /**
     * Two-row read-only area holding the two magnitude lines written by showDerivativeValue.
     */
    private JTextArea labelDerivativeValue;
    private DoubleTextField fieldBegin;
    private DoubleTextField fieldEnd;
    private IntegerTextField fieldOrder;
    private JLabel textFormula;
    private DoubleTextField fieldStep;
    private JComboBox comboPrec;
    private IntegerTextField fieldMantissa;
    private JCheckBox autocalcBox;

    /**
     * Assigned only in verifyFunction; showDerivativeValue dereferences it, so it needs a
     * verification to have happened first.
     */
    private GraphsModule diffModule;

    /**
     * Shared by the limits and step fields and by the magnitude text, so all of them display
     * numbers the same way.
     */
    static DoubleFormat doubleFormat = new DoubleFormatter.Fractional9Format(4, 2, true);

    // settings
    private final int minimumOrder = 1;
    /**
     * Upper bound of fieldOrder, and also the order whose formula sets the initial size of the
     * formula label.
     */
    private final int maximumOrder = 4;
    /**
     * Upper bound of the mantissa field, whose lower bound is 1.
     */
    private final int maxMantissa = 70;
    private final int defaultStrutBetweenLimits = 10;
    private final int defaultLimitsSize = 5;
    private final int defaultStepSize = 5;
    private final int defaultOrderSize = 5;
    private final int defaultMantissaSize = defaultLimitsSize;
    private final int defaultStrutBetweenBoxes = 5;
    // double values increase or decrease done by step
    private final double deltaLimits = 0.1;
    private final double deltaStep = 2;
    private final int deltaMantissa = 1;

    /**
     * General class for components, which can call Action and Focus change
     * Used in makeXXX methods to make code more compact
     */
    abstract class FieldListener extends FocusAdapter implements ActionListener {

        /**
         * Gives listener to component and sets other properties in one place
         */
        public void addTo(CheckingTextField field) {
            // One listener object serves both events, so pressing Enter and leaving the field lead
            // to the same fieldChanged or revertFieldValue.
            field.addFocusListener(this);
            field.addActionListener(this);
            // Caps the size at the preferred size so a horizontal Box does not stretch the field.
            field.setMaximumSize(field.getPreferredSize());
            field.setToolTipText(getString(FormCreator.TYPED_TEXTFIELD_TOOLTIP_KEY));
        }

        /**
         * Attention: If fieldChanged() leaves changed field as WRONG, do not
         * update model and restore value in field, it does cycle and wrong
         * messages!!!
         */
        protected abstract void fieldChanged();

        /**
         * Puts the stored Data value back into the field; called when the field is left empty.
         */
        protected abstract void revertFieldValue();

        public void actionPerformed(ActionEvent e) {
            // An Enter with no text is ignored here; an emptied field is only restored when it
            // loses focus.
            if (e.getActionCommand().length() == 0) {
                return;
            }
            fieldChanged();
        }

        public void focusLost(FocusEvent e) {

            // Empty text on focus loss means "undo", so the stored value returns instead of an
            // empty value being sent to the module.
            if (((CheckingTextField)e.getSource()).getText().length() == 0) {
                revertFieldValue();
            } else {
                fieldChanged();
            }

        }

    }

    private void showDiffFormula() {
        // Order comes from the field, not the Data, so the field must already hold the wanted
        // order.
        int order = this.fieldOrder.getIntegerValue();
        showFormula(textFormula, new DefaultDifferentiator(order,
                (getData().getBoolean("leftDifference"))).toString());
        // Shows the magnitude for order + 1, the same offset used by every other caller of
        // showDerivativeValue.
        showDerivativeValue(order + 1);

    }

    private void showDerivativeValue(int order) {
        Data data = getData();
        // Evaluation point is the midpoint of the limits, e.g. begin 0 and end 2 give x = 1.
        double x = (data.getDouble("end") + data.getDouble("begin")) * 0.5;
        // Both lines show absolute values: the derivative of the given order at x, then the
        // function itself at x.
        labelDerivativeValue.setText(getString("MagnitudeOf") + order
                        + getString("thDerivativeAt")
                        + doubleFormat.format(x) + ": "
                        + doubleFormat.format(Math.abs(diffModule.getDerivativeValue(order, x, data))) + "\n"
                        + getString("MagnitudeOf") + getString("functionItself") + ": "
                        + doubleFormat.format(Math.abs(diffModule.getFunctionValue(x))));
    }

    /**
     * Sets formula keeping the previous preferred size of the label
     * @param label - which must show the formula
     * @param formula - text of the formula
     */
    private void showFormula(JLabel label, String formula) {
        // Keeping the old preferred size stops the layout from resizing the label each time the
        // formula length changes.
        Dimension d = label.getPreferredSize();
        label.setText(formula);
        label.setPreferredSize(d);
        // Paints at once with the label's current Graphics instead of waiting for a repaint.
        label.paint(label.getGraphics());
    }

    protected final Data getData() {
        return getModel().getData();
    }

    protected final SingleDataModel getModel() {
        // The module is always assumed to be a ParamsModule; the cast fails otherwise.
        return ((ParamsModule)getModule()).getDataModel();
    }

    protected final ParamsModule getParamsModule() {
        return (ParamsModule)getModule();
    }

    public void dataRemoved(DataModelEvent e) {}

    public void dataChanged(DataModelEvent e) {
        // Own-model events of non-zero type are skipped; type 0 events and events from other
        // sources refresh the whole form.
        if (getModel() == e.getSource() && e.getEventType() != 0) {
            return; // do not process internal change cause:
        }// auto update can be enabled form user interface !
        refreshView(e);
    }

    public void refreshView(DataModelEvent e) {
        Data data;
        // A null event means "refresh from the model's current data".
        if (e != null) {
            data = e.getData();
        } else {
            data = getData();
        }
        // Type 0 marks opened or new data, the only time the function list is rebuilt.
        if (e != null && e.getEventType() == 0) {
            // opened or new
            funcCombo.setModel(new DefaultComboBoxModel(
                    (String[])data.get("defaultFunctions")));
        }

        // JComboBox.setSelectedItem fires the combo's action event, so this runs the verification
        // listener, which also sets diffModule before showDiffFormula below needs it.
        funcCombo.setSelectedItem(data.getString("function"));
        fieldBegin.setDoubleValue(data.getDouble("begin"));
        fieldEnd.setDoubleValue(data.getDouble("end"));
        // Must come before showDiffFormula, which reads the order from this field.
        fieldOrder.setIntegerValue(data.getInt("order"));
        showDiffFormula();
        fieldStep.setDoubleValue(data.getDouble("step"));
        // setSelectedIndex also fires the precision combo's listener, which sets the mantissa
        // field's enabled state and calls updatePrecision.
        comboPrec.setSelectedIndex(data.getInt("precision"));
        // Mantissa is derived from the precision index and the data rather than read from a key.
        fieldMantissa.setIntegerValue(getParamsModule().getMantissa(data.getInt("precision"), data));
        autocalcBox.setSelected(data.getBoolean("autocalc"));
    }

    public void dataAdded(DataModelEvent e) {}

    /**
     * Verifies function formula, offering to correct it if it can not be parsed
     * @param func - text formula to check
     * @return 1 if ok, 0 if function was corrected, -1 if failed
     */
    public int verifyFunction(String func) {

        // Looked up again on every verification, so the stored reference always follows the
        // current module registry.
        diffModule = (GraphsModule)getParamsModule().getOtherModule("NumDiff_GraphsModule");

        try {
            // The analyzer is set up from the current data before the formula is parsed; an
            // IllegalArgumentException from either call counts as a parse error.
            diffModule.initAnalyzer(getData());
            diffModule.setFunction(func);
        } catch (IllegalArgumentException e) {

            // Modal input dialog showing the parse message, prefilled with the rejected formula.
            String newFunc = OptionPane.input(getComponent().getParent(), new String[]{
                        getString("ParseError") + ":",
                        e.getMessage(),
                        getString("CorrectFormula")
                    }, 0, func, null);

            // Cancel (null) or an unchanged formula yields -1, and the caller restores the stored
            // function.
            if (newFunc != null && !newFunc.equals(func)) {
                // new function to recheck it
                func = newFunc;
                // Selecting the corrected text fires the combo listener again, which verifies it
                // and, if it passes, sends it to the module.
                funcCombo.setSelectedItem(func);
                final String newFunc_ = newFunc;

                // Selects the same text again after the current event handling returns, so the
                // combo ends up showing the corrected formula.
                EventQueue.invokeLater(new Runnable() {

                    public void run() {
                        funcCombo.setSelectedItem(newFunc_);
                    }

                });
                // 0 tells the caller the corrected formula was handled by the nested selection, so
                // the caller must not submit the old text.
                return 0;
            } else {
                return -1;
            }
        }

        try {
            // The symbolic derivative is built from the current data; any runtime failure here is
            // shown as an error dialog and returns -1.
            showFormula(textDerivative, diffModule.getDerivative(getData()).toString());
            showDerivativeValue(getData().getInt("order") + 1);
            return 1;
        } catch (RuntimeException e) {

            OptionPane.show(getComponent().getParent(), new String[]{
                        getString("SymbolicDerivativeError") + ":",
                        e.getMessage()
                    }, -1, 0);

            return -1;
        }
    }

    private Component makeFuncBox() {

        Box funcBox = Box.createHorizontalBox();
        funcCombo = new JComboBox();
        funcCombo.setEditable(true);

        // getting 2/3 of it's size
        Dimension size = funcCombo.getPreferredSize();
        // Shrinks the default width by a third, e.g. a preferred width of 150 becomes 100.
        size.width = size.width * 2 / 3;

        funcCombo.setMaximumSize(size);
        funcCombo.setPreferredSize(size);

        funcCombo.addActionListener(
                new ActionListener() {//adding

                    public void actionPerformed(ActionEvent e) {
                        // checking combo-editor text (on dispose of dropdown it's needed for next "if")
                        // this action catching will lead to function verification, there where ok or
                        // it was edited in dialog and we can not catch editing situation!!! (dialog is modal!)
                        int correct = verifyFunction((String)funcCombo.getSelectedItem());
                        if (correct < 0) {
                            restoreFunction();
                            return;
                        }

                        // if it was verified correctly, we still should update
                        if (correct <= 0) {
                            return;
                        }
                        try {
                            // If the module rejects the formula with a RuntimeException, the
                            // stored function is put back.
                            getParamsModule().updateFunction((String)funcCombo.getSelectedItem());
                        } catch (RuntimeException exc) {

                            restoreFunction();
                        }
                    }

                    private void restoreFunction() {
                        Toolkit.getDefaultToolkit().beep();
                        // to get/set from opened data, not model
                        funcCombo.setSelectedItem(getData().getString("function"));
                    }

                });

        JLabel myLabel = new JLabel(getString("FunctionLabel"));
        myLabel.setMaximumSize(myLabel.getPreferredSize());
        funcBox.add(myLabel);
        funcBox.add(Box.createHorizontalGlue());
        funcBox.add(funcCombo);

        // sets maximum width to the box ignoring height !!! for vertical containers
        size = funcBox.getPreferredSize();
        // A large width lets the box stretch sideways in the vertical root box while its height
        // stays at the preferred value.
        size.width = 1000;
        funcBox.setMaximumSize(size);

        return funcBox;
    }

    /**
     * Box with editable limits of differentiation
     */
    private Component makeLimitsBox() {
        // Both limit fields send begin and end together, then refresh the magnitudes because the
        // midpoint x may have moved; only revertFieldValue differs.
        abstract class Listener extends FieldListener {

            protected void fieldChanged() {
                getParamsModule().updateLimits(fieldBegin.getDoubleValue(), fieldEnd.getDoubleValue());
                showDerivativeValue(getData().getInt("order") + 1);
            }

        };

        Box where = Box.createHorizontalBox();

        JLabel myLabel = new JLabel(getString("LimitsLabel"));
        myLabel.setMaximumSize(myLabel.getPreferredSize());
        where.add(myLabel);
        // right glue to right limits fields
        where.add(Box.createHorizontalGlue());

        // Begin ranges from -MAX_VALUE up to end - 2*step, e.g. end 1 and step 0.1 allow begin up
        // to 0.8.
        fieldBegin = new DoubleTextField(new DoubleTextField.DoubleConstant(-Double.MAX_VALUE),
                new DoubleTextField.DoubleWrapper() {

                    public double getDoubleValue() {
                        // The bound is read lazily; until fieldEnd and fieldStep exist and hold
                        // numbers, begin is left unbounded above.
                        return (fieldEnd == null || fieldStep == null ||
                                Double.isNaN(fieldEnd.getDoubleValue()) || Double.isNaN(fieldStep.getDoubleValue())) ?
                                Double.MAX_VALUE : fieldEnd.getDoubleValue() - fieldStep.getDoubleValue() *
                                2;
                    }

                },
                deltaLimits);

        // with additional comparator with being checked field (not fields)

        fieldEnd = new DoubleTextField(
                new DoubleTextField.DoubleWrapper() {

                    public double getDoubleValue() {
                        // End must be at least begin + 2*step, e.g. begin 0 and step 0.1 require
                        // end of at least 0.2; while the other fields are missing or NaN the bound
                        // is -MAX_VALUE.
                        return (fieldStep == null || fieldBegin == null ||
                                Double.isNaN(fieldBegin.getDoubleValue()) || Double.isNaN(fieldStep.getDoubleValue())) ?
                                -Double.MAX_VALUE : fieldBegin.getDoubleValue() + fieldStep.getDoubleValue() *
                                2;
                    }

                },
                new DoubleTextField.DoubleConstant(Double.MAX_VALUE),
                deltaLimits);

        fieldBegin.setColumns(defaultLimitsSize);

        fieldBegin.setDeltaIsFactor(false);
        fieldBegin.setDoubleFormat(doubleFormat);

        new Listener() {

            protected void revertFieldValue() {
                fieldBegin.setDoubleValue(getData().getDouble("begin"));
            }

        }.addTo(fieldBegin);
        where.add(fieldBegin);
        where.add(Box.createHorizontalStrut(defaultStrutBetweenLimits));

        fieldEnd.setColumns(defaultLimitsSize);
        fieldEnd.setDeltaIsFactor(false);
        fieldEnd.setDoubleFormat(doubleFormat);

        new Listener() {

            protected void revertFieldValue() {
                fieldEnd.setDoubleValue(getData().getDouble("end"));
            }

        }.addTo(fieldEnd);
        where.add(fieldEnd);

        // sets maximum width to the box ignoring height !!! for vertical containers
        Dimension size = new Dimension();
        size = where.getPreferredSize();
        size.width = 1000;
        where.setMaximumSize(size);

        return where;
    }

    /**
     * IntegerTextField with numerical differentiation order
     */
    private Component makeDiffOrderBox() {

        Box diffOrder = Box.createHorizontalBox();
        diffOrder.add(new JLabel(getString("OrderLabel")));
        diffOrder.add(Box.createHorizontalGlue());

        fieldOrder = new IntegerTextField(minimumOrder, maximumOrder);
        fieldOrder.setColumns(defaultOrderSize);

        new FieldListener() {

            protected void fieldChanged() {
                // The formula is redrawn only when the module accepts the new order.
                if (getParamsModule().updateOrder(fieldOrder.getIntegerValue())) {
                    showDiffFormula();
                }
            }

            protected void revertFieldValue() {
                fieldOrder.setIntegerValue(getData().getInt("order"));
            }

        }.addTo(fieldOrder);

        // The order field is checked on every input and fires on every input instead of waiting
        // for Enter or focus loss.
        fieldOrder.setCheckEachInput(true);
        fieldOrder.setFireEachInput(true);

        diffOrder.add(fieldOrder);

        return diffOrder;
    }

    /**
     * Box, containing text label and formula of numerical differentiation
     */
    private Component makeDiffFormulaBox() {

        // Used as a JLabel that draws formulas graphically; showFormula later keeps the size set
        // here.
        textFormula = new GraphicFormulaCellRenderer();

        // Sized with the highest-order formula so the label is large enough for any order the
        // field allows.
        String formula = new DefaultDifferentiator(maximumOrder).toString();
        textFormula.setText(formula);
        textFormula.setMaximumSize(textFormula.getPreferredSize());

        Box diffFormula = Box.createHorizontalBox();
        Box box = Box.createVerticalBox();
        box.add(new JLabel(getString("FormulaLabel")));
        box.add(textFormula);
        diffFormula.add(box);
        diffFormula.add(Box.createHorizontalGlue());

        return diffFormula;
    }

    /**
     * Box, containing text label and formula of the symbolic derivative
     */
    private Component makeDerivativeFormulaBox() {

        textDerivative = new GraphicFormulaCellRenderer();
        // Height comes from textFormula, so makeDiffFormulaBox must run first, which initComponent
        // makes sure of.
        Dimension size = textFormula.getPreferredSize();
        // very wide
        size.width = 1000;
        textDerivative.setMaximumSize(size);
        textDerivative.setPreferredSize(size);

        Box diffFormula = Box.createHorizontalBox();
        Box box = Box.createVerticalBox();
        box.add(new JLabel(getString("DerivativeLabel")));
        box.add(textDerivative);
        diffFormula.add(box);
        diffFormula.add(Box.createHorizontalGlue());

        return diffFormula;
    }

    /**
     * Text area on the form showing the derivative value at some point
     */
    private Component makeDerivativeValueLabel() {

        // Two rows, one for each line written by showDerivativeValue.
        JTextArea label = this.labelDerivativeValue = new JTextArea(2, 0);
        label.setOpaque(false);
        label.setEditable(false);

        Dimension size = label.getPreferredSize();
        // very wide but only width is used after
        size.width = 1000;

        label.setMaximumSize(size);

        return labelDerivativeValue;
    }

    /**
     * DoubleTextField with numerical differentiation step,
     * checking that step is not greater than (end-begin)/2
     */
    private Component makeStepBox() {

        Box stepBox = Box.createHorizontalBox();
        stepBox.add(new JLabel(getString("StepLabel")));
        stepBox.add(Box.createHorizontalGlue());

        // The step must be positive (MIN_VALUE is the smallest positive double) and at most (end -
        // begin)/2, e.g. 0 to 1 allows up to 0.5, matching the limits rule end - begin >= 2*step.
        fieldStep = new DoubleTextField(new DoubleTextField.DoubleConstant(Double.MIN_VALUE),
                new DoubleTextField.DoubleWrapper() {

                    public double getDoubleValue() {
                        return (fieldEnd == null || fieldBegin == null ||
                                Double.isNaN(fieldEnd.getDoubleValue()) || Double.isNaN(fieldBegin.getDoubleValue())) ?
                                Double.MAX_VALUE : ((fieldEnd.getDoubleValue() - fieldBegin.getDoubleValue()) * 0.5);
                    }

                },
                deltaStep);

        fieldStep.setColumns(defaultStepSize);
        fieldStep.setDoubleFormat(doubleFormat);

        new FieldListener() {

            protected void fieldChanged() {
                // Only the step is sent; the magnitude text is not refreshed here.
                getParamsModule().updateStep((fieldStep.getDoubleValue()));
            }

            protected void revertFieldValue() {
                fieldStep.setDoubleValue(getData().getDouble("step"));
            }

        }.addTo(fieldStep);
        stepBox.add(fieldStep);

        return stepBox;
    }

    /**
     * Combo with the list of typical precisions
     */
    private Component makePrecBox() {

        Box precBox = Box.createHorizontalBox();
        precBox.add(new JLabel(getString("PrecisionLabel")));
        // left glue
        precBox.add(Box.createHorizontalGlue());

        // Items come from the resource array, and the selected index is what gets stored as the
        // precision.
        comboPrec = new JComboBox(getStringArray("DefaultPrecisions"));
        comboPrec.setMaximumSize(comboPrec.getPreferredSize());

        comboPrec.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                int precision = comboPrec.getSelectedIndex();
                // Only index 2 makes the mantissa editable; for other choices the field shows a
                // derived value.
                fieldMantissa.setEnabled(precision == 2);
                // The field is updated before the module so it shows the mantissa for the new
                // precision.
                fieldMantissa.setIntegerValue(getParamsModule().getMantissa(precision, getData()));
                getParamsModule().updatePrecision(precision);
            }

        });
        precBox.add(comboPrec);

        return precBox;
    }

    /**
     * IntegerTextField with the number of mantissa digits,
     * enabled for editing only for the third precision choice
     */
    private Component makeMantissaBox() {

        Box mantissaBox = Box.createHorizontalBox();
        mantissaBox.add(new JLabel(getString("MantissaLabel")));

        // Digits from 1 to maxMantissa, changed by deltaMantissa per step.
        fieldMantissa = new IntegerTextField(1, maxMantissa, deltaMantissa);
        fieldMantissa.setColumns(defaultMantissaSize);

        new FieldListener() {

            protected void fieldChanged() {
                getParamsModule().updateMantissa(fieldMantissa.getIntegerValue());
            }

            protected void revertFieldValue() {
                // Reverts from the "digits" key, while refreshView fills the field through
                // getMantissa.
                fieldMantissa.setIntegerValue(getData().getInt("digits"));
            }

        }.addTo(fieldMantissa);

        mantissaBox.add(Box.createHorizontalGlue());
        mantissaBox.add(fieldMantissa);

        // sets maximum width to the box ignoring height !!! for vertical containers
        Dimension size = mantissaBox.getPreferredSize();
        size.width = 1000;
        mantissaBox.setMaximumSize(size);

        return mantissaBox;
    }

    protected Component initComponent() {

        Box rootBox = Box.createVerticalBox();
        // Created before the other boxes because makeDerivativeFormulaBox copies this label's
        // size, even though it is added later inside methodBox.
        Component diffFormulaBox = makeDiffFormulaBox();

        rootBox.add(makeFuncBox());
        rootBox.add(Box.createVerticalStrut(defaultStrutBetweenBoxes));
        rootBox.add(makeDerivativeFormulaBox());
        rootBox.add(Box.createVerticalStrut(defaultStrutBetweenBoxes));
        rootBox.add(makeDerivativeValueLabel());
        rootBox.add(Box.createVerticalStrut(defaultStrutBetweenBoxes));
        rootBox.add(makeLimitsBox());
        rootBox.add(Box.createVerticalStrut(defaultStrutBetweenBoxes));

        // method: step, order and formula
        Box methodBox = Box.createVerticalBox();
        // The titled border groups step, order and formula as the method settings.
        methodBox.setBorder(BorderFactory.createTitledBorder(getString("SettingsLabel")));
        methodBox.add(makeStepBox());
        methodBox.add(Box.createVerticalStrut(defaultStrutBetweenBoxes));
        methodBox.add(makeDiffOrderBox());
        methodBox.add(Box.createVerticalStrut(defaultStrutBetweenBoxes));
        methodBox.add(diffFormulaBox);
        rootBox.add(methodBox);

        rootBox.add(Box.createVerticalStrut(defaultStrutBetweenBoxes));
        rootBox.add(makePrecBox());
        rootBox.add(Box.createVerticalStrut(defaultStrutBetweenBoxes));
        rootBox.add(makeMantissaBox());

        rootBox.add(Box.createVerticalStrut(defaultStrutBetweenBoxes));
        // glue to hold upper components and check box to the floor of the box
        rootBox.add(Box.createVerticalGlue());
        
        rootBox.add(makeAutoRecountBox());

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Full weights with fill BOTH let the root box take the whole panel, apart from a 4-pixel
        // margin.
        c.weightx = 1.0;
        c.insets = new Insets(4, 4, 4, 4);
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        panel.add(rootBox, c);

        return panel;
    }

    private Component makeAutoRecountBox() {
        Box arBox = Box.createHorizontalBox();
        autocalcBox = new JCheckBox(getString("AutoRecountLabel"));
        autocalcBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Sends the checkbox's new state to the module on every click.
                getParamsModule().recountFlagChanged(autocalcBox.isSelected());
            }

        });
        arBox.add(Box.createHorizontalGlue());
        arBox.add(autocalcBox);
        return arBox;
    }

    
}
