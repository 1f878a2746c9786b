/*
 * Builds a project settings page that edits one content set, chosen by the ContentSetHook given to
 * the constructor. On first entry the page is laid out once. A default project gets a single path
 * text field, and any other project gets a folder list panel whose additions are screened by
 * MOFContentSetValidator. On exit, whichever editor was built writes its value back into the
 * project's content set, and an empty folder list keeps the user on the page. The validator sorts
 * current and proposed folders in path order and walks both lists together, rejecting nested or
 * repeated folders before adding the rest.
 */
package oracle.mof.ide.addin;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.ide.controls.JWrappedLabel;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.panels.ProjectSettingsTraversablePanel;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.net.URLTextField;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.model.ContentSetPanel;
import oracle.jdeveloper.model.ContentSetValidator;

class MOFProjectSettingsPanel extends ProjectSettingsTraversablePanel
{

  /**
   * A null hook is rejected up front because the labels and keys used by the other methods are
   * read from it.
   */
  public MOFProjectSettingsPanel(ContentSetHook csHook)
  {
    super();
    if (csHook == null)
    {
      throw new IllegalArgumentException("Missing content set hook");
    }
    m_csHook = csHook;
  }

  public void onProjectPanelEntry(TraversableContext tc)
  {
    // Entry can happen many times while the dialog is open, and this flag keeps the components
    // from being built and added twice.
    if (m_isInitialised)
    {
      return;
    }

    m_isInitialised = true;
    setLayout(new BorderLayout());

    JWrappedLabel hintText = new JWrappedLabel(m_csHook.getSettingsHintText());
    hintText.setBorder(new EmptyBorder(0, 0, LayoutBuilder.VERTICAL_GAP.height,
                                       0));
    add(hintText, BorderLayout.NORTH);

    Project jpr = getProject(tc);
    // The content set is looked up under the hook's full settings key in this project's content,
    // so whichever editor is built reads and writes that same object.
    ContentSet cs = ProjectContent.getInstance(jpr).getContentSet(m_csHook.getFullSettingsKey());

    LayoutBuilder lb = new LayoutBuilder();

    // Default projects get one path field resolved against the folder holding the project file,
    // and other projects get a multi-folder panel. Exactly one of m_csField and m_csPanel is set
    // afterwards, which onExit relies on.
    if (isDefaultProject(tc))
    {
      m_csField = new ContentSetField(URLFileSystem.getParent(jpr.getURL()), cs);
      JLabel urlLabel = new JLabel();
      ResourceUtils.resLabel(urlLabel, m_csField, m_csHook.getSettingsPathLabel());
      lb.add(urlLabel, LayoutBuilder.LABEL_INSETS, 1, false, false);
      lb.nl();
      lb.add(m_csField, LayoutBuilder.CONTROL_INSETS, 1, false, true);
      lb.nl();
      lb.addVFiller();
    }
    else
    {
      m_csPanel = new ContentSetPanel(new MOFContentSetValidator());
      m_csPanel.setContentSetLabel(m_csHook.getSettingsPluralPathLabel());
      m_csPanel.loadFrom(jpr, cs);
      lb.add(m_csPanel, LayoutBuilder.CONTROL_INSETS, 1, true, true);
    }
    JPanel panel = new JPanel();
    lb.addToPanel(panel);
    add(panel, BorderLayout.CENTER);
  }

  public void onExit(TraversableContext tc) throws TraversalException
  {
    // m_csField is null only when the folder panel was built during entry instead.
    if (m_csField != null)
    {
      m_csField.saveContentSet();
    }
    else
    {
      try
      {
        m_csPanel.saveContentSet();
      }
      catch (ContentSetPanel.EmptyContentSetException ecse)
      {
        // An empty folder list becomes a TraversalException with localized text, which stops the
        // user from leaving this page.
        ResourceBundle rb =
          ResourceBundle.getBundle("oracle.mof.ide.res.SettingsResources");
        throw  new TraversalException(rb.getString("missingContent.message"),
                                      rb.getString("missingContent.title"));
      }
    }
  }

  public String getDataKey()
  {
    return m_csHook.getSettingsKey();
  }

  public String[] getPropertyKeys()
  {
    return new String[]{m_csHook.getSettingsLocalKey()};
  }

  private ContentSetHook m_csHook;
  private boolean m_isInitialised;
  /**
   * Set only for the default project; for other projects m_csPanel holds the editor.
   */
  private ContentSetField m_csField;
  private ContentSetPanel m_csPanel;

  // Edits a content set that holds a single URL path entry.
  private static final class ContentSetField extends URLTextField
  {
    public ContentSetField(URL baseURL, ContentSet contentSet)
    {
      setBaseURL(baseURL);
      setURL(contentSet.getURLPath().getFirstEntry());
      m_contentSet = contentSet;
    }

    public void saveContentSet()
    {
      // Entries are replaced only when the typed URL differs from the first stored one, so an
      // unchanged field leaves any other stored entries as they were.
      URL current = m_contentSet.getURLPath().getFirstEntry();
      URL url = getURL();
      if (!current.equals(url))
      {
        m_contentSet.getURLPath().setEntries(new URL[]{url});
      }
    }

