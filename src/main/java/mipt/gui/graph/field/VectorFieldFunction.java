package mipt.gui.graph.field;

/**
 * The components of a vector field on the nodes of a rectangular grid.
 */
public interface VectorFieldFunction {
}
