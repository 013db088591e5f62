/*
 * Fills a MatrixFieldEditor's table with uniform random numbers, with one formula in N, i and j,
 * or with a band of per-diagonal formulas. Each of the bounds, formula and diagonals setters also
 * picks the generation type, and setMatrixSize gives the side length used for resizing and for the
 * fill loops. generate switches the table between banded and filled form when needed, squares it
 * to that size, writes each cell as a string, then restores the saved flags and calls update once.
 */
package mipt.crec.lab.common.modules.gui.matrix;

import mipt.math.Number;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;

/**
 * <b>MatrixGenerator</b> fills a matrix field editor with random,
 * formula-based or banded values.
 */

public class MatrixGenerator {
	public static final int UNDEFINED = 0;
	public static final int RANDOM = 1;
	public static final int FORMULA = 2;
	public static final int BANDED = 3;

	public static final String DIMEMSION = "N";
	public static final String COLUMN = "i";
	public static final String ROW = "j";

	private MatrixFieldEditor matrix = null;
	/**
	 * Double.MIN_VALUE is the smallest positive double, so the default range runs from just above
	 * zero to Double.MAX_VALUE.
	 */
	private double min = Double.MIN_VALUE;
	private double max = Double.MAX_VALUE;

	protected int size = -1;
	private String formula = "0.0";
	private String[] diagonals = null;
	private int type = UNDEFINED;

	public MatrixGenerator(MatrixFieldEditor matrix) {
		setMatrix(matrix);
	}

	public void setMatrix(MatrixFieldEditor matrix) {
		this.matrix = matrix;
	}

