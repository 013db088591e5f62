/*
 * Spectrum tab: it keeps a SpectrumBoundsMethod object in step with the form. A change of the
 * method choice rebuilds that object, and min/max field changes push eigenvalue bounds into it
 * when it is a ManualSpectrumAlgorithm. Every field change still goes on to the base
 * controllerAction.
 */
package mipt.crec.lab.compmath.slae;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.aaf.edit.form.data.ObjectByDataCreator;
import mipt.crec.lab.common.modules.math.ControllerDataModule;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.math.ComplexNumber;
import mipt.math.array.spectrum.ManualSpectrumAlgorithm;
import mipt.math.array.spectrum.SpectrumBoundsMethod;

public class SpectrumModule extends ControllerDataModule {
    /**
     * Stays null until the first "spectrum.method" change arrives, so the bound handlers below do
     * nothing before then.
     */
    public SpectrumBoundsMethod spectrumMethod = null;

    public String getID() {
        String superID = super.getID();

        return "SLAE_" + superID;
    }

    /**
     * Always false, unlike SystemModule, which reads its "autocalc" flag.
     */
    protected boolean isCalculate() {
        return false;
    }

    protected Object controllerAction(Field field, Object newValue, Object oldValue) {
        // Fields are matched by name suffix, so any field path ending in "minValue" counts. A
        // bound is applied only when the current method is manual, and the new value must be a
        // String that ComplexNumber can parse.
        if(field.getName().endsWith("minValue") && spectrumMethod instanceof ManualSpectrumAlgorithm) {
            ((ManualSpectrumAlgorithm)spectrumMethod).setMinEigenValue(new ComplexNumber((String)newValue));
        }

        if(field.getName().endsWith("maxValue") && spectrumMethod instanceof ManualSpectrumAlgorithm) {
            ((ManualSpectrumAlgorithm)spectrumMethod).setMaxEigenValue(new ComplexNumber((String)newValue));
        }

        if(field.getName().endsWith("spectrum.method")) {
            Data newSpectrumData = ChoiceObjectByDataCreator.getSelectedData((DataSet) newValue);

            // Each change of the choice builds a new method object from the selected data and
            // replaces the previous one.
            spectrumMethod = (SpectrumBoundsMethod) new ObjectByDataCreator(newSpectrumData).getObject();

            // A newly built manual method is given the current minValue and maxValue strings from
            // the "spectrum" data, so it matches the form without waiting for those fields to
            // change.
            if(spectrumMethod instanceof ManualSpectrumAlgorithm) {
                String minString = getData().getData("spectrum").getString("minValue");
                String maxString = getData().getData("spectrum").getString("maxValue");
                
                ((ManualSpectrumAlgorithm)spectrumMethod).setMinEigenValue(new ComplexNumber(minString));
                ((ManualSpectrumAlgorithm)spectrumMethod).setMaxEigenValue(new ComplexNumber(maxString));
            }
        }

        // The base handler runs for every field, including those handled above.
        return super.controllerAction(field, newValue, oldValue);
    }
}
