/*
 * Exposes a solution vector as a whole, per element as a Number or a double, and its size.
 */
package mipt.math.sys.ae;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Solution;

public interface AESolution extends Solution {
    Vector getSolution();
    
    Number get(int i);
    
    double getValue(int i);
    
    int size();
    
    
    void setSolution(Vector x);
}
