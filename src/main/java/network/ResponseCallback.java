/*
 * Abstract callback that receives either a parsed response or the exception that ended the
 * request.
 */
package network;

import androidx.annotation.NonNull;

public abstract class ResponseCallback<T>  {
    public abstract void onSuccess(@NonNull T response);
    public abstract void onFailure(Exception e);
}
