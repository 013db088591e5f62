/*
 * Holds no state or behaviour; only a public no-argument constructor is defined.
 */
package mipt.math.sys.num.theory;

public class ODETheoryReduction
{
public ODETheoryReduction(){}
}
