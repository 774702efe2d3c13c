package app.quotes.api;

import com.bralarex.motivationalquotesinenglish.more.AuthorActivity;

import app.quotes.ui.requests.ToastErrorListener;

public class AuthorErrorListener extends ToastErrorListener {
    public AuthorErrorListener(AuthorActivity host) {
        super(host);
    }
}
