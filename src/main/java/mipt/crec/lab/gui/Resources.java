package mipt.crec.lab.gui;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;

import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Module;
import mipt.gui.BundleLocale;
import mipt.gui.IconFactory;
import mipt.gui.SystemImageIconFactory;

/**
 * Владеет ресурс-пакетами (по модулям и общим) и фабриками иконок.
 * Работает в единственном экземпляре (синглетон).
 */
public class Resources {
	/** Единственный экземпляр класса на все приложения */
	protected static Resources instance;
	
	/** Корневой каталог "проекта", стартовая позиция для установки ресурс- и класс- путей */
	public static final String ROOT_DEFAULT = "mipt/crec/lab/";
	
	/** Корневой каталог "проекта" (класс-путь, если без слэша вначале), стартовая позиция для установки путей */
	public static String rootDir = ROOT_DEFAULT;
	
	/** Предлагаемый каталог с файлами свойств ресурс-пакетов (используется, если существует) */
	public static String proposedBundlesDir = "labs/strings";
	
	/** Корневой каталог "проекта" */
	private String root;
	
	/**
	 * Если указан, то все ресурс-пакеты ищем в нём в файлах свойств.
	 * Если null - то ищем в самих классах.
	 */
	protected String propertyBundlesDir = null;
	
	/** Установленная локаль для ресурс-пакетов */
	private Locale locale = Locale.getDefault();
	
	/** Множество иконок */
	private Map<String, IconFactory> icons;
	
	/** Множество ресурс-пакетов со строками */
	private Map<String, ResourceBundle> bundles;
	
	/**
	 * Конструктор
	 * @param root - корневой каталог "проекта"
	 */
	protected Resources(String root) {
		// initBundles and initIcons are overridable and run before any subclass fields are set.
		// Publishing the instance last means any constructed subclass replaces the current
		// singleton.
		this.root = root;
		bundles = initBundles();
		icons = initIcons();
		instance = this;
	}
	
	/**
	 * Конструктор для случая propertyBundlesDir != null
	 * @param propertyBundlesDir - данное свойство
	 */
	protected Resources(String root, String propertyBundlesDir) {
		// The field initializer already ran inside this(root), so the value set here sticks.
		// Overrides of initBundles/initIcons still see null.
		this(root);
		this.propertyBundlesDir = propertyBundlesDir;
	}
	
	/**
	 * Единственный экземпляр класса на все приложения
	 * @return - экземпляр
	 */
	public static final Resources getInstance() {
		// The first call fixes rootDir and proposedBundlesDir. Later changes to those statics do
		// not affect the existing instance.
		if (instance == null)
			instance = initInstance();
		return instance;
	}
	
	/** Ленивое создание с указателем на каталог со свойствами, если он существует */
	private static Resources initInstance() {
		// The directory is checked relative to the working directory. A SecurityException counts
		// as absent, which selects class-based bundles.
		String dir = null;
		try {
			if ((new File(proposedBundlesDir)).exists())
				dir = proposedBundlesDir;
		}
		catch (SecurityException e) {}

		// "mipt/crec/lab/" becomes "mipt.crec.lab.". The trailing dot is kept because
		// getModulePackage appends to it directly.
		return new Resources(rootDir.replace('/', '.'), dir);
	}
	
	/**
	 * Возвращает корневой каталог "проекта"
	 * @return - каталог
	 */
	public final String getRoot() {
		return root;
	}
	
	/**
	 * Устанавливает корневой каталог "проекта"
	 * @param root - каталог
	 */
	public void setRoot(String root) {
		// Cached bundles and icon factories built with the old root are not cleared.
		this.root = root;
	}
	
	/**
	 * Инициализирует множество ресурс-пакетов
	 * @return - карту пар: имя ресурса - ресурс
	 */
	protected Map<String, ResourceBundle> initBundles() {
		return new HashMap<String, ResourceBundle>(20);
	}
	
	/**
	 * Инициализирует множество иконок
	 * @return - карту пар: имя ресурса - ресурс
	 */
	protected Map<String, IconFactory> initIcons() {
		return new HashMap<String, IconFactory>(20);
	}
	
	/**
	 * Возвращает суффикс файлов, локализацию которых мы рассматриваем
	 * @return - суффикс
	 */
	public String getFileSuffix() {
		try {
			ResourceBundle bundle = getBundle(null);
			if (bundle == null)
				return "";
			return bundle.getString("FileSuffix");
		}
		catch (MissingResourceException e) {
			return "";
		}
	}
	
