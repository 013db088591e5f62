/*
 * Help command whose chapter follows the active document's type and whose name can carry an
 * optional topic.
 */
package mipt.crec.lab.gui.commands;

import mipt.aaf.command.resources.Help;
import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.command.DocCommand;

public class DocHelp extends Help implements DocCommand
  {
    public DocHelp()
      {
      }

    public DocHelp(String topic)
      {
        setTopic(topic);
      }

    public void setDoc(Doc doc)
      {
        setChapter(doc.getDocModel().getDocType());
      }

    @Override
    public String getName()
      {
        // Without a topic the inherited name is kept; with topic "intro" the name becomes
        // "DocHelp?intro".
        if (getTopic() == null)
            return super.getName();
        else
          return "DocHelp?"+getTopic();
      }
  }
