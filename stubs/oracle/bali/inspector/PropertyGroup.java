// Stand-in for the host IDE: a named group of inspector rows.
package oracle.bali.inspector;

import java.util.Locale;

/**
 * The group an inspector row belongs to (stored under {@link PropertyModel#COLUMN_GROUP}).
 */
public interface PropertyGroup {

    String getName(Locale locale);
}
