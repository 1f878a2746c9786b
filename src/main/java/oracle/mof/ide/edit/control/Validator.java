/*
 * Checks state and throws ControlValidationException when the check fails.
 */
package oracle.mof.ide.edit.control;

public interface Validator 
{
    public void validate() throws ControlValidationException;
}
