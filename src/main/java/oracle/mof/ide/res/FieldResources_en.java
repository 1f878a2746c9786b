/*
 * English bundle with no entries of its own; inherits FieldResources's table.
 */
package oracle.mof.ide.res;

public class FieldResources_en extends FieldResources
{
}
