package app.login;

public final class AttrIds {
    /**
     * Constant variables are copied into callers, so recompile them after changes.
     */
    public static final int attrPrimary = 0x7f030185;
    public static final int attrSecondary = 0x7f030186;
    public static final int attrTertiary = 0x7f030187;
}
