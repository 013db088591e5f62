/*
 * Manual demo: feeds a fixed formula string to FormulaDependenceAnalyzer and passes the resulting
 * dependence to FormulaSimplifier; the simplified result is neither stored nor printed.
 */
package mipt.math.arg.func.formula.simplification;

import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;

class Test {
  
  public static void main(String[] args) {
    FormulaSimplifier simplifier = new FormulaSimplifier();
    FormulaDependenceAnalyzer analyzer = new FormulaDependenceAnalyzer();
    String formula = "-((x+2)^2*(1-1)-(x+2-x)*2*(x+2)*1)/(x+2)^4";
    analyzer.setFormula(formula);
    simplifier.simplify((DefaultDependence)analyzer.getDependence());
  }
  
}
