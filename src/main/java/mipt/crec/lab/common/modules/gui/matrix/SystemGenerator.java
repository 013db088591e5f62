package mipt.crec.lab.common.modules.gui.matrix;

import javax.swing.JTable;

import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;

/**
 * Класс для заполнения полей ввода матриц (столбца и таблицы) значениями, согласно указанным настройками.
 * 
 * @see SystemFieldEditor
 */
public class SystemGenerator extends MatrixGenerator {
	/**
	 * 0 means the type was never set, and getAdditionalType() and getExtraType() throw on it. The
	 * meaningful values are 1 (RANDOM), 2 (FORMULA) and 3 (BANDED).
	 */
	protected int additionalType = 0;
	protected int extraType = 0;
	private double min = Double.MIN_VALUE, max = Double.MAX_VALUE;	// Boundaries of generation 
	private double extraMin = Double.MIN_VALUE, extraMax = Double.MAX_VALUE;	// Boundaries of generation 
	private MatrixFieldEditor extraMatrix = null;
	private String formula = "0.0";
	private String extraFormula = "0.0";
	private String[] diagonals = null;
	private String[] extraDiagonals = null;

	/**
	 * Редактор таблицы элементов.
	 * 
	 * @param matrix редактор таблицы
	 */
	public SystemGenerator(MatrixFieldEditor matrix) {
		super( matrix );
	}
	
	/**
	 * Редактор таблицы элементов и редактор правой части системы.
	 * 
	 * @param matrix редактор таблицы
	 * @param extraMatrix редактор правой части системы
	 */
	public SystemGenerator(SystemFieldEditor matrix, MatrixFieldEditor extraMatrix) {
		this(matrix);
		setExtraMatrix(extraMatrix);
	}
	
	/**
	 * Установка редактора таблицы элементов.
	 * 
	 * @param matrix Редактор таблицы
	 * @see MatrixFieldEditor
	 */
	@Override
	public void setMatrix(MatrixFieldEditor matrix) {
		// Only a SystemFieldEditor is accepted here, and the cast in getMatrix() relies on that
		// for editors set through this method.
		if (matrix instanceof SystemFieldEditor)
			super.setMatrix(matrix);
		else
			throw new IllegalArgumentException("The type of matrix field edition isn't correct, it should be SystemFieldEditor.");
	}
	
	/**
	 * Установка редактора правой части системы.
	 * 
	 * @param extraMatrix Редактор правой части системы.
	 * @see MatrixFieldEditor
	 */
	public void setExtraMatrix(MatrixFieldEditor extraMatrix) {
		this.extraMatrix = extraMatrix;
	}
	
	/**
	 * Получение редактора таблицы элементов.
	 * @return Редактор таблицы элементов.
	 * @see SystemFieldEditor
	 */
	@Override
	public SystemFieldEditor getMatrix() {
		return (SystemFieldEditor)super.getMatrix();
	}

	/**
	 * Получение редактора правой части системы.
	 * @return Редактор правой части системы.
	 * @see MatrixFieldEditor
	 */
	public MatrixFieldEditor getExtraMatrix() {
		// generate() reaches this through getExtraType(), so an extra editor must be set before
		// generating.
		if (extraMatrix == null)
			throw new IllegalArgumentException("The extra matrix field editor wasn't set.");
		
		return extraMatrix;
	}
	
	/**
	 * Установка вида заполнения таблицы дополнительных к элементам полей.
	 * 
	 * @param type 1 (RANDOM), 2 (FORMULA) или 3 (BANDED)
	 */
	public void setAdditionalType(int type) {
		JTable additionalTable = getMatrix().getAdditionalTable();

		if ( additionalTable.getRowCount() != additionalTable.getRowCount() && type == 3 )
			throw new IllegalArgumentException("The type BANDED is not applicable for such matrix.");
		
		// Values other than 1 to 3 are stored as given, and the matching switch in generate() then
		// fills nothing for that table.
		additionalType = type;
	}

