package app.quotes.api;

import com.bralarex.motivationalquotesinenglish.more.AuthorActivity;

import app.quotes.core.network.IdPostRequest;

/**
 * Counts one view of an author. The activity argument is not kept.
 */
public class AuthorRequest extends IdPostRequest {
    public AuthorRequest(AuthorActivity host, int method, String url, AuthorResponseListener listener, AuthorErrorListener errorListener, int id) {
        super(method, url, listener, errorListener, String.valueOf(id));
    }
}
