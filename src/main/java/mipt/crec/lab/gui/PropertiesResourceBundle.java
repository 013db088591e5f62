/*
 * Loads a resource bundle from a UTF-8 properties file on disk rather than the class path. The
 * constructor loads the first readable file among the candidate locales. Lookups and key listing
 * then read the loaded Properties.
 */
package mipt.crec.lab.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Ресурс-пакет из файла свойств (UTF-8) в файловой системе: baseName_язык.properties или baseName.properties.
 */
public class PropertiesResourceBundle extends ResourceBundle {
	private Properties properties = new Properties();
	
	public PropertiesResourceBundle(String baseName, Locale locale) throws MissingResourceException {
		ResourceBundle.Control control = ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);
		// Candidates run from the most specific locale to the root, e.g. ru_RU, ru, then baseName
		// alone.
		for (Locale candidate : control.getCandidateLocales(baseName, locale)) {
			// The path is relative to the working directory.
			File file = new File(control.toBundleName(baseName, candidate) + ".properties");
			if (!file.exists()) continue;
			try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
				properties.load(reader);
				return;
			}
			catch (IOException e) {}
		}
		// Reached only when no candidate file could be loaded.
		throw new MissingResourceException("No properties for " + baseName, getClass().getName(), baseName);
	}
	
	protected Object handleGetObject(String key) {
		return properties.getProperty(key);
	}
	
	public Enumeration<String> getKeys() {
		return Collections.enumeration(properties.stringPropertyNames());
	}
}
