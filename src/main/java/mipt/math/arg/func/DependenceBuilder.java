/*
 * Supplies a Dependence to callers that need not know how it is produced.
 */
package mipt.math.arg.func;

public interface DependenceBuilder
{
        public Dependence getDependence();
}
