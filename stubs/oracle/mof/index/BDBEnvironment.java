// Replacement for the model repository: the directory of the resource index.
package oracle.mof.index;

import java.io.File;

import com.sleepycat.je.DatabaseException;

/** The directory of the index; it is created if missing. */
public class BDBEnvironment
{
    private final File m_home;

    public BDBEnvironment(File home) throws DatabaseException
    {
        if (!home.isDirectory() && !home.mkdirs())
        {
            throw new DatabaseException("Cannot create " + home);
        }
        m_home = home;
    }
}
