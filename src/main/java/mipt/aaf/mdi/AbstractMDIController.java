package mipt.aaf.mdi;

import java.util.Iterator;

import mipt.aaf.command.Enableable;
import mipt.mvc.GeneralEvent;

/**
 * An abstract controller class for multi document interface applications.
 */
public abstract class AbstractMDIController implements MDIController
{
	private MDIApplication appl; //рабочая плоскость
	private Enableable enabledIfDocActive; //доступность команды в активном окне
	
	protected Doc activeDoc = null;
	
	public AbstractMDIController()
	{
		super();
	}
	
	public AbstractMDIController(MDIApplication appl)
	{
		setMDIApplication(appl);
	}
	
	public AbstractMDIController(MDIApplication appl, 
		Enableable enabledIfDocActive)
	{
		setMDIApplication(appl);
		setEnabledIfDocActive(enabledIfDocActive);
	}
	
	public AbstractMDIController(Enableable enabledIfDocActive)
	{
		setEnabledIfDocActive(enabledIfDocActive);
	}

	public boolean performAction(GeneralEvent event)
	{
		return false;
	}
	
	/**
	 * Этот метод должен вызываться в ответ на закрытие документа.
	 */
	protected void setActiveDocAfterClosing()
	{
		// Requires the MDI application to be set. With no docs left, activation goes to null;
		// otherwise the view is asked to activate the first remaining doc.
		if (appl.getDocCount() == 0)
			docActivated(null);
		else
			appl.getMDIView().setActiveDoc(getActiveDocAfterClosing());
	}

	/**
	 * @return документ, который станет активным после закрытия другого.
	 */
	protected Doc getActiveDocAfterClosing()
	{
		Iterator iter = getMDIApplication().getDocsIterator();
		// First Doc among the application's children, or null if there is none.
		return iter.hasNext() ? (Doc) iter.next() : null;
	}
	
	/**
	 * Реагирует на активацию нового окна. По умолчанию он зовет второй
	 * (protected) метод для того, чтобы разослать уведомления и заодно обновить 
	 * activeDoc
	 * @param doc is activated doc (may be null)
	 */	
	public void docActivated(Doc doc)
	{
		// Activating the already active doc sends no notifications.
		if (doc == activeDoc || (doc == null && activeDoc == null))
			return;
		Doc prevoius = activeDoc;
		// activeDoc is updated before notifying, so getActiveDoc() already returns the new doc
		// inside the notifications.
		activeDoc = doc;
		docActivated(doc, prevoius);
	}
	
	/**
	 * реагирует на активацию нового окна. По умолчанию он может перебирать
	 * включаемые при активном документе команды
	 * @param next is newly activated doc (may be null)
	 * @param previous is previous active doc (may be null)
	 */
	protected void docActivated(Doc next, Doc previous)
	{
		// The previous doc is deactivated before the next one is activated.
		if (previous != null)
			previous.getDocument().docActivated(previous, false);
		if (next != null)
			next.getDocument().docActivated(next, true);
		// The command is enabled exactly when some doc is active.
		if (getEnabledIfDocActive() != null)
			getEnabledIfDocActive().setEnabled(next != null); 
	}
	
	/**
	 * Возвращает текущий активный документ
	 */
	public final Doc getActiveDoc()
	{
		return activeDoc;
	}

	/**
	 * @return команда, разрешаемая только у активных документов.
	 */
	public Enableable getEnabledIfDocActive()
	{
		return enabledIfDocActive;
	}
	
	/**
	 * @param enabledIfDocActive - команда, к-я будет разрешаться/запрещаться
	 * по активному/неактивному окну
	 */
	public void setEnabledIfDocActive(Enableable enabledIfDocActive)
	{
		this.enabledIfDocActive = enabledIfDocActive;
	}
	
	protected final MDIApplication getMDIApplication()
	{
		return appl;
	}
	
	public void setMDIApplication(MDIApplication appl)
	{
		this.appl = appl;
	}
}
