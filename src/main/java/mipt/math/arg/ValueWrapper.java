/*
 * Joins Argument reading and ValueSetter writing in one type.
 */
package mipt.math.arg;

public interface ValueWrapper extends Argument, ValueSetter {

}
