package app.quotes.api;

import com.bralarex.motivationalquotesinenglish.more.AuthorActivity;

import app.quotes.core.network.ToastErrorListener;

public class AuthorErrorListener extends ToastErrorListener {
    public AuthorErrorListener(AuthorActivity host) {
        super(host);
    }
}
