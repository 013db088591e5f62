/*
 * Algorithm that is configured by passing it further Method objects through setMethod.
 */
package mipt.math.sys.num;

public interface Algorithm extends Method {
    public void setMethod(Method method);
}
