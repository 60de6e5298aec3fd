/*
 * ApiClient result callbacks; sender is the client, or null after a non-successful status.
 */
package app.net.client;

public interface ResultListener<T> {
    public void onFailure(Exception exception, Object sender);

    public void onSuccess(T result, Object sender, boolean isFromCache);
}