	/**
	 * Установка вида заполнения таблицы правой части системы.
	 * 
	 * @param type 1 (RANDOM), 2 (FORMULA) или 3 (BANDED)
	 */
	public void setExtraType(int type) {
		JTable extraTable = getExtraMatrix().getTable();
		if ( extraTable.getRowCount() != extraTable.getRowCount() && type == 3 )
			throw new IllegalArgumentException("The type BANDED is not applicable for such matrix.");
		
		extraType = type;
	}

	/**
	 * Получение вида заполнения таблицы дополнительных к элементам полей.
	 * 
	 * @return вид заполнения таблицы
	 */
	public int getAdditionalType() {
		if (additionalType == 0)
			throw new IllegalArgumentException("Additinal matrix creation type wasn't set.");
			
		return additionalType;
	}

	/**
	 * Получение вида заполнения таблицы правой части системы.
	 * 
	 * @return вид заполнения таблицы
	 */
	public int getExtraType() {
		if (extraType == 0)
			throw new IllegalArgumentException("The extra matrix creation type wasn't set.");
		
		return extraType;
	}
	
	/**
	 * Задание/обновление формул диагоналей для заполнения ленточной таблицы
	 * дополнительных к элементам полей. При этом устанавливается тип заполнения BANDED.
	 * 
	 * @param diagonals формулы диагоналей (главная диагональ - в середине массива)
	 */
	public void setAdditionalDiagonals(String[] diagonals) {
		// The type is set first, so the matrix editor must already be in place. If that call
		// throws, the old diagonals stay.
		setAdditionalType(3);
		this.diagonals = diagonals;
	}

	/**
	 * Задание/обновление формул диагоналей для заполнения ленточной таблицы
	 * правой части системы. При этом устанавливается тип заполнения BANDED.
	 *
	 * @param extraDiagonals формулы диагоналей (главная диагональ - в середине массива)
	 */
	public void setExtraDiagonals(String[] extraDiagonals) {
		setExtraType(3);
		this.extraDiagonals = extraDiagonals;
	}
	
	/**
	 * Задание/обновление формулы для заполнения таблицы
	 * дополнительных к элементам полей. При этом устанавливается тип заполнения FORMULA.
	 * Формула считается нулевой, если параметр равен null.
	 * 
	 * @param formula формула
	 */
	public void setAdditionalFormula(String formula) {
		setAdditionalType(2);
		this.formula = formula;
		// A null formula becomes the constant "0.0", so the FORMULA fill writes zeros instead of
		// failing on null.
		if (this.formula == null)
			this.formula = "0.0";
	}

	/**
	 * Задание/обновление формулы для заполнения таблицы
	 * правой части системы. При этом устанавливается тип заполнения FORMULA.
	 * Формула считается нулевой, если параметр равен null.
	 * 
	 * @param extraFormula формула
	 */
	public void setExtraFormula(String extraFormula) {
		setExtraType(2);
		this.extraFormula = extraFormula;
		if (extraFormula == null)
			this.extraFormula = "0.0";
	}

	/**
	 * Задание диапазона значений для заполнения таблицы
	 * дополнительных к элементам полей. При этом устанавливается тип заполнения RANDOM.
	 * 
	 * @param min нижняя граница целевого интервала
	 * @param max верхняя граница целевого интервала
	 */
	public void setAdditionalRandomNumbersBounds(double min, double max) {
		setAdditionalType(1);
		// The bounds are stored unchecked. If min > max, the values fall in (max, min].
		this.min = min;
		this.max = max;
	}

	/**
	 * Задание диапазона значений для заполнения таблицы
	 * правой части системы. При этом устанавливается тип заполнения RANDOM.
	 * 
	 * @param extraMin нижняя граница целевого интервала
	 * @param extraMax верхняя граница целевого интервала
	 */
	public void setExtraRandomNumbersBounds(double extraMin, double extraMax) {
		setExtraType(1);
		this.extraMin = extraMin;
		this.extraMax = extraMax;
	}
	
