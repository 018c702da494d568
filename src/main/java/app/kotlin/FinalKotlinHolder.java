package app.kotlin;

/**
 * Final with no members.
 */
public final class FinalKotlinHolder {

}
