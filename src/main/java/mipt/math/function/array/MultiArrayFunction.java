package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.Vector;
import mipt.math.function.Operation;

/**
 * Вычисление функции от нескольких аргументов.
 */
public interface MultiArrayFunction 
{
	/**
	 * Every form gives each element the same argument list. A Vector is unpacked into its
	 * elements.
	 */
	public Array calcArray(Number[] xs);
	
	public Array calcArray(Vector xs);
	
	public Array calcArray(Operation.Arguments args);

	/**
	 * @return число аргументов у функции
	 */
	public int getArgumentCount();

}
