/*
 * A modal Swing dialog that collects the settings for generating a linear system and then runs
 * that generation. The system has three parts: a matrix, a right part and an initial estimate. The
 * matrix is either whole, given by a formula or by random bounds, or banded, given by one formula
 * per diagonal in a table. The other two parts are each given by a formula or by random bounds.
 * Each component is built on first request by its getter and cached in a field. init() places the
 * cached components, and combo-box listeners swap sub-panels and call resize(). The Generate
 * button copies the current choices into a SystemGenerator, shows a wait label and runs generation
 * on a new thread. Both field editors must be set before Generate is pressed.
 */
package mipt.crec.lab.common.modules.gui.matrix;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import mipt.crec.lab.gui.Resources;
import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;
import mipt.gui.OptionPane;
import mipt.gui.choice.DefaultCellEditor;
import mipt.math.ui.GraphicFormulaCellRenderer;

/**
 * Modal dialog for generating a matrix, its right part and initial estimate
 */
public class MatrixGenerationDialog extends JDialog {
	
	/** 
	 * Default bounds of random numbers
	 */
	
    protected static final double randomLeftBound = -1.0;
    /**
     * These two constants seed all six range fields. Each left field starts at -1.0 and each right
     * field at 1.0.
     */
    protected static final double randomRightBound = 1.0;
	
	/**
	 * Default values for new diagonal
	 */
    
    protected static final String defaultNewDiagonalValue = "0.0";
    
    /**
     * Cell editor for the fields of the table
     */

    private class CellEditor extends DefaultCellEditor {
        /**
         * Wraps the given text field as the editing component. getDiagonals passes a new empty
         * JTextField for the single formula column.
         */
        public CellEditor(JTextField textField) {
            super(textField);
        }

        /**
         * Only delegates to the superclass. Unlike stopCellEditing below, it does not recompute
         * the row heights.
         */
        @Override
        public void cancelCellEditing() {
            super.cancelCellEditing();
        }

