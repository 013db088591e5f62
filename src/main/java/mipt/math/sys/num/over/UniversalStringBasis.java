/*
 * Turns one formula template into a basis of n functions: for each index it puts the index into
 * the text in place of the variable n, then parses the result.
 */
package mipt.math.sys.num.over;

import mipt.math.ScalarConstant;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.array.DefaultVectorFunction;
import java.util.regex.Matcher;

public class UniversalStringBasis extends FunctionalBasis 
{
 protected String stringBasis=null;
 
 public UniversalStringBasis(String basis)
  {
   stringBasis=basis;
  }
 
 public void setDegree(int n) 
  {
   basis=new DefaultVectorFunction(n);
   Dependence dependence=null;
   String stringBasisReplaced=new String();
   for (int i=0;i<n;i++)
    {
     // The word-boundary pattern replaces only a standalone n, so in sin(n*x) the n inside sin is
     // untouched; quoteReplacement inserts the number text literally.
     stringBasisReplaced=stringBasis.replaceAll("\\bn\\b",Matcher.quoteReplacement(new ScalarConstant(i).toString()));
     dependence=FormulaDependenceAnalyzer.getDependence(stringBasisReplaced);
     basis.set(i,new DependenceFunction(dependence));
     if (isDebugMode()) 
      {
       System.out.println("Function #"+i+":");
       System.out.println(stringBasisReplaced);
      }
    }
  }

 public int getType() 
  {
   return 0;
  }
}
