/*
 * Opens help through the HelpManager singleton for a stored topic and chapter. The topic starts as
 * "index", and the chapter stays null unless a constructor or setter gives one.
 */
package mipt.aaf.command.resources;

import mipt.aaf.command.AbstractCommand;
import mipt.common.appl.HelpManager;

public class Help extends AbstractCommand
{
	private String topic = "index";
	private String chapter = null;
	
	public Help()
	{
	}
	
	public Help(String chapter)
	{
    this.chapter = chapter;
	}
	

	/**
	 * The specification is ignored.
	 */
	public void execute(Object specification)
  {
		HelpManager.getInstance().help(getTopic(), getChapter());
	}
	
	protected String getChapter()
  {
		return chapter;
	}

	protected String getTopic()
  {
		return topic;
	}
	
	public void setChapter(String chapter)
  {
		this.chapter = chapter;
	}
	
	public void setTopic(String topic)
  {
		this.topic = topic;
	}
}
