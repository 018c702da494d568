package app.core;

import android.accounts.AuthenticatorDescription;
import android.content.pm.ServiceInfo;

/** An account authenticator a clone declares: its service and what it describes. */
public final class AccountServiceEntry {
    public final ServiceInfo serviceInfo;
    public final AuthenticatorDescription authenticatorInfo;

    public AccountServiceEntry(ServiceInfo serviceInfo, AuthenticatorDescription authenticatorInfo) {
        this.serviceInfo = serviceInfo;
        this.authenticatorInfo = authenticatorInfo;
    }
}