	public MatrixFieldEditor getMatrix() {
		if (matrix == null)
			throw new IllegalArgumentException(
					"Matrix field editor wasn't set.");

		return matrix;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Throws when none of the three type-choosing setters has run, so generate then fails before
	 * writing any cell.
	 */
	public int getType() {
		if (type == UNDEFINED)
			throw new IllegalArgumentException(
					"Matrix creation type wasn't set.");

		return type;
	}

	public void setMatrixSize(int size) {
		this.size = size;
	}

	public void setDiagonals(String[] diagonals) {
		setType(BANDED);
		this.diagonals = diagonals;
	}

	public void setFormula(String formula) {
		setType(FORMULA);
		this.formula = formula;
		// A null formula becomes the constant "0.0", which gives an all-zero matrix.
		if (this.formula == null)
			this.formula = "0.0";
	}

	public void setRandomNumbersBounds(double min, double max) {
		setType(RANDOM);
		this.min = min;
		this.max = max;
	}

	/**
	 * The editor's notification flag and the model's shouldConvert flag are saved and switched off
	 * so the resize and setValueAt calls below run without them; both are restored at the end. The
	 * casts need the model to be a MatrixTableModel.
	 */
	public void generate() {
		boolean flag = getMatrix().shouldNotyfy();
		getMatrix().setAllChangesNotification(false);
		boolean convert = 
		 ( (MatrixFieldEditor.MatrixTableModel) getMatrix()
				.getTableModel()).shouldConvert();
		 ( (MatrixFieldEditor.MatrixTableModel) getMatrix()
				.getTableModel()).setShouldConvert(false);

		convertMatrix();
		updateMatrixSize(getMatrix().getTableModel(), size);

		switch (getType()) {
		case RANDOM:
			generateRandomMatrix();
			break;

		case FORMULA:
			generateFormulaMatrix();
			break;

		case BANDED:
			generateBandedMatrix();
			break;
		}
		( (MatrixFieldEditor.MatrixTableModel) getMatrix()
				.getTableModel()).setShouldConvert(convert);
		getMatrix().setAllChangesNotification(flag);
		getMatrix().update();
	}

	/**
	 * Random and formula fills need a filled table and banded fills a diagonal one; a table
	 * already in the right form is left as it is.
	 */
	protected void convertMatrix() {
		switch (getType()) {
		case RANDOM:
			if (getMatrix().isBanded()) {
				minimizeMatrixSize();
				getMatrix().getTableModel().fireTableConvert(
						MatrixEvent.CONVERTION_INTO_FILLED);
			}
			break;
		case FORMULA:
			if (getMatrix().isBanded()) {
				minimizeMatrixSize();
				getMatrix().getTableModel().fireTableConvert(
						MatrixEvent.CONVERTION_INTO_FILLED);
			}
			break;
		case BANDED:
			if (!getMatrix().isBanded()) {
				minimizeMatrixSize();
				getMatrix().getTableModel().fireTableConvert(
						MatrixEvent.CONVERTION_INTO_DIAGONAL);
			}
			break;
		}
	}

	/**
	 * For a banded table the new side is its diagonal count, otherwise the number of diagonal
	 * formulas, so the BANDED path needs setDiagonals to have supplied an array.
	 */
	protected void minimizeMatrixSize() {
		int newSize = 1;
		MatrixFieldEditor.AbstractMatrixTableModel model = getMatrix()
				.getTableModel();
		if (getMatrix().isBanded()) {
			newSize = ( (MatrixFieldEditor.BandedMatrixTableModel) model)
					.getDiagonalCount();
		} else {
			newSize = diagonals.length;
		}

		updateMatrixSize(model, newSize);
	}

	/**
	 * Rows and columns are removed at index 0 or appended at the end until both counts equal size;
	 * 5 rows and size 3 remove row 0 twice.
	 */
	protected void updateMatrixSize(
			MatrixFieldEditor.AbstractMatrixTableModel model, int size) {
		int row = model.getRowCount();
		int column = model.getColumnCount();

		for (int i = 0; i < row - size; i++) {
			model.removeRow(0);
		}
		for (int i = 0; i < size - row; i++) {
			model.addRow(model.getRowCount());
		}
		for (int i = 0; i < column - size; i++) {
			model.removeColumn(0);
		}
		for (int i = 0; i < size - column; i++) {
			model.addColumn(model.getColumnCount());
		}
	}

	/**
	 * With min 2, max 5 and a draw of 0.5, the cell gets (5 - 2) * 0.5 + 2 = 3.5.
	 */
	protected void generateRandomMatrix() {
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				Double value = (double) ( (max - min) * Math.random() + min);
				getMatrix().getTableModel().setValueAt(value.toString(), i, j);
			}
		}
	}

	/**
	 * The COLUMN variable takes i + 1 and ROW takes j + 1, so the formula sees indices from 1;
	 * variables it does not use are skipped by setVariableValue.
	 */
	protected void generateFormulaMatrix() {
		FormulaDependenceAnalyzer analyzer = new FormulaDependenceAnalyzer(
				formula);
		Dependence dependence = analyzer.getDependence();

		setVariableValue(dependence, DIMEMSION, Number.createScalar(size));

		for (int i = 0; i < size; i++) {
			setVariableValue(dependence, COLUMN, Number.createScalar(i + 1));
			for (int j = 0; j < size; j++) {
				setVariableValue(dependence, ROW, Number.createScalar(j + 1));

				Double value = dependence.getValue().doubleValue();
				getMatrix().getTableModel().setValueAt(value.toString(), i, j);
			}
		}
	}

	/**
	 * Cell (i, j) uses formula middle + (i - j) when |i - j| is at most diags and gets "0.0"
	 * otherwise. With 3 formulas, middle and diags are both 1, so j = i + 1 uses formula 0, the
	 * main diagonal formula 1, and j = i - 1 formula 2.
	 */
	protected void generateBandedMatrix() {
		int number = diagonals.length;
		int middle = number / 2;
		int diags = number - middle - 1;

		Dependence[] dependences = new Dependence[number];
		for (int i = 0; i < number; i++) {
			dependences[i] = FormulaDependenceAnalyzer
					.getDependence(diagonals[i]);
			setVariableValue(dependences[i], DIMEMSION, Number
					.createScalar(size));
		}

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {

				if (Math.abs(i - j) > diags) {
					getMatrix().getTableModel().setValueAt("0.0", i, j);
					continue;
				}

				int index = middle + (i - j);

				setVariableValue(dependences[index], COLUMN, Number
						.createScalar(i + 1));
				setVariableValue(dependences[index], ROW, Number
						.createScalar(j + 1));

				Double value = dependences[index].getValue().doubleValue();
				getMatrix().getTableModel().setValueAt(value.toString(), i, j);
			}
		}
	}

	protected void setVariableValue(Dependence dependence, String varName,
			Number value) {
		try {
			dependence.setArgumentValue(varName, value);
		} catch (IllegalStateException exception) {
			// variables the dependence doesn't accept are ignored
		}
	}
}
