/*
 * Checks that FileHelpManager runs a batch file with the path of a help page as its argument. The
 * script writes that argument to a file, which the test polls for. Constructing the manager makes
 * it HelpManager's instance. A null folder maps to a page at the root of the pages folder.
 */
package mipt.common.appl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileHelpManagerRulesTest {
  
  @Test
  public void batchFileGetsThePagePath() throws Exception {
    File dir = Files.createTempDirectory("help").toFile();
    File out = new File(dir, "out.txt"), batch = new File(dir, "help.bat");
    // The script writes to a temporary name and then renames it, so the poll never reads a
    // half-written file.
    Files.write(batch.toPath(), ("#!/bin/sh\necho \"$1\" > " + out + ".tmp; mv " + out + ".tmp " + out + "\n").getBytes());
    batch.setExecutable(true);
    FileHelpManager m = new FileHelpManager(dir + "/pages", ".htm");
    m.setBatchFile(batch.getPath());
    assertSame(m, HelpManager.getInstance());
    HelpManager.getInstance().help("task", "Errors");
    // Polls for up to a minute in 50 ms steps, because the batch file runs outside this thread.
    for (int i = 0; i < 1200 && !out.exists(); i++) Thread.sleep(50);
    assertEquals(dir + "/pages/Errors/task.htm", new String(Files.readAllBytes(out.toPath())).trim());
    out.delete();
    m.help("index", null);
    for (int i = 0; i < 1200 && !out.exists(); i++) Thread.sleep(50);
    assertEquals(dir + "/pages/index.htm", new String(Files.readAllBytes(out.toPath())).trim());
  }
}