	@Override
	public void generate() {
		// Notifications are switched off for the whole fill. The previous flag is restored at the
		// end, followed by a single update().
		boolean flag = getMatrix().shouldNotyfy();
		getMatrix().setAllChangesNotification(false);
		
		// Cell conversion is switched off the same way while the generated strings are written,
		// and it is restored afterwards.
		boolean convert = ((MatrixFieldEditor.MatrixTableModel)getMatrix().getTableModel()).shouldConvert();
		((MatrixFieldEditor.MatrixTableModel)getMatrix().getTableModel()).setShouldConvert(false);
		
		convertMatrix();
		// The table is resized before filling because every generator below writes rows 0 to size
		// - 1.
		updateMatrixSize(getMatrix().getTableModel(), size);
		
		switch (getType()) {
			case 1:	// RANDOM
				generateRandomMatrix();
				break;
			case 2:	// FORMULA
				generateFormulaMatrix();
				break;
			case 3:	// BANDED
				generateBandedMatrix();
		}		
		// All three types must be set, because each getter throws IllegalArgumentException while
		// its type is still 0.
		switch (getAdditionalType()) {
			case 1:	// RANDOM
				generateAdditionalRandomMatrix();
				break;
			case 2:	// FORMULA
				generateAdditionalFormulaMatrix();
				break;
			case 3:	// BANDED
				generateAdditionalBandedMatrix();
		}
		switch (getExtraType()) {
		case 1:	// RANDOM
			generateExtraRandomMatrix();
			break;
		case 2:	// FORMULA
			generateExtraFormulaMatrix();
			break;
		case 3:	// BANDED
			generateExtraBandedMatrix();
		}
		
		((MatrixFieldEditor.MatrixTableModel)getMatrix().getTableModel()).setShouldConvert(convert);
		getMatrix().setAllChangesNotification(flag);
		getMatrix().update();
	}

	protected void generateAdditionalRandomMatrix() {
		Double value;
		for (int i = 0; i < size; ++i)
			for (int j = 0; j < getMatrix().getAdditionalTable().getColumnCount(); ++j) {
				// Math.random() is in [0, 1), so min = -1 and max = 1 give values in [-1, 1). max
				// itself is never produced.
				value = (max - min) * Math.random() + min;
				getMatrix().getAdditionalTable().setValueAt(value.toString(), i, j);
			}
	}
	
	protected void generateExtraRandomMatrix() {
		Double value;
		for (int i = 0; i < size; ++i)
			for (int j = 0; j < getExtraMatrix().getTable().getColumnCount(); ++j) {
				value = (extraMax - extraMin) * Math.random() + extraMin;
				getExtraMatrix().getTable().setValueAt(value.toString(), i, j);
			}
	}
	
	protected void generateAdditionalFormulaMatrix() {
		Dependence dependence = null;
		Double value;
		
		FormulaDependenceAnalyzer analyzer = new FormulaDependenceAnalyzer(formula);
		dependence = analyzer.getDependence();
		setVariableValue(dependence, "N", mipt.math.Number.createScalar(size));

		// The formula sees N as the row count, j as the 1-based row and i as the 1-based column. i
		// is assigned only when the table has exactly size columns; otherwise this method gives
		// the formula no value for i.
		boolean isColumnNumber = size == getMatrix().getAdditionalTable().getColumnCount();
		
		// column order
		for (int j = 0; j < getMatrix().getAdditionalTable().getColumnCount(); ++j) {
			if (isColumnNumber)
				setVariableValue(dependence, "i", mipt.math.Number.createScalar(j + 1));
			

			for (int i = 0; i < size; ++i) {		
				setVariableValue(dependence, "j", mipt.math.Number.createScalar(i + 1));
				
				value = dependence.getValue().doubleValue();
				getMatrix().getAdditionalTable().setValueAt(value.toString(), i, j);
			}
		}
	}

