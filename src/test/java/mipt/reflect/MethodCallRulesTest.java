/*
 * Checks that MethodCall picks the method that matches its argument values, returns that method's
 * result, lets the invoked method's own exception through, and rejects arguments that no method
 * accepts.
 */
package mipt.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MethodCallRulesTest {
  
  @Test
  public void callsTheMatchingMethod() throws Exception {
    List<String> list = new ArrayList<String>();
    assertEquals(Boolean.TRUE, new MethodCall(list, "add", "a").call());
    // Inserting "b" at index 0 moves "a" to index 1, which the get below reads back.
    new MethodCall(list, "add", 0, "b").call(); // add(int, Object) with a boxed index
    assertEquals("[b, a]", list.toString());
    assertEquals("a", new MethodCall(list, "get", 1).call());
  }
  
  @Test
  public void errorsOfTheCall() throws Exception {
    try {
      new MethodCall(new ArrayList<String>(), "get", 5).call();
      fail();
    } catch (IndexOutOfBoundsException e) {} // thrown as the method threw it
    try {
      // No get method takes a String, so the constructor throws before call() is ever reached.
      new MethodCall(new ArrayList<String>(), "get", "5");
      fail();
    } catch (IllegalArgumentException e) {}
  }
}
