package mipt.crec.lab.common.modules.gui.parts;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ResourceBundle;

import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import mipt.crec.lab.gui.Resources;
import mipt.data.Data;

/**
 * Поле вывода для отображения результатов.
 * Содержит широкий спектр шаблонных методов для хранения/обновления
 * значение и его форматированного рендера.
 */
public abstract class ResultsTextArea extends JTextArea {

	protected ResourceBundle bundle = null;
	protected Component owner = null;

	protected Data result = null;
	private String variableName = "x";
	
	public ResultsTextArea(ResourceBundle bundle, Component owner) {
		super();
		this.bundle = bundle;
		this.owner = owner;
		// init() runs inside the constructor, so overrides of init() or getTitle() run before
		// subclass fields are initialised. owner must not be null.
		init();
	}

	/**
	 * Настройка рамки с заголовком, шрифта и фона по компоненту-владельцу.
	 */
	protected void init() {
		setBorder(new TitledBorder(getTitle()));
		setEditable(false);
		setFont(owner.getFont().deriveFont(14.0F));
		
		setBackground(owner.getBackground());
	}

	/**
	 * Название воутпута с соответствующим ключом в пуле.
	 * 
	 * @return заголовок поля вывода
	 */
	protected String getTitle() {
		return Resources.getString("solution", bundle);
	}

	public void clear() {
		result = null;
		setText("");
	}
	
	/** Установка готовых данных. Пример: вектора.*/
	public void setData(Data result) {
		this.result = result;
		
		updateOutput();
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Every move or resize re-renders the output, so updateOutput() may run while result is
		// still null.
		updateOutput();
	}
	
	/**
	 * Обновление надписи с учетом новых данных (ее нет, или она произошла от других)
	 * <p>
	 * Можно не вызывать при <code>setText()</code>
	 */
	protected abstract void updateOutput();

	/**
	 * Метрики текущего шрифта. Если графика владельца недоступна,
	 * они берутся через sun.font.FontDesignMetrics.
	 * 
	 * @return метрики шрифта; <code>null</code>, если их получить не удалось
	 */
	protected FontMetrics getMetrics(Component owner) {
		try {
			// Any exception, including a failed reflective call, is swallowed, and callers get
			// null.
			return owner.getGraphics() == null ? (FontMetrics) Class.forName(
					"sun.font.FontDesignMetrics").getMethod("getMetrics",
					Font.class).invoke(null, getFont()) : owner
					.getGraphics().getFontMetrics();
		} catch (Exception ex) {
		}
		return null;
	}

	public final String getVariableName() {
		return variableName;
	}

	public final void setVariableName(String variableName) {
		this.variableName = variableName;
	}
}
