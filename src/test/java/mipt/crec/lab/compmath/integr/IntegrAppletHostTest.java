package mipt.crec.lab.compmath.integr;

import static org.junit.Assert.assertEquals;

import javax.swing.JFrame;

import mipt.crec.lab.common.containers.data.DataContainerModule;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.gui.startup.AppletHost;
import mipt.data.Data;

import org.junit.Test;

/** The Integr applet in the example host (needs a display): its lab is built, its default variant loaded and computed. */
public class IntegrAppletHostTest {
  /** Gives the test the applet's top module. */
  static class Probe extends IntegrApplet {
    DataContainerModule top() {
      return (DataContainerModule) getModule();
    }
  }
  
  @Test
  public void appletComputesTheTrapeziumSumOfItsDefaultVariant() throws InterruptedException {
    Probe applet = new Probe();
    // Starting the host loads the default variant and starts computing it.
    JFrame frame = new AppletHost(applet, "-locale en").start();
    try {
      DataContainerModule top = applet.top();
      assertEquals("Integr", top.getID());
      assertEquals("exp(x)", top.getDataModel().getData().getData("problem").getString("function"));
      ComputingGraphDataModule solution = (ComputingGraphDataModule) top.getModule(1);
      Data result = solution.getMainResult();
      // Polls for up to a minute until the error has been stored.
      for (int i = 0; i < 600 && result.get("error") == null; i++) Thread.sleep(100);
      // The trapezium sum of e^x over [0, 1] is h (sum of e^(kh) - (1 + e)/2) = (e - 1) h/2
      // coth(h/2), about 1.71971.
      double h = 0.1, trapezia = (Math.E - 1) * h / 2 / Math.tanh(h / 2); // as QuadratureLabTest
      assertEquals(trapezia, ((mipt.math.Number) solution.getDelegate().getMainSolution()).doubleValue(), 1e-13);
    } finally {
      // Disposed in finally, so a failure doesn't leave the window open.
      frame.dispose();
    }
  }
}
