/*
 * Saves a graph as a PNG file: the graph paints itself into an offscreen RGB image of its current
 * size.
 */
package mipt.gui.graph.actions;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import mipt.gui.graph.Graph;

/**
 * Saves the picture of a graph as a PNG image.
 */
public class GraphImageSaver extends GraphSaver {
  
  protected void save(Graph graph, File file) throws IOException {
    // A zero width or height makes this constructor throw.
    BufferedImage image = new BufferedImage(graph.getWidth(), graph.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    graph.paint(g);
    g.dispose();
    ImageIO.write(image, "png", file);
  }
}