        /**
         * Checks the edited text by setting it as the formula of the column renderer's algorithm.
         * This call also changes that shared algorithm. A NullPointerException or
         * IllegalArgumentException thrown there gives false; any other outcome gives true.
         */
        protected boolean shouldStopEditing() {
            try {
                getDiagonalsFormulaRenderer().getAlgorithm().setFormula(getCellEditorValue().toString());
                return true;
            } catch (NullPointerException e) {
                return false;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        @Override
        public boolean stopCellEditing() {
            boolean b = super.stopCellEditing();

            try {
                updateTableSize();
                return b;
            } catch (IllegalArgumentException e) {
                return false;
            }

        }

        /**
         * Recomputes the height of every row from the column renderer. A newly entered formula
         * that renders taller than the old one then fits in its row.
         */
        private void updateTableSize() {
            ((GraphicFormulaCellRenderer) getDiagonals().getCellRenderer(0, 0)).updateTableRowHeights(getDiagonals(), true);
        }
    }
    
	/**
	 * Default values of numbers on the main diagonal
	 */
    
    protected static final String[] defaultDiagonalValues = {"i/N",   "2",            "(N-j)/N"};
    
	/**
	 * Default formula to set matrix
	 */
    
    protected static final String matrixDefaultFormula = "step(i-j)*10+(1-step(i-j))*i*j/N^2";
    
	/**
	 * Default formula to set right part
	 */
    
    protected final static String rightPartDefaultFormula = "1+j/N";

	/**
	 * Default formula to set initial estimate
	 */
    
    protected static final String initialEstimateDefaultFormula = "N-0.5*j";

	/**
	 * Default matrix size
	 */
    
    protected static final int defaultMatrixSize = 5;
	
	/**
	 * Maximum matrix size
	 */
    
    protected static final int maxMatrixSize = 1000;
    
    
    
    // resource
    
    
    /**
     * Resource bundle with GUI names
     */
    
    protected ResourceBundle bundle = null;
    
    
    
    // type of matrix creation
    
    
    /**
     * ComboBox with different types of matrix creation 
     */
    
    protected JComboBox typeBox = null;
    
	/**
	 * Panel with ComboBox "typeBox"
	 */
    
    protected JPanel typeOfMatrixCreationPanel = null;
    
	/**
     * ComboBox with different ways of setting whole matrix
     */
    
    protected JComboBox wholeMatrixTypeBox = null;
    
	/**
     * ComboBox with different ways of setting right part
     */
    
    protected JComboBox rightPartTypeBox = null;
    
	/**
     * ComboBox with different ways of setting initial estimate
     */
    
    protected JComboBox initialEstimateTypeBox = null;
    
	/**
	 * Panel for whole matrix
	 */

    protected JPanel wholeMatrixPanel = null;
    
    /**
	 * Panel with JComboBox and additional matrix panel
	 */

    protected JPanel matrix = null;

	/**
	 * Right part panel
	 */

    protected JPanel rightPart = null;

	/**
	 * The first approximation panel
	 */

    protected JPanel initialEstimate = null;
    
	/**
     * Panel for the formula of whole matrix
     */
    
    protected JPanel wholeMatrixFormula = null;
    
	/**
     * Panel for the formula of right part
     */
    
    protected JPanel rightPartFormula = null;
    
	/**
     * Panel for the formula of initial estimate
     */
    protected JPanel initialEstimateFormula = null;
    
	/**
	 * Field for the formula to set the matrix
	 */

    protected JTextField matrixFormulaField = null;

	/**
	 * Field for the formula to set the right part
	 */

    protected JTextField rightPartFormulaField = null;

	/**
	 * Field for the formula to set the initial estimate
	 */

    protected JTextField initialEstimateFormulaField = null;
       
    /**
	 * Panel for the random element of whole matrix
	 */
    
    protected JPanel wholeMatrixRandom = null;
    
	/**
	 * Panel for the random element of right part
	 */

    protected JPanel rightPartRandom = null;
    
    /**
	 * Panel for the random element of initial estimate
	 */

    protected JPanel initialEstimateRandom = null;
    
	/**
     * Text field for the left range of matrix random numbers
     */
    
    protected DoubleTextField matrixRandomFrom = null;
    
    /**
     * Text field for the left range of right part random numbers
     */
    
    protected DoubleTextField rightPartRandomFrom = null;
    
    /**
     * Text field for the left range of initial estimate random numbers
     */

    protected DoubleTextField initialEstimateRandomFrom = null;
    
	/**
     * Text field for the right range of matrix random numbers
     */

    protected DoubleTextField matrixRandomTo = null;
	
	/**
     * Text field for the right range of right part random numbers
     */
    
    protected DoubleTextField rightPartRandomTo = null;
	
	/**
     * Text field for the right range of initial estimate random numbers
     */
    
    protected DoubleTextField initialEstimateRandomTo = null;	    
    
    
    // banded matrix
    
    
    /**
     * Panel with banded matrix
     */

    protected JPanel bandedMartixPanel = null;

    /**
	 * Text field for the number of diagonals a banded matrix
	 */

    protected IntegerTextField diagonalNumber = null;
    
    /**
	 * Text field for the size of whole matrix
	 */
    
    protected IntegerTextField wholeMatrixSize = null;

	/**
	 * Text field for the size of a banded matrix
	 */

    protected IntegerTextField bandedMatrixSize = null;

    /**
     * Table in which formula(s) for the diagonals of a banded matrix were 
	 * entered
     */

    protected JTable bandedDiagonalTable = null;

	/**
	 * Input field for the matrix on which the matrix will be created
	 */

    protected SystemFieldEditor matrixFieldEditor = null;

	/**
	 * Input field for the right part and initial estimate
	 */
	
    protected MatrixFieldEditor additionalEditor = null;


    /**
     * @param owner                Frame that owns dialog box
	 * @param title                Dialog name

     * @param bundle               Resource bundle from which we get the
     *                             names of GUI modules

     * @param matrixFieldEditor    Input field for the matrix in which the 
	 *                             matrix will be created

     * @param additionalEditor     Input field for the right part in which 
	 *                             the right part will be inserted
	 *                             and initial estimate
     * @exception IllegalArgumentException thrown if bundle
     * is null
     */

	public MatrixGenerationDialog(
		Frame owner, 
		String title, 
		ResourceBundle bundle,
		SystemFieldEditor matrixFieldEditor,
		MatrixFieldEditor additionalEditor
		) {
		
		// The final true makes the dialog modal, so showing it blocks the caller until it is
		// hidden.
		super(owner, title, true);
        
        // The bundle is checked before any label text is read through getString. A null bundle
        // therefore fails here, not deep inside init().
        if (bundle == null) {
            throw new IllegalArgumentException("Source of GUI-names (ResourceBundle) wasn't set.");
        }
        
        this.bundle = bundle;
        
		// Either editor may still be null at this point. They are only checked, through getMatrix
		// and getAdditionalMatrix, when Generate is pressed.
		setMatrix(matrixFieldEditor);
		setAdditionalMatrix(additionalEditor);
		
        // Order matters here. initBounds fixes the width that resize() keeps, init() adds the
        // components, and resize() then sets the height to what those components need.
        initBounds();
		init();
		resize();
	}
	
    /**
     * @param owner                Frame that owns dialog box
	 * @param title                Dialog name
     * @param bundle               Resource bundle from which we get the
     *                             names of GUI modules
     * @exception IllegalArgumentException thrown if bundle
     * is null
     */

	public MatrixGenerationDialog(
		Frame owner, 
		String title, 
		ResourceBundle bundle
		) {
			
		// Both editors are left null. setMatrix and setAdditionalMatrix must be called before
		// Generate, or its listener throws IllegalArgumentException.
		this(owner, title, bundle, null, null);
		
	}
	
	/**
	 * Creation of modal dialog window coordinates
	 */
	
	protected void initBounds()
	{
		// The dialog is centred on its parent. x = centerX - w/2 and y = centerY - h/2, so a
		// parent centred at (800, 450) puts the corner at (480, 290). resize() later replaces the
		// 320 height but keeps the 640 width.
		int w = 640;
		int h = 320;

		setSize(w, h);
		int x = (int) getParent().getBounds().getCenterX() - w / 2;
		int y = (int) getParent().getBounds().getCenterY() - h / 2;

		setLocation(x, y);
        setResizable(false);
	}
	
    /**
     * @param matrixFieldEditor input field for the matrix
     */
    
    public void setMatrix(SystemFieldEditor matrixFieldEditor) {
        this.matrixFieldEditor = matrixFieldEditor;
    }
    
    /**
     * @param additionalEditor    Input field for the right part and initial 
     * estimate
     */
    
    public void setAdditionalMatrix(MatrixFieldEditor additionalEditor) {
        this.additionalEditor = additionalEditor;
    }

	/**
	 * @return Input field for the matrix
	 */

	public SystemFieldEditor getMatrix() {
		
        // Throws IllegalArgumentException instead of returning null. In the Generate listener this
        // fails before the content pane is cleared, so the dialog stays as it was.
        if (matrixFieldEditor == null) {
            throw new IllegalArgumentException("Field editor of matrix to be created wasn't set.");
        }
            
		return matrixFieldEditor;
	}

	/**
	 * @return Input field for the right part and initial estimate
	 */

	public MatrixFieldEditor getAdditionalMatrix() {
		
        // Same rule as getMatrix, applied to the right-part and initial-estimate editor.
        if (additionalEditor == null) {
            throw new IllegalArgumentException("Field editor of initial estimate to be created wasn't set.");
        }
            
		return additionalEditor;
	}

	@Override
	public void setVisible(boolean b) {
        
		// The content pane is rebuilt on every show because Generate replaces it with a wait label
		// and switches the close operation to DO_NOTHING_ON_CLOSE. Cached fields and combo boxes
		// are reused, so values typed earlier and the chosen modes survive between openings.
		if (b) {
			getContentPane().removeAll();
            initBounds();
			init();
			resize();
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		}
		
		super.setVisible(b);
        
	}

	/**
	 * Dialog box initialization by adding to it all the components
	 */
	
	protected void init()
	{
        // In this layout the matrix panel fills column 0 across two rows. The right part and
        // initial estimate are stacked in column 1, and the buttons span both columns in row 4.
        getContentPane().setLayout(new GridBagLayout());
        
		// A new matrix panel is made on each init. The type-box listener reads the field matrix,
		// so it always edits the panel currently shown.
		matrix = new JPanel(new GridBagLayout());
        matrix.setBorder(new TitledBorder(getString("Matrix")));
		getRightPartPanel().setBorder(new TitledBorder(getString("Right part")));
		getInitialEstimatePanel().setBorder(new TitledBorder(getString("Initial estimate")));
        
		GridBagConstraints c;
        
        c = getPanelConstraints(0, 1.0);
		c.gridx = 0;
        c.gridheight = 2;
        
        getContentPane().add(matrix, c);
		
        c = getPanelConstraints(0, 1.0);
        c.gridx = 1;
        c.gridheight = 1;
        // A weightx of 10 against the matrix column's 1.0 gives the right column most of any extra
        // width.
        c.weightx = 10.0;
        
        getContentPane().add(getRightPartPanel(), c);
        
        c = getPanelConstraints(1, 1.0);
        c.gridx = 1;
        c.gridheight = 1;
        c.weightx = 10.0;
        
        getContentPane().add(getInitialEstimatePanel(), c);
        
        matrix.add(getTypeOfMatrixCreationPanel(), getPanelConstraints(0, 1.0));

        // The panel follows the current type selection, so reopening the dialog keeps the last
        // mode. Index 1 shows the banded panel; any other index shows the whole-matrix panel.
        switch (getTypeOfMatrixCreation().getSelectedIndex()) {
        case 1:
            matrix.add(getBandedMartixPanel(), getPanelConstraints(2, 1.0));
            break;
        default:
            matrix.add(getWholeTablePanel(), getPanelConstraints(2, 1.0));
            break;
        }
        
        // This filler at row 3 has a weighty of 100 against 1 for the other rows. It takes almost
        // all spare height and keeps the real content at the top.
        matrix.add(new JPanel(), getPanelConstraints(3, 100.0));
        c = getPanelConstraints(4, 1.0);
        c.gridwidth = 2;
		// The insets object comes from a new GridBagConstraints, so changing its bottom edge
		// affects only the button panel.
		c.insets.bottom = 5;
        getContentPane().add(
			getButtonPanel(),
            c
        );
	}

	/**
	 * The label sits in column 0 and the type combo box in column 1 of one row.
	 */
	protected JPanel getTypeOfMatrixCreationPanel() {
		
		if(typeOfMatrixCreationPanel == null ) {
            
			typeOfMatrixCreationPanel = new JPanel(new GridBagLayout());
			typeOfMatrixCreationPanel.add(
                    new JLabel(getString("Type of matrix creation")),
                    getLabelConstraints(0)
            );
            typeOfMatrixCreationPanel.add(getTypeOfMatrixCreation(), getConstraints(1, 0));
        
        }
        
		return typeOfMatrixCreationPanel;
	}

    /**
     * Index 0 means whole matrix and index 1 means banded matrix. init, setMatrixSize,
     * getMatrixSize and the Generate listener all switch on these indices.
     */
    protected JComboBox getTypeOfMatrixCreation() {
        
		if (typeBox == null) {
            
			Object[] types = new String[] {
                            getString("Whole matrix"),
                            getString("Banded matrix")
			};
			
			typeBox = new JComboBox<Object>(types);
			typeBox.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        
						int selected = typeBox.getSelectedIndex();
						// Both panels are removed first, so only one is a child at a time.
						// Removing a component that is not a child has no effect. The banded panel
						// is built by its getter on the first switch to it.
						matrix.remove(getWholeTablePanel());
						matrix.remove(getBandedMartixPanel());
                        
						switch (selected) {
                            case 0:
                                matrix.add(getWholeTablePanel(),
                                    getPanelConstraints(2, 1.0)
                                );
                            break;
                            case 1:
                                matrix.add(getBandedMartixPanel(),
                                    getPanelConstraints(2, 1.0)
                                );
                            break;
							default: break;
						}

						// The two panels have different heights, so the dialog height is
						// recomputed.
						resize();
                    }
                }
            );
        
        }
        
