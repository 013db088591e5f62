/*
 * Declares a type with no members of its own.
 */
package mipt.math.sys.theory;

public interface TheorySolution {
}