    private ContentSet m_contentSet;
  }

  private static final class MOFContentSetValidator
    implements ContentSetValidator
  {

    /**
     * Orders paths as if each ended in '/', so a folder sorts right before the folders it holds,
     * even when a sibling such as "/p/src-x" sorts between "/p/src" and "/p/src/x" as plain text.
     */
    private static final Comparator<String> PATH_ORDER = new Comparator<String>()
    {
      public int compare(String a, String b)
      {
        return (a + '/').compareTo(b + '/');
      }
    };

    /**
     * Both lists are compared as paths sorted by PATH_ORDER, so a parent sorts before its children
     * and the walk can advance like a merge. For example, with old ["/p/src"] and new ["/p/src/x",
     * "/p/lib"], "/p/lib" is added and "/p/src/x" is reported as an overlap.
     */
    public void validateAndProcessURLs(ContentSetPanel panel, URL[] urls)
    {
      // The panel's current path and the proposed URLs are both turned into strings and sorted in
      // the same order, so the loop below can step through them in a single merge-like pass.
      URLPath path = panel.getURLPath();
      String[] oldEntries = path.toStrings();
      Arrays.sort(oldEntries, PATH_ORDER);
      String[] newEntries = new URLPath(urls).toStrings();
      Arrays.sort(newEntries, PATH_ORDER);
      int oldPos = 0;
      int newPos = 0;
      ArrayList<String> overlaps = new ArrayList<String>();
      ArrayList<String> duplicates = new ArrayList<String>();
      HashSet<URL> entriesToAdd = new HashSet<URL>();
      while (oldPos < oldEntries.length && newPos < newEntries.length)
      {
        String oldEntry = oldEntries[oldPos];
        String newEntry = newEntries[newPos];
        int compare = PATH_ORDER.compare(oldEntry, newEntry);
        // Old entry sorts first. If it is a parent of the new one, the new folder lies inside an
        // existing folder and is an overlap. Otherwise the old entry can match nothing further and
        // is skipped.
        if (compare < 0)
        {
          if (isBase(oldEntry, newEntry))
          {
            overlaps.add(newEntry);
            newPos++;
            continue;
          }
          oldPos++;
          continue;
        }
        // New entry sorts first. It is an overlap if it contains the current old folder or lies
        // inside the new entry just before it, and is kept for adding otherwise. For example, new
        // "/p" against old "/p/src" is an overlap.
        if (compare > 0)
        {
          if (isBase(newEntry, oldEntry))
          {
            overlaps.add(newEntry);
          }
          else if (newPos > 0 && isBase(newEntries[newPos - 1], newEntry))
          {
            overlaps.add(newEntry);
          }
          else
          {
            entriesToAdd.add(URLFactory.newDirURL(newEntry));
          }
          newPos++;
          continue;
        }
        // Equal paths are reported as duplicates, and neither copy is added.
        duplicates.add(newEntry);
        oldPos++;
        newPos++;
      }

      // Once old entries run out, the remaining new entries are only checked against the new entry
      // sorted just before them. For example, "/q" followed by "/q/a" makes "/q/a" an overlap.
      for (; newPos < newEntries.length; newPos++)
      {
        String newEntry = newEntries[newPos];
        if (newPos > 0 && isBase(newEntries[newPos - 1], newEntry))
        {
          overlaps.add(newEntry);
        }
        else
        {
          entriesToAdd.add(URLFactory.newDirURL(newEntry));
        }
      }

      // All problems are shown in one error dialog, but the loop after it still adds the accepted
      // folders.
      if (overlaps.size() > 0 || duplicates.size() > 0)
      {
        ResourceBundle rb =
          ResourceBundle.getBundle("oracle.mof.ide.res.SettingsResources");
        StringBuilder sb = new StringBuilder();
        String key = "invalidContent.overlaps";
        Collection<String> files = overlaps;
        // Do twice, for overlaps and duplicates
        for (int i = 0; i < 2; i++)
        {
          // The first pass writes the overlap section and the second pass writes the duplicate
          // section. A blank line separates the two only when both are present.
          if (files.size() > 0)
          {
            if (sb.length() > 0)
            {
              sb.append("\n");
            }
            sb.append(rb.getString(key));
            sb.append("\n\n");
            for (String file : files)
            {
              sb.append(file);
              sb.append("\n");
            }
          }
          key = "invalidContent.duplicates";
          files = duplicates;
        }
        MessageDialog.error(panel, sb.toString(),
                            rb.getString("invalidContent.title"), null);
      }

      // Adding walks the caller's URLs rather than the set, so accepted folders are added in the
      // order they were given. Each URL is turned into a directory URL so it matches the keys
      // built from strings above.
      for (URL url : urls)
      {
        URL dirURL = URLFactory.newDirURL(url, "");
        if (entriesToAdd.contains(dirURL))
        {
          panel.addFolderToContentSet(dirURL);
        }
      }
    }

    private boolean isBase(String base, String test)
    {
      // True only when test continues base with a '/', so "/p/src" is a base of "/p/src/x" but not
      // of "/p/src-x".
      return test.startsWith(base) && test.charAt(base.length()) == '/';
    }

  }
}
