package mipt.gui.graph.actions;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import mipt.gui.graph.Graph;

/**
 * Saves the picture of a graph as a PNG image (".png" is added to a file name without it).
 */
public class GraphImageSaver extends GraphSaver {
  
  protected void save(Graph graph, File file) throws IOException {
    BufferedImage image = new BufferedImage(Math.max(graph.getWidth(), 1), Math.max(graph.getHeight(), 1),
      BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    graph.paint(g);
    g.dispose();
    if (!file.getName().toLowerCase().endsWith(".png")) file = new File(file.getPath() + ".png");
    ImageIO.write(image, "png", file);
  }
}
