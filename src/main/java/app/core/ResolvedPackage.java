package app.core;

/** The ABIs a package runs with, and whether it needs the host's other-bitness companion. */
public final class ResolvedPackage {
    public String primary;
    public String secondary;
    public boolean isSystem;
    public boolean isPrivileged;
    public boolean preferPrimary;
}