	/**
	 * Возвращает значение по соответствующему ключу
	 * @param module - соответствующий модуль
	 * @param keySuffix - ключ
	 * @return - значение либо ключ
	 */
	public String getString(Module module, String keySuffix) {
		return getString(keySuffix, getBundle(module));
	}
	
	
	/**
	 * Возвращает значение по соответствующему ключу
	 * @param key - ключ
	 * @param bundle - соответствующий ресурс-пакет
	 * @return - значение либо ключ
	 */
	public static String getString(String key, ResourceBundle bundle) {
		// When the key is missing, the same key object is returned, not a copy.
		// AbstractModuleView.getString relies on this reference identity.
		String result = null;
		try {
			result = bundle == null ? key : bundle.getString(key);
		}
		catch (MissingResourceException e) {
			result = key;
		}
		return result;
	}
	
	/**
	 * Возвращает иконку по соответствующему ключу
	 * @param module - соответствующий модуль
	 * @param iconName - имя иконки как ключ
	 * @return - иконка
	 * @see #getIcons(Module)
	 */
	public Icon getIcon(Module module, String iconName) {
		return getIcons(module).getIcon(iconName);
	}
	
	/**
	 * Кеширует ресурс-пакеты по ключу модуля
	 * @return - соответствующий ресурс-пакет либо null, если он не найден
	 */
	public final ResourceBundle getBundle(Module module) {
		String key = getKey(module);
		ResourceBundle bundle = bundles.get(key);
		
		// A failed load is not cached, so it is retried and reported on every call.
		if (bundle == null) {
			try {
				bundle = initBundle(module);
				bundles.put(key, bundle);
			}
			catch (MissingResourceException e) {
				System.out.println(e.getMessage());
			}
		}
		return bundle;
	}
	
	/**
	 * Создаёт новый ресурс-пакет по имени
	 * @param bundleName - имя
	 * @return - созданный ресурс-пакет
	 * @throws MissingResourceException
	 */
	public final ResourceBundle initBundle(String bundleName) throws MissingResourceException {
		return initBundle(bundleName, false);
	}
	
	/**
	 * Инициализирует ресурс-пакет, соответствующий модулю
	 * @param module - соответствующий модуль, если null то ресурс общий
	 * @return - ресурс-пакет
	 */
	protected ResourceBundle initBundle(Module module) throws MissingResourceException {
		// Only the common bundle (module == null) may get the standard bundle as parent.
		return initBundle(getModuleBundle(module), module == null);
	}
	
	/**
	 * Инициализирует ресурс-пакет (вызывается из initBundle(Module))
	 * @param bundleName - имя ресурс-пакета
	 * @param trySetParent - пытаться ли прицепить к пакету общий пакет (вытаскиваем стандартные строки)
	 * @return - ресурс-пакет
	 * @throws MissingResourceException
	 */
	protected ResourceBundle initBundle(String bundleName, boolean trySetParent) throws MissingResourceException {
		Locale loc = locale == null ? Locale.getDefault() : locale;
		ResourceBundle bundle = null;
		
		// Properties files are tried first. A miss falls through to ResourceBundle.getBundle,
		// which throws if the class is also absent.
		if (propertyBundlesDir != null) {
			// Упрощённая версия 
			try {
				bundle = new PropertiesResourceBundle(bundleName, loc);
			}
			catch (MissingResourceException e) {}
		}
		
		if (bundle == null) {
			// Штатная версия
			bundle = ResourceBundle.getBundle(bundleName, loc);
		}
		
		String rootDefault = ROOT_DEFAULT.replace('/', '.');
		
		// Skipped for the default root, where the standard bundle is the common bundle itself.
		// Only bundles derived from mipt.common.Bundle get the parent.
		if (trySetParent && !root.equals(rootDefault) && (Object)bundle instanceof mipt.common.Bundle) {
			ResourceBundle defaultBundle = ResourceBundle.getBundle(rootDefault + "gui.Bundle", loc);
			((mipt.common.Bundle)(Object)bundle).setParent(defaultBundle);
		}
		
		return bundle;
	}
	
	/**
	 * Кеширует фабрики иконок по ключу модуля
	 * @return - соответствующая фабрика иконок
	 */
	public final IconFactory getIcons(Module module) {
		String key = getKey(module);
		IconFactory icon = icons.get(key);
		
		// Icon factories are built once per key and, unlike bundles, are not dropped by setLocale.
		if (icon == null) {
			icon = initIcons(module);
			icons.put(key, icon);
		}
		return icon;
	}
	
	/**
	 * Инициализирует фабрику иконок, соответствующую модулю
	 * @param module - соответствующий модуль, если null то берутся общие иконки
	 * @return - фабрика
	 */
	protected IconFactory initIcons(Module module) {
		SystemImageIconFactory icons = new SystemImageIconFactory(getModuleDir(module), ".gif");
		
		// For a non-default root, common icons fall back to the standard set. That path is fixed
		// and does not follow rootDir.
		if (module == null && !root.equals(ROOT_DEFAULT.replace('/', '.'))) {
			// Указываем на стандартный набор иконок
			SystemImageIconFactory defaultIcons = new SystemImageIconFactory("mipt/crec/lab/gui/", ".gif");
			icons.setParent(defaultIcons);
		}
		return icons;
	}
	