        return typeBox;
        
    }

    /**
     * Rows are size, filling type and then the formula panel. The formula panel matches the
     * default combo index 0, and the filling-type listener swaps this row 2 child.
     */
    protected JPanel getWholeTablePanel() {
        
		if (wholeMatrixPanel == null) {
            
			wholeMatrixPanel = new JPanel(new GridBagLayout());
            
			JPanel size = new JPanel(new GridBagLayout());
			size.add(new JLabel(getString("Matrix size")), getLabelConstraints(0));
			size.add(getWholeMatrixSizeTextField(), getConstraints(1, 0));
			wholeMatrixPanel.add(size, getPanelConstraints(0, 1.0));
            
			JPanel type = new JPanel(new GridBagLayout());
			type.add(new JLabel(getString("Type of filling")), getLabelConstraints(0));
			type.add(getTypeOfWholeMatrixCreation(), getConstraints(1, 0));
			wholeMatrixPanel.add(type, getPanelConstraints(1, 1.0));

			wholeMatrixPanel.add(getWholeMatrixFormula(), getPanelConstraints(2, 1.0));
			
		}
		
		return wholeMatrixPanel;
		
	}

	/**
	 * The filling-type row starts at row 1 and the formula panel is at row 2. The listener swaps
	 * row 2 between formula and random panels.
	 */
	protected JPanel getRightPartPanel() {
        
		if (rightPart == null) {
            
			rightPart = new JPanel(new GridBagLayout());
            
			JPanel type = new JPanel(new GridBagLayout());
			type.add(new JLabel(getString("Type of filling")), getLabelConstraints(0));
			type.add(getTypeOfRightPartCreation(), getConstraints(1, 0));
			rightPart.add(type, getPanelConstraints(1, 1.0));
            
			rightPart.add(getRightPartFormula(), getPanelConstraints(2, 1.0));
			// Adding an empty panel for appropriate signature appearance
            rightPart.add(new JPanel(), getPanelConstraints(3, 2.0));

		}

		return rightPart;
        
	}

	/**
	 * Built like the right-part panel, with its own combo box, formula field and bound fields.
	 */
	protected JPanel getInitialEstimatePanel() {
        
		if (initialEstimate == null) {
            
			initialEstimate = new JPanel(new GridBagLayout());
            
			JPanel type = new JPanel(new GridBagLayout());
			type.add(new JLabel(getString("Type of filling")), getLabelConstraints(0));
			type.add(getTypeOfInitialEstimateCreation(), getConstraints(1, 0));
			initialEstimate.add(type, getPanelConstraints(1, 1.0));

			initialEstimate.add(getInitialEstimateFormula(), getPanelConstraints(2, 1.0));
			// Adding an empty panel for appropriate signature appearance
            initialEstimate.add(new JPanel(), getPanelConstraints(3, 2.0));

		}

		return initialEstimate;
        
	}

    /**
     * Index 0 shows the formula panel and index 1 shows the random panel. The Generate listener
     * reads the same indices to pick setFormula or setRandomNumbersBounds.
     */
    protected JComboBox getTypeOfWholeMatrixCreation() {
	
		if (wholeMatrixTypeBox == null) {
		
			String[] types = new String[] {
                            getString("Setting as formula"),
                            getString("Random setting")
			};    
							   
			wholeMatrixTypeBox = new JComboBox<String>(types);
			wholeMatrixTypeBox.addActionListener(
			
				new ActionListener() {
		    
					public void actionPerformed(ActionEvent e) {
						
						int selected = wholeMatrixTypeBox.getSelectedIndex();
						
						// Both candidates are removed before the chosen one is added back at row
						// 2. The replacement uses getConstraints(0, 2), not the
						// getPanelConstraints used when the panel was first built, so its padding
						// and weights differ from the first layout.
						wholeMatrixPanel.remove(getWholeMatrixFormula());
						wholeMatrixPanel.remove(getWholeMatrixRandom());
				
						switch (selected){
                            case 0:
                                wholeMatrixPanel.add(getWholeMatrixFormula(),
                                        getConstraints(0, 2)
                                );
                            break;
                            case 1:
                                wholeMatrixPanel.add(getWholeMatrixRandom(),
                                        getConstraints(0, 2)
                                );
                            break;
							default: break;
						}
						
						resize();
						
                    }
                }
            );
		
        }
        
		return wholeMatrixTypeBox;
	
	}

	/**
	 * Same swapping scheme as the whole-matrix type box, applied to the right-part panel.
	 */
	protected JComboBox getTypeOfRightPartCreation() {
	
		if (rightPartTypeBox == null) {
		
			String[] types = new String[] {
                            getString("Setting as formula"),
                            getString("Random setting")
			};    
							   
			rightPartTypeBox = new JComboBox<String>(types);
			rightPartTypeBox.addActionListener(
			
				new ActionListener() {
		    
					public void actionPerformed(ActionEvent e) {
						
						int selected = rightPartTypeBox.getSelectedIndex();
						
						rightPart.remove(getRightPartFormula());
						rightPart.remove(getRightPartRandom());
				
						switch (selected){
                            case 0:
                                rightPart.add(getRightPartFormula(),
                                        getConstraints(0, 2)
                                );
                            break;
                            case 1:
                                rightPart.add(getRightPartRandom(),
                                        getConstraints(0, 2)
                                );
                            break;
							default: break;
						}
						
						resize();
						
                    }
                }
            );
		
        }
        
		return rightPartTypeBox;
	
	}

    /**
     * Same swapping scheme, applied to the initial-estimate panel.
     */
    protected JComboBox getTypeOfInitialEstimateCreation() {
	
		if (initialEstimateTypeBox == null) {
		
			String[] types = new String[] {
                            getString("Setting as formula"),
                            getString("Random setting")
			};    
							   
			initialEstimateTypeBox = new JComboBox<String>(types);
			initialEstimateTypeBox.addActionListener(
			
				new ActionListener() {
		    
					public void actionPerformed(ActionEvent e) {
						
						int selected = initialEstimateTypeBox.getSelectedIndex();
						
						initialEstimate.remove(getInitialEstimateFormula());
						initialEstimate.remove(getInitialEstimateRandom());
				
						switch (selected){
                            case 0:
                                initialEstimate.add(getInitialEstimateFormula(),
                                        getConstraints(0, 2)
                                );
                            break;
                            case 1:
                                initialEstimate.add(getInitialEstimateRandom(),
                                        getConstraints(0, 2)
                                );
                            break;
							default: break;
						}
						
						resize();
						
                    }
                }
            );
		
        }
        
		return initialEstimateTypeBox;
	
	}

	protected JPanel getWholeMatrixFormula() {
		
		if (wholeMatrixFormula == null) {
            
			wholeMatrixFormula = new JPanel(new GridBagLayout());
			
            // Panel with label and text field for the matrix formula
            
			JPanel formula = new JPanel(new GridBagLayout());
			formula.add(new JLabel(getString("Formula")), getLabelConstraints(0));
			formula.add(getWholeMatrixFormulaField(), getConstraints(1, 0));
			wholeMatrixFormula.add(formula, getPanelConstraints(0, 1.0));
            
            // Panel with information about symbols used in the formula
            
			wholeMatrixFormula.add(createMatrixInfoPanel(), getLabelConstraints(1));
		
        }
		
		return wholeMatrixFormula;
        
	}

	protected JPanel getRightPartFormula() {
		
		if (rightPartFormula == null) {
			
            rightPartFormula = new JPanel(new GridBagLayout());
			
            // Panel with label and text field for the right part formula
			
			JPanel formula = new JPanel(new GridBagLayout());
			formula.add(new JLabel(getString("Formula")), getLabelConstraints(0));
			formula.add(getRightPartFormulaField(), getConstraints(1, 0));
			rightPartFormula.add(formula, getPanelConstraints(0, 1.0));
            
            // Panel with information about symbols used in the formula
            
			rightPartFormula.add(createVectorInfoPanel(), getLabelConstraints(1));
            
		}
		
		return rightPartFormula;
	
    }
	
	protected JPanel getInitialEstimateFormula() {
		
		if (initialEstimateFormula == null) {
			
            initialEstimateFormula = new JPanel(new GridBagLayout());
			
            // Panel with label and text field for the initial estimate formula
			
			JPanel formula = new JPanel(new GridBagLayout());
			formula.add(new JLabel(getString("Formula")), getLabelConstraints(0));
			formula.add(getInitialEstimateFormulaField(), getConstraints(1, 0));
			initialEstimateFormula.add(formula, getPanelConstraints(0, 1.0));
            
            // Panel with information about symbols used in the formula
            
			initialEstimateFormula.add(createVectorInfoPanel(), getLabelConstraints(1));
            
		}
		
		return initialEstimateFormula;
	
    }   	

	protected JTextField getWholeMatrixFormulaField() {
		
		if (matrixFormulaField == null) {
            
			// The field is created once, so text the user types stays across reopenings. The
			// default formula appears only on the first build.
			matrixFormulaField = new JTextField(matrixDefaultFormula);
		
        }
		
		return matrixFormulaField;
        
	}
	
	protected JTextField getRightPartFormulaField() {
		
		if (rightPartFormulaField == null) {
        
			// Created once with the default right-part formula. Later edits persist because the
			// same field is reused.
			rightPartFormulaField = new JTextField(rightPartDefaultFormula);
		
        }
		
		return rightPartFormulaField;
        
    }
	
	protected JTextField getInitialEstimateFormulaField() {
		
		if (initialEstimateFormulaField == null) {
            
			// Created once with the default initial-estimate formula.
			initialEstimateFormulaField = new JTextField(initialEstimateDefaultFormula);
		
        }
		
		return initialEstimateFormulaField;
        
	}
	
	/**
	 * @return Formula to enter the matrix
	 */
	
    public final String getFormulaForMatrix() {
		
		// The raw text is returned unchecked. The generator receives it as typed.
		return getWholeMatrixFormulaField().getText();
        
	}
    
	/**
     * @return Formula to enter the right part
     */
    
	public final String getFormulaForRightPart() {
		
		return getRightPartFormulaField().getText();
        
	}
 
	/**
     * @return Formula to enter the initial estimate
     */
    
    public final String getFormulaForInitialEstimate() {
		
		return getInitialEstimateFormulaField().getText();
        
	}
	
    /**
     * Laid out as: label in column 0, left bound in column 1, the "and" label centred in column 2,
     * and the right bound in column 3.
     */
    protected JPanel getWholeMatrixRandom() {

		if (wholeMatrixRandom == null) {

			wholeMatrixRandom = new JPanel(new GridBagLayout());

			wholeMatrixRandom.add(
                new JLabel(getString("Numbers in range between")),
                getLabelConstraints(0)
            );
			
			wholeMatrixRandom.add(
				getMatrixLeftBoundField(),
				getConstraints(1, 0)
			);

			// The label constraints are reused with gridx moved to 2 and a CENTER anchor, so "and"
			// sits between the two bound fields.
			GridBagConstraints toLabel = getLabelConstraints(0);
			toLabel.gridx = 2;
			toLabel.anchor = GridBagConstraints.CENTER;
			
			wholeMatrixRandom.add(
    			new JLabel(getString("and")),
				toLabel
            );
			wholeMatrixRandom.add(
				getMatrixRightBoundField(),
				getConstraints(3, 0)
			);

		}

		return wholeMatrixRandom;

	}
	
	/**
	 * Same four-column layout as the whole-matrix random panel, using the right-part bound fields.
	 */
	protected JPanel getRightPartRandom() {

		if (rightPartRandom == null) {

			rightPartRandom = new JPanel(new GridBagLayout());

			rightPartRandom.add(
                new JLabel(getString("Numbers in range between")), 
                getLabelConstraints(0)
            );
			
			rightPartRandom.add(
				getRigthPartLeftBoundField(),
				getConstraints(1, 0)
			);

			GridBagConstraints toLabel = getLabelConstraints(0);
			toLabel.gridx = 2;
			toLabel.anchor = GridBagConstraints.CENTER;
			
			rightPartRandom.add(
    			new JLabel(getString("and")), 
				toLabel
            );
			
			rightPartRandom.add(
				getRightPartRightBoundField(),
				getConstraints(3, 0)
			);

		}

		return rightPartRandom;

	}
	
	/**
	 * Same four-column layout, using the initial-estimate bound fields.
	 */
	protected JPanel getInitialEstimateRandom() {

		if (initialEstimateRandom == null) {

			initialEstimateRandom = new JPanel(new GridBagLayout());

			initialEstimateRandom.add(
                new JLabel(getString("Numbers in range between")),
                getLabelConstraints(0)
            );
			
			initialEstimateRandom.add(
				getInitialEstimateLeftBoundField(),
				getConstraints(1, 0)
			);

			GridBagConstraints toLabel = getLabelConstraints(0);
			toLabel.gridx = 2;
			toLabel.anchor = GridBagConstraints.CENTER;
			
			initialEstimateRandom.add(new JLabel(getString("and")), toLabel);
			
			initialEstimateRandom.add(
				getInitialEstimateRightBoundField(),
				getConstraints(3, 0)
			);

		}

		return initialEstimateRandom;

	}
	
	protected DoubleTextField getMatrixLeftBoundField() {
		
		if (matrixRandomFrom == null) {
			
			// Whatever the constructor argument sets, the value is overwritten on the next line.
			// The field therefore starts at randomLeftBound, which is -1.0.
			matrixRandomFrom = new DoubleTextField(2.0);
            matrixRandomFrom.setDoubleValue(randomLeftBound);

		}

		return matrixRandomFrom;

	}

	protected DoubleTextField getMatrixRightBoundField() {

		if (matrixRandomTo == null)	{
		
			// The constructed field is set at once to randomRightBound, so it starts at 1.0.
			matrixRandomTo = new DoubleTextField(2.0);
            matrixRandomTo.setDoubleValue(randomRightBound);
		
        }

		return matrixRandomTo;

	}
	
	protected DoubleTextField getRigthPartLeftBoundField() {
		
		if (rightPartRandomFrom == null) {
			
			// Starts at randomLeftBound like the matrix left field, but keeps its own value.
			rightPartRandomFrom = new DoubleTextField(2.0);
            rightPartRandomFrom.setDoubleValue(randomLeftBound);

		}

		return rightPartRandomFrom;

	}

	protected DoubleTextField getRightPartRightBoundField() {

		if (rightPartRandomTo == null) {

			// Starts at randomRightBound, which is 1.0.
			rightPartRandomTo = new DoubleTextField(2.0);
            rightPartRandomTo.setDoubleValue(randomRightBound);

		}

		return rightPartRandomTo;
		
	}
	
	protected DoubleTextField getInitialEstimateLeftBoundField() {
		
		if (initialEstimateRandomFrom == null) {
			
			// Starts at randomLeftBound, which is -1.0.
			initialEstimateRandomFrom = new DoubleTextField(2.0);
            initialEstimateRandomFrom.setDoubleValue(randomLeftBound);
		}

		return initialEstimateRandomFrom;

	}

	protected DoubleTextField getInitialEstimateRightBoundField() {

		if (initialEstimateRandomTo == null) {
		
			// Starts at randomRightBound, which is 1.0.
			initialEstimateRandomTo = new DoubleTextField(2.0);
            initialEstimateRandomTo.setDoubleValue(randomRightBound);

		}

		return initialEstimateRandomTo;
		
	}

	/**
	 * @return The left boundary of polling matrix elements (default: -1)
	 */
	
    public final double getMatrixLeftBound() {
    
		// Reads the value currently in the field. No ordering between the left and right bounds is
		// enforced here.
		return getMatrixLeftBoundField().getDoubleValue();
	
	}
	
	/**
	 * @return an upper bound for matrix elements (default: 1)
	 */
	
    public final double getMatrixRightBound() {
	
		return getMatrixRightBoundField().getDoubleValue();
	
	}
	
	/**
	 * @return lower boundary of polling elements of the right side (default: -1)
	 */
	
    public final double getRightPartLeftBound() {
	
		return  getRigthPartLeftBoundField().getDoubleValue();
	
	}
	
	/**
	 * @return an upper bound for the elements of the right side (default: 1)
	 */
	
    public final double getRightPartRightBound() {
	
		return getRightPartRightBoundField().getDoubleValue();
	
	}
	
	/**
	 * @return lower boundary for polling elements of the first approximation (default: -1)
	 */
	
    public final double getInitialEstimateLeftBound() {
	
		return getInitialEstimateLeftBoundField().getDoubleValue();

    }
	
	/**
	 * @return an upper bound for the elements of the first approximation (default: 1)
	 */
	
    public final double getInitialEstimateRightBound() {
	
		return getInitialEstimateRightBoundField().getDoubleValue();
	
	}

    /**
     * The top sub-panel holds two rows: matrix size, then diagonal count. Below it is the table of
     * diagonal formulas and then the matrix info panel.
     */
    protected JPanel getBandedMartixPanel() {

        if (bandedMartixPanel == null) {

            bandedMartixPanel = new JPanel(new GridBagLayout());

            JPanel size = new JPanel(new GridBagLayout());

            size.add(
                new JLabel(getString("Matrix size")), 
                getLabelConstraints(0)
            );
            
            // The banded size field is separate from the whole-matrix size field. getMatrixSize
            // picks one of them by the type index.
            size.add(
                getBandedMatrixSizeTextField(),
                getConstraints(1, 0)
            );

            size.add(
                new JLabel(getString("A number of diagonals")), 
                getLabelConstraints(1)
            );
            size.add(
                getDiagonalNumberTextField(),
                getConstraints(1, 1)
            );

            bandedMartixPanel.add(size, getPanelConstraints(0, 1.0));

            JPanel diagonals = new JPanel(new GridBagLayout());

            diagonals.add(
                new JLabel(getString("Main diagonal")), 
                getLabelConstraints(0)
            );
            
            diagonals.add(
                getDiagonals(),
                getConstraints(1, 0)
            );

            bandedMartixPanel.add(diagonals, getPanelConstraints(1, 1.0));
            
            bandedMartixPanel.add(createMatrixInfoPanel(), getLabelConstraints(2));

        }

        return bandedMartixPanel;

    }

    protected IntegerTextField getDiagonalNumberTextField() {

        if (diagonalNumber == null) {

            // The initial value is the number of default diagonal formulas, 3, which matches the
            // rows getDiagonals fills on creation.
            diagonalNumber = new IntegerTextField(1, maxMatrixSize, 2);
            diagonalNumber.setIntegerValue(defaultDiagonalValues.length);

            diagonalNumber.addActionListener(
				new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Correct the count first, then resize the table to the corrected value,
                        // then fit the dialog. Enter and loss of focus both run this same
                        // sequence.
                        diagonalCheck();
                        updateDiagonalTable();
						resize();
                    }
                }
            );
            
            diagonalNumber.addFocusListener(
                new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        diagonalCheck();
                        updateDiagonalTable();
						resize();
                    }
                }
            );
            
        }

        return diagonalNumber;

    }

    protected JTable getDiagonals() {

        if (bandedDiagonalTable == null) {

            // The row count is read from the diagonal field when the table is first built.
            // JTable(int, int) creates a DefaultTableModel, which updateDiagonalTable later casts
            // to.
            bandedDiagonalTable = new JTable(getDiagonalNumber(), 1);
            // One renderer and one editor are set for the single column. Every row therefore
            // shares the same GraphicFormulaCellRenderer.
            bandedDiagonalTable.getColumnModel().getColumn(0).setCellRenderer(new GraphicFormulaCellRenderer());
            bandedDiagonalTable.getColumnModel().getColumn(0).setCellEditor(new CellEditor(new JTextField()));

            // Each row reads defaultDiagonalValues[i]. The row count at creation must not exceed
            // that array's length of 3; with the field at its default of 3, each row gets one
            // default formula.
            for (int i = 0; i < bandedDiagonalTable.getRowCount(); i++) {

                bandedDiagonalTable.setValueAt(defaultDiagonalValues[i], i, 0);
                ((GraphicFormulaCellRenderer) bandedDiagonalTable.getCellRenderer(i, 0)).updateTableRowHeight(i, bandedDiagonalTable, true);

            }



        }

        return bandedDiagonalTable;

    }

    protected final GraphicFormulaCellRenderer getDiagonalsFormulaRenderer() {

        // JTable returns the column renderer for any row once it is set. Row 0 therefore stands
        // for the shared renderer of the whole column.
        return (GraphicFormulaCellRenderer) getDiagonals().getCellRenderer(0, 0);

    }

    protected void updateDiagonalTable() {
        // A positive difference means rows must be added and a negative one means rows must be
        // removed. Because diagonalCheck keeps the count odd and the table starts with 3 rows, the
        // difference is even.
        int difference = getDiagonalNumber() - getDiagonals().getRowCount();
        DefaultTableModel model = (DefaultTableModel) getDiagonals().getModel();

        // Rows are added in pairs, one at index i near the top and one at the end, so the middle
        // row stays in the middle. Going from 3 to 7 gives difference 4 and two passes, and the
        // old middle row moves from index 1 to index 3.
        for (int i = 0; i < difference / 2; i++) {

            model.insertRow(i, new Object[]{defaultNewDiagonalValue});
            model.addRow(new Object[]{defaultNewDiagonalValue});

        }

        // Rows are removed in pairs from both ends. Going from 7 to 3 gives -difference/2 = 2
        // passes. An odd difference such as 1 would give 0 passes because integer division
        // truncates.
        for (int i = 0; i < -difference / 2; i++) {
            model.removeRow(0);
            model.removeRow(getDiagonals().getRowCount() - 1);

        }

        getDiagonalsFormulaRenderer().updateTableRowHeights(getDiagonals(), true);
        // The middle row, index rowCount/2, is selected: row 1 of 3, or row 3 of 7.
        getDiagonals().getSelectionModel().setSelectionInterval(getDiagonals().getRowCount() / 2, getDiagonals().getRowCount() / 2);
        resize();

    }
	
    protected IntegerTextField getWholeMatrixSizeTextField() {

        if (wholeMatrixSize == null) {

            // Accepts sizes from 1 to maxMatrixSize and starts at defaultMatrixSize, 5.
            wholeMatrixSize = new IntegerTextField(1, maxMatrixSize);
            wholeMatrixSize.setIntegerValue(defaultMatrixSize);

        }

        return wholeMatrixSize;

    }
	
    protected IntegerTextField getBandedMatrixSizeTextField() {

        if (bandedMatrixSize == null) {

            // Has the same range and default as the whole-matrix size field but is kept
            // separately.
            bandedMatrixSize = new IntegerTextField(1, maxMatrixSize);
            bandedMatrixSize.setIntegerValue(defaultMatrixSize);

        }

        return bandedMatrixSize;

    }

    public final int getDiagonalNumber() {

        // Reads the field as it stands. That value can be even or out of range until diagonalCheck
        // runs on Enter or loss of focus.
        return getDiagonalNumberTextField().getIntegerValue();

    }

    protected void setDiagonalNumber(int number) {

        getDiagonalNumberTextField().setIntegerValue(number);

    }

    public void setMatrixSize(int size) {

        // Writes to the size field of the current mode only. Any other index changes nothing.
        switch (getTypeOfMatrixCreation().getSelectedIndex()) {
        case 0:
            getWholeMatrixSizeTextField().setIntegerValue(size);
            break;
        case 1:
            getBandedMatrixSizeTextField().setIntegerValue(size);
            break;
        default: break;
        }

    }

    public final int getMatrixSize() {

        switch (getTypeOfMatrixCreation().getSelectedIndex()) {
        case 0:
            return getWholeMatrixSizeTextField().getIntegerValue();
        case 1:
            return getBandedMatrixSizeTextField().getIntegerValue();
        }

        // This fallback of 1 is returned for any index other than 0 or 1, such as -1 when nothing
        // is selected.
        return 1;

    }

    protected void diagonalCheck() {

        // The count must be odd and at most 2*size-1. With size 5 the limit is 9: entering 4 gives
        // 5, and entering 12 first gives 13 and then 9.
        int number = getDiagonalNumber();
        int size = getMatrixSize();

        if (number % 2 == 0) {
            setDiagonalNumber(number + 1);

        }

        // This test uses the original number, not the value set just above. The clamp value
        // 2*size-1 is odd, so the result stays odd.
        if (number > 2 * size - 1) {
            setDiagonalNumber(2 * size - 1);

        }

    }
    
    protected JPanel createMatrixInfoPanel() {
        // A new panel is built on each call because a Swing component can have only one parent.
        // The whole-matrix formula panel and the banded panel each need their own.
        JPanel infoPanel = new JPanel(new GridBagLayout());
        infoPanel.add(
                new JLabel("i - " + getString("the number of column")),
                getLabelConstraints(0)
        );
        
        infoPanel.add(
                new JLabel("j - " + getString("the number of row")),
                getLabelConstraints(1)
        );
        
        infoPanel.add(
                new JLabel("N - " + getString("size of the matrix")),
                getLabelConstraints(2)
        );
        
        return infoPanel;
    }
    
    protected JPanel createVectorInfoPanel() {
        // Rows start at 1 here. Row 0 has no component, so GridBagLayout gives it no height.
        JPanel infoPanel = new JPanel(new GridBagLayout());
        infoPanel.add(
                new JLabel("j - " + getString("the number of row")),
                getLabelConstraints(1)
        );
        
        infoPanel.add(
                new JLabel("N - " + getString("size of the matrix")),
                getLabelConstraints(2)
        );
        
        return infoPanel;
    }

	protected final void resize() {
		// The width set by initBounds is kept, and the height becomes the preferred height of the
		// current content. validate() then lays the children out again for the new size.
		setSize(getSize().width, getPreferredSize().height);
		validate();
		repaint();
	}

	protected GridBagConstraints getConstraints(int x, int y) {

        // The constraints fill the cell both ways, share extra width equally and take no extra
        // height. They place the component at column x and row y.
        GridBagConstraints con = new GridBagConstraints();
        con.insets = new Insets(4, 4, 4, 4);
        con.gridy = y;
        con.gridx = x;
        con.ipadx = 30;
        con.weightx = 1.0;
        con.weighty = 0.0;
        con.gridwidth = 1;
        con.anchor = GridBagConstraints.NORTH;
        con.fill = GridBagConstraints.BOTH;
        return con;

    }
 
    private GridBagConstraints getLabelConstraints(int y) {

        // Labels sit in column 0, take no extra width and are anchored left. They are not
        // stretched because fill is left at its default.
        GridBagConstraints con = new GridBagConstraints();
        con.insets = new Insets(4, 4, 4, 4);
        con.gridx = 0;
        con.ipadx = 0;
        con.gridy = y;
        con.weightx = 0.0;
        con.anchor = GridBagConstraints.WEST;
        return con;

    }
 
    protected GridBagConstraints getPanelConstraints(int y, double weight) {

        // Each child is stacked in column 0 at row y. The weight sets its share of spare height,
        // for example 100 for the filler in init against 1 for real content.
        GridBagConstraints con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = y;
        con.gridwidth = 1;
        con.gridheight = 1;
        con.fill = GridBagConstraints.BOTH;
        con.weightx = 1.0;
        con.weighty = weight;
        return con;

    }

    protected String getString(String key) {

        // The bundle is never null here, because the constructor rejects a null one.
        return Resources.getString(key, bundle);

    }
	
	protected JPanel getButtonPanel() {
        
        // Built anew on each init, so each show gets fresh buttons and listeners.
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
        JButton genareteButton = createGenareteButton();
        JButton cancelButton = createCancelButton();
        
        buttonPanel.add(genareteButton);
        buttonPanel.add(cancelButton);
        
		return buttonPanel;
        
	}
	
	protected JButton createGenareteButton() {
        
        JButton button = new JButton(getString("Generate"));
        
        button.addActionListener(
        
            new ActionListener() {
                
                public void actionPerformed(ActionEvent e) {
                    
                    // getMatrix and getAdditionalMatrix throw IllegalArgumentException here if an
                    // editor is unset. That happens before any setting is copied or the view
                    // changes.
                    final SystemGenerator generator = new SystemGenerator(getMatrix(), getAdditionalMatrix()) {
                        
                        public void generate() {
                        
                            try {
                                // The dialog is hidden whether generation succeeds or throws. On
                                // failure the message of the Throwable is shown next to the
                                // "Generation error" text.
                                super.generate();
                                MatrixGenerationDialog.this.setVisible(false);
                            }
                            catch(Throwable e) {
                                MatrixGenerationDialog.this.setVisible(false);
                                OptionPane.show(
                                        MatrixGenerationDialog.this.getParent(),
                                        new String [] {
                                                MatrixGenerationDialog.this.getString("Generation error"),
                                                e.getMessage()
                                        },
                                        -1,
                                        0
                                );
                            }
                            
                        }
                        
                    };
                    
                    // The size comes from the field of the current mode, as chosen by
                    // getMatrixSize.
                    generator.setMatrixSize(getMatrixSize());
                    
                    switch (getTypeOfMatrixCreation().getSelectedIndex()) {
                        case 0:
                            // Exactly one of setFormula and setRandomNumbersBounds is called,
                            // according to the filling type of the whole matrix.
                            if (getTypeOfWholeMatrixCreation().getSelectedIndex() == 0)
                                generator.setFormula(getFormulaForMatrix());
                            if (getTypeOfWholeMatrixCreation().getSelectedIndex() == 1)
                                generator.setRandomNumbersBounds(getMatrixLeftBound(), getMatrixRightBound());
                        break;
                        
                        case 1:
                            // banded matrix type
                            generator.setType(3);
                            
                            // The formulas are copied in table order from top to bottom. Each cell
                            // holds text because the default formulas fill the first rows and
                            // added rows get defaultNewDiagonalValue.
                            String[] diagonals = new String[getDiagonals().getRowCount()];
                            
                            for (int i = 0; i < getDiagonals().getRowCount(); i++) {
                                diagonals[i] = getDiagonals().getValueAt(i, 0).toString();
                                
                            }
                            
                            generator.setDiagonals(diagonals);
                            
                        break;
						default:
							break;
                    }
                    
                    // The right part gets either a formula or random bounds, as its own type box
                    // selects.
                    switch (getTypeOfRightPartCreation().getSelectedIndex()) {
                        case 0:
                            generator.setAdditionalFormula(getFormulaForRightPart());
                        break;
                        case 1:
                            generator.setAdditionalRandomNumbersBounds(getRightPartLeftBound(), getRightPartRightBound());
                        break;
						default:
							break;
                    }
                    
                    // The initial estimate gets either a formula or random bounds, as its own type
                    // box selects.
                    switch (getTypeOfInitialEstimateCreation().getSelectedIndex()) {
                        case 0:
                            generator.setExtraFormula(getFormulaForInitialEstimate());
                        break;
                        case 1:
                            generator.setExtraRandomNumbersBounds(getInitialEstimateLeftBound(), getInitialEstimateRightBound());
                        break;
						default:
							break;
                    }
                    
                    // Generation runs on its own thread, not on the event thread that is running
                    // this listener. The dialog can therefore repaint and show the wait label
                    // meanwhile.
                    Thread thread = new Thread() {
                        
                        public void run() {
                            
                            generator.generate();
                            
                        }
                        
                    };
                    
					// The inputs are replaced by a wait message. setVisible(true) rebuilds them on
					// the next show.
					getContentPane().removeAll();
					getContentPane().add(
						new JLabel(getString("Matrix generation, please wait...")),
						getLabelConstraints(1)
                    );
                    // Closing is blocked while the thread runs. The generator's generate override
                    // hides the dialog when it ends, and the next show restores DISPOSE_ON_CLOSE.
                    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            
					resize();
                    // The thread starts only after all settings are copied and the view is
                    // switched. Nothing is read from the dialog's fields while generation runs.
                    thread.start();
                    
                }
                
            }
            
        );
		
		return button;
        
	}
	
	protected JButton createCancelButton() {
        
        JButton button = new JButton(getString("Cancel"));
        
        button.addActionListener(
        
            new ActionListener() {
                
                public void actionPerformed(ActionEvent e) {
                    
                    // Only hides the dialog and keeps every entered value. The modal
                    // setVisible(true) call that opened it then returns to its caller.
                    setVisible(false);
                    
                }
            }
            
        );
		
		return button;
        
	}
	
}
