/*
 * Caches a Dependence that a subclass builds lazily. getDependence builds it on first use or after
 * setShouldRebuild has cleared the cache, and otherwise returns the same instance.
 */
package mipt.math.arg.func;

public abstract class AbstractDependenceBuilder implements DependenceBuilder
{
        protected Dependence dependence;

        public final Dependence getDependence()
        {
                if (shouldRebuild())
                {
                        dependence = buildDependence();
                }
                return dependence;
        }

        protected abstract Dependence buildDependence();

        /**
         * Clearing the cached value is the rebuild signal, so the next getDependence call builds a
         * fresh Dependence.
         */
        protected void setShouldRebuild()
        {
                dependence = null;
        }

        protected boolean shouldRebuild()
        {
                if (dependence == null)
                {
                        return true;
                }
                else
                {
                        return false;
                }
        }
}
