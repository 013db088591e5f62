/*
 * Builds the nested input forms of the interpolation lab. It picks a child form creator and its
 * delegate from the name of the field that holds the child data. The table field gets a
 * TableBlockFormCreator. The algorithm field gets an InterpFormCreator subclass that hides
 * mathClass and passes its value to an AlgorithmFormDelegate, whose method list is loaded from
 * Interp/methods.xml. Every other field gets a plain InterpFormCreator with a CompLabFormDelegate.
 * initChildCreator calls initChildDelegate to obtain the delegate for each child.
 */
package mipt.crec.lab.compmath.interp.gui;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.ParamsDataFormCreator;
import mipt.crec.lab.compmath.CompMathNames;
import mipt.crec.lab.compmath.gui.CompLabFormDelegate;
import mipt.crec.lab.compmath.gui.TableBlockFormCreator;
import mipt.crec.lab.io.IO;
import mipt.data.Data;
import mipt.data.event.DefaultDataModel;

public class InterpFormCreator extends ParamsDataFormCreator implements CompMathNames
{
	public InterpFormCreator(LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
		super(delegate, bundle, eventModel);
	}

	public InterpFormCreator(Data data, LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
		super(data, delegate, bundle, eventModel);
	}

	public InterpFormCreator(ParamsDataFormCreator parent, Data data, LabFormDelegate delegate, ResourceBundle bundle, 
		DefaultDataModel eventModel) {
		super(parent, data, delegate, bundle, eventModel);
	}

	protected FormCreator initChildCreator(final Data childData, Field field)
	{
		if (field.getName().equals("table"))
		{
			return new  TableBlockFormCreator(this, childData, initChildDelegate(childData, field), bundle, getEventModel());
		}
		else if (field.getName().equals("algorithm"))
		{
		    //Переопределим, чтобы вообще сделать mathClass невидимым
		    return new InterpFormCreator(this, childData, initChildDelegate(childData, field), bundle, getEventModel())
			    {
			        protected JComponent initView(int index, Field field)
				    {
			            // The component is built by the parent first, so mathClass stays part of
			            // the form and its value can still be read through the field model below.
			            JComponent jComp = super.initView(index, field);
			            if ("mathClass".equals(field.getName()))
			            {
			                jComp.setVisible(false);
			                //Инициализируем делегат текущим значением mathClass
			                String thisValue = (String)getForm().getFieldModel().getFieldValue(
			                    getForm().getField("mathClass"));
			                // This relies on the delegate being the AlgorithmFormDelegate that
			                // initChildDelegate creates for the algorithm field.
			                AlgorithmFormDelegate delegate = (AlgorithmFormDelegate)getDelegate();
							    delegate.initMethodValue(thisValue);
			            }
			            return jComp;
				    }
			    };
		}
		else
		{
			// Unlike the algorithm branch, this child is created without a parent creator.
			return new InterpFormCreator(childData, initChildDelegate(childData, field), bundle, getEventModel());
		}
	}

	protected LabFormDelegate initChildDelegate(Data childData, Field field)
	{
		if (field.getName().equals("algorithm"))
		{
			try
			{
				// Reads the method list relative to DefaultEnvironment.getTop(), with
				// IO.applySuffix applied to the path before loading.
				return new AlgorithmFormDelegate((Data)IO.getIO().load(DefaultEnvironment.getTop(), IO.applySuffix("Interp/methods.xml")));
			}
			catch (IOException e)
			{
				// When loading fails, the stack trace is printed and the algorithm child creator
				// receives a null delegate.
				e.printStackTrace();
				return null;
			}
		}
		else
		{
			return new CompLabFormDelegate();
		}
	}
}
