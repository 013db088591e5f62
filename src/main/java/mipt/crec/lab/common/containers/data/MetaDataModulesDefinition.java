/*
 * Describes child modules from a metadata tree, loaded by default from the file named by
 * getInfoFileName. Each entry of the tree's "modules" data set gives an optional builder class
 * name plus property values. getModuleBuilder turns an entry into a builder: either the named
 * class with its properties set by reflection, or a container builder whose definition comes from
 * the entry's nested "modules" set, so nested containers recurse through new instances of this
 * class.
 */
package mipt.crec.lab.common.containers.data;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mipt.crec.lab.MetadataModulesDefinition;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.ModulesDefinition;
import mipt.crec.lab.common.containers.ContainerModuleBuilder;
import mipt.crec.lab.io.IO;
import mipt.data.Data;

/**
 * Implements class-name-based modules definition,
 * with info contained in startup.xml file.
 * With the help of this definition builder can
 * be created from class name and proper initialization
 * based on parameters specified in startup.xml.
 */
public class MetaDataModulesDefinition extends MetadataModulesDefinition
{
  // Info to build modules from.
  protected Data[] buildersInfo;
  // Name of the file containing builders info (e.g. startup.xml).
  protected String infoFileName;
  /**
   * Root of the loaded metadata, cached by getInfoData.
   */
  protected Data infoRoot;

  public MetaDataModulesDefinition()
  {
    super();
  }

  public MetaDataModulesDefinition(Data[] info)
  {
    buildersInfo = info;
  }

  public MetaDataModulesDefinition(String infoFileName)
  {
    this.infoFileName = infoFileName;
  }

  public void setInfoFileName(String infoFileName)
  {
     this.infoFileName = infoFileName;
  }

  protected String getInfoFileName()
  {
    // Falls back to startup.xml, and the name always passes through IO.applySuffix.
    if (infoFileName == null)
      infoFileName = "startup.xml";
    return IO.applySuffix(infoFileName);
  }

  public void setBuildersInfo(Data[] buildersInfo)
  {
    this.buildersInfo = buildersInfo;
  }

  public final Data[] getBuildersInfo()
  {
    if (buildersInfo == null)
      buildersInfo = initBuildersInfo();
    return buildersInfo;
  }

  protected Data[] initBuildersInfo()
  {
    return getBuildersInfo(getInfoData());
  }

  public Data[] getBuildersInfo(Data data)
  {
    return data.getDataSet("modules").toArray();
  }

  public Data getInfoData()
  {
    // The file is loaded only once; an IOException becomes a RuntimeException that names the file.
    if (infoRoot == null)
    try
    {
      return infoRoot = (Data) IO.getIO().load(null, this.getInfoFileName());
    }
    catch (IOException e)
    {
      throw new RuntimeException("Wrong metadata file: " + getInfoFileName() + "(" + e.getMessage() + ")");
    }
    return infoRoot;
  }


  protected String[] initBuilderClassNames()
  {
    String[] names = new String[getBuildersInfo().length];
    for (int i = 0; i < names.length; i++)
    {
      // Reads buildersInfo directly, which the getBuildersInfo call above has already filled.
      names[i] = getBuilderClassName(buildersInfo[i]);
    }
    return names;
  }

  public String getBuilderClassName(Data data)
  {
      try
      {
          // If getString throws IndexOutOfBoundsException, the entry is treated as having no class
          // name.
          return (String) data.getString("className");
      } catch (IndexOutOfBoundsException ex)
      {
          return null;
      }
  }

  protected boolean isContainer(Data data)
  {
    return true;
  }

  public ModuleBuilder getModuleBuilder(int index)
  {
    Data data = getBuildersInfo()[index];

    ContainerModuleBuilder container = null;

    // A named builder that is not a container builder is returned as is, while a named container
    // builder still gets its child definition below.
    if (getBuilderClassName(index) != null)
    {
      ModuleBuilder module = super.getModuleBuilder(index);
      if (module instanceof ContainerModuleBuilder && isContainer(data))
        container = (ContainerModuleBuilder) module;
      else
        return module;
    }
    // Entries without a class name become plain ContainerModuleBuilders.
    if (container == null)
      container = createContainerBuilder();
    container.setDefinition(createChildModulesDefinition(data));
    return container;
  }

  public Object createModuleBuilder(Class c, int index) throws InstantiationException, IllegalAccessException
  {
    Object o = super.createModuleBuilder(c, index);
    Data info = getBuildersInfo()[index];

    // Initialize builder properties from the info fields via their setters.
    String[] properties = info.getFieldNames();
    // Skipped when the entry has at most one field.
    if (properties.length > 1)
    {
      Class[] type = new Class[1];
      Object[] value = new Object[1];
      for (int i = 0; i < properties.length; i++)
      {
        try
        {
          String property = properties[i];
          if (property.equals("className"))
            continue;
          value[0] = info.get(property);
          type[0] = value[0].getClass();
          // The setter name comes from the field name: a field "title" holding a String needs
          // setTitle(String). The parameter type is the value's exact runtime class, so a setter
          // that takes a supertype or a primitive is not found.
          Method m = o.getClass().getMethod("set" + Character.toUpperCase(property.charAt(0)) + property.substring(1), type);
          m.invoke(o, value);
        }
        catch (NoSuchMethodException ex)
        {
          // A missing setter, or an exception thrown inside one, is turned into one of the
          // exception types this method declares.
          throw new IllegalAccessException("This field can't be accessed by set method: " + ex.getMessage());
        }
        catch (InvocationTargetException ex)
        {
          throw new InstantiationException(ex.getTargetException().getMessage());
        }
      }
    }
    return o;
  }


  protected ModulesDefinition createChildModulesDefinition(Data data)
  {
    // Child entries come from this entry's own "modules" set, which drives the recursion.
    return new MetaDataModulesDefinition(getBuildersInfo(data));
  }


  protected ContainerModuleBuilder createContainerBuilder()
  {
    return new ContainerModuleBuilder();
  }
}
