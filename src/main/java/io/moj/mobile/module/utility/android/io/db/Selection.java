package io.moj.mobile.module.utility.android.io.db;

/**
 * A SQL WHERE clause with '?' placeholders and the values bound to them, in order. Values are never
 * spliced into the statement. args may be null when the statement has no placeholders.
 */
public class Selection {

    private final String statement;
    private final String[] args;

    public Selection(String statement, String[] args) {
        this.statement = statement;
        this.args = args;
    }

    public String getStatement() {
        return statement;
    }

    public String[] getArgs() {
        return args;
    }

    /**
     * Both clauses must hold; this selection's args come first, matching the placeholder order.
     */
    public Selection and(Selection selection) {
        String[] first = args == null ? new String[0] : args;
        String[] second = selection.args == null ? new String[0] : selection.args;
        String[] merged = new String[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return new Selection("(" + statement + ") AND (" + selection.statement + ")", merged);
    }

    /**
     * The clause "column = ?" alone, for callers that bind the value themselves.
     */
    public static String equals(String column) {
        return column + " = ?";
    }

    public static Selection equals(String column, String value) {
        return new Selection(equals(column), new String[]{value});
    }
}
