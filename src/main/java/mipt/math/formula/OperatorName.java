package mipt.math.formula;

/**
 * An operator's name (its sign in a formula) together with its priority.
 */
public class OperatorName {
  public String name;
  public int priority;

  public OperatorName() {
  }

  public OperatorName(String name, int priority) {
    this.name = name;
    this.priority = priority;
  }
}
