// Replacement for the model repository: the failure of opening an index environment.
package com.sleepycat.je;

/** Thrown when an index environment cannot be opened. */
public class DatabaseException extends Exception
{
    public DatabaseException(String message)
    {
        super(message);
    }
}