	/**
	 * Выставляет ресурс-пакет для соответствующего модуля, потом использует сам getBundle().
	 * Предусмотрено для спецприёмов программиста
	 * @param module - соответствующий модуль
	 * @param bundle - бандл
	 */
	public void setBundle(Module module, ResourceBundle bundle) {
		// A bundle set here is discarded by the next setLocale.
		bundles.put(getKey(module), bundle);
	}
	
	/**
	 * Выставляет фабрику для соответствующего модуля, потом использует сам getIcons().
	 * Предусмотрено для спецприёмов программиста
	 * @param module - соответствующий модуль
	 * @param factory - фабрика
	 */
	public void setFactory(Module module, IconFactory factory) {
		icons.put(getKey(module), factory);
	}
	
	/**
	 * Устанавливает локаль для ресурс-пакетов
	 * @param loc - локаль
	 */
	public void setLocale(Locale loc) {
		locale = loc;
		// Only bundles are cleared, so icon factories persist across locale changes.
		bundles.clear(); // the bundles of the old locale
		BundleLocale.setLocale(loc);
	}
	
	/**
	 * Возвращает ключ для ресурса
	 * @param module - соответствующий модуль
	 * @return - "common" для общего ресурса, иначе идентификатор модуля
	 */
	protected String getKey(Module module) {
		// A module whose ID is "common" would share the common cache entry.
		return module == null ? "common" : module.getID();
	}
	
	/**
	 * ВНУТРЕННИЙ метод: создаёт имя пакета из корневого каталога и имени модуля
	 * @param module - соответствующий модуль, может быть null
	 * @return - имя пакета
	 * @precondition равенство module'я null в данном классе означает получение "общего" ресурс-пакета
	 */
	protected String getModulePackage(Module module) {
		// Root must end with '.'. Example: root "mipt.crec.lab." and short ID "Lab1" give
		// "mipt.crec.lab.lab1.gui". Any ID containing "Stub" maps to "mipt.crec.lab.gui".
		String pack = getRoot();
		String moduleID = module == null ? null : getShortModuleID(module, true);
		
		if (moduleID == null || moduleID.contains("Stub"))
			pack += "gui"; // общий (стандартный)
		else
			pack += moduleID.toLowerCase() + ".gui";
		
		return pack;
	}
	
	/**
	 * ВНУТРЕННИЙ метод: создаёт имя ресурс-пакета из корневого каталога и имени модуля
	 * @param module - соответствующий модуль, может быть null
	 * @return - имя ресурс-пакета
	 * @precondition равенство module'я null в данном классе означает получение "общего" ресурс-пакета
	 */
	protected String getModuleBundle(Module module) {
		// Example: "mipt.crec.lab.lab1.gui.Bundle".
		if (propertyBundlesDir == null)
			return getModulePackage(module) + ".Bundle";
		
		String moduleID;
		if (module != null) {
			// Stub modules are not redirected here, unlike in getModulePackage.
			moduleID = getShortModuleID(module, true).toLowerCase();
		}
		else {
			// Берём имя последнего сегмента корневого пакета (root оканчивается точкой)
			int length = root.length();
			// Example: root "mipt.crec.lab." has length 14, and lastIndexOf('.', 12) is 9, so
			// substring(10, 13) gives "lab" and the result is "labs/strings/lab".
			moduleID = root.substring(root.lastIndexOf('.', length - 2) + 1, length - 1);
		}
		
		return propertyBundlesDir + '/' + moduleID;
	}
	
	/**
	 * ВНУТРЕННИЙ метод: возвращает директорию для иконки из корневого каталога и имени модуля
	 * @param module - соответствующий модуль, может быть null
	 * @return - имя каталога иконок
	 * @precondition равенство module'я null в данном классе означает получение "общего" ресурс-пакета
	 */
	protected String getModuleDir(Module module) {
		// Example: "mipt.crec.lab.gui" becomes "mipt/crec/lab/gui".
		return getModulePackage(module).replace('.', '/');
	}
	
	/**
	 * Возвращает короткий идентификатор модуля (через верхнее окружение)
	 * @param module - модуль
	 * @param firstPart - флаг, передаваемый окружению
	 * @return - короткий идентификатор модуля
	 */
	public String getShortModuleID(Module module, boolean firstPart) {
		// Requires a top environment to exist. The flag is passed on unchanged.
		return DefaultEnvironment.getTop().getShortModuleID(module, firstPart);
	}
}
