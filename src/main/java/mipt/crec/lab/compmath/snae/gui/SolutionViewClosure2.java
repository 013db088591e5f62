/*
 * Key listener for a SolutionView. On Enter, it recomputes the system lines over the range typed
 * in the x fields for the function row selected in yBox, stores that row in iSelected, and sets
 * the plot's x limits. The y limits become the union of the yEqualX and graphCurve ranges.
 */
package mipt.crec.lab.compmath.snae.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

	final class SolutionViewClosure2 implements KeyListener
	{
		final SolutionView view;
		
		SolutionViewClosure2( SolutionView view )
		{
			this.view = view;
		}

		public void keyPressed(KeyEvent ke)
		{
			if( ke.getKeyCode() == KeyEvent.VK_ENTER ) 
			{
				SolutionView.updateSystemLines(
					view, 
					SolutionView.solutionOf(view),
					SolutionView.initialEstimateOf(view),
					SolutionView.xMinField(view).getDoubleValue(), 
					SolutionView.xMaxField(view).getDoubleValue(), 
					SolutionView.graphCurvesOf(view),
					SolutionView.solutionCurvesOf(view),
					view.yBox.getSelectedIndex()
					);
				view.iSelected = view.yBox.getSelectedIndex();
				view.solutionPlot.setXLimits(SolutionView.xMinField(view).getDoubleValue(),
						SolutionView.xMaxField(view).getDoubleValue());
				
				double[] m1 = view.yEqualX.getRenderer().getMinMaxXY();
				double[] m2 = view.graphCurve.getRenderer().getMinMaxXY();
				// Indices 2 and 3 of getMinMaxXY hold the y minimum and maximum.
				double yMin = Math.min(m1[2], m2[2]);
				double yMax = Math.max(m1[3], m2[3]);
				
				view.solutionPlot.setYLimits(yMin,yMax);
			}
			
		}
	
		public void keyTyped(KeyEvent ke) {	}
	
		public void keyReleased(KeyEvent ke) {	}
	}