	protected void generateExtraFormulaMatrix() {
		Dependence dependence = null;
		Double value;
		
		FormulaDependenceAnalyzer analyzer = new FormulaDependenceAnalyzer(extraFormula);
		dependence = analyzer.getDependence();
		setVariableValue(dependence, "N", mipt.math.Number.createScalar(size));
		
		// This uses the same variable scheme as generateAdditionalFormulaMatrix, applied to
		// extraFormula and the right-hand-side table.
		boolean isColumnNumber = size == getExtraMatrix().getTable().getColumnCount();
		
		// column order
		for (int j = 0; j < getExtraMatrix().getTable().getColumnCount(); ++j) {
			if (isColumnNumber)
				setVariableValue(dependence, "i", mipt.math.Number.createScalar(j + 1));
			
			for (int i = 0; i < size; ++i) {		
				setVariableValue(dependence, "j", mipt.math.Number.createScalar(i + 1));
				
				value = dependence.getValue().doubleValue();
				getExtraMatrix().getTable().setValueAt(value.toString(), i, j);
			}
		}
	}
	
	/**
	 * The formula at index middle + (i - j) fills diagonal i - j, and cells farther than diags
	 * from the main diagonal get "0.0". With 5 formulas, middle = 2 and diags = 2: index 0 is the
	 * second diagonal above the main one, 2 is the main and 4 is the second below. With 4
	 * formulas, middle = 2 and diags = 1, so only indices 1 to 3 are used.
	 */
	protected void generateAdditionalBandedMatrix() {
		int number = diagonals.length;
		int middle = number / 2;
		// The farthest diagonal's distance from the center one
		int diags = number - middle - 1;
		
		Dependence dependences[] = new Dependence[number];
		
		for (int i = 0; i < number; ++i) {
			dependences[i] = FormulaDependenceAnalyzer.getDependence(diagonals[i]);
			setVariableValue(dependences[i], "N", mipt.math.Number.createScalar(size));
		}
		
		Double value;
		for (int i = 0; i < size; ++i) {
			for (int j = 0; j < getMatrix().getAdditionalTable().getColumnCount(); ++j) {
				if ( Math.abs(i - j) > diags )
					getMatrix().getAdditionalTableModel().setValueAt( "0.0", i, j );
				else {
					int index = middle + (i - j);
					
					// Diagonal formulas see the 1-based row as i and the 1-based column as j, plus
					// N = size.
					setVariableValue(dependences[index], "i", mipt.math.Number.createScalar(i + 1));
					setVariableValue(dependences[index], "j", mipt.math.Number.createScalar(j + 1));
					value = dependences[index].getValue().doubleValue();
					getMatrix().getAdditionalTableModel().setValueAt( value.toString(), i, j );
				}
			}
		}
	}

	/**
	 * This uses the same band scheme as generateAdditionalBandedMatrix, with extraDiagonals and
	 * the right-hand-side table.
	 */
	protected void generateExtraBandedMatrix() {
		int number = extraDiagonals.length;
		int middle = number / 2;
		// The farthest diagonal's distance from the center one
		int diags = number - middle - 1;
		
		Dependence dependences[] = new Dependence[number];
		
		for (int i = 0; i < number; ++i) {
			dependences[i] = FormulaDependenceAnalyzer.getDependence(extraDiagonals[i]);
			setVariableValue(dependences[i], "N", mipt.math.Number.createScalar(size));
		}
		
		Double value;
		for (int i = 0; i < size; ++i) {
			for (int j = 0; j < getExtraMatrix().getTable().getColumnCount(); ++j) {
				if ( Math.abs(i - j) > diags )
					getExtraMatrix().getTableModel().setValueAt( "0.0", i, j );
				else {
					int index = middle + (i - j);
					
					setVariableValue(dependences[index], "i", mipt.math.Number.createScalar(i + 1));
					setVariableValue(dependences[index], "j", mipt.math.Number.createScalar(j + 1));
					value = dependences[index].getValue().doubleValue();
					getExtraMatrix().getTableModel().setValueAt( value.toString(), i, j );
				}
			}
		}
	}
	
}
