// Replacement for the model repository: a model file that cannot be read.
package oracle.mof.storage;

/** A model file that is unreadable or malformed. */
public class StorageLoadException extends Exception
{
    public StorageLoadException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
