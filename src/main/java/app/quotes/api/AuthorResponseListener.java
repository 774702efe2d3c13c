package app.quotes.api;

import com.bralarex.motivationalquotesinenglish.more.AuthorActivity;

import app.quotes.core.network.IgnoreResponseListener;

public class AuthorResponseListener extends IgnoreResponseListener {
    public AuthorResponseListener(AuthorActivity host) {
    }
}
