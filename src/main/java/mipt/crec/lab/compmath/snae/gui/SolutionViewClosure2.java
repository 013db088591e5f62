package mipt.crec.lab.compmath.snae.gui;

import java.awt.event.ActionEvent;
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
				view.listener.actionPerformed(new ActionEvent(ke.getSource(), ActionEvent.ACTION_PERFORMED, null));
		}
	
		public void keyTyped(KeyEvent ke) {	}
	
		public void keyReleased(KeyEvent ke) {	}
	}
