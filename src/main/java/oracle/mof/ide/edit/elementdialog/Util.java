package oracle.mof.ide.edit.elementdialog;

public class Util {
    private Util() {
    }

    /**
     * Get a relatively short name for a Java class.
     * <p>
     * This is useful for displaying, say, "RenameRefactoring" instead of,
     * "oracle.jdevimpl.refactoring.RenameRefactoring".
     *
     * @param clazz the Class
     * @return the leaf name
     */
    public static String getClassLeafName(Class clazz) {
        String className = clazz.getName();
        // For a nested class the leaf follows the last '$'. Otherwise it follows the last '.', and
        // a name with neither is returned whole.
        int pos = className.lastIndexOf('$');
        if (pos == -1)
            pos = className.lastIndexOf('.');
        else {
            int i = pos;
            int len = className.length();
            // skip characters that cannot start an identifier, such as anonymous class numbers
            while (++i < len && !Character.isJavaIdentifierStart(className.charAt(i)))
                ;
            if (i < len)
                pos = i - 1;
        }
        return className.substring(pos + 1);
    }
}
