package mipt.reflect;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * A call of a public method of an object with fixed arguments, by reflection.
 */
public class MethodCall {
  protected Object target;
  protected Method method;
  protected Object[] args;
  
  /**
   * Finds the public method of the target's class with this name whose parameters accept the arguments.
   * @throws IllegalArgumentException if there is no such method
   */
  public MethodCall(Object target, String methodName, Object... args) {
    this.target = target;
    this.args = args;
    // getMethods also lists inherited public methods; the first with the right name and fitting
    // parameters is taken, so among overloads the order of getMethods decides.
    for (Method m : target.getClass().getMethods())
      if (m.getName().equals(methodName) && accepts(m.getParameterTypes(), args)) {
        // A public method reached through a non-public class can't be invoked from outside its
        // package, so the same signature is looked up in a public type.
        Method p = publicDeclaration(m, target.getClass());
        method = p != null ? p : m;
        return;
      }
    throw new IllegalArgumentException("No method " + methodName + " for these arguments in " + target.getClass().getName());
  }
  
  /**
   * Searches c, then its interfaces, then its superclasses; null if no public type declares the
   * method.
   */
  private static Method publicDeclaration(Method m, Class<?> c) {
    if (c == null) return null;
    if (Modifier.isPublic(c.getModifiers())) {
      try {
        return c.getMethod(m.getName(), m.getParameterTypes());
      } catch (NoSuchMethodException e) {
      }
    }
    for (Class<?> i : c.getInterfaces()) {
      Method p = publicDeclaration(m, i);
      if (p != null) return p;
    }
    return publicDeclaration(m, c.getSuperclass());
  }
  
  private static boolean accepts(Class<?>[] types, Object[] args) {
    if (types.length != args.length) return false;
    for (int i = 0; i < types.length; i++) {
      // wrap maps a primitive parameter type to its wrapper (int to Integer), since the arguments
      // arrive boxed.
      Class<?> t = MethodType.methodType(types[i]).wrap().returnType();
      // A null argument fits any reference parameter but no primitive one.
      if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) return false;
    }
    return true;
  }
  
  /**
   * Calls the method; an exception that the method throws is thrown as it is.
   * @return the method's result (null for void)
   */
  public Object call() throws Exception {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // The cause is rethrown so the caller sees the method's own exception, not the reflection
      // wrapper.
      Throwable t = e.getCause();
      if (t instanceof Error) throw (Error)t;
      throw (Exception)t;
    }
  }
}
