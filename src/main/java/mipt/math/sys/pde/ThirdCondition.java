package mipt.math.sys.pde;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.MultiFunction;
import mipt.math.function.TrivialMultiFunction;

/**
 * <b>Третье краевое условие</b> (условие Дирихле третьего рода). <br>
 * 
 * ThirdCondition имеет три параметра. Первый это <b>a</b>, второй <b>b</b>, третий <b>c</b> <br>
 * Коэффициенты <b>a</b>, <b>b</b> и правая часть <b>c</b> задаются функциями.
 * <br>
 * <br>
 * n - нормаль к границе (внешней) <br><br>
 * <b>a</b> - function <br>
 * <b>b</b> - function <br>
 * <b>c</b> - function <br>
 *
*/

public class ThirdCondition implements BoundaryCondition {
	
	protected MultiFunction a = null;
	protected MultiFunction b = null;
	protected MultiFunction c = null;
	
	public ThirdCondition() {
		
	}
	
	/**
	 * The setters are final, so this constructor cannot run subclass code.
	 */
	public ThirdCondition(MultiFunction a, MultiFunction b, MultiFunction c) {
		setConditionFactorA(a);
		setConditionFactorB(b);
		setConditionFactorC(c);
	}
	
	/*
	 * (non-Javadoc)
	 * @see mipt.math.sys.pde.BoundaryCondition#calcValue(mipt.math.array.Vector)
	 */
	
	public Number calcValue(Vector point) {
		return null;
	}
	
	public Number calcValueA(Vector point) {
		return getConditionFactorA().calc(point.toArray());
	}
	
	public Number calcValueB(Vector point) {
		return getConditionFactorB().calc(point.toArray());
	}
	
	public Number calcValueC(Vector point) {
		return getConditionFactorC().calc(point.toArray());
	}
	
	public final void setConditionFactorA(MultiFunction a) {
		this.a = a;
	}
	
	public final void setConditionFactorB(MultiFunction b) {
		this.b = b;
	}
	
	public final void setConditionFactorC(MultiFunction c) {
		this.c = c;
	}
	
	public MultiFunction getConditionFactorA() {
		if(a == null) { 
			// A missing a defaults to the constant 0, and that value is cached for later calls.
			a = new TrivialMultiFunction(0.0);
		}
		return a;
	}
	
	public MultiFunction getConditionFactorB() {
		// May return null, so calcValueB needs b to be set first.
		return b;
	}
	
	public MultiFunction getConditionFactorC() {
		if(c == null) { 
			// c is required and has no default, unlike a.
			throw new IllegalStateException("The right part of the boundary condition wasn't set."); 
		}
		
		return c;
	}

	public int getType() {
		return BoundaryCondition.THIRD;
	}
	
	@SuppressWarnings("unchecked")
	protected Number getZero() {
		return Number.zero();
	}
}
