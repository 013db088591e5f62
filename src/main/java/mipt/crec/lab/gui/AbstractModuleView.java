package mipt.crec.lab.gui;

import java.awt.Component;
import java.util.MissingResourceException;

import mipt.crec.lab.Module;

/**
 * Реализация интерфейса обеспечивает связь с соответствующим ресурс-пакетом
 */
public abstract class AbstractModuleView implements ModuleView {
	/** Соответствующий компонент */
	private Component component;
	/** Соответствующий модуль */
	private Module module;
	
	/**
	 * Возвращает общую строку по ключу (из общего ресурс-пакета)
	 * @param key - ключ
	 * @return - соответствующая строка, если она найдена; ключ иначе
	 */
	public final String getCommonString(String key) {
		// A null module selects the common bundle. If the key is missing there, the key itself
		// comes back.
		return Resources.getInstance().getString(null, key);
	}
	
	public final String getString(String key) {
		// The module bundle is tried first and the common bundle second. A key found in neither is
		// returned as is.
		String result = Resources.getInstance().getString(getModule(), key);
		// Если строка не найдена, возвращается тот же объект ключа
		if (result == key)
			result = getCommonString(key);
		return result;
	}
	
	/**
	 * Never returns null: no bundle or a missing key gives an empty array. Unlike getString, there
	 * is no fallback to the common bundle.
	 */
	public final String[] getStringArray(String key) {
		try {
			java.util.ResourceBundle bundle = Resources.getInstance().getBundle(getModule());
			if (bundle == null)
				return new String[0];
			return bundle.getStringArray(key);
		}
		catch (MissingResourceException e) {
			return new String[0];
		}
	}
	
	/**
	 * По умолчанию ничего не делает
	 */
	public void setParentView(ModuleView parentView) {
	}
	
	/**
	 * Changing the module does not rebuild a component that was already created.
	 */
	public void setModule(Module module) {
		this.module = module;
	}
	
	public final Module getModule() {
		return module;
	}
	
	/**
	 * Метод сохраняет создаваемый в initComponent() компонент для последующего к нему обращения
	 */
	public final Component getComponent() {
		// initComponent runs once per view. It runs again only if it returned null.
		if (component == null)
			component = initComponent();
		return component;
	}
	
	/**
	 * Первоначальная инициализация компонента
	 * @return - соответствующий компонент
	 */
	protected abstract Component initComponent();
}
