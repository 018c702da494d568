/*
 * Handles messages on the looper it is given. Message 0 carries an AuthenticatorSession, whose
 * response is taken with detachResponse and sent error code 1. Any other message code throws
 * IllegalStateException, with the code added to the message.
 */
package app.core;

import android.accounts.IAccountManagerResponse;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

public final class AccountResponseHandler extends Handler
{
    public AccountResponseHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
            case 0:
                AuthenticatorSession session6 = (AuthenticatorSession) message.obj;
                // A null response means there is nothing to notify, so the handler returns without
                // reporting.
                IAccountManagerResponse response6 = session6.detachResponse();

                if (response6 != null)
                {
                    try
                    {
                        // A RemoteException from the remote callback is swallowed, so an
                        // unreachable caller cannot crash the looper thread.
                        response6.onError(1, StringDecryptor.decrypt("", ""));
                    }
                    catch(RemoteException rex)
                    {
                    }
                }
                else return;
                break;
            default:
                throw new IllegalStateException(StringDecryptor.decrypt("", "") + message.what);
        }
    }
}
