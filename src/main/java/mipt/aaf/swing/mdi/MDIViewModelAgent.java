package mipt.aaf.swing.mdi;

import mipt.aaf.mdi.DocModel;
import mipt.aaf.mdi.DocView;
import mipt.aaf.swing.ViewModelAgent;

/**
 * Adds per-document storage to the view-model agent, so a reopened document can restore its window
 * size and position.
 */
public interface MDIViewModelAgent
	extends ViewModelAgent
{
	/**
	 * Устанавливает параметры модели в соответствии с заданным представлением.
	 * @param docView представление документа, со свойствами которого в модель заносится
	 * 	дополнительная информация, необхимая для правильного открытия документа
	 * 	при следующем приложения. В частности данный метод используется для
	 * 	сохранени размеров и координат окна открытого документа.
	 * @param docModel данный документа
	 * @param opened признак того, что представляет открытые данные
	 */
	public void storeDocViewToModel(DocView docView, DocModel docModel, boolean opened);
}
