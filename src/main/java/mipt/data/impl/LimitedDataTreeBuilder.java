package mipt.data.impl;

import mipt.data.Data;

/**
 * Tree builder that goes no deeper than the given number of levels.
 */
public class LimitedDataTreeBuilder extends DataTreeBuilder {

  protected int maxLevel;

  public LimitedDataTreeBuilder(Data data, int maxLevel) {
    super(data);
    this.maxLevel = maxLevel;
  }

  protected boolean expands(int level) {
    return level <= maxLevel;
  }
}
