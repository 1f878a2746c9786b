/*
 * Something that saves its state; DefaultController runs savers newest first.
 */
package oracle.mof.ide.edit.control;

public interface Saver 
{
    public void save();
}
