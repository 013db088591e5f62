/*
 * Names of data fields and types, grouped by prefix. AbstractDataModule reads labId when checking
 * a loaded variant, and writes fileName and name when saving one.
 */
package mipt.crec.lab.data;

public interface DataTypes
{
	String DATA_name = "name";
	String DATA_parent = "parent";

	String VARIANT = "VARIANT";
	String VARIANT_labId = "labId";
	String VARIANT_fileName = "fileName";
	
	String LAB = "LAB";
	String LAB_id = "id";
	String LAB_directory = "directory";
	String LAB_program = "program";
	String LAB_builderClass = "builderClass";
	String LAB_builderFile = "builderFile";
	String LAB_defaultVariant = "defaultVariant";
	String LAB_title = "title";
	
	String LAB_CATEGORY = "LAB_CATEGORY";
	String LAB_CATEGORY_id = "id";
}
