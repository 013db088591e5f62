package mipt.crec.lab.gui;

import java.awt.Component;

import mipt.crec.lab.Module;
import mipt.gui.ComponentOwner;

/**
 * Центральный интерфейс вида (главного окна или диалога), отображающего модуль ядра
 */
public interface ModuleView extends ComponentOwner {
	/**
	 * Установка владельца-вида либо порождающего вида
	 * @param parentView - владелец
	 */
	void setParentView(ModuleView parentView);
	
	/**
	 * Установка соответствующего модуля
	 * @param module - модуль
	 */
	void setModule(Module module);
	
	/**
	 * Возвращает соответствующий модуль
	 * @return - модуль
	 * @see #setModule(Module)
	 */
	Module getModule();
	
	/**
	 * Возвращает соответствующий компонент
	 * @return - интерфейсный компонент, совместимый с Swing
	 */
	Component getComponent();
}
