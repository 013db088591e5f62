/*
 * Demonstrates the facade by registering x and y and differentiating x^2*y^3. It prints each first
 * derivative from the map, then the mixed second derivative, that is the derivative with respect
 * to x and then with respect to y.
 */
package mipt.math.arg.func.diff;

import java.util.Iterator;
import java.util.Map;

import mipt.math.arg.func.DefaultDependence;

/*
 * For testing and demonstration
 */
class MultiDifferentiatorTest {
    public static void main(String[] args) {
        MultiDifferentiatorFacade differentiator = new MultiDifferentiatorFacade();
        differentiator.addVariable("x");
        differentiator.addVariable("y");
        // The formula is given as a string and parsed by the simple differentiator.
        differentiator.setFormula("x^2*y^3");
        Map derivatives = differentiator.getAllDerivatives();
        Iterator iterator = derivatives.keySet().iterator();
        while (iterator.hasNext()) {
            String variableName = (String)iterator.next();
            System.out.println("\""+variableName+"\": "+derivatives.get(variableName));
        }
        // The row is x and the column y, so this is the derivative of the x-derivative with
        // respect to y.
        DefaultDependence secondDerivative = differentiator.getSecondDerivative("x", "y");
        System.out.println(secondDerivative);
    }
}
